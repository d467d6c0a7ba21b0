/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): reads the node at its
 * path from the database file and reports it through the main looper.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Query {
    final String path;
    private final String orderBy;

    Query(String path, String orderBy) {
        this.path = path;
        this.orderBy = orderBy;
    }

    /** The same node, its children ordered by the value of their child named key. */
    public Query orderByChild(String key) {
        return new Query(path, key);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        String[] parts = path.split("/");
        String key = null;
        Object node;
        try {
            String file = System.getProperty("firebase.database.file", "stubs/database.json");
            node = new JSONTokener(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).nextValue();
            for (String part : parts) {
                if (part.isEmpty()) continue;
                key = part;
                node = node instanceof JSONObject ? ((JSONObject) node).opt(part) : null;
            }
        } catch (Exception e) {
            final DatabaseError error = new DatabaseError(e.toString());
            new Handler(Looper.getMainLooper()).post(() -> listener.onCancelled(error));
            return;
        }
        final DataSnapshot snapshot = new DataSnapshot(key, node, orderBy);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
