/*
 * Full-screen guide overlay view for battery events. The constructor inflates the layout, finds
 * the child views, maps the integer type to a tracking name and wires the shared click listener,
 * in that order. bindViews must come before resolveType, because for types 4 to 6 resolveType
 * calls bindContent, which writes into those views. Only those three types get content, a flashing
 * optimize button and an intent for BatteryOptimizeActivity; other types leave the intent null, so
 * the try button then starts nothing.
 */
package com.bralerix.plugin.cleaner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikeyboard.theme.gold.glitter.keyboard.R;

import java.util.Random;

public class GuideWindowView extends FrameLayout {
    Context context;
    private LayoutInflater inflater;
    private ImageView contentImage;
    private TextView contentText;
    private FlashButton tryButton;
    private TextView titleView;
    private String typeName;
    /**
     * Stays null unless the type is 4, 5 or 6; startOptimizeActivity checks for that.
     */
    private Intent optimizeIntent;
    private int type;
    private Random random = new Random();

    public GuideWindowView(Context context, int type) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.type = type;
        inflateLayout();
        bindViews();
        resolveType();
        bindClicks();
    }

    private void inflateLayout() {
        this.inflater.inflate(R.layout.layout_guide_window, this);
    }

    private void bindContent() {
        View topContainer = findViewById(R.id.topContainer);
        // Called only from resolveType for types 4, 5 and 6, so one branch always runs; 5 and 6
        // share the full-battery background and differ only in text.
        if (type == 5) {
            topContainer.setBackgroundResource(R.drawable.battery_full);
            contentText.setText(this.context.getString(R.string.battery_full));
        } else if (type == 4) {
            topContainer.setBackgroundResource(R.drawable.battery_low);
            contentText.setText(this.context.getString(R.string.battery_low));
        } else if (type == 6) {
            topContainer.setBackgroundResource(R.drawable.battery_full);
            contentText.setText(this.context.getString(R.string.power_disconnected));
        }

        titleView.setText(R.string.app_name);
        contentImage.setVisibility(GONE);
        tryButton.setText(R.string.optimize);
        // An INFINITE repeat count keeps the flash cycling; FlashRepeatListener cancels it at a
        // repeat once flashing is off.
        tryButton.setRepeatCount(ValueAnimator.INFINITE);
        tryButton.startFlash();

        optimizeIntent = new Intent(context, BatteryOptimizeActivity.class);
        // The extra carries the type name, e.g. type 4 sends "type_battert_low", so the started
        // activity receives the event that opened the overlay.
        optimizeIntent.putExtra("extra_source_from", getTypeName());
    }

    private void bindClicks() {
        GuideClickListener listener = new GuideClickListener(this);
        findViewById(R.id.closeIV).setOnClickListener(listener);
        findViewById(R.id.tryBtn).setOnClickListener(listener);
    }

    private void resolveType() {

        // Types 0 to 3 only get a name; their views keep the layout's defaults and no intent is
        // built.
        switch (type) {
            case 0:
                typeName = "type_cooler";
                break;
            case 1:
                typeName = "type_booster";
                break;
            case 2:
                typeName = "type_cleaner";
                break;
            case 3:
                typeName = "type_install";
                break;
            case 4:
                typeName = "type_battert_low";
                bindContent();
                break;
            case 5:
                typeName = "type_battert_full";
                bindContent();
                break;
            case 6:
                typeName = "type_usb_disconnected";
                bindContent();
                break;
            default:
                typeName = "UNKNOW";
        }

    }

    /**
     * After construction this is never empty, because resolveType sets a name for every type,
     * including the default.
     */
    public String getTypeName() {
        if (TextUtils.isEmpty(typeName)) {
            typeName = "UNKNOW";
        }
        return typeName;
    }

    private void bindViews() {
        this.titleView = findViewById(R.id.titleTV);
        this.contentImage = findViewById(R.id.contentIV);
        this.contentText = findViewById(R.id.contentTV);
        this.tryButton = findViewById(R.id.tryBtn);
    }

    /**
     * NEW_TASK is needed because the context given to OverlayManager.show need not be an activity;
     * CLEAR_TOP drops activities above an existing instance of the target. An
     * IllegalArgumentException from the start is only printed.
     */
    final void startOptimizeActivity() {
        if (context != null && optimizeIntent != null) {
            try {
                optimizeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(optimizeIntent);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
