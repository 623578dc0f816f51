package com.alsabex.ldap.configuration;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 *@功能：Ldap查询配置XML的解析类
 *
 * Reads the direct children named "query" of the root element, whose name is not checked:
 * <pre>
 * &lt;queries&gt;
 *     &lt;query name="OrgManager.getOrg.byOrgId"&gt;
 *         select * from com.alsabex.uums.bo.TUumsBaseOrg where orgId=?
 *     &lt;/query&gt;
 * &lt;/queries&gt;
 * </pre>
 * The name is the one the DAO looks up, taken as written (spaces kept). The text, trimmed, is the
 * query text SearchSqlToLdapUtil translates; a CDATA section may hold it. A later query with the
 * same name wins.
 */
public class LdapQueryConfigParser {

    public LdapQueryConfigParser() {
        super();
    }

    @SuppressWarnings("unchecked")
    public void parse(InputStream ldapQueryXml) throws DocumentException {

        SAXReader reader = new SAXReader();
        //禁止解析外部实体
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            throw new DocumentException(e.getMessage(), e);
        }
        Document document = reader.read(ldapQueryXml);

        Map<String, String> ldapQuerys = new HashMap<String, String>();
        List<Element> queries = document.getRootElement().elements("query");
        for (Element queryElement : queries) {
            ldapQuerys.put(queryElement.attributeValue("name"), queryElement.getText().trim());
        }

        // The singleton is replaced only after the whole file is read.
        LdapQueryConfig.getInstance().setLdapQueryConfig(ldapQuerys);
    }

}
