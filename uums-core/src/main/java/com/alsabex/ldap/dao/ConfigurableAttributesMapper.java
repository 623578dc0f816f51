/*
 * Turns one directory search result into Java values using a LdapMapping. The length of the
 * requested property list picks the shape of the result. With none requested it fills a new
 * entry-class bean through getter/setter reflection for every mapped property. With one it returns
 * that property's value, and with several it returns an array of values. getBeanAttributeValue
 * converts a single-valued attribute to the getter's return type, and parseToDate reads the date
 * text.
 */
package com.alsabex.ldap.dao;

import com.alsabex.ldap.configuration.LdapMapping;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

import org.springframework.ldap.core.AttributesMapper;

/**
 *@功能：实现AttributesMapper接口，配置属性影射器
 */
public class ConfigurableAttributesMapper implements AttributesMapper {
	/**
	 * Entry property names, not LDAP names; each is translated through the mapping's mapper map
	 * before lookup.
	 */
	private String[] searchAttributes;
	private LdapMapping mapper;
	static final String dateformat = "yyyy-MM-dd HH:mm:ss";
	public ConfigurableAttributesMapper(String[] searchAttributes, LdapMapping mapper) {
		this.searchAttributes = searchAttributes;
		this.mapper = mapper;
	}
	/**
	 * Every checked or runtime failure is printed and rethrown as a NamingException with only the
	 * message, so the original exception type and cause are lost to callers.
	 */
	public Object mapFromAttributes(Attributes attrs) 
	throws NamingException {
		try {
			// Zero, one and more than one together cover every array length; a null array raises a
			// NullPointerException that the last catch wraps.
			if (searchAttributes.length == 0) {
				return uncertaintyAttrsWithBean(attrs);
			} else if (searchAttributes.length > 1) {
				return certaintyAttrsWithoutBean(attrs);
			} else if (searchAttributes.length == 1){
				return certaintyAttrWithoutBean(attrs);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new NamingException(e.getMessage());
		} 
		catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new NamingException(e.getMessage());
		}
		catch (InstantiationException e) {
			e.printStackTrace();
			throw new NamingException(e.getMessage());
		} 
		catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new NamingException(e.getMessage());
		} 
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new NamingException(e.getMessage());
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new NamingException(e.getMessage());
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			throw new NamingException(e.getMessage());
		} catch (ParseException e) {
			e.printStackTrace();
			throw new NamingException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new NamingException(e.getMessage());
		} 
		return null;
	}
		
	/**
	 * 限制属性的数量多于一个时返回各属性的带值对象数组
	 * @param attrs
	 * @return
	 * @throws NamingException
	 * @throws ParseException
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 */
    protected Object certaintyAttrsWithoutBean(Attributes attrs) throws NamingException, ParseException,
            SecurityException, NoSuchMethodException {
        // Result slots follow the order of searchAttributes, e.g. {name, mail} gives [name value,
        // mail value].
        Object[] attributes = new Object[this.searchAttributes.length];
        Object attribute = null;
        int i = 0;
        for (String boAttribute : this.searchAttributes) {
            String attributeName = mapper.getLdapAttributeMappers().get(boAttribute);
            Attribute attr = attrs.get(attributeName);
            // A property whose LDAP attribute is absent from the result, or that has no mapper
            // entry, leaves a null slot.
            if (attr == null) {
                attributes[i++] = null;
                continue;
            }
            Enumeration enu = attr.getAll();
            // An attribute with zero values makes nextElement throw NoSuchElementException, which
            // mapFromAttributes wraps.
            Object obj = enu.nextElement();
            Set keySet = null;
            // The set is created only when a second value exists, so a single value goes through
            // type conversion while several values come back as a HashSet of raw values,
            // duplicates merged and order lost.
            while (enu.hasMoreElements()) {
                if (keySet == null) {
                    keySet = new HashSet();
                    keySet.add(obj);
                }
                obj = enu.nextElement();
                keySet.add(obj);
            }
            if (keySet == null) {
                attribute = getBeanAttributeValue(attr, boAttribute);
            } else {
                attribute = keySet;
            }
            attributes[i++] = attribute;
        }
        return attributes;
    }

    /**
     * 限制属性的数量为一个时返回该属性的带值对象
     * @param attrs
     * @return
     * @throws NamingException
     * @throws ParseException
     * @throws NoSuchMethodException
     * @throws SecurityException
     */
	protected Object certaintyAttrWithoutBean(Attributes attrs) 
	throws NamingException, ParseException, SecurityException, NoSuchMethodException {
		Object attribute = null;
		String boAttribute = this.searchAttributes[0];
		// Same rules as one slot of the array case; an absent attribute gives null.
		Attribute attr = attrs.get(mapper.getLdapAttributeMappers().get(boAttribute));
		if (attr != null) {
			Enumeration enu = attr.getAll();
			Object obj = enu.nextElement();
			Set keySet = null;
			while (enu.hasMoreElements()) {
				if (keySet == null) {
					keySet = new HashSet();
					keySet.add(obj);
				}
				obj = enu.nextElement();
				keySet.add(obj);
			}
			if (keySet == null) {
				attribute = getBeanAttributeValue(attr, boAttribute);
			} else {
				attribute = keySet;
			}

		}
		return attribute;
	}

	/**
	 * 不限制属性的数量时返回带值对象
	 * @param attrs
	 * @return
	 * @throws NamingException
	 * @throws ParseException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws IllegalArgumentException
	 */
	protected Object uncertaintyAttrsWithBean(Attributes attrs) 
	throws InstantiationException, 
			IllegalAccessException, 
			ClassNotFoundException, 
			SecurityException, 
			NoSuchMethodException, 
			IllegalArgumentException, 
			InvocationTargetException, 
			NamingException, 
			ParseException {
		Class beanClass = this.mapper.getEntryClass();
		Object bean = null;
		// newInstance needs an accessible no-argument constructor on the entry class.
		bean = beanClass.newInstance();
		Iterator it = this.mapper.getLdapAttributeMappers().keySet().iterator();
		while (it.hasNext()) {
			// Every mapped property is visited; the bean has no getter or setter check beforehand,
			// so a property lacking either raises NoSuchMethodException.
			String beanAttributeName = String.valueOf(it.next());
			String attributeName = this.mapper.getLdapAttributeMappers().get(beanAttributeName);
			Attribute attr = attrs.get(attributeName);
			Object fieldValue = getBeanAttributeValue(attr, beanAttributeName);
			// Properties with no value in the result are skipped, so the bean keeps whatever its
			// constructor set.
			if (fieldValue != null) {
				// The setter is looked up with the getter's return type, so an int property finds
				// setX(int) for its Integer value and a Set property setX(Set) for its HashSet.
				Method method = beanClass.getMethod("set" + 
									beanAttributeName.substring(0, 1).toUpperCase() + 
									beanAttributeName.substring(1), beanClass.getMethod("get" + 
									beanAttributeName.substring(0, 1).toUpperCase() + 
									beanAttributeName.substring(1)).getReturnType());
				if (method != null && fieldValue != null) {
					method.invoke(bean, fieldValue);
				}
			}
		}
		return bean;
	}
	
	/**
	 * 根据属性名返回其对象的带值对象
	 * @param attr
	 * @param beanAttributeName
	 * @return
	 * @throws NamingException
	 * @throws ParseException
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 */
	@SuppressWarnings("unchecked")
    protected Object getBeanAttributeValue(Attribute attr, String beanAttributeName) 
	throws NamingException, ParseException, SecurityException, NoSuchMethodException {
		// Null is the signal for an absent attribute; callers skip or store it.
		if (attr == null) {
			return null;
		}
		Object fieldValue = null;
		Method method;
		// Getter name is "get" plus the property with its first letter upper-cased, e.g. mail
		// gives getMail; an empty property name makes substring throw.
		method = this.mapper.getEntryClass().getMethod(
				"get" + beanAttributeName.substring(0, 1).toUpperCase() + beanAttributeName.substring(1));
		if (method != null) {
			Class fieldClass = method.getReturnType();
			// A Set-typed property gets every value, even when there is only one.
			if (Set.class.isAssignableFrom(fieldClass)) {
				Enumeration enu = attr.getAll();
				fieldValue = new HashSet();
				while (enu.hasMoreElements()) {
					((Set) fieldValue).add(enu.nextElement());
				}
				return fieldValue;
			}
			Object ldapValue = attr.get();
			if (ldapValue != null) {
				// The java.sql time types are tested before java.util.Date because they are its
				// subclasses and would otherwise match that branch and stay plain Dates.
				if (Time.class.isAssignableFrom(fieldClass)) {
					fieldValue = new Time(parseToDate(ldapValue,dateformat).getTime());
				} else if (Timestamp.class.isAssignableFrom(fieldClass)) {
					fieldValue = new Timestamp(parseToDate(ldapValue,dateformat).getTime());
				} else if (java.sql.Date.class.isAssignableFrom(fieldClass)) {
					fieldValue = new java.sql.Date(parseToDate(ldapValue,dateformat).getTime());
				} else if (java.util.Date.class.isAssignableFrom(fieldClass)) {
					fieldValue = parseToDate(ldapValue,dateformat);
				} else if (Integer.class.isAssignableFrom(fieldClass)) {
					fieldValue = Integer.valueOf(String.valueOf(ldapValue));
				} else if (int.class.isAssignableFrom(fieldClass)) {
					fieldValue = Integer.parseInt(String.valueOf(ldapValue));
				} else if (Long.class.isAssignableFrom(fieldClass)) {
					fieldValue = Long.valueOf(String.valueOf(ldapValue));
				} else if (long.class.isAssignableFrom(fieldClass)) {
					fieldValue = Long.parseLong(String.valueOf(ldapValue));
				} else if (Float.class.isAssignableFrom(fieldClass)) {
					fieldValue = Float.valueOf(String.valueOf(ldapValue));
				} else if (float.class.isAssignableFrom(fieldClass)) {
					fieldValue = Float.parseFloat(String.valueOf(ldapValue));
				} else if (Double.class.isAssignableFrom(fieldClass)) {
					fieldValue = Double.valueOf(String.valueOf(ldapValue));
				} else if (double.class.isAssignableFrom(fieldClass)) {
					fieldValue = Double.parseDouble(String.valueOf(ldapValue));
				} else if (BigDecimal.class.isAssignableFrom(fieldClass)) {
					// Goes through double, so precision is limited to a double's; e.g. text 0.1
					// gives BigDecimal 0.1.
					fieldValue = BigDecimal.valueOf(Double.parseDouble(String.valueOf(ldapValue)));
				} else if (byte[].class.isAssignableFrom(fieldClass)) {
					// The cast needs the directory to return this attribute as bytes; a String
					// value throws ClassCastException.
					fieldValue = (byte[])ldapValue;
				} else {
					ldapValue = attr.get();
					if (ldapValue instanceof byte[]) {
						// Bytes are decoded as UTF-8, the directory's text encoding.
						fieldValue = new String((byte[])ldapValue, StandardCharsets.UTF_8);
					} else {
						// Any other return type gets text, so the getter must return a
						// String-compatible type or the later setter call fails.
						fieldValue = String.valueOf(ldapValue);
					}
				}
			}
		}
		 return fieldValue;
	}
	
    /**
     * A value ending in "z" is read as UTC with pattern "yyyyMMddHHmmss.S Z", or "yyyyMMddHHmmss Z"
     * when it has no fraction part. Any other value uses the given format in the default time zone.
     */
    protected java.util.Date parseToDate(Object date,String format) throws ParseException{
        // Lower-casing makes a trailing Z and z match the same check; date digits are unaffected.
        String _dateStr = String.valueOf(date);
        _dateStr = _dateStr.toLowerCase();
        SimpleDateFormat sdf = null;
        if(_dateStr.endsWith("z")){
        	// replace swaps every z, but after lower-casing only a trailing suffix can be z in a
        	// digits-only value.
        	_dateStr = _dateStr.replace("z", " UTC");
        	sdf = new     java.text.SimpleDateFormat(_dateStr.indexOf('.') != -1 ? "yyyyMMddHHmmss.S Z" : "yyyyMMddHHmmss Z");
            java.util.Date dt = sdf.parse(_dateStr);
            sdf = new SimpleDateFormat(format);
            return dt;
        }else{
            // Non-UTC values must match the caller's format; the mapper always passes yyyy-MM-dd
            // HH:mm:ss.
            sdf = new SimpleDateFormat(format);
            return sdf.parse(_dateStr);        	
        }
    }
}
