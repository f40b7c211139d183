package kk.octopusx.mraid;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class OXBannerView extends RelativeLayout implements MraidListener {

    public OXBannerView(Context context) {
        super(context);
    }

    public OXBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OXBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

}
