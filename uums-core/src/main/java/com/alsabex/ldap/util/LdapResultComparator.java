/*
 * Orders JNDI SearchResults by a list of sort keys, each an attribute name paired with "number" or
 * "string". Keys are tried in list order and the first one whose values differ decides the result.
 * Entries with a missing or empty value sort after those with a value, and a NamingException while
 * reading a value makes the pair compare equal.
 */
package com.alsabex.ldap.util;

import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.SearchResult;

public class LdapResultComparator<T> implements Comparator<T>{
	
	/**
	 * Element [0] is the attribute id and [1] is "number" or "string"; a key with any other type
	 * is skipped.
	 */
	private List<String[]> sortKeys;

	public LdapResultComparator(List<String[]> sortKeys) {
		this.sortKeys = sortKeys;
	}

	public int compare(T o1, T o2) {

		try {

			Iterator<String[]> iterator = sortKeys.iterator();

			while (iterator.hasNext()) {
				String[] sortByAttr = iterator.next();
				// Elements are cast to SearchResult, so any other T fails with a
				// ClassCastException.
				Attribute arg0Attr = ((SearchResult) o1).getAttributes().get(sortByAttr[0]);
				Attribute arg1Attr = ((SearchResult) o2).getAttributes().get(sortByAttr[0]);
				// An entry without the attribute has no value.
				Object arg0Value = arg0Attr == null ? null : arg0Attr.get();
				Object arg1Value = arg1Attr == null ? null : arg1Attr.get();
				
				String StrArg0Value = null;
				String StrArg1Value = null;
				// Both empty moves on to the next key; otherwise the side without a value is
				// placed last (return 1 when o1 is the empty one).
				if ((arg0Value == null || "".equals(arg0Value)) && (arg1Value == null || "".equals(arg1Value)))
					continue;
				else if (arg0Value == null || "".equals(arg0Value))
					return 1;
				else if (arg1Value == null || "".equals(arg1Value))
					return -1;

				// Binary values are read as UTF-8 text, the directory's text encoding.
				if(arg0Value instanceof byte[]) {
					StrArg0Value = new String((byte[])arg0Value, StandardCharsets.UTF_8);
				} else {
					StrArg0Value = String.valueOf(arg0Value);
				}
				
				if(arg1Value instanceof byte[]) {
					StrArg1Value = new String((byte[])arg1Value, StandardCharsets.UTF_8);
				} else {
					StrArg1Value = String.valueOf(arg1Value);
				}
				
				String orderByType = sortByAttr[1];

				// Numeric order differs from text order: "10" against "9" gives 1 here, where
				// string comparison would give -1.
				if ("number".equals(orderByType)) {
					// 首先判断是否为数字类型
					try {
						Double NumArg0Value = Double.valueOf(StrArg0Value);
						Double NumArg1Value = Double.valueOf(StrArg1Value);
						
						// A value such as "1e400" parses to infinity, so such pairs are compared
						// as text.
						if (NumArg0Value.isInfinite() || NumArg1Value.isInfinite()) {
							if (StrArg0Value.compareTo(StrArg1Value)!=0) {
								return StrArg0Value.compareTo(StrArg1Value);
							}
							continue;
						}
						
						if (NumArg0Value < NumArg1Value)
							return -1;
						if (NumArg0Value > NumArg1Value)
							return 1;
						else
							continue;

					} catch (NumberFormatException e) {
						e.printStackTrace();
						// Values that do not parse as numbers fall back to text comparison.
						if (StrArg0Value.compareTo(StrArg1Value)!=0) {
							return StrArg0Value.compareTo(StrArg1Value);
						}
						continue;
					}

				} else if ("string".equals(sortByAttr[1])) {
					if (StrArg0Value.compareTo(StrArg1Value)!=0) {
						return StrArg0Value.compareTo(StrArg1Value);
					}
				}
			}

			// Equal on every key, or no keys at all.
			return 0;
		} catch (NamingException e) {
			e.printStackTrace();
			return 0;
		}
	}

}
