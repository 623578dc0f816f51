package com.alsabex.ldap.translate;

import com.alsabex.ldap.configuration.LdapMapping;
import com.alsabex.ldap.configuration.LdapMappingConfig;
import com.alsabex.ldap.util.LdapConst;
import com.alsabex.ldap.util.LdapESCUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.naming.directory.SearchControls;

/**
 *@功能：将类SQL查询语句转换为LDAP查询（查询范围、过滤条件、返回属性、排序属性）
 *
 * Query text, keywords in any case:
 * <pre>
 * select * | prop {, prop} from entityClass[;scope] [where cond] [order by prop [asc] {, prop [asc]}]
 * cond  : term {or term}            term : factor {and factor}
 * factor: not factor | ( cond ) | prop = value | prop != value | prop >= value | prop <= value
 *       | prop like value | prop in ? | prop is [not] null
 * value : ?  (the next element of args)
 *       | unquoted text, taken as filter text already escaped (LdapESCUtil); it runs to the next
 *         ")", or to " and ", " or ", " order " or the end, and may be empty
 * </pre>
 * entityClass is a fully qualified class with an LdapMapping. scope is one of the LdapConst scope
 * flags, subTreeScope when left out (entries lie at any depth below the mapping's dn). Every prop
 * is an entity property mapped in that LdapMapping. Values of ? are escaped; in like,
 * % is the only wildcard (_ is plain text). A Collection or array bound to in gives one value per
 * element, an empty one matches nothing; any other value is one value. A null bound value, a
 * descending order, or too few or too many args are errors.
 */
public class SearchSqlToLdapUtil {

	/** 查询的实体类名 */
	private String from;

	/** 查询范围，SearchControls中的常量 */
	private int scope;

	/** LDAP过滤条件，使用LDAP属性名 */
	private String where;

	/** 返回的实体属性名，select * 时为空数组 */
	private String[] searchAttributes;

	/** 排序的实体属性名，没有order by时为null */
	private String[] sortBy;

	private String text;

	private int pos;

	private Object[] args;

	private int argIndex;

	private Map<String, String> attributeMappers;

	public SearchSqlToLdapUtil() {
		super();
	}

	public void translate(String query, Object[] args) throws SQLException {
		if (query == null) {
			throw new SQLException("No query text");
		}
		this.text = query;
		this.pos = 0;
		this.args = args == null ? new Object[0] : args;
		this.argIndex = 0;
		this.sortBy = null;

		expectKeyword(LdapConst.SELECT);
		List<String> selected = new ArrayList<String>();
		if (!skipChar('*')) {
			do {
				selected.add(readName());
			} while (skipChar(','));
		}
		expectKeyword(LdapConst.FROM);
		parseFrom();
		for (String property : selected) {
			attributeOf(property);
		}
		searchAttributes = selected.toArray(new String[selected.size()]);

		where = LdapConst.DEFAULT_SEARCH_FILTER;
		if (nextKeyword(LdapConst.WHERE)) {
			where = parseOr();
		}
		if (nextKeyword("order")) {
			expectKeyword("by");
			List<String> names = new ArrayList<String>();
			do {
				String name = readName();
				attributeOf(name);
				names.add(name);
				if (nextKeyword("desc")) {
					throw error("Descending order is not supported");
				}
				nextKeyword("asc");
			} while (skipChar(','));
			sortBy = names.toArray(new String[names.size()]);
		}
		skipSpace();
		if (pos < text.length()) {
			throw error("Unexpected text");
		}
		if (argIndex != this.args.length) {
			throw new SQLException("The query takes " + argIndex + " argument(s), "
					+ this.args.length + " given: " + text);
		}
	}

	/**
	 * Reads "entityClass[;scope]", with no space inside, and finds the class's mapping.
	 */
	private void parseFrom() throws SQLException {
		skipSpace();
		int start = pos;
		while (pos < text.length() && !Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
		String name = text.substring(start, pos);
		scope = SearchControls.SUBTREE_SCOPE;
		int i = name.indexOf(LdapConst.FROM_SCOPE);
		if (i != -1) {
			String flag = name.substring(i + LdapConst.FROM_SCOPE.length());
			name = name.substring(0, i);
			if (LdapConst.OBJECT_SCOPE_FLAG.equalsIgnoreCase(flag)) {
				scope = SearchControls.OBJECT_SCOPE;
			} else if (LdapConst.ONELEVEL_SCOPE_FLAG.equalsIgnoreCase(flag)) {
				scope = SearchControls.ONELEVEL_SCOPE;
			} else if (!LdapConst.SUBTREE_SCOPE_FLAG.equalsIgnoreCase(flag)) {
				throw error("Unknown scope " + flag);
			}
		}
		Class entryClass;
		try {
			entryClass = SearchSqlToLdapUtil.class.getClassLoader().loadClass(name);
		} catch (ClassNotFoundException e) {
			throw new SQLException("Unknown class " + name + ": " + text, e);
		}
		attributeMappers = null;
		List<LdapMapping> mapList = LdapMappingConfig.getInstance().getLdapMappingList();
		if (mapList != null) {
			// The first matching mapping, as LdapDaoImpl picks it.
			for (LdapMapping mapping : mapList) {
				if (mapping.getEntryClass().isAssignableFrom(entryClass)) {
					attributeMappers = mapping.getLdapAttributeMappers();
					break;
				}
			}
		}
		if (attributeMappers == null) {
			throw new SQLException("No LDAP mapping for " + name + ": " + text);
		}
		from = name;
	}

	private String parseOr() throws SQLException {
		List<String> terms = new ArrayList<String>();
		terms.add(parseAnd());
		while (nextKeyword(LdapConst.SQL_OR)) {
			terms.add(parseAnd());
		}
		return combine('|', terms);
	}

	private String parseAnd() throws SQLException {
		List<String> factors = new ArrayList<String>();
		factors.add(parseFactor());
		while (nextKeyword(LdapConst.SQL_AND)) {
			factors.add(parseFactor());
		}
		return combine('&', factors);
	}

	private String parseFactor() throws SQLException {
		if (nextKeyword(LdapConst.SQL_NOT)) {
			return "(!" + parseFactor() + ")";
		}
		if (skipChar(LdapConst.LEFT_PAR)) {
			String cond = parseOr();
			if (!skipChar(LdapConst.RIGHT_PAR)) {
				throw error("Missing )");
			}
			return cond;
		}
		String attribute = attributeOf(readName());
		skipSpace();
		if (text.startsWith(">=", pos) || text.startsWith("<=", pos)) {
			String operator = text.substring(pos, pos + 2);
			pos += 2;
			return "(" + attribute + operator + readValues(false, false).get(0) + ")";
		}
		if (text.startsWith("!=", pos)) {
			pos += 2;
			return "(!(" + attribute + "=" + readValues(false, false).get(0) + "))";
		}
		if (skipChar('=')) {
			return "(" + attribute + "=" + readValues(false, false).get(0) + ")";
		}
		if (nextKeyword("like")) {
			return "(" + attribute + "=" + readValues(true, false).get(0) + ")";
		}
		if (nextKeyword("in")) {
			List<String> values = readValues(false, true);
			if (values.isEmpty()) {
				return "(!" + LdapConst.DEFAULT_SEARCH_FILTER + ")";
			}
			List<String> equals = new ArrayList<String>();
			for (String value : values) {
				equals.add("(" + attribute + "=" + value + ")");
			}
			return combine('|', equals);
		}
		if (nextKeyword(LdapConst.SQL_IS)) {
			boolean not = nextKeyword(LdapConst.SQL_NOT);
			expectKeyword(LdapConst.SQL_NULL);
			String present = "(" + attribute + "=*)";
			return not ? present : "(!" + present + ")";
		}
		throw error("Operator expected");
	}

	/**
	 * Reads one value as filter text. For in, a bound Collection or array gives one text per
	 * element.
	 */
	private List<String> readValues(boolean like, boolean inList) throws SQLException {
		List<String> values = new ArrayList<String>();
		if (skipChar('?')) {
			if (argIndex >= args.length) {
				throw error("Too few arguments");
			}
			Object arg = args[argIndex++];
			Collection items = Collections.singletonList(arg);
			if (inList && arg instanceof Collection) {
				items = (Collection) arg;
			} else if (inList && arg instanceof Object[]) {
				items = Arrays.asList((Object[]) arg);
			}
			for (Object item : items) {
				if (item == null) {
					throw error("Null value bound to argument " + argIndex);
				}
				values.add(assertionValue(String.valueOf(item), false, like));
			}
		} else {
			int start = pos;
			while (pos < text.length()) {
				char c = text.charAt(pos);
				if (c == LdapConst.RIGHT_PAR || (Character.isWhitespace(c) && atValueEnd(pos))) {
					break;
				}
				pos++;
			}
			values.add(assertionValue(text.substring(start, pos).trim(), true, like));
		}
		return values;
	}

	/**
	 * For like, % becomes * (runs of them one *). Text that is not yet filter text is escaped
	 * first, so a * or ( in it stays plain.
	 */
	private String assertionValue(String value, boolean escaped, boolean like) {
		if (!like) {
			return escaped ? value : LdapESCUtil.replaceAllESC(value);
		}
		StringBuilder result = new StringBuilder();
		String[] pieces = value.split("%", -1);
		for (int i = 0; i < pieces.length; i++) {
			if (i > 0) {
				result.append(LdapConst.WILDCARD);
			}
			result.append(escaped ? pieces[i] : LdapESCUtil.replaceAllESC(pieces[i]));
		}
		return result.toString().replaceAll("\\*+", "*");
	}

	private boolean atValueEnd(int i) {
		while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
			i++;
		}
		return i == text.length() || isWordAt(i, LdapConst.SQL_AND)
				|| isWordAt(i, LdapConst.SQL_OR) || isWordAt(i, "order");
	}

	private String combine(char operator, List<String> parts) {
		if (parts.size() == 1) {
			return parts.get(0);
		}
		StringBuilder filter = new StringBuilder(LdapConst.SL_PAR).append(operator);
		for (String part : parts) {
			filter.append(part);
		}
		return filter.append(LdapConst.SR_PAR).toString();
	}

	private String attributeOf(String property) throws SQLException {
		String attribute = attributeMappers.get(property);
		if (attribute == null) {
			throw error("Property " + property + " has no LDAP attribute mapping");
		}
		return attribute;
	}

	private String readName() throws SQLException {
		skipSpace();
		int start = pos;
		while (pos < text.length() && Character.isJavaIdentifierPart(text.charAt(pos))) {
			pos++;
		}
		if (start == pos) {
			throw error("Property name expected");
		}
		return text.substring(start, pos);
	}

	private boolean isWordAt(int i, String word) {
		int end = i + word.length();
		return text.regionMatches(true, i, word, 0, word.length())
				&& (end == text.length() || !Character.isJavaIdentifierPart(text.charAt(end)));
	}

	private boolean nextKeyword(String word) {
		skipSpace();
		if (isWordAt(pos, word)) {
			pos += word.length();
			return true;
		}
		return false;
	}

	private void expectKeyword(String word) throws SQLException {
		if (!nextKeyword(word)) {
			throw error(word + " expected");
		}
	}

	private boolean skipChar(char c) {
		skipSpace();
		if (pos < text.length() && text.charAt(pos) == c) {
			pos++;
			return true;
		}
		return false;
	}

	private void skipSpace() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private SQLException error(String message) {
		return new SQLException(message + " at " + pos + ": " + text);
	}

	public String getFrom() {
		return from;
	}

	public int getScope() {
		return scope;
	}

	public String getWhere() {
		return where;
	}

	public String[] getSearchAttributes() {
		return searchAttributes;
	}

	public String[] getSortBy() {
		return sortBy;
	}
}
