// Stand-in replacing Firebase's com.google.firebase.database.DatabaseReference: a location in the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandomChars = new int[12];
    DatabaseReference(FirebaseDatabase database, String path) { super(database, path); }

    public DatabaseReference child(String pathString) {
        for (String segment : FirebaseDatabase.segments(pathString)) FirebaseDatabase.checkKey(segment);
        return new DatabaseReference(database, FirebaseDatabase.join(path, pathString));
    }

    /** A child with a new chronologically ordered key, as Firebase makes them. */
    public DatabaseReference push() { return child(nextPushId()); }
    public String getKey() { return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1); }

    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(database, path.contains("/") ? path.substring(0, path.lastIndexOf('/')) : "");
    }

    public DatabaseReference getRoot() { return new DatabaseReference(database, ""); }
    public FirebaseDatabase getDatabase() { return database; }

    /** Replaces the value here (beans and maps are mapped as getValue(Class) reads them); null removes it. */
    public Task<Void> setValue(Object value) {
        // The returned task is already complete. The real SDK completes it only when the server
        // acknowledges the write.
        database.write(Collections.singletonMap(path, value));
        return Tasks.forResult(null);
    }

    /** Sets each child path ("a/b" allowed) to its value, all at once. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> byPath = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) byPath.put(FirebaseDatabase.join(path, e.getKey()), e.getValue());
        // The real SDK rejects an update in which one path is an ancestor of another with a
        // DatabaseException. This stub does not check for that and writes the paths in map order.
        database.write(byPath);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() { return setValue(null); }

    private static synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        boolean duplicateTime = now <= lastPushTime;
        if (duplicateTime) now = lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!duplicateTime) {
            for (int i = 0; i < 12; i++) lastRandomChars[i] = RANDOM.nextInt(64);
        } else {
            int i = 11;
            while (i >= 0 && lastRandomChars[i] == 63) lastRandomChars[i--] = 0;
            if (i >= 0) lastRandomChars[i]++;
        }
        for (int i = 0; i < 12; i++) id[8 + i] = PUSH_CHARS.charAt(lastRandomChars[i]);
        return new String(id);
    }

    @Override
    public boolean equals(Object o) { return o instanceof DatabaseReference && ((DatabaseReference) o).path.equals(path); }
    @Override public int hashCode() { return path.hashCode(); }
    @Override public String toString() { return "memory://database/" + path; }
}
