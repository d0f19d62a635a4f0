package com.Prilelor.wallpaper.skywallpaper.galaxywallpaper.universwallpaper;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.robolectric.android.controller.ActivityController;

/** Test helpers: the config that the app caches and the node on the in-memory server. */
class Remote {
    static final Gson gson = new Gson();

    /** The server lives in this JVM, which outlives each test's app. */
    static void clear() {
        FirebaseDatabase.getInstance().getReference("").setValue(null);
    }

    static String node(SharedPreferences payout) {
        return payout.getString("assistant", "") + payout.getString("yoganand", "");
    }

    static postscript cached(SharedPreferences payout) {
        return gson.fromJson(payout.getString("tahiti", ""), postscript.class);
    }

    static void cache(SharedPreferences payout, long offense, postscript config) {
        payout.edit().putString("tahiti", gson.toJson(config)).putLong("mercy", offense).commit();
    }

    static void serve(SharedPreferences payout, long offense, postscript config) {
        lifted node = new lifted();
        node.offense = offense;
        node.ebusiness = config;
        FirebaseDatabase.getInstance().getReference(node(payout)).setValue(node);
    }

    static lifted served(SharedPreferences payout) {
        lifted[] node = new lifted[1];
        FirebaseDatabase.getInstance().getReference(node(payout)).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                node[0] = snapshot.getValue(lifted.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        return node[0];
    }

    /** Serves the config under a new offense and starts the app again, which fetches and applies it. */
    static ActivityController<? extends Activity> launchWith(SharedPreferences payout, postscript config)
            throws ClassNotFoundException {
        serve(payout, payout.getLong("mercy", 0) + 1, config);
        return Start.launch();
    }
}
