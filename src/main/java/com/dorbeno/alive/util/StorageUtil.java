/*
 * Writes one object to a private app file with Java serialization and reads it back, overwriting
 * any earlier content of that file. Failures are only printed, so callers learn of a failed load
 * solely through a null result and of a failed save not at all.
 */
package com.dorbeno.alive.util;

import android.content.Context;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class StorageUtil {

    /**
     * obj must be serializable; otherwise writeObject fails, the error is printed, and the file
     * may be left partly written.
     */
    public static void saveList(Object obj, String filename, Context ctx) {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(ctx.openFileOutput(filename, Context.MODE_PRIVATE));

            oos.writeObject(obj);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.flush();
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the file is missing, empty or holds an unknown class; callers cast the
     * result to the type they saved.
     */
    public static Object loadList(String listName, Context ctx) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Object list = null;
        try {
            fis = ctx.openFileInput(listName);
            ois = new ObjectInputStream(fis);
            list = ois.readObject();
        } catch (EOFException endFile) {
            System.out.println("End of file reached.");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The file stream is closed even when the object stream could not be built on it.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }
}
