// Stand-in for the Firebase Realtime Database client: the error of a cancelled read. The in-memory
// server never cancels one.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
