/*
 * Picker wheel that adds a settable suffix to the label of the selected entry only; the other
 * entries keep the parent's label, and setting the suffix redraws the view.
 */
package com.cynonor.propertymaster.other;

import android.content.Context;
import android.util.AttributeSet;

import com.cynonor.propertymaster.mlzq.widget.PickerScrollView;

/**
 * The picker wheel with a suffix (e.g. "年") after the entry in the middle.
 */
public class PickerScrollViewmin extends PickerScrollView {

    /**
     * Lets callers name the listener type through this class; it adds nothing to the parent's.
     */
    public interface onSelectListener extends PickerScrollView.onSelectListener {
    }

    private String suffix = "";

    public PickerScrollViewmin(Context context) {
        super(context);
    }

    public PickerScrollViewmin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSELECTED_SUFFIX_CHARACTER(String suffix) {
        // Null is stored as empty, so label never appends the text "null".
        this.suffix = suffix == null ? "" : suffix;
        invalidate();
    }

    @Override
    protected String label(int index, boolean selected) {
        return selected ? super.label(index, true) + suffix : super.label(index, false);
    }
}
