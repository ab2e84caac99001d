// Stand-in for the SmartFoxServer 2X Java client (not served by any registry): a user with its
// variables. The client marks the users whose id is its own.
package sfs2x.client.entities;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class User implements Serializable {
	private final int id;
	private final Map<String, Variable> variables = new HashMap<>();
	private boolean itMe;

	public User(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public Variable getVariable(String name) {
		return variables.get(name);
	}

	public User setVariable(String name, Object value) {
		variables.put(name, new Variable(value));
		return this;
	}

	public boolean isItMe() {
		return itMe;
	}

	public void setItMe(boolean itMe) {
		this.itMe = itMe;
	}

	public boolean isPlayerInRoom(Room room) {
		return room.playerIds.contains(id);
	}
}
