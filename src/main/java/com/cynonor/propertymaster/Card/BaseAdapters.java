package com.cynonor.propertymaster.Card;

import android.content.Context;

import com.cynonor.propertymaster.mlzq.base.BaseAdaptersshownumber;

import java.util.List;

/**
 * Like mlzq.base.BaseAdapters, but convert also gets the row position.
 */
public abstract class BaseAdapters<T> extends BaseAdaptersshownumber<T> {

    /**
     * Only passes the arguments on; all behaviour comes from BaseAdaptersshownumber.
     */
    public BaseAdapters(Context context, List<T> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }
}
