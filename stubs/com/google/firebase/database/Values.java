// Stand-in for Firebase Realtime Database (not served by the registry): conversions between the JSON tree, plain values and the app's classes.
package com.google.firebase.database;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The tree holds a node as a Map of child key to child node and a leaf as a String, Boolean, Long or Double;
 * a node without children does not exist (null). Plain values, as getValue() hands them out, are the same
 * with each node's children in key order, and a node whose keys are array indexes as a List.
 */
final class Values {

    private Values() {
    }

    /** Key order: keys that are 32-bit integers first, by value, then the other keys in string order. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asIndex(a, false);
            Integer ib = asIndex(b, false);
            if (ia != null && ib != null) return ia.compareTo(ib);
            if (ia != null) return -1;
            if (ib != null) return 1;
            return a.compareTo(b);
        }
    };

    /** The key as an integer if it is written as one (no leading zeros, no sign unless allowed), else null. */
    private static Integer asIndex(String key, boolean nonNegativeOnly) {
        if (key.isEmpty() || key.length() > 11) return null;
        int start = key.charAt(0) == '-' ? 1 : 0;
        if (start == 1 && (nonNegativeOnly || key.length() == 1)) return null;
        if (key.charAt(start) == '0' && key.length() > start + 1) return null;
        for (int i = start; i < key.length(); i++) {
            if (key.charAt(i) < '0' || key.charAt(i) > '9') return null;
        }
        long value = Long.parseLong(key);
        if (value > Integer.MAX_VALUE || value < Integer.MIN_VALUE) return null;
        if (start == 1 && value == 0) return null;
        return (int) value;
    }

    // ---- JSON file -> tree ----

    static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonObject()) {
            Map<String, Object> node = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                Object child = fromJson(e.getValue());
                if (child != null) node.put(e.getKey(), child);
            }
            return node.isEmpty() ? null : node;
        }
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            Map<String, Object> node = new LinkedHashMap<>();
            for (int i = 0; i < array.size(); i++) {
                Object child = fromJson(array.get(i));
                if (child != null) node.put(String.valueOf(i), child);
            }
            return node.isEmpty() ? null : node;
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) return number(new BigDecimal(p.getAsString()));
        return p.getAsString();
    }

    private static Object number(BigDecimal d) {
        try {
            return d.longValueExact();
        } catch (ArithmeticException notWhole) {
            return d.doubleValue();
        }
    }

    // ---- app value -> tree (writes) ----

    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Character) return value.toString();
        if (value instanceof Number) {
            Number n = (Number) value;
            if (value instanceof Double || value instanceof Float || value instanceof BigDecimal) {
                double d = n.doubleValue();
                if (Double.isNaN(d) || Double.isInfinite(d)) throw new DatabaseException("Invalid number: " + d);
                return number(new BigDecimal(n.toString()));
            }
            return n.longValue();
        }
        if (value instanceof Enum) return ((Enum<?>) value).name();
        Map<String, Object> node = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new DatabaseException("Only String keys are supported in maps, got " + e.getKey());
                }
                putChild(node, (String) e.getKey(), e.getValue());
            }
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) value) putChild(node, String.valueOf(i++), item);
        } else if (value.getClass().isArray()) {
            throw new DatabaseException("Arrays are not supported, use Lists instead: " + value.getClass().getName());
        } else {
            for (Field field : fields(value.getClass()).values()) {
                try {
                    putChild(node, keyOf(field), field.get(value));
                } catch (IllegalAccessException e) {
                    throw new DatabaseException("Can't read " + field, e);
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void putChild(Map<String, Object> node, String key, Object value) {
        Object child = toTree(value);
        if (child != null) node.put(key, child);
    }

    /** Copy of a tree node, so a snapshot keeps the value it was taken with. */
    @SuppressWarnings("unchecked")
    static Object copy(Object tree) {
        if (!(tree instanceof Map)) return tree;
        Map<String, Object> node = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) tree).entrySet()) node.put(e.getKey(), copy(e.getValue()));
        return node;
    }

    // ---- tree -> plain value (getValue()) ----

    @SuppressWarnings("unchecked")
    static Object toPlain(Object tree) {
        if (!(tree instanceof Map)) return tree;
        Map<String, Object> node = (Map<String, Object>) tree;
        int max = -1;
        boolean indexes = true;
        for (String key : node.keySet()) {
            Integer index = asIndex(key, true);
            if (index == null) {
                indexes = false;
                break;
            }
            max = Math.max(max, index);
        }
        // A node whose keys are indexes and which fills more than half of 0..max reads as a list.
        if (indexes && max < 2 * node.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) list.add(toPlain(node.get(String.valueOf(i))));
            return list;
        }
        Map<String, Object> plain = new LinkedHashMap<>();
        for (String key : sortedKeys(node)) plain.put(key, toPlain(node.get(key)));
        return plain;
    }

    static List<String> sortedKeys(Map<String, Object> node) {
        List<String> keys = new ArrayList<>(node.keySet());
        keys.sort(KEY_ORDER);
        return keys;
    }

    // ---- plain value -> app class (getValue(Class)) ----

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object toClass(Object plain, Type type) {
        if (plain == null) return null;
        Class<?> raw = rawClass(type);
        if (raw == Object.class) return plain;
        if (raw == String.class) {
            if (plain instanceof String) return plain;
            throw cantConvert(plain, raw);
        }
        if (raw == Boolean.class || raw == boolean.class) {
            if (plain instanceof Boolean) return plain;
            throw cantConvert(plain, raw);
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            if (!(plain instanceof Number)) throw cantConvert(plain, raw);
            return toNumber((Number) plain, raw);
        }
        if (raw.isEnum()) {
            if (!(plain instanceof String)) throw cantConvert(plain, raw);
            try {
                return Enum.valueOf((Class) raw, (String) plain);
            } catch (IllegalArgumentException e) {
                throw new DatabaseException("No " + raw.getName() + " constant named " + plain, e);
            }
        }
        if (raw.isArray()) {
            throw new DatabaseException("Arrays are not supported, use Lists instead: " + raw.getName());
        }
        if (Collection.class.isAssignableFrom(raw)) {
            Collection<Object> result = (Collection<Object>) newCollection(raw);
            Type itemType = typeArgument(type, 0);
            Collection<?> items = plain instanceof List ? (List<?>) plain
                    : plain instanceof Map ? ((Map<?, ?>) plain).values() : null;
            if (items == null) throw cantConvert(plain, raw);
            for (Object item : items) result.add(toClass(item, itemType));
            return result;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Type keyType = typeArgument(type, 0);
            if (keyType != Object.class && keyType != String.class) {
                throw new DatabaseException("Only Maps with String keys are supported, not " + keyType);
            }
            Map<String, Object> result = (Map<String, Object>) newMap(raw);
            Type valueType = typeArgument(type, 1);
            if (plain instanceof Map) {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) plain).entrySet()) {
                    result.put(e.getKey(), toClass(e.getValue(), valueType));
                }
            } else if (plain instanceof List) {
                List<?> list = (List<?>) plain;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null) result.put(String.valueOf(i), toClass(list.get(i), valueType));
                }
            } else {
                throw cantConvert(plain, raw);
            }
            return result;
        }
        return toBean(plain, raw);
    }

    @SuppressWarnings("unchecked")
    private static Object toBean(Object plain, Class<?> raw) {
        Map<String, Object> node;
        if (plain instanceof Map) {
            node = (Map<String, Object>) plain;
        } else if (plain instanceof List) {
            node = new LinkedHashMap<>();
            List<?> list = (List<?>) plain;
            for (int i = 0; i < list.size(); i++) if (list.get(i) != null) node.put(String.valueOf(i), list.get(i));
        } else {
            throw cantConvert(plain, raw);
        }
        Object bean;
        try {
            Constructor<?> constructor = raw.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + raw.getName() + " does not define a no-argument constructor", e);
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't create " + raw.getName(), e);
        }
        Map<String, Field> fields = fields(raw);
        for (Map.Entry<String, Object> e : node.entrySet()) {
            // Keys without a matching field are skipped.
            Field field = fields.get(e.getKey());
            if (field == null) continue;
            Object value = toClass(e.getValue(), field.getGenericType());
            if (value == null && field.getType().isPrimitive()) continue;
            try {
                field.set(bean, value);
            } catch (IllegalAccessException ex) {
                throw new DatabaseException("Can't set " + field, ex);
            }
        }
        return bean;
    }

    private static Object toNumber(Number n, Class<?> raw) {
        if (raw == Integer.class || raw == int.class) {
            if (n instanceof Long && (n.longValue() > Integer.MAX_VALUE || n.longValue() < Integer.MIN_VALUE)) {
                throw new DatabaseException("Numeric value out of 32-bit integer range: " + n);
            }
            return n.intValue();
        }
        if (raw == Long.class || raw == long.class) return n.longValue();
        if (raw == Double.class || raw == double.class) return n.doubleValue();
        if (raw == Float.class || raw == float.class) return n.floatValue();
        if (raw == Short.class || raw == short.class) return n.shortValue();
        if (raw == Byte.class || raw == byte.class) return n.byteValue();
        if (raw == Number.class) return n;
        throw cantConvert(n, raw);
    }

    private static DatabaseException cantConvert(Object plain, Class<?> raw) {
        return new DatabaseException("Can't convert object of type " + plain.getClass().getName() + " to type " + raw.getName());
    }

    /** The fields of a class and its superclasses by database key: @PropertyName, else the field name. */
    private static Map<String, Field> fields(Class<?> cls) {
        Map<String, Field> fields = new TreeMap<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || field.getName().contains("$")) {
                    continue;
                }
                String key = keyOf(field);
                if (fields.containsKey(key)) continue; // a subclass field wins over a superclass one
                field.setAccessible(true);
                fields.put(key, field);
            }
        }
        return fields;
    }

    private static String keyOf(Field field) {
        PropertyName name = field.getAnnotation(PropertyName.class);
        return name != null ? name.value() : field.getName();
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        if (type instanceof WildcardType) return rawClass(((WildcardType) type).getUpperBounds()[0]);
        if (type instanceof GenericArrayType) {
            return Array.newInstance(rawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof WildcardType) type = ((WildcardType) type).getUpperBounds()[0];
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
            return arg instanceof WildcardType ? ((WildcardType) arg).getUpperBounds()[0] : arg;
        }
        return Object.class;
    }

    private static Object newCollection(Class<?> raw) {
        if (raw.isAssignableFrom(ArrayList.class)) return new ArrayList<>();
        if (raw.isAssignableFrom(LinkedHashSet.class)) return new LinkedHashSet<>();
        return newInstance(raw);
    }

    private static Object newMap(Class<?> raw) {
        if (raw.isAssignableFrom(LinkedHashMap.class)) return new LinkedHashMap<>();
        if (raw.isAssignableFrom(TreeMap.class)) return new TreeMap<>();
        return newInstance(raw);
    }

    private static Object newInstance(Class<?> raw) {
        try {
            return raw.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't create " + raw.getName(), e);
        }
    }
}
