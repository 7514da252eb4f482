package com.cynonor.propertymaster.mlzq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView of the detail screens' long texts (addresses, messages).
 */
public class MyTextView extends TextView {
    /**
     * It adds no behaviour of its own; both constructors pass straight to TextView.
     */
    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
