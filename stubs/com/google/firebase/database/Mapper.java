// Part of the Firebase Realtime Database stand-in (not served here): maps values and beans to and from tree nodes.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Maps beans only through public getters and setters, whereas the Firebase SDK's mapper also uses
 * public fields; errors here are IllegalArgumentException or IllegalStateException, not the SDK's
 * DatabaseException.
 */
final class Mapper {
    private Mapper() {
    }

    static Object toNode(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) {
            return v;
        }
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            boolean whole = !(v instanceof Double || v instanceof Float) || (d == Math.rint(d) && !Double.isInfinite(d));
            return whole ? (Object) ((Number) v).longValue() : (Object) d;
        }
        Map<String, Object> node = new TreeMap<>();
        for (Method m : v.getClass().getMethods()) {
            String name = property(m);
            if (name != null && !excluded(v.getClass(), m, name)) {
                try {
                    put(node, name, m.invoke(v));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot read " + m, e);
                }
            }
        }
        // A bean with no readable property gives null, so setValue removes the node; the SDK
        // instead throws for a class with no properties to serialize.
        return node.isEmpty() ? null : node;
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        Object child = toNode(value);
        if (child != null) {
            node.put(key, child);
        }
    }

    private static String property(Method m) {
        String n = m.getName();
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0
                || m.getDeclaringClass() == Object.class || m.getReturnType() == void.class) {
            return null;
        }
        int start = n.startsWith("get") ? 3 : n.startsWith("is") && m.getReturnType() == boolean.class ? 2 : 0;
        if (start == 0 || n.length() == start) {
            return null;
        }
        return n.substring(start, start + 1).toLowerCase(Locale.ROOT) + n.substring(start + 1);
    }

    private static boolean excluded(Class<?> type, Method m, String name) {
        if (m.isAnnotationPresent(Exclude.class)) {
            return true;
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                return f.isAnnotationPresent(Exclude.class);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return false;
    }

    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> out = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            out.put((String) e.getKey(), copy(e.getValue()));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T> T fromNode(Object node, Class<T> type) {
        if (node == null) {
            return null;
        }
        if (type == String.class) {
            if (node instanceof Map) {
                throw new IllegalArgumentException("cannot convert a node to String");
            }
            // Any leaf becomes text, so a Long 5 reads as "5"; the SDK throws when asked to
            // convert a non-String value to String.
            return (T) String.valueOf(node);
        }
        if (type == Boolean.class || type == boolean.class) {
            return (T) leaf(node, Boolean.class);
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
            Number n = leaf(node, Number.class);
            if (type == Integer.class || type == int.class) {
                return (T) (Integer) n.intValue();
            }
            if (type == Long.class || type == long.class) {
                return (T) (Long) n.longValue();
            }
            return (T) (Double) n.doubleValue();
        }
        Map<?, ?> map = leaf(node, Map.class);
        try {
            T bean = type.getConstructor().newInstance();
            for (Method m : type.getMethods()) {
                String n = m.getName();
                if (n.length() > 3 && n.startsWith("set") && m.getParameterCount() == 1
                        && !Modifier.isStatic(m.getModifiers()) && !m.isAnnotationPresent(Exclude.class)) {
                    Object value = map.get(n.substring(3, 4).toLowerCase(Locale.ROOT) + n.substring(4));
                    if (value != null) {
                        m.invoke(bean, fromNode(value, m.getParameterTypes()[0]));
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot build " + type.getName() + " (public no-arg constructor and setters needed)", e);
        }
    }

    private static <L> L leaf(Object node, Class<L> type) {
        if (!type.isInstance(node)) {
            throw new IllegalArgumentException("cannot convert " + node.getClass().getSimpleName() + " to " + type.getSimpleName());
        }
        return type.cast(node);
    }
}
