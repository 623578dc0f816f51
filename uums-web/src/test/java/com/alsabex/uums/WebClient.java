/*
 * Acts as one browser against the running application at BASE and also runs SQL straight on its
 * database. get, post, upload and login all end in send. send carries the session cookie kept from
 * the last Set-Cookie and fills status, location, body and bytes. It then returns this, so a test
 * can write client.get(path).body. Each request overwrites those fields, so read them before the
 * next call.
 */
package com.alsabex.uums;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A browser session against the application the build started for the integration tests: keeps the
 * session cookie, follows no redirects.
 */
public class WebClient {

	/**
	 * The -Duums.it.url system property overrides this default. Each call appends its path to it,
	 * so paths start with a slash.
	 */
	public static final String BASE = System.getProperty("uums.it.url", "http://localhost:18080/uums");

	private String sessionCookie;

	public int status;

	public String location;

	public String body;

	/** The body as sent (a download). */
	public byte[] bytes;

	public WebClient get(String path) throws IOException {
		return send(path, null, null);
	}

	/** Posts a form of name/value pairs. */
	public WebClient post(String path, String... nameValues) throws IOException {
		StringBuilder form = new StringBuilder();
		// nameValues alternate name and value, and an odd count throws on the last name. Only the
		// values are URL-encoded; the names go out as given.
		for (int i = 0; i < nameValues.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(nameValues[i]).append('=')
					.append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
		}
		return send(path, form.toString().getBytes("UTF-8"), "application/x-www-form-urlencoded");
	}

	/** Posts a multipart form: one file, then name/value pairs. */
	public WebClient upload(String path, String fileField, byte[] file, String... nameValues) throws IOException {
		// The nanoTime suffix gives every upload its own boundary, so the separator is unlikely to
		// occur inside the file bytes.
		String boundary = "----uums" + System.nanoTime();
		ByteArrayOutputStream form = new ByteArrayOutputStream();
		for (int i = 0; i < nameValues.length; i += 2) {
			// The text fields go before the file part, and the file is always named upload.xls.
			form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + nameValues[i] + "\"\r\n\r\n"
					+ nameValues[i + 1] + "\r\n").getBytes("UTF-8"));
		}
		form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"upload.xls\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		form.write(file);
		// The closing boundary ends in "--", which marks the end of the multipart body.
		form.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		return send(path, form.toByteArray(), "multipart/form-data; boundary=" + boundary);
	}

	public WebClient login(String user, String password) throws IOException {
		// Spring Security's form-login endpoint. The session cookie set by its response is kept
		// and sent with every later request.
		return post("/j_spring_security_check", "j_username", user, "j_password", password);
	}

	private WebClient send(String path, byte[] form, String contentType) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
		// Redirects are not followed, so a test can assert on the redirect status and on location
		// itself.
		connection.setInstanceFollowRedirects(false);
		if (sessionCookie != null) {
			connection.setRequestProperty("Cookie", sessionCookie);
		}
		if (form != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			OutputStream out = connection.getOutputStream();
			out.write(form);
			out.close();
		}
		status = connection.getResponseCode();
		location = connection.getHeaderField("Location");
		String cookie = connection.getHeaderField("Set-Cookie");
		if (cookie != null) {
			// Only the name=value pair before the first ';' is kept: "JSESSIONID=abc; Path=/uums"
			// becomes "JSESSIONID=abc".
			sessionCookie = cookie.split(";")[0];
		}
		// For status 400 and up the body sits in the error stream, because getInputStream throws
		// there. The stream may be null, which leaves an empty body.
		InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
		}
		this.bytes = bytes.toByteArray();
		body = bytes.toString("UTF-8");
		return this;
	}

	/**
	 * Runs one statement, its values bound to its ?s, on the application's database (shared with the running
	 * application); a query answers its first column of its first row.
	 */
	public static String sql(String statement, Object... values) throws SQLException {
		// The JDBC URL comes from the uums.it.jdbc.url system property. Each call opens its own
		// connection and closes it in finally.
		Connection db = DriverManager.getConnection(System.getProperty("uums.it.jdbc.url"), "sa", "");
		try {
			PreparedStatement run = db.prepareStatement(statement);
			for (int i = 0; i < values.length; i++) {
				run.setObject(i + 1, values[i]);
			}
			// execute returning false means an update count, which gives null. A query with no
			// rows also gives null; otherwise the result is the first column of the first row, as
			// a string.
			if (!run.execute()) {
				return null;
			}
			ResultSet rows = run.getResultSet();
			return rows.next() ? rows.getString(1) : null;
		} finally {
			db.close();
		}
	}
}
