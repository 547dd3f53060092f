// Stand-in for the Firebase Realtime Database's DataSnapshot: the value of one node of the tree;
// getValue(Map.class or Object.class) of a node gives its map.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    public final Object value;

    public DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(value instanceof Map ? ((Map<?, ?>) value).get(name) : null);
    }

    public <T> T getValue(Class<T> type) {
        return type.cast(value);
    }
}
