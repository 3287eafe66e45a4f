package com.dorbeno.alive.util;

import android.content.Context;

import com.dorbeno.alive.model.TreasureHunt;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide list of the active treasure hunts, stored with StorageUtil like the other lists.
 * loadData must run before the other methods.
 */
public class TreasureHunterSingleton {

    private static final String HUNTS_FILE = "treasurehunts";

    /**
     * The application context, so that no activity is kept alive. It stays null until loadData
     * runs.
     */
    private static Context context;
    private static List<TreasureHunt> hunts = new ArrayList<>();

    /**
     * Reads the stored hunts; a missing or unreadable file gives an empty list.
     */
    public static void loadData(Context ctx) {
        context = ctx.getApplicationContext();
        // The stored file must hold a list of TreasureHunt; the cast is unchecked.
        List<TreasureHunt> stored = (List<TreasureHunt>) StorageUtil.loadList(HUNTS_FILE, context);
        hunts = stored == null ? new ArrayList<TreasureHunt>() : stored;
    }

    public static void saveData() {
        StorageUtil.saveList(hunts, HUNTS_FILE, context);
    }

    /**
     * The live list: callers' changes stay in it and are written by the next saveData.
     */
    public static List<TreasureHunt> getActiveHunts() {
        return hunts;
    }

    /**
     * Matches by id and removes only the first match. The change is not saved until saveData.
     */
    public static void clearTreasureHunt(TreasureHunt hunt) {
        for (int i = 0; i < hunts.size(); i++) {
            if (hunts.get(i).getId() == hunt.getId()) {
                hunts.remove(i);
                return;
            }
        }
    }

    /**
     * The hunt's page, or the page path relative to it when path is given; null when the hunt's
     * link is not a URL.
     */
    public static URL buildUrlForTreasureHunt(TreasureHunt hunt, String path) {
        try {
            URL url = new URL(hunt.getLink());
            // Relative resolution: a link ending in ".../hunt/index.html" with path "clue.html"
            // gives ".../hunt/clue.html". A path starting with "/" replaces the whole path.
            return path == null ? url : new URL(url, path);
        } catch (MalformedURLException e) {
            Log.w("TreasureHunterSingleton", "No URL for hunt " + hunt.getId() + ": " + e.getMessage());
            return null;
        }
    }
}
