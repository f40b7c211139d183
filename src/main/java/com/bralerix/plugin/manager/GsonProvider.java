/*
 * Lazily builds and shares one Gson configured with serializeNulls, so null fields are written as
 * JSON nulls instead of being left out.
 */
package com.bralerix.plugin.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonProvider {
    private static GsonProvider mInstance;
    private Gson gson;

    private GsonProvider() {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.serializeNulls();
            gson = gsonBuilder.create();

        }
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static synchronized GsonProvider getInstance() {
        // Synchronized, so concurrent first calls still build only one provider.
        if (mInstance == null) {
            mInstance = new GsonProvider();
        }

        return mInstance;
    }

    /**
     * Gets gson.
     *
     * @return the gson
     */
    public Gson getGson() {
        return gson;
    }

}
