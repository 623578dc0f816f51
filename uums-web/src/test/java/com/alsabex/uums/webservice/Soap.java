package com.alsabex.uums.webservice;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.SQLException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import com.alsabex.uums.WebClient;

/**
 * A SOAP client of the started application's web services, and the test data they read.
 */
public class Soap {

	/**
	 * Sends one RPC call with the given parameter name/value pairs and gives back the service's answer,
	 * the text of the operation's return element (the service-response XML).
	 */
	public static String call(String service, String operation, String... nameValues) throws Exception {
		StringBuilder envelope = new StringBuilder("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soapenv:Body><ns:" + operation + " xmlns:ns=\"http://webservice.uums.alsabex.com\">");
		for (int i = 0; i < nameValues.length; i += 2) {
			envelope.append('<').append(nameValues[i]).append('>').append(nameValues[i + 1])
					.append("</").append(nameValues[i]).append('>');
		}
		envelope.append("</ns:").append(operation).append("></soapenv:Body></soapenv:Envelope>");
		HttpURLConnection connection = (HttpURLConnection) new URL(WebClient.BASE + "/services/" + service).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		connection.setRequestProperty("SOAPAction", "\"\"");
		OutputStream out = connection.getOutputStream();
		out.write(envelope.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document answer = factory.newDocumentBuilder().parse(in);
		in.close();
		return answer.getElementsByTagNameNS("*", operation + "Return").item(0).getTextContent();
	}

	/** Inserts an organisation under the seeded top organisation '001'. */
	public static void org(String orgId, String syscode, String rest1) throws SQLException {
		WebClient.sql("INSERT INTO T_UUMS_BASE_ORG (ORG_ID, ORG_NAME, ORG_CODE, ORG_SYSCODE, ORG_PARENT_ID, ORG_SEQUENCE, ORG_ISDEL,"
				+ " IS_ORG, SUP_ORG_CODE, REST1) VALUES (?, ?, ?, ?, '00000000000000000000000000000001', 9, '0', '0', '001', ?)",
				orgId, orgId, syscode, syscode, rest1);
	}

	/** Inserts an active ordinary user of this system, in the given organisation. */
	public static void user(String userId, String loginname, String orgId) throws SQLException {
		WebClient.sql("INSERT INTO T_UUMS_BASE_USER (USER_ID, USER_NAME, USER_LOGINNAME, USER_PASSWORD, USER_SEQUENCE, USER_ISACTIVE,"
				+ " USER_ISDEL, USER_IS_SUP_MANAGER, USER_SYSTEM_CODES, ORG_ID, ORG_IDS, SUP_ORG_CODE) VALUES (?, ?, ?,"
				+ " '21232f297a57a5a743894a0e4a801fc3', 9, '1', '0', '0', ',UUMS,3,', ?, ?, ',001,')",
				userId, loginname, loginname, orgId, "," + orgId + ",");
	}
}
