/*
 * Checks two background paths. Opening the main screen starts GuardService and
 * ActiveNotificationService, whose notification disappears and is not posted again once the theme
 * is activated. Destroying the keyboard-install splash presenter schedules an alarm that starts
 * KeyboardInstallNotificationService, which posts a reminder. Services are run by hand with
 * Robolectric.buildService, using the intents the code under test produced, so they see the same
 * extras.
 */
package com.bralerix.plugin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.plugin.splash.SplashInstallPresenter;

import com.bralerix.plugin.keeplive.GuardService;
import com.bralerix.plugin.themestore.activity.TabThemeActivity;
import com.bralerix.plugin.view.SplashInstallView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    @Test
    public void mainScreenStartsKeepAliveAndNotification() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, TabThemeActivity.class).putExtra("skip_splash", true);
        Robolectric.buildActivity(TabThemeActivity.class, intent).setup();
        Set<String> started = new HashSet<>();
        Intent service;
        Intent notificationIntent = null;
        // Drains every started service, keeping ActiveNotificationService's intent so it can be
        // replayed below.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            started.add(service.getComponent().getClassName());
            if (service.getComponent().getClassName().equals(ActiveNotificationService.class.getName())) {
                notificationIntent = service;
            }
        }
        assertTrue(started.contains(GuardService.class.getName()));
        assertNotNull(notificationIntent);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Start id 1 must post exactly one notification.
        Robolectric.buildService(ActiveNotificationService.class, notificationIntent).create().startCommand(0, 1);
        assertEquals(1, shadowOf(nm).size());

        // Once the theme is activated the notification goes and is not posted again.
        ActiveNotificationService.setActivated(true);
        assertEquals(0, shadowOf(nm).size());
        Robolectric.buildService(ActiveNotificationService.class, notificationIntent).create().startCommand(0, 2);
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void missingKeyboardSchedulesReminderThatNotifies() {
        Context app = RuntimeEnvironment.getApplication();
        // Nothing installs a keyboard in this test, and the presenter is destroyed right after it
        // is built; that destroy is what schedules the reminder.
        new SplashInstallPresenter(new SplashInstallView(app), app).onDestroy();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // getSavedIntent recovers the intent wrapped in the alarm's PendingIntent, so the test can
        // start the same service the alarm would.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(KeyboardInstallNotificationService.class.getName(), fired.getComponent().getClassName());

        // When it fires with the keyboard still missing, the reminder stays posted after the service.
        Robolectric.buildService(KeyboardInstallNotificationService.class, fired).create().startCommand(0, 1).destroy();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
    }
}
