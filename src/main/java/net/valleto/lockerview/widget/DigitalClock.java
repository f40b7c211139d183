package net.valleto.lockerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextClock;

/**
 * A clock text of the locker tiles; its layout gives the pattern (week day, date or time).
 */
public class DigitalClock extends TextClock {

    public DigitalClock(Context context) {
        super(context);
    }

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DigitalClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
