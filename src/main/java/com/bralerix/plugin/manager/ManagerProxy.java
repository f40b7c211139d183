package com.bralerix.plugin.manager;

import com.bralerix.plugin.cleaner.CleanerManager;

/**
 * Refreshes the managers' state once a boost is shown: the cleaner runs again, so the next result
 * screen reads a fresh run.
 */
public class ManagerProxy {

    private static class InstanceHolder {
        private static final ManagerProxy instance = new ManagerProxy();
    }

    public static ManagerProxy getInstance() {
        return InstanceHolder.instance;
    }

    public void refresh() {
        CleanerManager.getInstance().clean(App.getAppContext());
    }
}
