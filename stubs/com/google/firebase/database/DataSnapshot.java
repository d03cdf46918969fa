/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the value of a
 * location at one moment.
 */
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The value as it was stored: for the root of the app's data, a Map. */
    public Object getValue() {
        return value;
    }
}
