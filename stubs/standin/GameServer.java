// Stand-in for the game server (SmartFoxServer with the game's extensions), which is not rebuilt.
// It listens on 127.0.0.1 on a free port, hands its caller each request that its latest client
// writes, and writes to that client the events its caller gives it. Closing it drops the client.
package standin;

import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.requests.IRequest;

public class GameServer implements Closeable {
	private final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
	private final BlockingQueue<IRequest> requests = new LinkedBlockingQueue<>();
	private volatile Socket client;
	private volatile ObjectOutputStream out;

	public GameServer() throws IOException {
		Thread accepter = new Thread(this::accept, "game-server-" + getPort());
		accepter.setDaemon(true);
		accepter.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	private void accept() {
		try {
			while (true) {
				Socket s = server.accept();
				synchronized (this) {
					out = new ObjectOutputStream(s.getOutputStream());
					client = s;
					out.flush();
				}
				Thread reader = new Thread(() -> read(s), "game-server-client");
				reader.setDaemon(true);
				reader.start();
			}
		} catch (IOException e) {
			// closed
		}
	}

	private void read(Socket s) {
		try (ObjectInputStream in = new ObjectInputStream(s.getInputStream())) {
			while (true) {
				requests.add((IRequest) in.readObject());
			}
		} catch (IOException | ClassNotFoundException e) {
			// the client went away
		}
	}

	/** The next request received within the timeout, or null. */
	public IRequest nextRequest(long timeoutMillis) throws InterruptedException {
		return requests.poll(timeoutMillis, TimeUnit.MILLISECONDS);
	}

	public synchronized void send(String type, Map<String, Object> arguments) throws IOException {
		out.writeObject(new BaseEvent(type, arguments));
		out.reset();
		out.flush();
	}

	@Override
	public void close() throws IOException {
		server.close();
		if (client != null) {
			client.close();
		}
	}
}
