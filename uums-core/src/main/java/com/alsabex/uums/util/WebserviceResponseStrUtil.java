/*
 * Builds XML response strings under a "service-response" root that always holds "status",
 * "fail-reason" and "data" children, in that order. A success response either serializes an
 * arbitrary value by reflection or puts caller-supplied text into data; a failure response carries
 * status "0", the reason and an empty data element. Serialization runs through createResponseData,
 * which dispatches to list, map, array, item or bean writers that call back into it recursively,
 * with a layer counter limiting how deep beans are expanded. One shared instance is created lazily
 * under a lock on a static string; its type list is filled once in the constructor and only read
 * afterwards.
 */
package com.alsabex.uums.util;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;

import java.util.Base64;

/**
 * 用于将webservice对业务数据的响应XML封装工具类，
 * 访问对象实现了本工具类的校验封装模块部分代码可以进行接口调用。
 * 
 */
public class WebserviceResponseStrUtil {

	/**基本数据类型(此集合中目前记录的为最通常使用到的基本数据类型，剩下的byte不经常使用，未添加入此集合)     */
	private List<Class> basicDataType = new ArrayList<Class>();
	/**同步标志,用来同步线程，来实现单例对象*/
	private static String synchronizedFlag = "synchronized";
	/**单一实例对象*/
	private static WebserviceResponseStrUtil instance = null;
	
	/**
	 * 构造方法
	 */
	private WebserviceResponseStrUtil(){
		
		//记录常用的基本数据类型
		basicDataType.add(int.class);
		// Lookup in this list uses contains on the runtime class, so only exact classes match: a
		// subclass of a listed type, or an unlisted type such as Byte, falls through to bean
		// handling instead of becoming an item.
		basicDataType.add(Integer.class);
		basicDataType.add(double.class);
		basicDataType.add(Double.class);
		basicDataType.add(float.class);
		basicDataType.add(Float.class);
		basicDataType.add(String.class);
		basicDataType.add(Date.class);
		basicDataType.add(Timestamp.class);
		// byte[] is listed so it reaches createItemData as one Base64 value; createResponseData
		// also keeps it out of the array branch before this list is consulted.
		basicDataType.add(byte[].class);
		basicDataType.add(Long.class);
		basicDataType.add(long.class);
		basicDataType.add(Boolean.class);
		basicDataType.add(Short.class);
		basicDataType.add(Character.class);
		basicDataType.add(BigDecimal.class);
	}
	
	/**
	 * 获得实例对象
	 * @return WebserviceResponseStrUtil 实例对象
	 */
	public static WebserviceResponseStrUtil getInstance() {
		// The null check is inside the lock, so concurrent first callers still build only one
		// instance; every call takes the lock, even after creation.
		synchronized(synchronizedFlag) {
			if(instance == null) {
				instance = new WebserviceResponseStrUtil();
			}
			return instance;
		}
	}
	
	/**
	 * 生成成功登录的响应数据的XML字符串
	 * @param responseData    响应数据，可以为集合、数组、对象、基本数据
	 * @param layerToDisplay  将其中是自定义类的对象的所有有get方法的属性都显示出来，之后这些属性值对象进行判断，如果是对象则继续显示所有有get方法的属性。
	 * @param excludingAttribute 不需要分析出来的属性只需要写入到(实体名or实体属性名)或(包名or全类名)即可
	 * * @return XML字符串(响应数据XML的根节点)
	 */
	public String createSuccessResponse(Object responseData, int layerToDisplay, List<String> excludingAttribute) throws Exception{
		
		// Each call gets its own factory and document, so no XML state is carried between
		// responses.
		DocumentFactory documentFactory = new DocumentFactory();
		
		Document document = createResponseHeader(documentFactory);
		
		// "1" marks success here, while createFailResponse writes "0".
		createResponseStatus(documentFactory, document, "1");
		
		// A null reason still adds an empty fail-reason element, which keeps the element set the
		// same for success and failure.
		createResponseFailReason(documentFactory, document, null);
		
		// layerToDisplay bounds bean expansion. With 0, a top-level bean writes nothing. With 1, a
		// top-level bean is written at layer 0, its properties are handled at layer 1, and a bean
		// held in a property fails the 1 < 1 test, leaving that property element empty.
		createResponseDatabody(documentFactory, document, responseData, layerToDisplay, excludingAttribute);
		
		return document.asXML();
	}
	
	/**
	 * 生成成功登录的响应数据的XML字符串,不需要分析数据，需要自己组织好响应数据
	 * @param dataBodyXml    用户自行组织好的响应数据
	 * * @return XML字符串(响应数据XML的根节点)
	 */
	public String createSuccessResponseByUser(String dataBodyXml){
		
		DocumentFactory documentFactory = new DocumentFactory();
		
		Document document = createResponseHeader(documentFactory);
		
		createResponseStatus(documentFactory, document, "1");
		
		createResponseFailReason(documentFactory, document, null);
		
		// The caller's string is added as a text node, so dom4j escapes any markup in it on output
		// rather than turning it into child elements.
		createResponseDatabodyByUser(documentFactory, document, dataBodyXml);
		
		return document.asXML();
	}
	
	/**
	 * 生成失败登录的响应数据的XML字符串
	 * @param failReason     登录失败原因
	 * * @return XML字符串(响应数据XML的根节点)
	 */
	public String createFailResponse(String failReason){
		
		DocumentFactory documentFactory = new DocumentFactory();
		
		Document document = createResponseHeader(documentFactory);
		
		createResponseStatus(documentFactory, document, "0");
		
		createResponseFailReason(documentFactory, document, failReason);
		
		try {
			// With null data, createResponseData is never reached and only an empty data element
			// is added; the checked reflection exceptions are declared by the signature and are
			// caught here only to be printed.
			createResponseDatabody(documentFactory, document, null, 0, null);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return document.asXML();
	}
	
	/**
	 * 生成XML文档的根节点
	 * @param documentFactory  xml的文档工厂
	 * @return XML文档
	 */
	private Document createResponseHeader(DocumentFactory documentFactory) {
		
		Document document = documentFactory.createDocument();
		
		Element element = documentFactory.createElement("service-response");

		document.setRootElement(element);
		
		return document;
	}

	/**
	 * 添加响应数据状态节点
	 * @param documentFactory  xml的文档工厂
	 * @param document         XML根节点document
	 * @param status           响应数据状态
	 */
	private void createResponseStatus(DocumentFactory documentFactory,
									  Document document, String status) {
		
		Element statusElement = documentFactory.createElement("status");
		
		statusElement.addText(status);
		
		document.getRootElement().add(statusElement);
	}
	
	/**
	 * 添加登录失败原因
	 * @param documentFactory  xml的文档工厂
	 * @param document         XML根节点document
	 * @param failReason       登录失败原因
	 */
	private void createResponseFailReason(DocumentFactory documentFactory,
			                              Document document, String failReason) {
		
		Element failReasonElement = documentFactory.createElement("fail-reason");
		
		if(failReason != null) {
			
			failReasonElement.addText(failReason);
		}
		
		document.getRootElement().add(failReasonElement);
	}
	
	/**
	 * 添加响应数据主体数据
	 * @param documentFactory  xml的文档工厂
	 * @param document         XML根节点document
	 * @param responseData     响应数据，可以为集合、数组、对象、基本数据
	 * @param layerToDisplay   将其中是自定义类的对象的所有有get方法的属性都显示出来，之后这些属性值对象进行判断，如果是对象则继续显示所有有get方法的属性。
	 * @param excludingAttribute 不需要分析出来的属性只需要写入到(包名+实体名+"."+实体属性名 or 包名+实体名like) oruums.bo.TUumsBaseOrg
	 */
	private void createResponseDatabody(DocumentFactory documentFactory,
			                            Document document, Object responseData, int layerToDisplay, List<String> excludingAttribute)
			                            throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		
		// The data element is added even when there is nothing to put in it.
		Element dataElement = documentFactory.createElement("data");
		
		if(responseData != null) {
			
			// Recursion starts at layer 0, which createBeanData compares with layerToDisplay.
			createResponseData(documentFactory, dataElement, responseData, layerToDisplay, 0, excludingAttribute);
		}
		
		document.getRootElement().add(dataElement);
	}
	
	/**
	 * 添加响应数据主体数据,不是自动解析，需要用户自己把要返回的数据组织成XML字符串
	 * @param documentFactory  xml的文档工厂
	 * @param document         XML根节点document
	 * @param dataBodyXml      用户自行组织好的响应数据
	 */
	private void createResponseDatabodyByUser(DocumentFactory documentFactory,
			                                  Document document, String dataBodyXml) {
		
		Element dataElement = documentFactory.createElement("data");
		
		if(dataBodyXml != null) {
			
			dataElement.addText(dataBodyXml);
		}
		
		document.getRootElement().add(dataElement);
	}
	
	/**
	 * 添加当响应数据为业务需要的对象、集合、数组、基本数据，用于递归实现。
	 * @param documentFactory    xml的文档工厂
	 * @param dataElement        datadata节点
	 * @param responseData       响应数据，可以为集合、数组、对象、基本数据
	 * @param layerToDisplay     将其中是自定义类的对象的所有有get方法的属性都显示出来，之后这些属性值对象进行判断，如果是对象则继续显示所有有get方法的属性。
	 * @param currentLayer       当前递归层次
	 * @param excludingAttribute 不需要分析出来的属性只需要写入到(包名+实体名+"."+实体属性名 or 包名+实体名like) oruums.bo.TUumsBaseOrg
	 */
	private void createResponseData(DocumentFactory documentFactory,
			                        Element dataElement, Object responseData, int layerToDisplay, int currentLayer, List<String> excludingAttribute)
			                        throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		
		if(responseData != null) {
			
			// Check order matters: collections and maps come first, then arrays other than byte[],
			// then exact basic types, and anything left is treated as a bean. A null value adds no
			// element, so a null list entry disappears and a null property yields an empty
			// property element.
			if(Collection.class.isAssignableFrom(responseData.getClass())) {
				
				createCollectionData(documentFactory, dataElement, (Collection)responseData, layerToDisplay, currentLayer, excludingAttribute);
				
			} else if(Map.class.isAssignableFrom(responseData.getClass())) {
				
				createMapData(documentFactory, dataElement, (Map)responseData, layerToDisplay, currentLayer, excludingAttribute);
				
			} else if(responseData.getClass().isArray() && !(responseData instanceof byte[])) {
				
				createArrayData(documentFactory, dataElement, responseData, layerToDisplay, currentLayer, excludingAttribute);
				
			} else if(basicDataType.contains(responseData.getClass())) {
				
				// Only classes in basicDataType get here.
				createItemData(documentFactory, dataElement, responseData);
				
			} else {
				
				createBeanData(documentFactory, dataElement, responseData, layerToDisplay, currentLayer, excludingAttribute);
			}
		}
	}
	
	/**
	 * 添加当响应数据为业务需要的集合类，用于递归实现。
	 * @param documentFactory    xml的文档工厂
	 * @param dataElement        datadata节点
	 * @param responseData       响应数据，可以为集合、数组、对象、基本数据
	 * @param layerToDisplay     将其中是自定义类的对象的所有有get方法的属性都显示出来，之后这些属性值对象进行判断，如果是对象则继续显示所有有get方法的属性。
	 * @param currentLayer       当前递归层次
	 * @param excludingAttribute 不需要分析出来的属性只需要写入到(包名+实体名+"."+实体属性名 or 包名+实体名like) oruums.bo.TUumsBaseOrg
	 */
	private void createCollectionData(DocumentFactory documentFactory,
			                          Element dataElement, Collection responseData, int layerToDisplay, int currentLayer, List<String> excludingAttribute)
			                          throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		
		// A null or empty collection still yields an empty list element. Collections and arrays
		// both render as "list", so the output does not tell them apart.
		Element listElement = documentFactory.createElement("list");
		
		if(responseData != null && !responseData.isEmpty()) {
			
			for(Object listItem : responseData) {
				
				// currentLayer is passed unchanged, so nesting lists or maps does not use up bean
				// depth.
				createResponseData(documentFactory, listElement, listItem, layerToDisplay, currentLayer, excludingAttribute);
			}
		} 
		
		dataElement.add(listElement);
	}

	/**
	 * 添加当响应数据为业务需要的Map类，用于递归实现。
	 * @param documentFactory    xml的文档工厂
	 * @param dataElement        datadata节点
	 * @param responseData       响应数据，可以为集合、数组、对象、基本数据
	 * @param layerToDisplay     将其中是自定义类的对象的所有有get方法的属性都显示出来，之后这些属性值对象进行判断，如果是对象则继续显示所有有get方法的属性。
	 * @param currentLayer       当前递归层次
	 * @param excludingAttribute 不需要分析出来的属性只需要写入到(包名+实体名+"."+实体属性名 or 包名+实体名like) oruums.bo.TUumsBaseOrg
	 */
	private void createMapData(DocumentFactory documentFactory,
			                   Element dataElement, Map responseData, int layerToDisplay, int currentLayer, List<String> excludingAttribute)
			                   throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		
		Element mapElement = documentFactory.createElement("map");
		
		if(responseData != null && !responseData.isEmpty()) {
			
			for(Object mapKeyItem : responseData.keySet()) {
				
				Element mapEntryElement = documentFactory.createElement("entry");
				// The key is written with String.valueOf, so a null key appears as "null". Entries
				// follow the map's keySet order, and each entry gets one child for its value, or
				// none when the value is null.
				mapEntryElement.addAttribute("key", String.valueOf(mapKeyItem));
				createResponseData(documentFactory, mapEntryElement, responseData.get(mapKeyItem), layerToDisplay, currentLayer, excludingAttribute);
				
				mapElement.add(mapEntryElement);
			}
		}
		
		dataElement.add(mapElement);
	}
	
	/**
	 * 添加当响应数据为业务需要的数组类，用于递归实现。
	 * @param documentFactory    xml的文档工厂
	 * @param dataElement        datadata节点
	 * @param responseData       响应数据，可以为集合、数组、对象、基本数据
	 * @param layerToDisplay     将其中是自定义类的对象的所有有get方法的属性都显示出来，之后这些属性值对象进行判断，如果是对象则继续显示所有有get方法的属性。
	 * @param currentLayer       当前递归层次
	 * @param excludingAttribute 不需要分析出来的属性只需要写入到(包名+实体名+"."+实体属性名 or 包名+实体名like) oruums.bo.TUumsBaseOrg
	 */
	private void createArrayData(DocumentFactory documentFactory,
			                     Element dataElement, Object responseData, int layerToDisplay, int currentLayer, List<String> excludingAttribute)
			                     throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		
		Element listElement = documentFactory.createElement("list");
		
		// Array.get boxes primitive elements, so an int[] {1, 2} becomes a list of two items typed
		// "integer" with values "1" and "2".
		if(responseData != null && Array.getLength(responseData) != 0) {
			
			for(int i = 0; i < Array.getLength(responseData); i++) {
				
				createResponseData(documentFactory, listElement, Array.get(responseData, i), layerToDisplay, currentLayer, excludingAttribute);
			}
		} 
		
		dataElement.add(listElement);
	}
	
	/**
	 * 添加当响应数据为业务需要的单条数据类(基本数据类)，用于递归实现。
	 * @param documentFactory  xml的文档工厂
	 * @param dataElement      datadata节点
	 * @param responseData     响应数据，可以为集合、数组、对象、基本数据
	 */
	private void createItemData(DocumentFactory documentFactory,
			                    Element dataElement, Object responseData) {
		
		Element itemElement = documentFactory.createElement("item");
		
		// Integer and Long both map to "integer"; a Long 5 gives type="integer" value="5".
		if(int.class.equals(responseData.getClass()) || Integer.class.equals(responseData.getClass()) || Long.class.equals(responseData.getClass()) || long.class.equals(responseData.getClass())) {
			
			itemElement.addAttribute("type", "integer");
			itemElement.addAttribute("value", String.valueOf(responseData));
			
		} else if(float.class.equals(responseData.getClass()) || Float.class.equals(responseData.getClass()) || double.class.equals(responseData.getClass()) || Double.class.equals(responseData.getClass())) {
			
			// Float and Double share the "double" type, and their text comes from String.valueOf.
			itemElement.addAttribute("type", "double");
			itemElement.addAttribute("value", String.valueOf(responseData));
			
		} else if(Date.class.equals(responseData.getClass()) || Timestamp.class.equals(responseData.getClass())) {
			
			itemElement.addAttribute("type", "date");
			// Timestamp is formatted the same way as Date, through TimeKit with the "long" format
			// argument.
			itemElement.addAttribute("value", TimeKit.formatDate((Date)responseData,"long"));
			
		} else if(byte[].class.equals(responseData.getClass())) {
			
			itemElement.addAttribute("type", "binary");
			
			Base64.Encoder encoder = Base64.getEncoder();
			// Bytes use the standard Base64 alphabet; {1, 2, 3} becomes "AQID".
			itemElement.addAttribute("value", encoder.encodeToString((byte[])responseData));
			
		} else {
			
			// The remaining listed types, String, Boolean, Short, Character and BigDecimal, all
			// end up here as "string".
			itemElement.addAttribute("type", "string");
			itemElement.addAttribute("value", String.valueOf(responseData));
		}
		
		dataElement.add(itemElement);
	}
	
	/**
	 * 添加当响应数据为业务需要的数据实体类，用于递归实现。
	 * @param documentFactory    xml的文档工厂
	 * @param dataElement        datadata节点
	 * @param responseData       响应数据，可以为集合、数组、对象、基本数据
	 * @param layerToDisplay     将其中是自定义类的对象的所有有get方法的属性都显示出来，之后这些属性值对象进行判断，如果是对象则继续显示所有有get方法的属性。
	 * @param currentLayer       当前递归层次
	 * @param excludingAttribute 不需要分析出来的属性只需要写入到(包名+实体名+"."+实体属性名 or 包名+实体名like) oruums.bo.TUumsBaseOrg
	 */
	private void createBeanData(DocumentFactory documentFactory,
			                    Element dataElement, Object responseData, int layerToDisplay, int currentLayer, List<String> excludingAttribute)
			                    throws InvocationTargetException, IllegalArgumentException, IllegalAccessException {

		// A bean at or past the depth limit adds no element at all, not even an empty bean.
		if(currentLayer < layerToDisplay) {
			
			Element beanElement = documentFactory.createElement("bean");
			
			Class beanClass = responseData.getClass();
			
			// getDeclaredMethods returns only methods declared by this class itself, so inherited
			// getters are not written, and because the JDK does not order this array, property
			// order in the output can vary.
			Method[] methods = beanClass.getDeclaredMethods();
			
			if(methods != null && methods.length != 0) {		
				
				String className = beanClass.getName();
				// The layer is raised once per bean, before the loop, so every property of this
				// bean is expanded at the deeper level.
				currentLayer = currentLayer + 1;
				for(Method method : methods) {
					
					// Only public, parameterless methods whose names start with "get" are read;
					// getClass is inherited rather than declared, so it never shows up here.
					if(method.getName().startsWith("get") && method.getParameterTypes().length == 0 && Modifier.isPublic(method.getModifiers())) {
						
						// The name keeps the getter's capitalization: getOrgName gives "OrgName",
						// so an exclusion entry must read like "a.b.Org.OrgName".
						String propertyName = method.getName().substring(3);
						// 代理类名中"_$$_"之前的部分为实体类名
						if(beanClass.getName().indexOf("_$$_") != -1) {
							// A proxy class name such as "a.b.User_$$_x1" is cut back to
							// "a.b.User", so exclusions written for the entity class also apply to
							// its proxies.
							className = beanClass.getName().split("\\_\\$\\$\\_")[0];
						} 
						// 跳过排除的属性
						if(excludingAttribute == null || !excludingAttribute.contains(className+"."+propertyName)) {
							
							Element propertyElement = documentFactory.createElement("property");
							propertyElement.addAttribute("name", propertyName);
							
							// Any exception from the getter comes out wrapped in
							// InvocationTargetException and aborts the whole response rather than
							// just this property.
							createResponseData(documentFactory, propertyElement, method.invoke(responseData), layerToDisplay, currentLayer, excludingAttribute);
							
							beanElement.add(propertyElement);
						}
					}
				}
			}
			
			// The bean element is added even when no getter qualified, giving an empty bean.
			dataElement.add(beanElement);
		}
	}
}
