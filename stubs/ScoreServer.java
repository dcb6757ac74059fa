/*
 * Stand-in for the game's score server, which is not here. It takes the high-score entry's
 * POST /score/create on the given port, prints the name and score it got and answers with a
 * reply that names them. Start: java stubs/ScoreServer.java PORT
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ScoreServer {
	public static void main(String[] args) throws Exception {
		try(ServerSocket server = new ServerSocket(Integer.parseInt(args[0]))) {
			System.out.println("score server on port " + server.getLocalPort());
			while(true) {
				try(Socket s = server.accept()) {
					answer(s);
				}
			}
		}
	}
	
	static void answer(Socket s) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
		String request = in.readLine();
		int length = 0;
		for(String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine())
			if(line.toLowerCase().startsWith("content-length:"))
				length = Integer.parseInt(line.substring(15).trim());
		char[] body = new char[length];
		for(int n = 0; n < length; )
			n += Math.max(0, in.read(body, n, length - n));
		Map<String, String> form = new HashMap<>();
		for(String pair : new String(body).split("&")) {
			String[] kv = pair.split("=", 2);
			if(kv.length == 2)
				form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
		}
		String status = "200 OK";
		String text;
		if(request != null && request.startsWith("POST /score/create ")) {
			text = "Score " + form.get("score[score]") + " saved for " + form.get("score[username]") + "\n";
			System.out.print(text);
		} else {
			status = "404 Not Found";
			text = "Only POST /score/create is served here\n";
		}
		byte[] out = text.getBytes(StandardCharsets.UTF_8);
		OutputStream o = s.getOutputStream();
		o.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: "
				+ out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		o.write(out);
		o.flush();
	}
}
