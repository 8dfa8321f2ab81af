/*
 * Stand-in for Firebase Realtime Database's error (a server that can't be had here).
 */
package com.google.firebase.database;

public class DatabaseError {
    private String message;

    public String getMessage() {
        return message;
    }
}
