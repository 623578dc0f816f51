/*
 * Verifies a certificate login against a remote authentication gateway over HTTP and returns the
 * outcome in the CaAuthenticationInfo it was given. authentication reads the application id and
 * gateway URL from caConfig.properties, builds an XML request holding the signed package and the
 * Base64-encoded original text, posts it, and parses the XML reply. Each stage runs only while
 * isSuccess is still true, so the first failing stage fixes the error code and description that
 * end up on info. User attributes returned by the gateway are collected into attrMap and handed
 * back on success.
 */
package com.alsabex.uums.security.ca;

import com.alsabex.uums.util.PropertiesUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

import java.util.Base64;

public class CinasCaAuthentication extends AbstractCaAuthentication{
	
	Logger log = Logger.getLogger(CinasCaAuthentication.class);
	
	/**
	 * Reloaded from caConfig.properties on every call to authentication and read through
	 * getProperties.
	 */
	private Properties props = null;

	/**
	 * Held on the instance between calls; authentication replaces it only when a successful reply
	 * contains an attributes element, and otherwise hands out whatever it held before.
	 */
	private Map attrMap = null;

	public CaAuthenticationInfo authentication(CaAuthenticationInfo info) throws Exception{	
		
		// Gate for every later stage: once false, the remaining stages are skipped and only the
		// final block runs, so the first recorded error is reported, unless the outer catch
		// replaces the description.
		boolean isSuccess = true;//标记是否进行下一步操作
		
		String errCode=null;//错误码
		String errDesc=null;//错误描述
		
		//读取配置文件
		InputStream in = PropertiesUtil.class.getClassLoader().getResourceAsStream("caConfig.properties"); 
		props = new Properties();
		props.load(in);
		in.close();
		String appId = getProperties(KEY_APP_ID);//应用标识
		String authURL = getProperties(KEY_AUTHURL);//CA认证地址
		// Both values must be non-blank; isNotNull treats whitespace-only strings as missing.
		if(!isNotNull(appId) || !isNotNull(authURL)){
			isSuccess = false;
			errDesc = "应用标识或网关认证地址不可为空";
			log.error(errDesc);
		}
		
		String original_data = null;//Base64编码后的认证原文
		String signed_data = null;//证书认证请求包
		String original_jsp = null;//原文
		
    	if(isSuccess){
			//添加日志
			log.info("应用标识及网关的认证地址读取成功！\n"+
				"应用标识："+appId + "\n"+
				"认证地址："+authURL+"\n");
			
	    	// Both the signed package and the original text must be present; if either is null or
	    	// blank, the attempt ends with the incomplete-data message.
	    	if(isNotNull(info.getCaKey()) && isNotNull(info.getValidInfo())){
	    		
		    	//1、读取证书内容
		    	original_jsp = info.getValidInfo();
		    	signed_data = info.getCaKey();
	    		//2、转换原文的编码方式
	    		original_data = Base64.getEncoder().encodeToString(original_jsp.getBytes());
		    	log.info("读取认证原文和认证请求包成功！\n"+
		    		"认证原文："+original_jsp + "\n"+
		    		"认证请求包："+signed_data+"\n");
		    		
    		}else{
    			isSuccess = false;
    			errDesc = "证书认证数据不完整";
    			log.error(errDesc);
    		}
		}
    	
        try {    		 
    		byte[] messagexml = null;
    		if(isSuccess){       	  	
       	    	//1、组装请求报文      	
        		Document reqDocument = DocumentHelper.createDocument();
        		Element root = reqDocument.addElement(MSG_ROOT);
        		Element requestHeadElement = root.addElement(MSG_HEAD);
  	      		Element requestBodyElement = root.addElement(MSG_BODY);
  	      	
  	      		requestHeadElement.addElement(MSG_VSERSION).setText(MSG_VSERSION_VALUE);
  	      		requestHeadElement.addElement(MSG_SERVICE_TYPE).setText(MSG_SERVICE_TYPE_VALUE);
  	      		requestBodyElement.addElement(MSG_APPID).setText(appId);//设置body部分的appId的值
  	      		 
  	      		Element authenElement = requestBodyElement.addElement(MSG_AUTH);
  	      		Element authCredentialElement = authenElement.addElement(MSG_AUTHCREDENTIAL);
  	      		authCredentialElement.addAttribute(MSG_AUTH_MODE, MSG_AUTH_MODE_CERT_VALUE);
  	      		authCredentialElement.addElement(MSG_DETACH).setText(signed_data);
  	      		authCredentialElement.addElement(MSG_ORIGINAL).setText(original_data);
  	      	
  	      		Element attributesElement = requestBodyElement.addElement(MSG_ATTRIBUTES);
  	      		attributesElement.addAttribute(MSG_ATTRIBUTE_TYPE,MSG_ATTRIBUTE_TYPE_PORTION);
  	      		
  	      		// Requested attributes; the subject DN one is also the source that personID is
  	      		// later parsed from.
  	      		addAttribute(attributesElement,"X509Certificate.SubjectDN","http://www.jit.com.cn/cinas/ias/ns/saml/saml11/X.509");
  	      		addAttribute(attributesElement,"UMS.UserID","http://www.jit.com.cn/ums/ns/user");
  	      		StringBuffer reqMessageData = new StringBuffer();
  	      		
 				//序列化请求报文
 				try
				{				
					// The serialized bytes become the POST body, and the same output is logged as
					// text.
					ByteArrayOutputStream outStream = new ByteArrayOutputStream();
					XMLWriter writer = new XMLWriter(outStream);
					writer.write(reqDocument);
					messagexml = outStream.toByteArray();
										
					reqMessageData.append("请求内容开始！\n");
					reqMessageData.append(outStream.toString() + "\n");
					reqMessageData.append("请求内容结束！\n");
									
					log.info(reqMessageData.toString());

				}catch(Exception e){
					// A serialization failure stops the attempt with a description but no error
					// code.
					isSuccess = false;
					errDesc = "组装请求时出现异常";
					log.error(errDesc);
				}
    		}

			//3、调用服务
			int statusCode = 500;
			HttpClient httpClient = null;
			PostMethod postMethod = null;
			if(isSuccess){
				 httpClient = new HttpClient();
				 postMethod = new PostMethod(authURL);
				 postMethod.setRequestHeader("Content-Type","text/xml;charset=UTF-8");
				 postMethod.setRequestBody(new ByteArrayInputStream(messagexml));
				 try {
					statusCode = httpClient.executeMethod(postMethod);
				} catch (Exception e) {
					isSuccess = false;
					errCode = String.valueOf(statusCode);
					errDesc = "与网关连接出现异常\n" + e.getMessage();
					log.error("与网关连接出现异常");
				}
			}

			//4、处理返回结果
			StringBuffer respMessageData = new StringBuffer();
			String respMessageXml = null;
			// Only 200 and 500 replies have their body read; any other status skips reading.
			if(isSuccess && (statusCode == 200 || statusCode == 500)){
				try{
					byte inputstr[] = postMethod.getResponseBody();
					ByteArrayInputStream ByteinputStream = new ByteArrayInputStream(inputstr);
					ByteArrayOutputStream outStream = new ByteArrayOutputStream();
					// Copied byte by byte; the char cast keeps values 0 to 255 and write keeps the
					// low eight bits, so the bytes pass through unchanged.
					int ch = 0;
					
					try{
					while((ch=ByteinputStream.read())!=-1){
					char upperCh = (char)ch;
					outStream.write(upperCh);
					}
					}catch(Exception e){
						isSuccess = false;
						errDesc=e.getMessage();
					}
					
					if(isSuccess){
						// A 200 body is decoded as UTF-8 and kept for parsing; a 500 body is
						// decoded with the platform default charset and only logged and reported
						// as the error description.
						if(statusCode == 200 ){
							respMessageData.append("响应内容开始！\n");
							respMessageData.append(new String(outStream.toByteArray(),"UTF-8") + "\n");
							respMessageData.append("响应内容开始！\n");
							respMessageXml = new String(outStream.toByteArray(),"UTF-8");
						}else{
							respMessageData.append("响应500内容开始！\n");
							respMessageData.append(new String(outStream.toByteArray()) + "\n");
							respMessageData.append("响应500内容结束！\n");
							isSuccess = false;
							errCode = String.valueOf(statusCode);
							errDesc = new String(outStream.toByteArray());
						}
						
						log.info(respMessageData.toString() + "\n");
					}

				}catch(IOException e){
					isSuccess = false;
					errCode = String.valueOf(statusCode);
					errDesc = "读取认证响应报文出现异常\n" + e.getMessage();
					log.error("读取认证响应报文出现异常");
				}
			}

			//5、解析返回结果
			Document respDocument = null;// 响应XML对象
			Element headElement = null;// 报文头元素
			Element bodyElement = null;// 报文体元素
			if(isSuccess){
				// 解析响应时不加载外部实体
				SAXReader reader = new SAXReader();
				// External general and parameter entities and external DTD loading are switched
				// off before the reply is parsed.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				respDocument = reader.read(new StringReader(respMessageXml));
				// head and body are looked up by literal name directly under the root element.
				headElement = respDocument.getRootElement().element("head");
				bodyElement = respDocument.getRootElement().element("body");
				if (headElement!= null) {
					// Boolean.valueOf yields true only for the text "true" in any case; here a
					// true messageState counts as a processing failure, while a missing or other
					// value lets the flow continue.
					boolean state = Boolean.valueOf(headElement.elementTextTrim(MSG_MESSAGE_STATE));
					if (state) {
						isSuccess = false;
						errCode = headElement.elementTextTrim(MSG_MESSAGE_CODE);
						errDesc = "认证业务处理失败！\n"+headElement.elementTextTrim(MSG_MESSAGE_DESC);
						log.error("认证业务处理失败！\n" + errDesc + "\n");
					}
				}
			}
			
			//出现验签错误或者其他错误
			if(isSuccess){
				log.info("解析报文头成功！\n");
				// Reads body/authResultSet/authResult; the success attribute counts only when it
				// is "true" in any case, so a missing attribute means failure.
				Element authResult = bodyElement.element(MSG_AUTH_RESULT_SET).element(MSG_AUTH_RESULT);
				isSuccess = Boolean.valueOf(authResult.attributeValue(MSG_SUCCESS));
				if(!isSuccess){
					errCode = authResult.elementTextTrim(MSG_AUTH_MESSSAGE_CODE);
					errDesc = "身份认证失败，失败原因：\n"+authResult.elementTextTrim(MSG_AUTH_MESSSAGE_DESC);
					log.error("身份认证失败，失败原因："+errDesc);
				}
			}
			
			if(isSuccess){
				log.info("身份认证成功！\n");
				String attrName = null;
				//包含的属性节点
				Element attrsElement = bodyElement.element(MSG_ATTRIBUTES);
				if (attrsElement != null) {					
					// Each attr element is stored under its name attribute with its trimmed text;
					// when a name repeats, the last value wins.
					List attributeNodeList = attrsElement.elements(MSG_ATTRIBUTE);
					attrMap = new HashMap();					
					for (int i = 0; i < attributeNodeList.size(); i++) {
						Element userAttrNode = (Element) attributeNodeList.get(i);
						attrName = userAttrNode.attributeValue(MSG_NAME);
						String value = userAttrNode.getTextTrim();
						attrMap.put(attrName, value);
						//单独从证书主题中解析personID
						if("X509Certificate.SubjectDN".equals(attrName)){
							// personID is the third comma-separated part of the subject DN,
							// trimmed and minus its first two characters; for example, "a=1, b=2,
							// X=12345" gives "12345".
							String[] values = value.split(",");
							attrMap.put("personID",values[2].trim().substring(2));
						}
					}
				}	
			}

		}catch(Exception e){
			// Any exception not caught earlier, including one from parsing, ends the attempt with
			// its message as the description and keeps any error code already set.
			isSuccess = false;
			errDesc = e.getMessage();
		}    

		if(!isSuccess){
			info.setSuccess(false);
		 	// Code and description are set on info only when non-blank; blank ones are left unset.
		 	if(isNotNull(errCode)){
		 		info.setErrorCode(errCode);
		 	}
		 	if(isNotNull(errDesc)){
		 		info.setErrorMsg(errDesc);
		 	}
		 	log.error("处理数据结束，业务处理失败，失败原因："+errDesc+"\n");
		 }else{
		 	info.setSuccess(true);
		 	info.setAttrMap(attrMap);
		 	log.info("处理数据结束，一切正常！\n");
		 }
	    return info;
	}  
	
	/**
	 * True only for a non-null string with at least one non-whitespace character; for example, "
	 * " gives false.
	 */
	private boolean isNotNull(String str){
		if(str != null && !str.trim().equals("")){
			return true;
		}else{
			return false;
		}	
	}
	
	private String getProperties(String key){
		// Returns null for absent keys; values loaded from a properties file are strings, so the
		// cast holds.
		return props.get(key)==null?null:(String)props.get(key);
	}
	
	/**
	 * 添加属性
	 * @param attributesElement 属性节点
	 * @param name 属性名称
	 * @param namespace 命名空间
	 */
	private void addAttribute(Element attributesElement, String name, String namespace) {
		// Adds an attr child whose name and namespace attributes name one attribute requested in
		// the message.
		Element attr = attributesElement.addElement(MSG_ATTRIBUTE);
		attr.addAttribute(MSG_NAME, name);
		attr.addAttribute(MSG_NAMESPACE, namespace);
	}
		
	/**
	 * Element and attribute names used to build the request and read the reply.
	 */
	private final String MSG_ROOT = "message";// 根节点的标签名
	private final String MSG_HEAD = "head";// 报文头标签名
	private final String MSG_BODY = "body";// 报文体标签名
	private final String MSG_VSERSION = "version";// 协议版本标签名
	private final String MSG_VSERSION_VALUE = "1.0";// 协议版本值
	private final String MSG_SERVICE_TYPE = "serviceType";// 服务类型标签名
	private final String MSG_SERVICE_TYPE_VALUE = "AuthenService";// 服务类型值
	private final String MSG_AUTH_MODE = "authMode";// 认证方法标签名
	private final String MSG_AUTH_MODE_CERT_VALUE = "cert";// 证书认证
	
	//用户信息结点及属性
	private final String MSG_ATTRIBUTES = "attributes";// 属性节点标签名
	private final String MSG_ATTRIBUTE = "attr";// 属性标签名
	private final String MSG_NAME = "name";// 属性名标签名
	private final String MSG_NAMESPACE = "namespace";// 属性空间标签名
	
	private final String MSG_APPID = "appId";// 应用标识
	private final String MSG_AUTH = "authen";// 认证信息
	private final String MSG_AUTHCREDENTIAL = "authCredential";// 认证凭证
	private final String MSG_DETACH = "detach";// 认证信息，签名值，即认证请求包
	private final String MSG_ORIGINAL = "original";// 认证信息，数据原文
    
	private final String MSG_ATTRIBUTE_TYPE = "attributeType";//属性类型
	private final String MSG_ATTRIBUTE_TYPE_PORTION = "portion";//自定义
	
	/**
	 * Names read from the reply's head element when checking the message state.
	 */
	private final String MSG_MESSAGE_STATE = "messageState";// 报文状态标签名
    private final String MSG_MESSAGE_CODE = "messageCode";// 错误编码标签名
    private final String MSG_MESSAGE_DESC = "messageDesc";// 错误描述标签名
        
    /**
     * Path and names inside the reply body that lead to the authentication result.
     */
    private final String MSG_AUTH_RESULT_SET = "authResultSet";
    private final String MSG_AUTH_RESULT = "authResult";
    private final String MSG_SUCCESS = "success";
    private final String MSG_AUTH_MESSSAGE_CODE = "authMessageCode";// 错误编码标签名
    private final String MSG_AUTH_MESSSAGE_DESC = "authMessageDesc";// 错误描述标签名
            
    /**
     * Property keys looked up in caConfig.properties.
     */
    private final String KEY_AUTHURL = "authURL";
	private final String KEY_APP_ID = "appId";
	private final String KEY_ORIGINAL_DATA = "original_data";
	private final String KEY_ORIGINAL_JSP = "original_jsp";
	private final String KEY_SIGNED_DATA = "signed_data";
}
