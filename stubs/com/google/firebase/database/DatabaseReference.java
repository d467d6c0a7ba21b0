/* Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a slash path. */
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(String path) {
        super(path, null);
    }

    /** The node at a slash path below this one; empty path parts are skipped. */
    public DatabaseReference child(String path) {
        return new DatabaseReference(this.path + "/" + path);
    }
}
