// Stand-in for the SmartFoxServer 2X Java client (not served by any registry): one TCP connection
// to the game server, Java object streams as the wire format. connect opens the socket in the
// background and reports "connection"; a reader thread dispatches each event the server writes and
// "connectionLost" when the connection ends; send writes a request.
package sfs2x.client;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.core.SFSEvent;
import sfs2x.client.entities.Room;
import sfs2x.client.entities.User;
import sfs2x.client.requests.IRequest;

public class SmartFox {
	private final Map<String, List<IEventListener>> listeners = new ConcurrentHashMap<>();
	private volatile Socket socket;
	private volatile ObjectOutputStream out;
	private volatile boolean connected;
	private volatile User mySelf;
	private volatile Room lastJoinedRoom;

	public void addEventListener(String type, IEventListener listener) {
		listeners.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>()).add(listener);
	}

	public void removeEventListener(String type, IEventListener listener) {
		List<IEventListener> list = listeners.get(type);
		if (list != null) {
			list.remove(listener);
		}
	}

	public void connect(String host, int port) {
		if (connected) {
			return;
		}
		new Thread(() -> {
			Socket s = new Socket();
			ObjectInputStream in;
			try {
				s.connect(new InetSocketAddress(host, port), 5000);
				out = new ObjectOutputStream(s.getOutputStream());
				out.flush();
				in = new ObjectInputStream(s.getInputStream());
			} catch (IOException e) {
				dispatch(new BaseEvent(SFSEvent.CONNECTION, Map.of("success", false)));
				return;
			}
			socket = s;
			connected = true;
			dispatch(new BaseEvent(SFSEvent.CONNECTION, Map.of("success", true)));
			try {
				while (true) {
					receive((BaseEvent) in.readObject());
				}
			} catch (IOException | ClassNotFoundException e) {
				// the server closed the connection, or disconnect did
			}
			if (socket == s) {
				connected = false;
			}
			try {
				s.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The event carries no arguments in this stub, unlike the SmartFoxServer 2X client,
			// whose connection-lost event carries a reason.
			dispatch(new BaseEvent(SFSEvent.CONNECTION_LOST, Map.of()));
		}, "sfs-" + host + ":" + port).start();
	}

	private void receive(BaseEvent evt) {
		Map<String, Object> args = evt.getArguments();
		if (evt.getType().equals(SFSEvent.LOGIN)) {
			mySelf = (User) args.get("user");
		} else if (evt.getType().equals(SFSEvent.ROOM_JOIN)) {
			lastJoinedRoom = (Room) args.get("room");
		}
		for (Object value : args.values()) {
			if (value instanceof User) {
				User user = (User) value;
				user.setItMe(mySelf != null && mySelf.getId() == user.getId());
			}
		}
		dispatch(evt);
	}

	private void dispatch(BaseEvent evt) {
		for (IEventListener listener : listeners.getOrDefault(evt.getType(), List.of())) {
			try {
				listener.dispatch(evt);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void send(IRequest request) {
		if (!connected) {
			System.err.println("SmartFox: not connected, request dropped: " + request);
			return;
		}
		try {
			out.writeObject(request);
			out.reset();
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isConnected() {
		return connected;
	}

	public void disconnect() {
		connected = false;
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public User getMySelf() {
		return mySelf;
	}

	public Room getLastJoinedRoom() {
		return lastJoinedRoom;
	}
}
