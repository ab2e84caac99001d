// Stand-in for the SmartFoxServer 2X Java client (not served by any registry): a room with its
// variables and the ids of the users who play in it.
package sfs2x.client.entities;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Room implements Serializable {
	private final String name;
	private final boolean game;
	private final Map<String, Variable> variables = new HashMap<>();
	final Set<Integer> playerIds = new HashSet<>();

	public Room(String name, boolean game) {
		this.name = name;
		this.game = game;
	}

	public String getName() {
		return name;
	}

	public boolean isGame() {
		return game;
	}

	public Variable getVariable(String name) {
		return variables.get(name);
	}

	public Room setVariable(String name, Object value) {
		variables.put(name, new Variable(value));
		return this;
	}

	public Room addPlayer(User user) {
		playerIds.add(user.getId());
		return this;
	}
}
