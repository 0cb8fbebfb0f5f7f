// Stand-in for Firebase Realtime Database's read error (not served here); the in-memory tree never fails.
package com.google.firebase.database;

public class DatabaseError {
    DatabaseError() {
    }
}
