/*
 * Adds one text row above the items and one below. A release after pulling the list down from its
 * top starts a refresh, and a tap on the visible footer starts a load; each sets a flag that
 * blocks a repeat and calls the listener, until the matching stop method clears the flag and
 * restores the row's text.
 */
package com.cynonor.propertymaster.mlzq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonor.propertymaster.R;

/**
 * A ListView with a header row (position 0) and a footer row. Pulling down at the top of the list
 * calls onRefresh; a tap on the footer calls onLoadMore. stopRefresh/stopLoadMore end them.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListener;
    private final TextView mHeader;
    private final TextView mFooter;
    private String mRefreshTime = "";
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = row(context);
        mFooter = row(context);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mLoading && mListener != null) {
                    mLoading = true;
                    mFooter.setText(R.string.wid_xlist_loading);
                    mListener.onLoadMore();
                }
            }
        });
        // Not selectable as items, but both still count in positions, so the first data row is
        // position 1.
        addHeaderView(mHeader, null, false);
        addFooterView(mFooter, null, false);
        showHeader();
        mFooter.setText(R.string.wid_xlist_more);
        // Hidden until setPullLoadEnable(true).
        mFooter.setVisibility(GONE);
    }

    private TextView row(Context context) {
        TextView tv = new TextView(context);
        // 12 dp in pixels, e.g. 36 px at density 3.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xff999999);
        return tv;
    }

    private void showHeader() {
        String text = getContext().getString(R.string.wid_xlist_pull);
        mHeader.setText(mRefreshTime.length() == 0 ? text
                : text + "  " + getContext().getString(R.string.wid_xlist_time, mRefreshTime));
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mFooter.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        mRefreshing = false;
        showHeader();
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooter.setText(R.string.wid_xlist_more);
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time == null ? "" : time;
        // During a refresh the header shows the refreshing text; the new time appears at
        // stopRefresh.
        if (!mRefreshing) {
            showHeader();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && !mRefreshing && mListener != null
                && getFirstVisiblePosition() == 0 && mHeader.getTop() >= 0
                && ev.getY() - mDownY > mHeader.getHeight()) {
            mRefreshing = true;
            mHeader.setText(R.string.wid_xlist_refreshing);
            mListener.onRefresh();
        }
        // Every event also goes to ListView, so the list still scrolls as usual.
        return super.onTouchEvent(ev);
    }
}
