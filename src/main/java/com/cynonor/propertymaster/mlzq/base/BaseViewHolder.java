package com.cynonor.propertymaster.mlzq.base;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.MyApplication;

/**
 * The row of a BaseAdapters: inflates the item layout once and keeps the views it looked up.
 */
public class BaseViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private BaseViewHolder(Context context, ViewGroup parent, int layoutId) {
        // With attachToRoot false the list adds the row itself; parent only supplies the layout
        // params.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get finds this holder again through the tag when the row is reused.
        convertView.setTag(this);
    }

    /**
     * The holder of convertView, or a new row when there is none to reuse.
     */
    public static BaseViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A recycled view with any other tag is not reused, and a fresh row is inflated instead.
        if (convertView == null || !(convertView.getTag() instanceof BaseViewHolder)) {
            return new BaseViewHolder(context, parent, layoutId);
        }
        return (BaseViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        // Each id is searched once per row, and later calls come from the cache.
        View view = views.get(viewId);
        if (view == null) {
            // An id that is not in the row gives null on every call, and the casting setters then
            // throw NullPointerException.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, String text) {
        TextView view = (TextView) getView(viewId);
        view.setText(text);
    }

    public void setTextAndColor(int viewId, String text, int color) {
        TextView view = (TextView) getView(viewId);
        view.setText(text);
        view.setTextColor(color);
    }

    /**
     * colorHex like "#3fa22b".
     */
    public void setTextAndColor2(int viewId, String text, String colorHex) {
        TextView view = (TextView) getView(viewId);
        view.setText(text);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        view.setTextColor(Color.parseColor(colorHex));
    }

    public void setTextCenter(int viewId) {
        TextView view = (TextView) getView(viewId);
        view.setGravity(Gravity.CENTER);
    }

    /**
     * Shows a drawable in an ImageView. type is not used (the callers pass 0).
     */
    public void setImage(int viewId, int type, int drawableRes) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageResource(drawableRes);
    }

    /**
     * Loads url into a NetworkImageView with the application's ImageLoader; an empty url or a
     * failed load shows a grey placeholder.
     */
    public void setNetworkImageView(int viewId, String url) {
        NetworkImageView view = (NetworkImageView) getView(viewId);
        // The default and error images are set before the URL so that they apply to this load.
        view.setDefaultImageResId(R.drawable.core_img_default);
        view.setErrorImageResId(R.drawable.core_img_default);
        view.setImageUrl(url, MyApplication.getInstance().getImageLoader());
    }

    /**
     * Shows a drawable in a NetworkImageView (without a URL it keeps its default image).
     */
    public void setNetworkImageView(int viewId, int drawableRes) {
        NetworkImageView view = (NetworkImageView) getView(viewId);
        view.setDefaultImageResId(drawableRes);
        view.setErrorImageResId(drawableRes);
        // A null URL makes the view show its default image, which here is drawableRes.
        view.setImageUrl(null, MyApplication.getInstance().getImageLoader());
    }

    /**
     * Loads url into a round NetworkImageView (CircleNetworkImageView); an empty url or a failed
     * load shows a grey round placeholder. borderColorRes and showBorder are not used (the callers
     * pass R.color.white and false, i.e. no border).
     */
    public void setCircleNetworkImageView(int viewId, String url, int borderColorRes, boolean showBorder) {
        NetworkImageView view = (NetworkImageView) getView(viewId);
        view.setDefaultImageResId(R.drawable.core_img_round);
        view.setErrorImageResId(R.drawable.core_img_round);
        view.setImageUrl(url, MyApplication.getInstance().getImageLoader());
    }

    /**
     * Sets the adapter of a nested list (a ListView or GridView in the row).
     */
    public void setListView(int viewId, BaseAdapter adapter) {
        AbsListView view = (AbsListView) getView(viewId);
        view.setAdapter(adapter);
    }

    public void setListViewBaseAdapter(int viewId, BaseAdapter adapter) {
        AbsListView view = (AbsListView) getView(viewId);
        // Does the same as setListView.
        view.setAdapter(adapter);
    }
}
