// Stand-in for Firebase Analytics (not served by Maven Central): keeps the logged events, each a name
// with its bundle, and writes them to the log instead of sending them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<Pair<String, Bundle>> events = new ArrayList<>();

    public static final class Param {
        public static final String ITEM_NAME = "item_name";
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(Pair.create(name, params));
        Log.i("FirebaseAnalytics", name + " " + params);
    }

    /**
     * Only this stub has this; Firebase Analytics offers no such method.
     */
    public List<Pair<String, Bundle>> getLoggedEvents() {
        return events;
    }
}
