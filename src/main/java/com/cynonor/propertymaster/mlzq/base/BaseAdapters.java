package com.cynonor.propertymaster.mlzq.base;

import android.content.Context;

import java.util.List;

/**
 * A list adapter over a List: each row is the item layout, filled by convert. The list is read
 * live, so changes to it show after notifyDataSetChanged.
 */
public abstract class BaseAdapters<T> extends BaseAdaptersshownumber<T> {

    public BaseAdapters(Context context, List<T> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    public abstract void convert(BaseViewHolder helper, T item);

    @Override
    public void convert(BaseViewHolder helper, T item, int position) {
        // The position is dropped here. A subclass that needs it extends BaseAdaptersshownumber
        // instead.
        convert(helper, item);
    }
}
