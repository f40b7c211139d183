package app.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.plugin.manager.App;

/**
 * The base fragment to provide the basic characteristics.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach; null before the fragment is attached.
     */
    protected Activity activity;
    protected View contentView;
    /**
     * Created in onCreate on the main looper, so posted work runs on the UI thread.
     */
    protected Handler handler;

    /**
     * Find the view with the specified id.
     *
     * @param id The id to search for.
     * @param <T> The type of the view.
     * @return The view that has the given id in the hierarchy of this fragment.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(@IdRes int id) {
        // Valid only after onCreateView has set contentView; an earlier call throws
        // NullPointerException. The cast is unchecked, so a wrong T fails at the caller's
        // assignment.
        return (T) contentView.findViewById(id);
    }

    protected Context getAppContext() {
        return App.getAppContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other context throws ClassCastException
        // here.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // contentView is assigned before onInitViews so subclasses can use findView while
        // initializing.
        contentView = inflater.inflate(getLayoutId(), container, false);
        onInitViews(savedInstanceState);
        return contentView;
    }

    /**
     * Finish the hosting activity.
     */
    protected void finish() {
        activity.finish();
    }

    /**
     * Subclasses should override this method to initialize the views needed by them.
     *
     * @param savedInstanceState If the fragment is being re-created from a previous saved state,
     *                           this is the state.
     */
    protected abstract void onInitViews(@Nullable Bundle savedInstanceState);

    /**
     * Override it to provide the layout id for the fragment.
     *
     * @return The layout resource id for the visual content view.
     */
    @LayoutRes
    protected abstract int getLayoutId();

}
