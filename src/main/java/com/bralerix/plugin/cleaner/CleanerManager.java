package com.bralerix.plugin.cleaner;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the cleaner over the app's cache folders and tells the registered callbacks what the run
 * freed. The figures of the last run stay in ResultStats for the result screens.
 */
public class CleanerManager {

    /**
     * Battery time counted for the freed space: one minute for each MB.
     */
    private static final long BYTES_PER_MINUTE = 1024L * 1024L;

    public interface CleanerCallback {
        void onCleaned(long totalSize, int minutes);
    }

    private static class InstanceHolder {
        private static final CleanerManager instance = new CleanerManager();
    }

    private final List<CleanerCallback> callbacks = new CopyOnWriteArrayList<>();

    public static CleanerManager getInstance() {
        return InstanceHolder.instance;
    }

    public void register(CleanerCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregister(CleanerCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Deletes the files under the internal and external cache folders; the bytes deleted and the
     * minutes they are worth become the last run.
     */
    public void clean(Context context) {
        long totalSize = delete(context.getCacheDir(), false) + delete(context.getExternalCacheDir(), false);
        int minutes = (int) (totalSize / BYTES_PER_MINUTE);
        ResultStats.update(totalSize, minutes);
        for (CleanerCallback callback : callbacks) {
            callback.onCleaned(totalSize, minutes);
        }
    }

    /**
     * Returns the bytes of the files that were deleted; the folder itself stays when self is false.
     */
    private static long delete(File file, boolean self) {
        if (file == null || !file.exists()) {
            return 0;
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += delete(child, true);
            }
        }
        if (self) {
            long length = file.isFile() ? file.length() : 0;
            if (file.delete()) {
                size += length;
            }
        }
        return size;
    }
}
