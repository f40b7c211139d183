/*
 * Shows a two-page promotion screen. Page 0 lists apps from the URL and package-name lists in the
 * launch intent, and page 1 lists image URLs that are all tied to "com.hilocker". Each page is a
 * RecyclerView on a six-span grid, and on pull-to-refresh a posted RefreshLoader rebuilds its
 * adapter from the same lists. A posted IndicatorUpdater builds the indicators below the pager,
 * which are highlighted again on resume. After the first global layout the root gets its
 * background and a looping finger animation starts beside the buy button. Clicking an item opens
 * HilockerPreviewActivity with that item.
 */
package net.valleto.prmotion;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import com.bralerix.plugin.view.RippleTextView;
import lib.promotion.data.PromotionListFactory;
import lib.promotion.model.PromotionItem;
import lib.promotion.res.ColorRes;
import lib.promotion.res.IdRes;
import lib.promotion.res.LayoutRes;
import lib.promotion.res.util.AppUtils;

public class LockerPromotionActivity extends BaseActivity
        implements PromotionClickListener, ViewTreeObserver.OnGlobalLayoutListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * These lists are package-level so RefreshLoader can rebuild both page adapters from them
     * after onCreate has filled them.
     */
    List<String> imageUrls = new ArrayList<String>();
    /**
     * Filled only together with imageUrls, one "com.hilocker" entry per image URL, so the two
     * lists stay index-aligned.
     */
    List<String> imagePkgNames = new ArrayList<String>();
    /**
     * appUrls and appPkgNames are filled only together, and only when both extras have the same
     * non-zero size, so they are either index-aligned or both empty.
     */
    List<String> appUrls = new ArrayList<String>();
    List<String> appPkgNames = new ArrayList<String>();

    private View rootView;
    /**
     * Set by the first onGlobalLayout so that its setup runs once.
     */
    private boolean layoutDone = false;
    /**
     * Filled in onCreate from the default display; its pixel width places the finger image.
     */
    private DisplayMetrics displayMetrics;

    // buy button & finger anim
    private RippleTextView promotionButton;
    private ImageView fingerImage;

    // Pager
    ViewPager viewPager;
    /**
     * IndicatorUpdater fills this with one child per pager page, and highlightIndicator reads
     * those children.
     */
    LinearLayout indicatorContainer;
    PromotionPagerAdapter pagerAdapter;

    /**
     * The page to show first, from the INITIAL_PAGE_IDX extra; a value outside the page range
     * leaves the pager on its default page 0.
     */
    int initialPage = 0;

    // swipe refresh
    SwipeRefreshLayout swipeRefresh;
    /**
     * IndicatorUpdater is posted through this handler, so indicators are rebuilt on a later pass
     * of the thread's message loop.
     */
    private Handler handler = new Handler();

    // lets the indicator updater reach the private highlight method
    static void dispatchHighlightIndicator(LockerPromotionActivity activity, int position) {
        activity.highlightIndicator(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked only below Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            LockerPromotionActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The translucent status flag is requested only from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (!AppUtils.shouldShowStatusBar(this)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        rootView = LayoutInflater.from(getApplicationContext())
                .inflate(LayoutRes.activity_promotion_lock, null);

        setContentView(rootView);
        // startFingerAnimation needs the buy button's measured height, which is only known after
        // layout, so the animation starts from the first global layout and not from onCreate.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        viewPager = findViewById(IdRes.recycler_view_view_pager);
        indicatorContainer = findViewById(IdRes.view_pager_indicator_container);

        List<String> lockerImageUrls = getIntent().getStringArrayListExtra("HILOCKER_IMG_URLS");
        List<String> backupUrls = getIntent().getStringArrayListExtra("LOCKER_APP_URLS");
        List<String> backupPNames = getIntent().getStringArrayListExtra("LOCKER_APP_PKG_NAMES");
        // A missing extra counts as size 0, so it can never pass the check below.
        int sizeUrls = backupUrls != null ? backupUrls.size() : 0;
        int sizePNames = backupPNames != null ? backupPNames.size() : 0;

        initialPage = getIntent().getIntExtra("INITIAL_PAGE_IDX", initialPage);

        // Example: 3 URLs and 3 names are copied, while 3 URLs with 2 names, or no extras at all,
        // leave both app lists empty.
        if (sizeUrls > 0 && sizeUrls == sizePNames) {
            this.appUrls.addAll(backupUrls);
            this.appPkgNames.addAll(backupPNames);
        }

        if (lockerImageUrls != null && lockerImageUrls.size() > 0) {
            this.imageUrls.addAll(lockerImageUrls);
            // Gives each image URL a package name at the same index; for example, 4 URLs give 4
            // copies of "com.hilocker".
            imagePkgNames.clear();
            for (int i = 0; i < imageUrls.size(); i++) {
                imagePkgNames.add("com.hilocker");
            }
        }

        List<RecyclerView> viewList = new ArrayList<RecyclerView>();
        // Builds exactly two pages: index 0 shows app items and index 1 shows image items.
        // RefreshLoader uses the same index rule when it reloads a page.
        for (int i = 0; i < 2; i++) {
            RecyclerView pageView = new RecyclerView(this);
            swipeRefresh = findViewById(IdRes.swipe_refresh_layout);
            swipeRefresh.setOnRefreshListener(this);

            swipeRefresh.setColorSchemeColors(getResources().getColor(ColorRes.hilock_promotion_btn));
            // Six spans per row. PromotionSpanSizeLookup gives positions 0-2 two spans each and
            // later positions three, so a row holds either three small cells or two large ones.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getBaseContext(), 6);
            gridLayoutManager.setSpanSizeLookup(new PromotionSpanSizeLookup(this));

            pageView.setLayoutManager(gridLayoutManager);
            if (i == 0) {
                pageView.setAdapter(new PromotionAdapter(PromotionListFactory.createItems(this.appUrls, this.appPkgNames), this));
            } else {
                pageView.setAdapter(new PromotionAdapter(PromotionListFactory.createItems(this.imageUrls, this.imagePkgNames), this));
            }
            viewList.add(pageView);
        }

        pagerAdapter = new PromotionPagerAdapter(viewList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new IndicatorPageChangeListener(this));

        // Indicators are built in a posted runnable, so they exist only after onCreate returns;
        // IndicatorUpdater highlights the pager's current page once they are added.
        updateIndicators();
        // Ignores a negative or too large INITIAL_PAGE_IDX; with two pages, only 0 and 1 are
        // applied.
        if (initialPage >= 0 && initialPage < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(initialPage);
        }

        // buy button & finger anim
        promotionButton = findViewById(IdRes.btn_promotion);
        fingerImage = findViewById(IdRes.finger);

        displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // Must run after promotionButton is looked up above, since it does nothing while the
        // button is null.
        setupBuyButton();

        // back button
        findViewById(IdRes.btn_back).setOnClickListener(new BackClickListener(this));

        // setting button
        View btnSetting = findViewById(IdRes.btn_setting);
        btnSetting.setVisibility(View.VISIBLE);
        btnSetting.setOnClickListener(new SettingButtonClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // fingerAnimator is still null if no layout pass ran before destruction. When it exists it
        // repeats forever, so it is cancelled here.
        if (fingerAnimator != null) {
            fingerAnimator.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // highlight indicator
        if (pagerAdapter != null) {
            highlightIndicator(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onItemClick(PromotionItem item) {

        Intent intent = new Intent(this, HilockerPreviewActivity.class);
        // The clicked item travels to HilockerPreviewActivity as the "EXTRA_INFO" extra.
        intent.putExtra("EXTRA_INFO", item);

        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Reloads the page being shown. Without a pager adapter the spinner is stopped at once;
        // otherwise RefreshLoader is posted to rebuild that page's adapter and stop the spinner
        // afterwards.
        RecyclerView pageView = null;
        int position = 0;
        if (pagerAdapter != null) {
            position = viewPager.getCurrentItem();
            // getViewAt returns null for an index outside the pages, and in that case no loader is
            // posted.
            pageView = pagerAdapter.getViewAt(position);
        } else {
            swipeRefresh.setRefreshing(false);
        }

        if (pageView != null) {
            swipeRefresh.post(new RefreshLoader(this, position, pageView));
        }
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed after the first call, and the flag guards against a call that
        // was already dispatched.
        if (!layoutDone) {
            rootView.setBackgroundResource(ColorRes.colorPrimary);

            startFingerAnimation();

            layoutDone = true;

            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    // ============== for finger anim ==============
    private ValueAnimator fingerAnimator;

    /**
     * Places the finger image at three quarters of the screen width and at the buy button's top
     * margin plus half its height, then starts the loop. Example: a width of 1080 px, a top margin
     * of 40 and a button height of 120 give a left margin of 810 and a top margin of 100.
     */
    public void startFingerAnimation() {
        RelativeLayout.MarginLayoutParams marginParams = (RelativeLayout.MarginLayoutParams) promotionButton.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(displayMetrics.widthPixels * 3 / 4, marginParams.topMargin + promotionButton.getHeight() / 2, 0, 0);
        fingerImage.setLayoutParams(layoutParams);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fingerImage.setVisibility(View.VISIBLE);

        // animator
        fingerAnimator = createFingerAnimator(fingerImage, 10, 1000);

        fingerAnimator.addListener(new FingerAnimatorListener(this));

        fingerAnimator.start();
    }

    /**
     * Builds a looping animator that slides the view up and left by distance pixels on both axes
     * over duration milliseconds, then jumps back to the start on each repeat; with 10 and 1000 it
     * moves 10 px diagonally every second. The caller starts the animator, and because it never
     * ends by itself, someone must cancel it.
     */
    public ValueAnimator createFingerAnimator(View targetView, int distance, int duration) {
        PropertyValuesHolder[] values =
                {PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, -distance),
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -distance)};

        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(
                targetView, values);
        oa.setDuration(duration);
        oa.setRepeatCount(ValueAnimator.INFINITE);
        oa.setRepeatMode(ValueAnimator.RESTART);
        return oa;
    }

    /**
     * Does nothing when the layout has no buy button.
     */
    public void setupBuyButton() {
        if (promotionButton != null) {
            promotionButton.setOnClickListener(new BuyButtonClickListener(this));
        }
    }

    // ===================== Adapter ==========================

    private void updateIndicators() {
        // Posting defers the rebuild until after onCreate has called setCurrentItem, so
        // IndicatorUpdater highlights the page chosen by INITIAL_PAGE_IDX.
        handler.post(new IndicatorUpdater(this));
    }

    /**
     * Sets pressed on the indicator at position and clears it on all others, so the pressed state
     * marks the current page. It returns without change when the container is null or position is
     * outside 0..count-1, for example while the container has no children yet.
     */
    private void highlightIndicator(int position) {
        int count = indicatorContainer != null
                ? indicatorContainer.getChildCount()
                : -1;

        if (position < 0 || count == -1 || position >= count) {
            return;
        }

        View child;
        for (int i = 0; i < count; i++) {
            child = indicatorContainer.getChildAt(i);
            if (child != null) {
                child.setPressed(position == i);
            }
        }
    }

    /**
     * Pager adapter over a fixed list of prebuilt RecyclerViews. Each page's view is also its key
     * object, so isViewFromObject compares by identity, and instantiateItem and destroyItem add
     * and remove those same view objects.
     */
    class PromotionPagerAdapter extends PagerAdapter {

        private List<RecyclerView> pageViews = new ArrayList<RecyclerView>();

        PromotionPagerAdapter(List<RecyclerView> viewList) {
            pageViews.addAll(viewList);
        }

        /**
         * Returns null outside 0..getCount()-1 instead of throwing; onRefresh relies on this.
         */
        RecyclerView getViewAt(int idx) {
            if (idx < 0 || idx >= getCount()) {
                return null;
            } else {
                return pageViews.get(idx);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // There is no bounds check here, because ViewPager only asks for positions below
            // getCount().
            View child = pageViews.get(position);
            container.addView(child);
            return child;
        }
    }
}
