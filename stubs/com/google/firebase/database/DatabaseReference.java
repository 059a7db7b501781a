// Stand-in for Firebase Realtime Database (not served by the registry): DatabaseReference, a path in the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/** A location in the database: read, written and listened to through its path. */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** The location below this one; the path may hold several keys separated by "/". */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) childPath.add(key);
        }
        return new DatabaseReference(database, childPath);
    }

    /** Writes the value (a String, Boolean, number, Map, List or an object's fields) here; null removes it. */
    public void setValue(Object value) {
        database.set(path, Values.toTree(value));
    }

    /** Calls the listener with the current value now and again on each change until it is removed. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    /** Calls the listener once with the current value. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), database.get(path)));
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }
}
