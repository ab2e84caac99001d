// Stand-in for the SmartFoxServer 2X Java client (not served by any registry): a user or room
// variable, read back in the type it was set with.
package sfs2x.client.entities;

import java.io.Serializable;

public class Variable implements Serializable {
	private final Object value;

	public Variable(Object value) {
		this.value = value;
	}

	public Integer getIntValue() {
		return (Integer) value;
	}

	public Double getDoubleValue() {
		return (Double) value;
	}

	public String getStringValue() {
		return (String) value;
	}

	public Boolean getBoolValue() {
		return (Boolean) value;
	}
}
