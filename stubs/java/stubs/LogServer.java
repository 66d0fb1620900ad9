// Stand-in for the game's purchase log server, which can't be had. It reads each packet, prints
// its 6 header bytes, the phone number (the digits up to the 0 that ends them) and the product id
// (the 20 bytes after that, less their padding), and keeps that line in received.
// Start: java -cp target/classes stubs.LogServer [port, 50101]
package stubs;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class LogServer extends LoopbackServer {
	public final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

	public LogServer(int port) throws IOException {
		super(port);
	}

	void serve(Socket socket) throws IOException {
		byte[] packet = socket.getInputStream().readAllBytes();
		StringBuilder line = new StringBuilder("header");
		for (int i = 0; i < 6; i++)
			line.append(String.format(" %02x", packet[i] & 0xff));
		int end = 6;
		while (packet[end] != 0)
			end++;
		String phone = new String(packet, 6, end - 6, StandardCharsets.US_ASCII);
		String product = new String(packet, end + 1, Math.min(20, packet.length - end - 1), StandardCharsets.US_ASCII).replace("\0", "");
		line.append(" phone ").append(phone).append(" product ").append(product);
		System.out.println("LogServer " + line);
		received.add(line.toString());
	}

	public static void main(String[] args) throws IOException {
		new LogServer(args.length > 0 ? Integer.parseInt(args[0]) : 50101).run();
	}
}
