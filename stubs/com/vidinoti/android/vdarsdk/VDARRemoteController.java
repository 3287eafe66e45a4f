// Stand-in for the AR SDK's content server (not served by any registry). The server checks the licence
// key, and the app holds only a placeholder, so every sync is refused as a licence server would refuse
// it: the observer gets one update that is not completed and fetched no contexts.
package com.vidinoti.android.vdarsdk;

import java.util.ArrayList;
import java.util.Observer;

public class VDARRemoteController {
    private static final VDARRemoteController instance = new VDARRemoteController();
    private ArrayList<VDARPrior> lastPriors;

    public static VDARRemoteController getInstance() {
        return instance;
    }

    /** The priors of the last sync that was asked for, or null before any. */
    public ArrayList<VDARPrior> getLastPriors() {
        return lastPriors;
    }

    public void syncRemoteContextsAsynchronouslyWithPriors(ArrayList<VDARPrior> priors, Observer observer) {
        lastPriors = priors;
        observer.update(null, new ObserverUpdateInfo(false, new ArrayList<String>()));
    }

    public static class ObserverUpdateInfo {
        private final boolean completed;
        private final ArrayList<String> fetchedContexts;
        ObserverUpdateInfo(boolean completed, ArrayList<String> fetchedContexts) {
            this.completed = completed;
            this.fetchedContexts = fetchedContexts;
        }

        public boolean isCompleted() {
            return completed;
        }

        public ArrayList<String> getFetchedContexts() {
            return fetchedContexts;
        }
    }
}
