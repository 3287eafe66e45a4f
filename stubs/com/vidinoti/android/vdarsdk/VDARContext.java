// Stand-in for the AR SDK (not served by any registry): one piece of content on the device, with its
// files (by name, each with a local path) and its thumbnail. Tests and tries put contexts on the device
// through VDARSDKController.addContext.
package com.vidinoti.android.vdarsdk;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class VDARContext {
    private final String remoteID;
    private final String name;
    private final String description;
    private final Map<String, String> files = new LinkedHashMap<>();
    private Bitmap thumbnail;

    public VDARContext(String remoteID, String name, String description) {
        this.remoteID = remoteID;
        this.name = name;
        this.description = description;
    }

    public void addFile(String fileName, String localPath) {
        files.put(fileName, localPath);
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getRemoteID() {
        return remoteID;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getContextFiles() {
        return new ArrayList<>(files.keySet());
    }

    /** Hands the observer the local path of the file, or nothing when the context has no such file. */
    public void getContextFile(String fileName, Observer observer) {
        String path = files.get(fileName);
        if (path != null) {
            observer.update(null, new ContextObserverUpdateInfo(path));
        }
    }

    /** Hands the observer the thumbnail Bitmap, when the context has one. */
    public void getContextImageThumbnailAsynchronously(Observer observer) {
        if (thumbnail != null) {
            observer.update(null, thumbnail);
        }
    }

    public static class ContextObserverUpdateInfo {
        private final String downloadedFilePath;

        ContextObserverUpdateInfo(String downloadedFilePath) {
            this.downloadedFilePath = downloadedFilePath;
        }

        public String getDownloadedFilePath() {
            return downloadedFilePath;
        }
    }
}
