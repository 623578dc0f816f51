/*
 * Stand-in for the single sign-on server's online-user list, which the online-user screen
 * (com.alsabex.uums.useronline.UserOnlineAction) reads in SSO mode from uums.sso.online.user.url with an HTTP GET.
 * It answers <online-users><user><user-id/><user-name/><ip/><login-date/></user>...</online-users> with the
 * users it is given in a file, one a line "user-id | user-name | ip | login-date", read at every request.
 * Start: java -cp stubs/target/classes com.alsabex.uums.stubs.SsoServer 19091 stubs/sso-online-users.txt
 */
package com.alsabex.uums.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SsoServer {

	private static final String[] FIELDS = { "user-id", "user-name", "ip", "login-date" };

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("SSO server stand-in at http://127.0.0.1:" + args[0] + "/online-users, users from " + args[1]);
	}

	public static HttpServer start(int port, final File users) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/online-users", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><online-users>");
				for (String line : Files.readAllLines(users.toPath(), StandardCharsets.UTF_8)) {
					String[] values = line.split("\\|");
					if (line.startsWith("#") || values.length != FIELDS.length) {
						continue;
					}
					xml.append("<user>");
					for (int i = 0; i < FIELDS.length; i++) {
						xml.append('<').append(FIELDS[i]).append('>')
								.append(values[i].trim().replace("&", "&amp;").replace("<", "&lt;"))
								.append("</").append(FIELDS[i]).append('>');
					}
					xml.append("</user>");
				}
				byte[] bytes = xml.append("</online-users>").toString().getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=UTF-8");
				exchange.sendResponseHeaders(200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		return server;
	}
}
