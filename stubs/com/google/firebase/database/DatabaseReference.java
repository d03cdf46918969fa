/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a location that holds
 * one value in memory and hands it to the listeners waiting for it.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private Object value;
    private final List<ValueEventListener> listeners = new ArrayList<>();

    DatabaseReference() {
    }

    /**
     * Calls the listener's onDataChange once: at once while the location holds a value, else with
     * the next value set, as with a client that has not synced yet.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        if (value != null) {
            listener.onDataChange(new DataSnapshot(value));
        } else {
            listeners.add(listener);
        }
    }

    /** Stores the value and calls each waiting listener's onDataChange with it, once. */
    public void setValue(Object value) {
        this.value = value;
        List<ValueEventListener> waiting = new ArrayList<>(listeners);
        listeners.clear();
        for (ValueEventListener listener : waiting) {
            listener.onDataChange(new DataSnapshot(value));
        }
    }
}
