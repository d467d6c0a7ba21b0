/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): one node of the JSON
 * tree, its children in the query's order, its value mapped onto a String, a number or a model's
 * fields.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final String key;
    private final Object value;
    private final String orderBy;

    DataSnapshot(String key, Object value, String orderBy) {
        this.key = key;
        this.value = value;
        this.orderBy = orderBy;
    }

    public String getKey() {
        return key;
    }

    /**
     * Without an order the children come by key; ordered by a child, those missing it come first,
     * then booleans, numbers, strings and objects, each by value, ties by key.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String child = keys.next();
                children.add(new DataSnapshot(child, object.opt(child), null));
            }
        }
        children.sort((a, b) -> {
            if (orderBy != null) {
                Object x = a.orderValue(orderBy), y = b.orderValue(orderBy);
                int order = Integer.compare(rank(x), rank(y));
                if (order == 0 && x instanceof Boolean) order = Boolean.compare((Boolean) x, (Boolean) y);
                if (order == 0 && x instanceof Number) order = Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
                if (order == 0 && x instanceof String) order = ((String) x).compareTo((String) y);
                if (order != 0) return order;
            }
            // Keys compare as plain strings here, so "10" sorts before "9"; Firebase puts keys
            // that parse as 32-bit integers first, in numeric order.
            return a.key.compareTo(b.key);
        });
        return children;
    }

    public <T> T getValue(Class<T> type) {
        return convert(value, type);
    }

    private Object orderValue(String child) {
        return value instanceof JSONObject ? ((JSONObject) value).opt(child) : null;
    }

    private static int rank(Object value) {
        if (value == null || value == JSONObject.NULL) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        return value instanceof String ? 3 : 4;
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object value, Class<T> type) {
        if (value == null || value == JSONObject.NULL) return null;
        // Any non-null value becomes its text here, so a number read as String gives its digits;
        // Firebase's mapper throws for a non-string value.
        if (type == String.class) return (T) value.toString();
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Integer.class || type == int.class) return (T) Integer.valueOf(number.intValue());
            if (type == Long.class || type == long.class) return (T) Long.valueOf(number.longValue());
            if (type == Double.class || type == double.class) return (T) Double.valueOf(number.doubleValue());
        }
        if (value instanceof Boolean && (type == Boolean.class || type == boolean.class)) return (T) value;
        if (!(value instanceof JSONObject)) {
            throw new IllegalArgumentException("Cannot map " + value + " onto " + type.getName());
        }
        try {
            T model = type.getDeclaredConstructor().newInstance();
            JSONObject object = (JSONObject) value;
            for (Field field : type.getDeclaredFields()) {
                Object fieldValue = convert(object.opt(field.getName()), field.getType());
                if (fieldValue == null || Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                field.set(model, fieldValue);
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot map a node onto " + type.getName(), e);
        }
    }
}
