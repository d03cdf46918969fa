/*
 * Stand-in for the Firebase Realtime Database client, which no package registry reachable here
 * serves. It keeps one root in memory, for this process only: no server, no sync, no persistence.
 * Only the members the app calls are here.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final DatabaseReference root = new DatabaseReference();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The root of the database; every call returns the same reference. */
    public DatabaseReference getReference() {
        return root;
    }
}
