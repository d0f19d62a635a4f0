// Stand-in for the Firebase Realtime Database client: one node of the in-memory JSON tree kept by
// FirebaseDatabase, addressed by a "/"-separated path.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path + "/" + name);
    }

    /** Stores the value's JSON tree here, replacing what was there; null removes the node. */
    public void setValue(Object value) {
        JsonElement tree = new Gson().toJsonTree(value);
        String[] keys = keys();
        if (keys.length == 0) {
            FirebaseDatabase.root = tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject();
            return;
        }
        JsonObject node = FirebaseDatabase.root;
        for (int i = 0; i < keys.length - 1; i++) {
            JsonElement next = node.get(keys[i]);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                node.add(keys[i], next);
            }
            node = next.getAsJsonObject();
        }
        if (tree.isJsonNull())
            node.remove(keys[keys.length - 1]);
        else
            node.add(keys[keys.length - 1], tree);
    }

    /** Answers at once with a snapshot of what is stored here. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        JsonElement node = FirebaseDatabase.root;
        for (String key : keys())
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
        listener.onDataChange(new DataSnapshot(node == null ? null : node.deepCopy()));
    }

    private String[] keys() {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }
}
