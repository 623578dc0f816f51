/*
 * Stand-in for the JIT CINAS certificate authentication gateway, the sign-in service that
 * com.alsabex.uums.security.ca.CinasCaAuthentication posts its "AuthenService" request to (authURL in
 * caConfig.properties). It accepts the certificates it is given in a file and refuses any other: each line
 * "signed_data | UMS.UserID | X509Certificate.SubjectDN" names a certificate authentication request packet
 * (the request's detach element) and the attributes the gateway answers for it. The file is read at every
 * request. Start: java -cp stubs/target/classes com.alsabex.uums.stubs.CaGatewayServer 19090 stubs/ca-certificates.txt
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

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CaGatewayServer {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("CA gateway stand-in at http://127.0.0.1:" + args[0] + "/, certificates from " + args[1]);
	}

	public static HttpServer start(int port, final File certificates) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String answer;
				try {
					answer = answer(exchange, certificates);
				} catch (Exception e) {
					answer = head("true", "<messageCode>-1</messageCode><messageDesc>" + escape(String.valueOf(e)) + "</messageDesc>") + "</message>";
				}
				byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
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

	private static String answer(HttpExchange exchange, File certificates) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Element message = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
		if (!"AuthenService".equals(text(message, "serviceType"))) {
			return head("true", "<messageCode>-1</messageCode><messageDesc>unknown serviceType</messageDesc>") + "</message>";
		}
		String detach = text(message, "detach");
		String[] certificate = null;
		for (String line : Files.readAllLines(certificates.toPath(), StandardCharsets.UTF_8)) {
			String[] parts = line.split("\\|", 3);
			// Only compares the packet's text with each line's first field, without the signature
			// check a certificate gateway makes; the loop does not stop at a match, so the last
			// matching line wins, and lines starting with # or with fewer than three fields are
			// skipped.
			if (!line.startsWith("#") && parts.length == 3 && parts[0].trim().equals(detach)) {
				certificate = parts;
			}
		}
		StringBuilder body = new StringBuilder("<body><authResultSet>");
		if (certificate == null) {
			body.append("<authResult authMode=\"cert\" success=\"false\"><authMessageCode>-1</authMessageCode>"
					+ "<authMessageDesc>证书未登记</authMessageDesc></authResult></authResultSet>");
		} else {
			body.append("<authResult authMode=\"cert\" success=\"true\"/></authResultSet><attributes attributeType=\"portion\">");
			// the attributes the request asks for, from the certificate's entry
			NodeList asked = message.getElementsByTagName("attr");
			for (int i = 0; i < asked.getLength(); i++) {
				Element attr = (Element) asked.item(i);
				String name = attr.getAttribute("name");
				// Only these two attributes can be answered; any other attribute the request asks
				// for is left out of the reply.
				String value = "UMS.UserID".equals(name) ? certificate[1] : "X509Certificate.SubjectDN".equals(name) ? certificate[2] : null;
				if (value != null) {
					body.append("<attr name=\"").append(escape(name)).append("\" namespace=\"").append(escape(attr.getAttribute("namespace")))
							.append("\">").append(escape(value.trim())).append("</attr>");
				}
			}
			body.append("</attributes>");
		}
		return head("false", "") + body + "</body></message>";
	}

	private static String head(String messageState, String error) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message><head><version>1.0</version>"
				+ "<serviceType>AuthenService</serviceType><messageState>" + messageState + "</messageState>" + error + "</head>";
	}

	private static String text(Element element, String name) {
		NodeList nodes = element.getElementsByTagName(name);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
	}

	private static String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
