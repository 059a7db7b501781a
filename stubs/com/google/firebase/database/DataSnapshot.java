// Stand-in for Firebase Realtime Database (not served by the registry): DataSnapshot, a read-only copy of a location's value.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The value of a location at the time it was read. */
public class DataSnapshot {

    private final String key;
    private final Object tree;

    DataSnapshot(String key, Object tree) {
        this.key = key;
        this.tree = tree;
    }

    /** The last key of the location's path; null for the root. */
    public String getKey() {
        return key;
    }

    public boolean exists() {
        return tree != null;
    }

    /** The value as String, Boolean, Long, Double, Map (children in key order) or List; null if absent. */
    public Object getValue() {
        return Values.toPlain(tree);
    }

    /** The value mapped to the class: fields are filled from the keys of their names or @PropertyName. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) Values.toClass(Values.toPlain(tree), valueType);
    }

    @SuppressWarnings("unchecked")
    public DataSnapshot child(String pathString) {
        Object node = tree;
        String last = key;
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) continue;
            node = node instanceof Map ? ((Map<String, Object>) node).get(part) : null;
            last = part;
        }
        return new DataSnapshot(last, node);
    }

    /** The children in key order. */
    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (tree instanceof Map) {
            Map<String, Object> node = (Map<String, Object>) tree;
            for (String childKey : Values.sortedKeys(node)) children.add(new DataSnapshot(childKey, node.get(childKey)));
        }
        return children;
    }
}
