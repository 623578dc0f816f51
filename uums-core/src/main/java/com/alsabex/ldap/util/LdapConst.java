/*
 * Constants for LDAP searching and for parsing an SQL-like query text: the scope names and their
 * numeric codes, the default filter, the query keywords, the conversion function names and the
 * parentheses.
 */
package com.alsabex.ldap.util;

/**
 * 方法使用说明：提供一些配置的常量参数
 */
public class LdapConst {
	/* Search Scope *************************************************************/
	// Objectlevel Search 0
	public static final String OBJECT_SCOPE_FLAG = "objectScope";

	// Onelevel Search 1
	public static final String ONELEVEL_SCOPE_FLAG = "oneLevelScope";

	// Subtree Search 2
	public static final String SUBTREE_SCOPE_FLAG = "subTreeScope";

	/**
	 * The numeric scopes 0, 1 and 2 pair, in order, with the three flag strings above.
	 */
	public static final int OBJECT_SCOPE = 0;

	public static final int ONELEVEL_SCOPE = 1;

	public static final int SUBTREE_SCOPE = 2;

	/**
	 * Every LDAP entry has an objectClass, so this presence filter matches any entry in scope.
	 */
	public static final String DEFAULT_SEARCH_FILTER = "(objectClass=*)";
	
	// SQL语句相关
	public static final String FROM_SCOPE = ";";
	
	public static final String SELECT = "select";
	/**
	 * The length is derived from the keyword (here 6), so the two cannot drift apart; FROM_SIZE is
	 * 4 and WHERE_SIZE is 5 in the same way.
	 */
	public static final int SELECT_SIZE = SELECT.length();
	
	public static final String FROM = "from";
	public static final int FROM_SIZE = FROM.length();
	
	public static final String WHERE = "where";
	public static final int WHERE_SIZE = WHERE.length();
	
	// 查询所有
	public static final String WILDCARD = "*";
	// 查询返回DN字段(即key)
	public static final String DN_FIELD = "DN";

	// 转换成date类型的函数名，例如如下表达式转换结果：to_date(qc02, "yyyy-mm-dd")
	public static final String TO_DATE = "to_date";
	// 转换成int类型的函数名，例如如下表达式转换结果：to_integer(qc02)
	public static final String TO_INTEGER = "to_integer";
	// 转换成double类型的函数名，例如如下表达式转换结果：to_double(qc02)
	public static final String TO_DOUBLE = "to_double";
	
	/**
	 * Unlike the other function names, this one carries a leading and a trailing space.
	 */
	public static final String TO_BEAN = " to_bean ";
	
	// 转换成long类型的函数名，例如如下表达式转换结果：to_number(qc02)
	public static final String TO_NUMBER = "to_number";

	// AND OR NOT
	public static final String SQL_AND = "AND";
	public static final String SQL_OR = "OR";
	public static final String SQL_NOT = "NOT";
	// 支持sql语句is null，is not null，null
	public static final String SQL_NULL = "NULL";
	public static final String SQL_IS = "IS";
	// 左右括号
	public static final char LEFT_PAR = '(';
	public static final char RIGHT_PAR = ')';
	
	/**
	 * String forms of LEFT_PAR and RIGHT_PAR, for use where a String is needed rather than a char.
	 */
	public static final String SL_PAR = "(";
	public static final String SR_PAR = ")";

}
