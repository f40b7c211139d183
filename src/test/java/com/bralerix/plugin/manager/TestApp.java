package com.bralerix.plugin.manager;

import android.os.HandlerThread;

import com.bumptech.glide.Glide;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The tests' application (robolectric.properties): App as it is, but each test is a new process, so
 * the worker thread that App keeps in a static field starts anew instead of being the dead thread of
 * the test before, and so does Glide, whose loads left unfinished by the test before would otherwise
 * keep the same images from ever arriving.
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
            Method glideTearDown = Glide.class.getDeclaredMethod("tearDown");
            glideTearDown.setAccessible(true);
            glideTearDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
