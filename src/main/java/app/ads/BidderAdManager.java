/*
 * Keeps one bidder native ad response in a process-wide singleton and opens the activity that
 * shows it. setBidderAd stores the response, and showBidderAd starts BidderAdActivity only while
 * one is stored.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;

import app.ads.network.NativeAdResponse;
import com.bralerix.plugin.activity.BidderAdActivity;

public class BidderAdManager {

    private static BidderAdManager instance;
    private NativeAdResponse bidderAd;

    private BidderAdManager() {
    }

    /**
     * The instance is checked a second time under the class lock, so two racing first calls still
     * create only one.
     */
    public static BidderAdManager getInstance() {
        if (instance == null) {
            synchronized (BidderAdManager.class) {
                if (instance == null)
                    instance = new BidderAdManager();
            }
        }
        return instance;
    }

    public NativeAdResponse getBidderAd() {
        return bidderAd;
    }

    public void setBidderAd(NativeAdResponse bidderAd) {
        this.bidderAd = bidderAd;
    }

    /**
     * Reads through getInstance() rather than this. It returns false when nothing is stored, and
     * it does not clear the stored response after launching.
     */
    public boolean showBidderAd(Context context) {
        NativeAdResponse response = BidderAdManager.getInstance().getBidderAd();
        if (response != null) {
            Intent intent = new Intent(context, BidderAdActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
