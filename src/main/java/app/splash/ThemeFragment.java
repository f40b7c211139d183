/*
 * Builds the theme page, which has a header holding a preview pager, an activate/download button
 * and a shake-animated finger, above a two-column item grid. It also decides on each resume
 * whether to show an ad, reopen the splash screen or mark the content ready. onInitViews creates
 * the views, starts themeLoader and registers cleanerListener, and onDestroy releases them.
 * onResume reads the keyboard state together with the adPending and adShown flags, which
 * handleIntent and setAdShown set. It calls onContentReady on every path except the one that opens
 * the splash, and onContentReady closes any pending launcher state, starts the animations and
 * preloads the apply ad. Clicks reach handleActivate, which either shows the install dialog, held
 * weakly in dialogRef, or activates or downloads the current item.
 */
package app.splash;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.activity.SplashActivity;
import com.bralerix.plugin.cleaner.CleanerManager;
import com.bralerix.plugin.keeplive.GuardService;
import com.bralerix.plugin.manager.AdManager;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.manager.GsonProvider;
import com.bralerix.plugin.manager.LauncherProvider;
import com.bralerix.plugin.manager.ThemeInstallManager;
import com.bralerix.plugin.request.model.Item;
import com.bralerix.plugin.service.ActiveNotificationService;
import com.bralerix.plugin.ui.callback.ThemePageCallback;
import com.bralerix.plugin.ui.callback.ViewEventCallback;
import com.bralerix.plugin.view.RippleTextView;
import com.bralerix.plugin.view.callback.RippleCallback;
import com.smartcross.app.SmartCrossPresenter;
import com.smartcross.app.model.PushMsgContentSmartCrossList;

import app.AdSettings;
import app.ad.launcher.BasicLauncher;
import app.ads.AdPlacement;
import app.keyboard.KeyboardState;
import app.keyboard.KeyboardStateManager;
import app.loader.ThemeLoader;
import app.theme.catalog.ThemeCatalog;
import app.themestore.adapter.BannerPagerAdapter;
import app.themestore.adapter.ThemeGridAdapter;
import app.themestore.launcher.ThemeStoreHelper;
import app.common.util.PackageUtils;
import app.base.util.RateEligibility;
import app.common.util.PreferenceUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**
 * Main page that shows the theme preview and the theme list.
 */
public class ThemeFragment extends BaseFragment implements View.OnClickListener,
        RippleCallback, ThemePageCallback, ViewEventCallback {
    /**
     * The field is static, so all instances share it. It is true between onResume and onPause.
     */
    private static boolean visible;

    ImageView fingerIcon;
    FrameLayout installLayout;
    RippleTextView installButton;
    ViewPager previewPager;

    private ImageView promotionLocker;
    private TextView activeButton;

    private RecyclerView itemList;
    private ViewGroup rootView;
    private View headerView;

    private TextView moreThemeButton;

    private ThemeLoader themeLoader;
    private BasicLauncher adController;
    /**
     * Holds the value that adController.launch returned. The code dismisses the values 142 and 144
     * and records them as 146.
     */
    private int adState;
    private boolean paused;
    private boolean animationStarted;
    Item item;
    BannerPagerAdapter previewAdapter;
    int sizeDp;
    private Animator fingerAnimator;
    private ViewStubCompat guideStub;
    ThemeGridAdapter adapter;
    /**
     * When true, the next onResume that reaches the regular ad flow skips all ad logic and resets
     * the flag to false.
     */
    boolean adShown = false;

    /**
     * Set by markAdPending. onResume clears it on every path except the splash return.
     */
    private boolean adPending = false;
    private WeakReference<Dialog> dialogRef = null;
    /**
     * Created with the fragment, so the same instance that onInitViews registers can be
     * unregistered in onDestroy.
     */
    private CleanerManager.CleanerCallback cleanerListener = new CleanerListener(this);

    /**
     * Arms a resume ad only when resume ads are enabled and the theme is not installed. adShown is
     * reset so that onResume's pending branch decides again.
     */
    private void markAdPending() {
        if (AdSettings.resumeAdEnabled && !ThemeInstallManager.getInstance().isInstalled(App.getAppContext())) {
            adShown = false;
            adPending = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Views with other ids are ignored.
        switch (v.getId()) {
            case R.id.btn_active:
                handleActivate();
                break;
            case R.id.more_theme:
                openThemeApp();
                break;
        }
    }

    private void handleActivate() {
        // Closes any install dialog that is still showing before a new one can be opened.
        dismissDialog("activity_destroy");

        KeyboardState info = KeyboardStateManager.getInstance().getState(activity);
        // A null keyboard state skips the dialog and falls through to the activate/download
        // choice.
        if (ThemeInstallManager.getInstance().shouldShowInstallDialog() && info != null && info.getStatus() == KeyboardState.NOT_INSTALLED) {
            final ShowDialogListener showListener = new ShowDialogListener(this);
            final GetItNowClickListener getItNowListener = new GetItNowClickListener(this);
            final CloseTextClickListener closeListener = new CloseTextClickListener(this);
            // If the dialog fails to show, the failure is swallowed and the click has no visible
            // effect.
            try {
                final Dialog dialog = ThemeInstallManager.getInstance().showInstallDialog(activity,
                        showListener, null, null, getItNowListener, closeListener, R.string.tap_to_install_kika);
                dialogRef = new WeakReference<>(dialog);
            } catch (Exception ignored) {
            }
        } else {
            // isActiveItem treats a null item as active, so a null item leads to initAd and never
            // to a download.
            if (isActiveItem(item)) {
                initAd();
            } else {
                downloadItem(item);
            }
        }
    }

    private void openThemeApp() {
        try {
            Intent intent;
            AdManager.getInstance().handleAdRetry(null);
            // getLaunchIntentForPackage returns null when the package has no launch activity. The
            // resulting exception on setFlags lands in the catch, which opens a store page
            // instead.
            intent = activity.getPackageManager().getLaunchIntentForPackage(
                    KeyboardStateManager.getInstance().getState(getAppContext()).getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("key_source", "theme");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            PackageUtils.openUrl(getAppContext(),
                    "https://play.google.com/store/apps/developer?id=Example+Studio");
        }
    }

    private void bindActiveButton() {
        activeButton.setOnClickListener(this);
        // The button starts with the activate look. showDownloadButton switches it to the download
        // look.
        showActivateButton();
    }

    private void bindMoreButton() {
        moreThemeButton.setOnClickListener(this);
    }

    private void bindPageListener() {
        previewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    private void startFingerAnimation() {
        // Created once, with its listener, and reused.
        if (fingerAnimator == null) {
            // The shake distance is scaled from 8 design pixels. On a screen 2340 px high this
            // gives 2340 × 8 / 1080 = 17.3, which becomes 17 px, over a 1000 ms cycle.
            fingerAnimator = createShakeAnimator(fingerIcon, scaleToScreenHeight(8), 1000);
            fingerAnimator.addListener(new AnimationListener(this));
        }
        fingerAnimator.start();
    }

    private void openSplash() {
        // Only when the context is eligible is the splash started with CLEAR_TOP and NEW_TASK, and
        // this activity finished.
        if (RateEligibility.isEligible(getContext())) {
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 101);
            finish();
        }
    }

    public void showDownloadButton() {
        activeButton.setText(R.string.download);
        installButton.setBackgroundResource(R.drawable.btn_download_corner_24dp);
        activeButton.setTextColor(ResourcesCompat.getColor(getResources(),
                R.color.btn_text_color, null));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes an install dialog left open so it does not outlive the fragment.
        dismissDialog("");
        CleanerManager.getInstance().unregister(cleanerListener);

        // Assumes onInitViews has run, because themeLoader is assigned only there.
        themeLoader.stop();
        if (promotionLocker != null) {
            promotionLocker.clearAnimation();
        }
        if (fingerAnimator != null) {
            fingerIcon.clearAnimation();
            // Clearing the field makes a later startFingerAnimation build a fresh animator with
            // its listener.
            fingerAnimator = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels the locker animation and the finger shake. onContentReady starts them
        // again after the next resume.
        Animation animation = promotionLocker.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        if (fingerAnimator != null) {
            fingerAnimator.cancel();
        }
        visible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        int keyboardStatus = KeyboardStateManager.getInstance().getState(getAppContext()).getStatus();

        // The ACTIVE status closes the install dialog and reports the activation.
        if (keyboardStatus == KeyboardState.ACTIVE) {
            dismissDialog("keyboard_activate");
            ThemeInstallManager.getInstance().onKeyboardActivated(activity);
        }

        // The branches are checked in order. A pending resume ad comes first. Next, an installed
        // theme with no keyboard installed reopens the splash. Otherwise the regular ad/splash
        // flow runs.
        boolean installed = ThemeInstallManager.getInstance().isInstalled(activity);
        if (AdSettings.resumeAdEnabled && adPending) {
            // The "noAd" preference suppresses the ad, but adPending is still cleared below.
            if (!PreferenceUtils.getBoolean(activity, "noAd", false)) {
                adShown = AdManager.getInstance().showAdWithCallback(null, true);
            }
        } else if (installed && keyboardStatus == KeyboardState.NOT_INSTALLED) {
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            // A launcher result of 142 or 144 skips all ad and splash logic and goes straight to
            // onContentReady, which dismisses it.
            if (adController != null
                    && (adState == 142
                    || adState == 144)) {
                adPending = false;
                onContentReady();
                return;
            }
            // The ad chain runs only if nothing has been shown yet and "noAd" is off. If
            // isAdsDisabled is true it calls loadAd. Otherwise it shows a loaded splash
            // interstitial, or it opens the splash when nothing is pending. If none of these
            // applies, it falls through to onContentReady.
            if (!adShown && !PreferenceUtils.getBoolean(getActivity(), "noAd", false)) {
                if (AdManager.getInstance().isAdsDisabled()) {
                    adShown = AdManager.getInstance().loadAd();
                } else if (AdManager.getInstance().isInterstitialLoaded(AdPlacement.Ins_splash.ordinal())) {
                    adShown = AdManager.getInstance().showInterstitial(null, true);
                } else if (AdManager.getInstance().isNotPending()) {
                    Intent intent = getActivity().getIntent();
                    boolean showSplash = true;
                    // A null intent leaves showSplash true. Only a skip_splash extra set to true
                    // prevents the splash.
                    if (intent != null) {
                        showSplash = !intent.getBooleanExtra("skip_splash", false);
                    }
                    if (showSplash) {
                        openSplash();
                        return;
                    }
                }
            } else {
                // An earlier ad already counted for this visit, so the flag is reset and the next
                // resume considers ads again.
                adShown = false;
            }
        }
        // Reached by every branch except the two early returns.
        adPending = false;
        onContentReady();
    }

    public static ThemeFragment newInstance() {
        return new ThemeFragment();
    }

    public void setAdShown(boolean adShown) {
        this.adShown = adShown;
    }

    public void initAd() {
        // Launches through a new launcher, keeps its result in adState and marks the notification
        // service as activated.
        adController = LauncherProvider.create(null);
        adState = adController.launch(activity);
        ActiveNotificationService.setActivated(true);
        // states 142 and 144 are dismissed and moved to 146
        if (PreferenceUtils.getBoolean(activity, "noAd", false)
                && adController != null
                && (adState == 142
                || adState == 144)) {
            adController.onDismiss();
            adState = 146;
        }
    }

    public void onContentReady() {
        // Once 146 is recorded, later calls skip this block, so onDismiss runs only once for each
        // launch result.
        if (adController != null
                && (adState == 142
                || adState == 144)) {
            adController.onDismiss();
            adState = 146;
        }
        if (!animationStarted) {
            Animation animation = promotionLocker.getAnimation();
            if (animation != null) {
                animation.start();
            }
        }
        // The native apply ad is preloaded only when the setting is enabled. The result is
        // delivered to ThemeApplyCallback.
        if (AdSettings.nativeApplyAdEnabled) {
            AdManager.getInstance()
                    .preloadAd(activity, AdPlacement.Native_Theme_Apply.ordinal(),
                            new ThemeApplyCallback(this));
        }
        // The "main page shown" preference is written only while the fragment is not detached.
        if (!isDetached()) {
            PreferenceUtils.putBoolean(activity, "KEY_MAIN_PAGED_SHOWED", true);
        }
        // Runs on every content-ready call. The animator is created once and restarted each time.
        startFingerAnimation();
    }

    public void showActivateButton() {
        activeButton.setText(R.string.activate_theme);
        installButton.setBackgroundResource(R.drawable.btn_apply_color_24dp);
        activeButton.setTextColor(ResourcesCompat.getColor(getResources(),
                R.color.text_color_apply, null));
    }

    private void downloadItem(Item item) {
        // A null item does nothing.
        if (item != null) {
            AdManager.getInstance().handleAdRetry(null);
            PackageUtils.openPlayStore(getAppContext(), item.pkgName, "OEMThemeDownload_bottom_button");
        }
    }

    /**
     * Removes, in place, every item whose package appears in the installed theme list. Removing
     * through the iterator avoids the ConcurrentModificationException that list.remove would cause
     * inside a for-each loop. For example, items [a, b, c] with b installed become [a, c]. The
     * list's iterator must support remove.
     */
    void filterInstalled(List<Item> items) {
        List<String> installedPackages = ThemeCatalog.INSTANCE.getInstalledThemePackages();

        Iterator<Item> iterator = items.iterator();
        while (iterator.hasNext()) {
            Item item = iterator.next();
            if (installedPackages.contains(item.pkgName)) {
                iterator.remove();
            }
        }
    }

    @Override
    protected void onInitViews(@Nullable Bundle savedInstanceState) {
        // The layout root must be a ViewGroup, because SmartCross content and the header are
        // placed against it.
        rootView = (ViewGroup) contentView;

        itemList = contentView.findViewById(R.id.list_item);
        final Context context = getContext();
        // The header is inflated with rootView only to get layout parameters and is not attached
        // to it. ThemeGridAdapter hosts it as the grid header.
        headerView = LayoutInflater.from(context).inflate(R.layout.fragment_theme_header, rootView, false);
        itemList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new ThemeGridAdapter();
        adapter.setHeaderView(headerView);
        itemList.setAdapter(adapter);
        previewPager = headerView.findViewById(R.id.theme_item_preview);
        // init header
        previewPager.setPageMargin((int) getResources().getDimension(R.dimen.theme_store_item_margin));
        // The pager gets equal left and right padding taken from a dimension resource, and keeps
        // one off-screen page built on each side.
        previewPager.setPadding((int) getResources().getDimension(R.dimen.dialog_guide_rate_icon_size)
                , 0, (int) getResources().getDimension(R.dimen.dialog_guide_rate_icon_size), 0);
        previewPager.setOffscreenPageLimit(1);
        previewAdapter = new BannerPagerAdapter(ThemeStoreHelper.createDefaultBannerItems(), this);
        previewPager.setAdapter(previewAdapter);

        headerView.setOnTouchListener(new TouchListener(this));

        // The resource list is delivered to ResourceCallback, which is given this fragment.
        ThemeCatalog.INSTANCE.fetchResourceList(new ResourceCallback(this));

        fingerIcon = headerView.findViewById(R.id.finger);
        installButton = headerView.findViewById(R.id.install);
        installLayout = headerView.findViewById(R.id.install_Layout);
        activeButton = headerView.findViewById(R.id.btn_active);
        moreThemeButton = headerView.findViewById(R.id.more_theme);
        // guideStub and promotionLocker come from the fragment layout through findView. The other
        // views come from headerView.
        guideStub = findView(R.id.guide);
        promotionLocker = findView(R.id.promotion_locker);
        promotionLocker.setVisibility(View.GONE);

        bindPageListener();
        bindActiveButton();
        bindMoreButton();

        // Runs after rootView is assigned, because the SmartCross branch of handleIntent shows its
        // content over rootView.
        handleIntent(activity.getIntent());

        // A SecurityException from showing the notification is logged so that initialization
        // continues.
        try {
            ActiveNotificationService.showNotification();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        themeLoader = new ThemeLoader(activity);
        themeLoader.start();
        // GuardService starts only when keep-alive is enabled and not blocked.
        if (!AdSettings.keepAliveBlocked && AdSettings.keepAliveEnabled) {
            GuardService.start(getAppContext());
        }
        PreferenceUtils.putBoolean(activity, "pref_battery_activtity_show", false);
        // Paired with the unregister call in onDestroy.
        CleanerManager.getInstance().register(cleanerListener);
    }

    /**
     * Moves the view up and to the left by distance on both axes, jumps back to 0 on each repeat,
     * and loops until cancelled.
     */
    private Animator createShakeAnimator(View view, float distance, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, -distance),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, -distance));
        animator.setDuration(duration);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        return animator;
    }

    /**
     * Scales a size designed for a screen 1080 px high to the current display height, truncating
     * the result. For example, a height of 1920 with 8 gives 1920 × 8 / 1080 = 14.2, which becomes
     * 14. getContext() must be non-null here, so the fragment must be attached.
     */
    public int scaleToScreenHeight(float designPx) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(metrics);

        return (int) (metrics.heightPixels * (designPx / 1080.0F));
    }

    public void handleIntent(Intent intent) {
        if (intent != null) {
            String type = intent.getStringExtra("openType");
            boolean localPush = intent.getBooleanExtra("IS_LOCAL_PUSH", false);
            if (!TextUtils.isEmpty(type) && "SmartCross".equals(type)) {
                // showAlert defaults to true. The markAdPending call below can reset adShown to
                // false when it arms a resume ad.
                adShown = intent.getBooleanExtra("showAlert", true);
                String smartCrossStr = intent.getStringExtra("data");
                // The "data" extra is parsed as JSON into a PushMsgContentSmartCrossList and shown
                // over rootView.
                PushMsgContentSmartCrossList smartCross = GsonProvider.getInstance().getGson().fromJson(smartCrossStr, PushMsgContentSmartCrossList.class);
                SmartCrossPresenter.show(activity, smartCross, rootView);

                markAdPending();
            } else if (localPush) {
                markAdPending();
            }
        }
    }

    private boolean isActiveItem(Item item) {
        if (item != null) {
            return "VIEW_TYPE_ACTIVE_PREVIEW".equals(item.key);
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theme;
    }

    private void dismissDialog(String reason) {
        // dismiss the install dialog if it is still showing
        if (dialogRef != null && dialogRef.get() != null) {
            dialogRef.get().dismiss();
            dialogRef = null;
        }
    }
}
