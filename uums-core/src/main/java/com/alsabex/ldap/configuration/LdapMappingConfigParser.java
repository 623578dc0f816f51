/*
 * Reads the mapping XML with dom4j and builds one LdapMapping for each mapping element directly
 * under the root. For each one it loads the entry class and copies the scalar attributes. It then
 * fills three collections from the mapping's child sections: fixed values, property mappers and
 * synchronized attributes. The finished list replaces the one held by the LdapMappingConfig
 * singleton.
 */
package com.alsabex.ldap.configuration;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 *@功能：Ldap对象和属性映射配置XMl的解析类
 */
public class LdapMappingConfigParser {


    public LdapMappingConfigParser() {
        super();
    }

    public void parse(InputStream ldapMappingXml) throws DocumentException,
            ClassNotFoundException {

        // Turning off external general and parameter entities keeps the reader from loading
        // outside content named in a DOCTYPE.
        SAXReader reader = new SAXReader();
        //禁止解析外部实体
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // A parser that rejects either feature fails the whole parse, reported as a
            // DocumentException.
            throw new DocumentException(e.getMessage(), e);
        }
        Document document = reader.read(ldapMappingXml);

        // Each parse replaces the whole shared list, so parsing a second file discards the
        // mappings from the first.
        LdapMappingConfig.getInstance().setLdapMappingList(parseLdapMappings(document));
    }

    @SuppressWarnings("unchecked")
    public List<LdapMapping> parseLdapMappings(Document document)
            throws ClassNotFoundException {

        List<LdapMapping> mappingList = new ArrayList<LdapMapping>(0);
        // The relative path matches only direct children of the root named mapping; deeper ones
        // are not read.
        List mappings = document.getRootElement().selectNodes("mapping");
        
        for (int i = 0; i < mappings.size(); i++) {
            Element mappingElement = (Element) mappings.get(i);
            LdapMapping ldapMapping = new LdapMapping();
            
            //设置实体类
            ldapMapping.setEntryClass(LdapMappingConfigParser.class.getClassLoader()
                            .loadClass(mappingElement.attributeValue("entryClass")));
            //设置dn
            ldapMapping.setDn(mappingElement.attributeValue("dn"));
            //设置LDAP和entry在属性中表示同一对象类容的key属性
            ldapMapping.setLdapKeyAttribute(mappingElement.attributeValue("ldapKeyAttribute"));
            //设置LDAP目录项的id
            ldapMapping.setLdapIdAttribute(mappingElement.attributeValue("ldapIdAttribute"));
            //设置entry中对应dn的属性字段
            ldapMapping.setDnAttribute(mappingElement.attributeValue("dnAttribute"));
            // parseBoolean yields true only for "true" in any letter case; a missing or other
            // value gives false.
            ldapMapping.setUseDn(Boolean.parseBoolean(mappingElement.attributeValue("useDn")));
            //设置LDAP属性值
            ldapMapping.setLdapAttributeValues(parseAttributeValues(mappingElement));
            //设置LDAP属性和实体属性的映射关系
            ldapMapping.setLdapAttributeMappers(parseAttributeMappers(mappingElement));
            //设置需要同步的LDAP属性
            ldapMapping.setLdapSynchronizedAttrs(parseSynchronizedAttrs(mappingElement));
            
            mappingList.add(ldapMapping);
        }

        return mappingList;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> parseAttributeValues(
            Element mappingElement) {

        Map<String, Object> ldapAttributeValues = new HashMap<String, Object>(0);
        // Only the first ldapAttributeValues section is read; any later section in the same
        // mapping is ignored, and none at all gives an empty map.
        List objectMappings = mappingElement.selectNodes("ldapAttributeValues");
        
        if (objectMappings != null && objectMappings.size() != 0) {
            
            List attributes = ((Element) objectMappings.get(0)).elements();
            
            for (int i = 0; i < attributes.size(); i++) {
                Element attributeElement = (Element) attributes.get(i);
                
                // Keyed by the child's name attribute, so a repeated name keeps the last value.
                ldapAttributeValues.put(attributeElement.attributeValue("name"),
                        parseAttributeValue(attributeElement));
            }
            
            return ldapAttributeValues;
        }
        
        return ldapAttributeValues;
    }

    @SuppressWarnings("unchecked")
    public Object parseAttributeValue(Element attributeElement) {

        // Each attribute element must have at least one child: with none, get(0) throws
        // IndexOutOfBoundsException. Child element names are not checked.
        List valueElement = attributeElement.elements();

        // Two or more children give a List of their value attributes, e.g. children with values
        // top and person give [top, person]; exactly one child gives the plain String top.
        if (valueElement.size() > 1) {
            List<String> valueList = new ArrayList<String>(0);
            
            for (int i = 0; i < valueElement.size(); i++) {
                valueList.add(((Element) valueElement.get(i))
                        .attributeValue("value"));
            }
            
            return valueList;
        } 
        
        return ((Element) valueElement.get(0)).attributeValue("value");
    }

    @SuppressWarnings("unchecked")
    public Map<String, String>
    
    parseAttributeMappers(Element mappingElement) {

        Map<String, String> ldapAttributeMappers = new HashMap<String, String>();
        // As with the values section, only the first ldapAttributeMappers section counts.
        List objectMappings = mappingElement.selectNodes("ldapAttributeMappers");

        if (objectMappings != null && objectMappings.size() != 0) {
            List attributes = ((Element) objectMappings.get(0)).elements();
            
            for (int i = 0; i < attributes.size(); i++) {
                Element attributeElement = (Element) attributes.get(i);
                
                // Key is the mapper attribute (entry property) and value is the attribute
                // attribute (LDAP name); a repeated mapper overwrites the earlier entry.
                ldapAttributeMappers.put(attributeElement
                        .attributeValue("mapper"), attributeElement
                        .attributeValue("attribute"));
            }
            return ldapAttributeMappers;
        }
        return ldapAttributeMappers;
    }

    @SuppressWarnings("unchecked")
    public List<String> parseSynchronizedAttrs(Element mappingElement) {

        List<String> ldapSynchronizedAttrs = new ArrayList<String>();
        // Only the first ldapSynchronizedAttrs section is read; its children's name attributes are
        // kept in document order with duplicates.
        List objectMappings = mappingElement.selectNodes("ldapSynchronizedAttrs");

        if (objectMappings != null && objectMappings.size() != 0) {
            List attributes = ((Element) objectMappings.get(0)).elements();
            
            for (int i = 0; i < attributes.size(); i++) {
                Element attributeElement = (Element) attributes.get(i);
                
                ldapSynchronizedAttrs.add(attributeElement
                        .attributeValue("name"));
            }
            return ldapSynchronizedAttrs;
        }
        return ldapSynchronizedAttrs;
    }

}
