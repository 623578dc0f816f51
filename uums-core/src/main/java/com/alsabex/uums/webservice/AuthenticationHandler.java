/*
 * Marks each incoming SOAP request as authorised or not by writing "1" or "0" under the key
 * "session" in the Axis session that the message context carries. It decides this from a static
 * map from session id to UserInfoForService, which addUserInfo fills, removeUserInfo empties and
 * getUserInfo reads. invoke lets a userLogin call through. Any other call passes only if one of
 * its parameters is named sessionId and its value is a key in that map. The other Handler methods
 * do nothing or return null.
 */
package com.alsabex.uums.webservice;

import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.apache.axis.AxisFault;
import org.apache.axis.Handler;
import org.apache.axis.MessageContext;
import org.apache.axis.message.MessageElement;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AuthenticationHandler implements Handler {

	/**
	 * Static, so every handler instance and every caller of the static methods shares one map; the
	 * synchronized wrapper makes each single call atomic.
	 */
	private static Map<String, UserInfoForService> loginUserInfo = Collections.synchronizedMap(new HashMap<String, UserInfoForService>());
	
	public AuthenticationHandler() {
	}

	/**
	 * The first registration for an id wins: a second call with the same id leaves the stored user
	 * unchanged, so removeUserInfo must come first to replace it.
	 */
	public static void addUserInfo(String sessionId, UserInfoForService userInfo){
		if(!loginUserInfo.containsKey(sessionId)){
			loginUserInfo.put(sessionId, userInfo);
		}
	}
	
	public static void removeUserInfo(String sessionId){
		loginUserInfo.remove(sessionId);
	}
	
	/**
	 * Returns null when the id was never added or has been removed.
	 */
	public static UserInfoForService getUserInfo(String sessionId){
		return loginUserInfo.get(sessionId);
	}
	
	public boolean canHandleBlock(QName qname) {
		return false;
	}

	public void cleanup() {

	}

	public void generateWSDL(MessageContext msgContext) throws AxisFault {

	}

	public Element getDeploymentData(Document doc) {
		return null;
	}

	public String getName() {
		return null;
	}

	public Object getOption(String name) {
		return null;
	}

	public Hashtable getOptions() {
		return null;
	}

	public List getUnderstoodHeaders() {
		return null;
	}

	public void init() {

	}

	public void invoke(MessageContext msgContext) throws AxisFault {
		SOAPMessage soapMessage = msgContext.getMessage();
		try {
			SOAPBody soapBody = soapMessage.getSOAPBody();
			Iterator it = soapBody.getChildElements();
			// An empty body sets no flag at all, so the session keeps whatever value it held
			// before.
			if (it.hasNext()) {
				Element operationElement = (Element) it.next();
				String operationName = operationElement.getLocalName();
				if("userLogin".equals(operationName)){
					msgContext.getSession().set("session", "1");
				}else{
					NodeList paramList = operationElement.getChildNodes();
					if(paramList != null && paramList.getLength() != 0 ){						
						// Parameters named other than sessionId each write "0", and the scan stops
						// at the first sessionId. For parameters (name, sessionId) the flag ends
						// as the map lookup result; with no sessionId it ends as "0".
						for(int i = 0; i < paramList.getLength(); i ++){
							MessageElement messageElement = (MessageElement)paramList.item(i);
							String paramsName = messageElement.getName();
							if("sessionId".equals(paramsName)){
								String sessionId = messageElement.getValue();
								if(loginUserInfo.containsKey(sessionId)){
									msgContext.getSession().set("session", "1");
								}else{
									msgContext.getSession().set("session", "0");
								}
								break;
							}else{
								msgContext.getSession().set("session", "0");
							}
						}
					}else{
						msgContext.getSession().set("session", "0");
					}
				}
			}
		}catch(SOAPException ex){
			ex.printStackTrace();
			throw new AxisFault(ex.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AxisFault(e.getMessage());
		}
	}

	public void onFault(MessageContext msgContext) {

	}

	public void setName(String name) {

	}

	public void setOption(String name, Object value) {

	}

	public void setOptions(Hashtable opts) {

	}

}
