// Stand-in for the Firebase Realtime Database client: a small working in-memory server holding one
// JSON tree per process. Only the members that the app calls are here.
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {
    static JsonObject root = new JsonObject();
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /** A "/"-separated path from the root; "" is the root itself. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
