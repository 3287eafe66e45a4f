/*
 * Holds a set of remote ids in memory, loaded from and saved to the file named sync through
 * StorageUtil.
 */
package com.dorbeno.alive.util;

import android.content.Context;

import java.util.ArrayList;

public class SyncUtil {
    private static ArrayList<String> syncList = new ArrayList<>();

    public static void init(Context ctx) {
        syncList = (ArrayList<String>)StorageUtil.loadList("sync", ctx);

        // A missing or unreadable file gives null, which becomes an empty list.
        if(syncList == null) {
            syncList = new ArrayList<>();
        }
    }

    public static void save(Context ctx) {
        StorageUtil.saveList(syncList, "sync", ctx);
    }

    /**
     * A null argument keeps the current list.
     */
    public static void setList(ArrayList<String> lst) {
        if(lst != null) {
            syncList = lst;
        }
    }

    public static boolean contains(String remoteId) {
        return syncList.contains(remoteId);
    }

}
