/*
 * A TextView subclass with no behaviour of its own: its three constructors pass straight to
 * TextView, so it inflates from XML with or without a style attribute.
 */
package com.bralerix.plugin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text button of the apply and promotion screens.
 */
public class RippleTextView extends TextView {

    public RippleTextView(Context context) {
        super(context);
    }

    public RippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
