/*
 * Keeps a most-recent-first list of history items built from AR contexts and stores it in a
 * private app file with Java serialization. init must run before any other static method except
 * saveHistory, since they all dereference the single instance it creates. addItem, clearHistory
 * and update change the in-memory list only, so saveHistory has to be called for changes to
 * survive a restart. update keeps only the items whose id is in SyncUtil's list, so SyncUtil
 * should be initialised before it is called.
 */
package com.dorbeno.alive.util;

import android.content.Context;

import com.dorbeno.alive.model.HistoryItem;
import com.vidinoti.android.vdarsdk.VDARContext;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class HistorySingleton {
    private static HistorySingleton inst;
    private static Context context;

    private ArrayList<HistoryItem> historyItems = new ArrayList<>();

    private static final String HISTORY_STRING = "history";

    private HistorySingleton() {   }

    public static void init(Context ctx) {
        // Only the first call creates the instance and reads the file; later calls do nothing,
        // even with another context.
        if(inst == null) {
            inst = new HistorySingleton();
            loadHistory(ctx);
        }
    }

    public static void addItem(VDARContext context) {
        HistoryItem item = new HistoryItem(context);
        // Removing any entry equal to the new item under HistoryItem.equals before inserting at
        // index 0 moves a revisited item to the front instead of listing it twice.
        inst.historyItems.remove(item);
        inst.historyItems.add(0, item);
    }

    public static void clearHistory() {
        inst.historyItems.clear();
    }

    /**
     * Returns the live list, so changes made by the caller are what saveHistory later writes.
     */
    public static ArrayList<HistoryItem> getHistory() {
        return inst.historyItems;
    }

    public static void update() {
        ArrayList<HistoryItem> items = new ArrayList<>();

        for (HistoryItem item : inst.historyItems) {
            if(SyncUtil.contains(item.getId())) {
                items.add(item);
            }
        }

        // Replaces the list object itself, so a list obtained earlier from getHistory keeps the
        // unfiltered items.
        inst.historyItems = items;
    }

    public static HistoryItem getItem(int pos) {
        return inst.historyItems.get(pos);
    }

    /**
     * Before init there is nothing to save, so it returns without touching the file; write errors
     * are only printed.
     */
    public static void saveHistory(Context ctx) {
        if(inst == null) {
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(ctx.openFileOutput(HISTORY_STRING, Context.MODE_PRIVATE));

            out.writeObject(inst.historyItems);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private static void loadHistory(Context ctx) {
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(ctx.openFileInput(HISTORY_STRING));
            // If the file is missing, empty or unreadable, this line throws or is never reached,
            // and the empty list from the field initialiser stays in place.
            inst.historyItems = (ArrayList<HistoryItem>) in.readObject();
        } catch (EOFException endFile) {
            System.out.println("End of file reached.");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
