// Stand-in for Firebase Realtime Database (not served by the registry): FirebaseDatabase, an in-memory JSON tree loaded from a data file.
package com.google.firebase.database;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The database: one JSON tree in memory, read at start from the file named by the system property
 * {@code firebase.database.file}, else {@code stubs/firebase-database.json} under the working directory, else the
 * class path resource {@code /firebase-database.json}; with none of them it starts empty. Writes stay in memory.
 */
public class FirebaseDatabase {

    public static final String FILE_PROPERTY = "firebase.database.file";
    static final String DEFAULT_FILE = "stubs/firebase-database.json";
    static final String RESOURCE = "/firebase-database.json";

    private static FirebaseDatabase instance;

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase(load());
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    private static Object load() {
        String path = System.getProperty(FILE_PROPERTY);
        try {
            if (path != null) return read(new FileInputStream(path));
            if (new File(DEFAULT_FILE).isFile()) return read(new FileInputStream(DEFAULT_FILE));
            InputStream resource = FirebaseDatabase.class.getResourceAsStream(RESOURCE);
            if (resource != null) return read(resource);
        } catch (IOException e) {
            throw new DatabaseException("Can't read the database file " + (path != null ? path : DEFAULT_FILE), e);
        }
        return null;
    }

    static Object read(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return Values.fromJson(JsonParser.parseReader(reader));
        }
    }

    // ---- tree access, used by DatabaseReference ----

    synchronized Object get(List<String> path) {
        return Values.copy(at(root, path));
    }

    @SuppressWarnings("unchecked")
    private static Object at(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(key);
        }
        return node;
    }

    /** Replaces the value at path (null removes it) and tells the listeners whose value changed. */
    void set(List<String> path, Object tree) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            root = replace(root, path, 0, tree);
            for (Registration r : registrations) {
                if (!related(r.path, path)) continue;
                Object now = at(root, r.path);
                if (!Objects.equals(now, r.last)) {
                    r.last = Values.copy(now);
                    events.add(r.event());
                }
            }
        }
        for (Runnable event : events) event.run();
    }

    @SuppressWarnings("unchecked")
    private static Object replace(Object node, List<String> path, int depth, Object tree) {
        if (depth == path.size()) return tree;
        Map<String, Object> map = node instanceof Map
                ? new LinkedHashMap<>((Map<String, Object>) node) : new LinkedHashMap<String, Object>();
        String key = path.get(depth);
        Object child = replace(map.get(key), path, depth + 1, tree);
        if (child == null) map.remove(key);
        else map.put(key, child);
        return map.isEmpty() ? null : map;
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    void addListener(List<String> path, ValueEventListener listener) {
        Registration r;
        synchronized (this) {
            r = new Registration(new ArrayList<>(path), listener, Values.copy(at(root, path)));
            registrations.add(r);
        }
        r.event().run();
    }

    synchronized void removeListener(ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            if (it.next().listener == listener) it.remove();
        }
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        Object last;

        Registration(List<String> path, ValueEventListener listener, Object last) {
            this.path = path;
            this.listener = listener;
            this.last = last;
        }

        Runnable event() {
            final DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), last);
            return new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            };
        }
    }
}
