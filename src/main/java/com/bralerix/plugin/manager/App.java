/*
 * Application subclass that sets up the app's SDKs, receivers and tracking at startup and provides
 * a lazily started background worker. onCreate stores the instance for getAppContext, starts the
 * worker thread, then runs ad, tracking and receiver setup in sequence. postTask runs work on that
 * worker thread, and the memory callbacks pass through to Glide's caches.
 */
package com.bralerix.plugin.manager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;

import app.AdSettings;
import app.ads.network.AdNetworkClient;
import app.themestore.core.PushBadgeHandler;
import app.base.util.LogUtils;
import app.common.util.PackageUtils;
import app.track.sdk.TrackManager;
import app.track.sdk.internal.config.TrackConfig;

import com.bumptech.glide.Glide;
import com.bralerix.plugin.receiver.BootReceiver;
import com.bralerix.plugin.receiver.PackageInstallReceiver;
import com.bralerix.plugin.receiver.PlayCampaignReceiver;
import com.bralerix.plugin.receiver.PowerConnectionReceiver;
import com.smartcross.app.CrossPromotion;

import kk.octopusx.SdkConfig;

public class App extends Application {
  /**
   * Set in onCreate; getAppContext returns null before that.
   */
  private static App instance;

  private static HandlerThread workerThread;

  private static Handler workerHandler;

  private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new AppLifecycleCallbacks();

  public static Context getAppContext() {
    return instance;
  }

  /**
   * Synchronized so that concurrent first callers create only one HandlerThread; after that the
   * same handler is returned.
   */
  public static synchronized Handler getWorkerHandler() {
    if (workerThread == null) {
      workerThread = new HandlerThread("Worker");
      workerThread.start();
      workerHandler = new Handler(workerThread.getLooper());
    } 
    return workerHandler;
  }

  private void applyConfig() {
    TrackConfig.setFlavor(AdSettings.flavor);
    TrackConfig.setDebug(AdSettings.debug.booleanValue());
    TrackConfig.setLogEnabled(AdSettings.logEnabled.booleanValue());
    TrackConfig.setReportEnabled(AdSettings.reportEnabled.booleanValue());
    TrackConfig.setTrackEnabled(AdSettings.trackEnabled.booleanValue());
    TrackConfig.setUploadEnabled(AdSettings.uploadEnabled.booleanValue());
  }

  public void showLaunchIfNeeded() {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    getSharedPreferences("THEMEABtest", MODE_PRIVATE);
    // Defaults to true when the key is absent, so a fresh install runs the launch work.
    if (preferences.getBoolean("app_launch", true)) {
      PackageUtils.onAppLaunch(this);
      postTask(new LaunchTask(this));
    } 
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Assigned first so that later steps of onCreate can already use getAppContext.
    instance = this;
    (new LogUtils.Builder()).setLogEnabled(false);
    // Called only to start the worker thread; the returned handler is not needed here.
    getWorkerHandler();
    CrossPromotion.init(getApplicationContext());
    CrossPromotion.setPushHandler(new PushBadgeHandler());

    TrackManager.getInstance().init(getApplicationContext());
    AdManager.getInstance().initAdUnitIds();
    showLaunchIfNeeded();
    BootReceiver.register(this);
    PackageInstallReceiver.register(this);
    PowerConnectionReceiver.register(this);
    PlayCampaignReceiver.register(this);

    registerActivityLifecycleCallbacks(lifecycleCallbacks);
    applyConfig();

    SdkConfig.getInstance().init(this);
    AdNetworkClient.getInstance().init(this);
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    Glide.get(this).clearMemory();
  }

  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    Glide.get(this).trimMemory(level);
  }

  /**
   * Null tasks are ignored; otherwise the task is queued on the single worker thread and runs in
   * post order with the other tasks.
   */
  public static void postTask(Runnable task) {
    if (task == null)
      return; 
    Handler workerHandler = getWorkerHandler();
    if (workerHandler != null) {
      workerHandler.post(task);
    } else {
      (new Thread(task)).start();
    } 
  }
}
