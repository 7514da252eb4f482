/*
 * Binds each item of a List to a row of the item layout and passes the row's position on to
 * convert. getView reuses a recycled row through BaseViewHolder and lets the subclass fill it,
 * reading mDatas at that moment.
 */
package com.cynonor.propertymaster.mlzq.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Like BaseAdapters, but convert also gets the row position. The list is read
 * live, so changes to it show after notifyDataSetChanged.
 */
public abstract class BaseAdaptersshownumber<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mItemLayoutId;

    public BaseAdaptersshownumber(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mItemLayoutId = itemLayoutId;
    }

    public abstract void convert(BaseViewHolder helper, T item, int position);

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever items are inserted or removed before that
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder helper = BaseViewHolder.get(mContext, convertView, parent, mItemLayoutId);
        // A recycled row still shows its previous item, so convert must set every view it uses.
        convert(helper, getItem(position), position);
        return helper.getConvertView();
    }
}
