/*
 * Stand-in for the Firebase Realtime Database client and its server, which no registry serves.
 * The database is a JSON tree read from the file that the system property firebase.database.file
 * names (default stubs/database.json), read again at each listen.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** A reference to the node at a slash path such as "radiolist/app/stations". */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
