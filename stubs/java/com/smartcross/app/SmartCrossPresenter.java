// Stand-in for the cross-promotion SDK (com.smartcross.app), which is outside code: only the
// members this app calls. Shows the pushed promotion as a plain bar on top of the given root view;
// a tap launches it and removes the bar.
package com.smartcross.app;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smartcross.app.model.PushMsgContentSmartCrossList;

public class SmartCrossPresenter {

    public static View show(final Activity activity, final PushMsgContentSmartCrossList msg, final ViewGroup root) {
        if (activity == null || msg == null || root == null) {
            return null;
        }
        final TextView bar = new TextView(activity);
        bar.setText(msg.getTitle() != null ? msg.getTitle() : msg.getPkg_name());
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0xFF1E6FD9);
        bar.setGravity(Gravity.CENTER);
        bar.setPadding(24, 24, 24, 24);
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmartCrossLauncher.launch(activity, msg, "smart_cross_push");
                root.removeView(bar);
            }
        });
        root.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }
}
