/*
 * Wraps one default Jackson ObjectMapper and turns any object into a JSON string.
 */
package com.alsabex.uums.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 对象与JSON之间的转换(Jackson)
 */
public class JsonMapper {

	private final ObjectMapper mapper = new ObjectMapper();

	/**
	 * 输出全部属性的Binder
	 */
	public static JsonMapper buildNormalBinder() {
		return new JsonMapper();
	}

	public String toJson(Object object) {
		try {
			return mapper.writeValueAsString(object);
		} catch (JsonProcessingException e) {
			// Jackson's checked failure becomes an unchecked IllegalArgumentException that keeps
			// the cause.
			throw new IllegalArgumentException(e);
		}
	}
}
