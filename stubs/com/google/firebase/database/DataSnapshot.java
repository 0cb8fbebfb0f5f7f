// Stand-in for Firebase Realtime Database's snapshot (not served here): an immutable copy of one node.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object node;

    DataSnapshot(Object node) {
        this.node = node;
    }

    public boolean exists() {
        return node != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Object child : ((Map<?, ?>) node).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    /** String, Long, Double, Boolean, a Map of those, or null. */
    public Object getValue() {
        return Mapper.copy(node);
    }

    public <T> T getValue(Class<T> type) {
        return Mapper.fromNode(node, type);
    }
}
