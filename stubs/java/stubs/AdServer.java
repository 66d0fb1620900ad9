// Stand-in for the game's ad server, which can't be had. It prints each request line and answers
// with one banner: "MB0", the image's size in 5 decimal digits, "000", a digit ('1'), '|', the
// site's address, '|', then the image's bytes.
// Start: java -cp target/classes stubs.AdServer <image file> <site address> [port, 9000]
package stubs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AdServer extends LoopbackServer {
	private final byte[] answer;

	public AdServer(int port, byte[] image, String site) throws IOException {
		super(port);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(String.format("MB0%05d0001|%s|", image.length, site).getBytes(StandardCharsets.US_ASCII));
		out.write(image);
		answer = out.toByteArray();
	}

	void serve(Socket socket) throws IOException {
		String request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII)).readLine();
		System.out.println("AdServer request: " + request);
		socket.getOutputStream().write(answer);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 2 ? Integer.parseInt(args[2]) : 9000;
		new AdServer(port, Files.readAllBytes(Paths.get(args[0])), args[1]).run();
	}
}
