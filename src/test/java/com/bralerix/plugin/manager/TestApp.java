package com.bralerix.plugin.manager;

import android.os.HandlerThread;

import java.lang.reflect.Field;

/**
 * The tests' application (robolectric.properties): App as it is, but each test is a new process, so
 * the worker thread that App keeps in a static field starts anew instead of being the dead thread of
 * the test before.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        try {
            Field thread = App.class.getDeclaredField("workerThread");
            thread.setAccessible(true);
            HandlerThread old = (HandlerThread) thread.get(null);
            if (old != null) {
                old.quit();
            }
            thread.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
