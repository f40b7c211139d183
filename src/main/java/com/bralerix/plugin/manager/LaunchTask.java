package com.bralerix.plugin.manager;

import app.themestore.core.ThemeShortcutHelper;

/**
 * The launch work, run on the worker thread: puts the theme-store shortcut on the home screen
 * (ThemeShortcutHelper keeps it to once per install).
 */
class LaunchTask implements Runnable {

    LaunchTask(App app) {
    }

    @Override
    public void run() {
        ThemeShortcutHelper.createShortcut();
    }
}
