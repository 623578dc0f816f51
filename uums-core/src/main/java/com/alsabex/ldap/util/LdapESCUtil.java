/*
 * Escapes the LDAP filter special characters backslash, asterisk and parentheses as a backslash
 * followed by two hex digits; escNums holds the code at the same index as escs.
 */
package com.alsabex.ldap.util;

import org.apache.log4j.Logger;

public class LdapESCUtil {
	
	static Logger log = Logger.getLogger(LdapESCUtil.class);
	
	// 加一个反斜杠，是因为\是转义字符
	private static String[] escs = new String[]{
		"\\",
		"*",
		"(",
		")"
	};
	
	private static String[] escNums = new String[]{
		"5c",
		"2a",
		"28",
		"29"
	};
	
	public static String replaceAllESC(String srcStr) {
		String desStr = srcStr;
        if(desStr != null && !"".equals(desStr)) {
        	// The backslash comes first in escs so that the backslashes added for "*", "(" and ")"
        	// are not escaped again.
        	for(int i = 0; i < escs.length; i++) {
        		// Both arguments are regexes: "\\" before the character makes it literal, and
        		// "\\\\" in the replacement yields one backslash, so "(" becomes "\28".
        		desStr = desStr.replaceAll(new StringBuilder("\\").append(escs[i]).toString(), new StringBuilder("\\\\").append(escNums[i]).toString());
        	}
        }
        return desStr;
	}
	
	public static void main(String[] args) {
		log.info(replaceAllESC("select * from (kkkk) and i=NUL and yyy=\\adfasfd"));
	}

}
