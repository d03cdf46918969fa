/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a location that holds
 * one value in memory and tells its listeners when it changes.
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
     * Adds a listener that is called with every later change. While the location holds a value
     * it is also called at once with it; while it is empty nothing is called, as with a client
     * that has not synced yet.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        if (value != null) {
            listener.onDataChange(new DataSnapshot(value));
        }
        return listener;
    }

    /** Stores the value and calls every listener's onDataChange with it. */
    public void setValue(Object value) {
        this.value = value;
        for (ValueEventListener listener : new ArrayList<>(listeners)) {
            listener.onDataChange(new DataSnapshot(value));
        }
    }
}
