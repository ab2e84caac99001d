// Stand-in for the SmartFoxServer 2X Java client (not served by any registry): a request that the
// client writes to the server.
package sfs2x.client.requests;

import java.io.Serializable;

public interface IRequest extends Serializable {
}
