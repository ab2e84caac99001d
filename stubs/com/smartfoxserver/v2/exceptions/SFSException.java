// Stand-in for the SmartFoxServer 2X Java client (not served by any registry): what a listener may
// throw.
package com.smartfoxserver.v2.exceptions;

public class SFSException extends Exception {
}
