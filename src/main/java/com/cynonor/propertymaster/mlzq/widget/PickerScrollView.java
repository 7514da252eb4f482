/*
 * Draws up to five entries around the selected one, larger and darker toward the middle, all
 * shifted by the running drag offset. A drag changes the selected index each time the offset
 * passes half a row, and release snaps the offset to zero and reports the middle entry to the
 * listener.
 */
package com.cynonor.propertymaster.mlzq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of Pickers: the selected entry in the middle, two neighbours above and below. Dragging
 * moves the selection; on release the listener gets the entry that stopped in the middle.
 * setSelected does not call the listener.
 */
public class PickerScrollView extends View {

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }

    private List<Pickers> mDataList = new ArrayList<Pickers>();
    private int mCurrentSelected;
    private float mMoveLen;
    private float mLastY;
    private onSelectListener mSelectListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<Pickers> datas) {
        // The given list itself is kept, so later changes to it show on the next draw; null
        // becomes an empty list.
        mDataList = datas == null ? new ArrayList<Pickers>() : datas;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        // Out-of-range indices, including any index on an empty list, are ignored.
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            invalidate();
        }
    }

    /** The text drawn for the entry at index; selected tells whether it is in the middle. */
    protected String label(int index, boolean selected) {
        return mDataList.get(index).getShowConetnt();
    }

    private float itemHeight() {
        // Five rows fill the height; before layout a row is twice the text size.
        return getHeight() > 0 ? getHeight() / 5f : mTextSize * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        for (int i = -2; i <= 2; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float y = centerY + i * h + mMoveLen;
            // At one row from the middle the scale is 1 - 1/3, so the text is 0.6 + 0.4 x 0.67,
            // about 87% of 18sp; from three rows on it is 60%.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (3 * h));
            mPaint.setTextSize(mTextSize * (0.6f + 0.4f * scale));
            mPaint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting the mean of ascent and descent puts the text's vertical middle on y.
            canvas.drawText(label(index, i == 0), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here means the rest of this gesture's events do not arrive.
        if (!isEnabled() || mDataList.isEmpty()) {
            return false;
        }
        float h = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastY;
                mLastY = event.getY();
                // With 100 px rows, a drag of +60 selects the previous entry and leaves -40, so
                // the text moves on without a jump; at either end of the list the loops stop and
                // the offset just grows.
                while (mMoveLen > h / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= h;
                }
                while (mMoveLen < -h / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += h;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                // Called on every release or cancel, even when the selection did not change.
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        return true;
    }
}
