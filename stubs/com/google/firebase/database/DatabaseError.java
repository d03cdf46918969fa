/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase). This in-memory
 * database never cancels a read, so no error is ever made.
 */
package com.google.firebase.database;

public class DatabaseError {
}
