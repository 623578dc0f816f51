/*
 * Looks up which attribute names the serializer should output for a class. A class registered
 * directly wins; otherwise the lookup falls back to a registered superclass or interface.
 */
package com.alsabex.uums.serialize;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 功能说明：通用序列化规则,为序列化输出提供规则支持。当前版本只支持返回属性列规则。
 */

public class CommonSerializeRule {
    /**
     * 通用序列化：支持的Clazz与返回属性规则
     */
    private static final Map<Class<?>, Set<String>> includingAttrs = new HashMap<Class<?>, Set<String>>(0);

    public static Set<String> getIncludingAttrsByClazz(Class<?> clazz) {
        Set<String> attrs = null;
        // On a miss, the first entry whose key is a supertype of clazz is used. HashMap order is
        // unspecified, so if two supertypes match, which set is returned is not fixed. If nothing
        // matches, the result is null.
        if (!includingAttrs.containsKey(clazz)) {
            Iterator<Map.Entry<Class<?>, Set<String>>> iterator = includingAttrs.entrySet().iterator();
            Map.Entry<Class<?>, Set<String>> item = null;
            while (iterator.hasNext()) {
                item = iterator.next();
                if (item.getKey().isAssignableFrom(clazz)) {
                    attrs = item.getValue();
                    break;
                }
            }
        } else {
            attrs = includingAttrs.get(clazz);
        }
        return attrs;
    }
}
