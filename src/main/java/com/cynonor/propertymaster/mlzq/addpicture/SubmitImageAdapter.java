/*
 * Grid adapter for chosen pictures: each row inflates wid_item_image and Glide loads the item's
 * sourcePath into wid_item_img, with the number of rows capped at maxSize.
 */
package com.cynonor.propertymaster.mlzq.addpicture;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;

import java.util.List;

/**
 * The grid of the pictures chosen for an upload, at most maxSize of them.
 */
public class SubmitImageAdapter extends BaseAdapters<ImageItem> {
    private final int maxSize;

    public SubmitImageAdapter(Context context, List<ImageItem> dataList, int maxSize) {
        super(context, dataList, R.layout.wid_item_image);
        this.maxSize = maxSize;
    }

    @Override
    public int getCount() {
        // With 12 items and a maxSize of 9 the grid shows the first 9; with 3 items it shows all
        // 3.
        return Math.min(super.getCount(), maxSize);
    }

    @Override
    public void convert(BaseViewHolder helper, ImageItem item) {
        Glide.with(mContext).load(item.sourcePath).centerCrop().into((ImageView) helper.getView(R.id.wid_item_img));
    }
}
