// What the stand-in servers share: a server socket on loopback that takes one connection at a time
// and hands it to serve.
package stubs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

abstract class LoopbackServer extends Thread {
	private final ServerSocket server;

	LoopbackServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		setDaemon(true);
	}

	abstract void serve(Socket socket) throws IOException;

	public void run() {
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				serve(socket);
			} catch (IOException e) {
				if (!server.isClosed())
					e.printStackTrace();
			}
		}
	}

	public void close() throws IOException {
		server.close();
	}
}
