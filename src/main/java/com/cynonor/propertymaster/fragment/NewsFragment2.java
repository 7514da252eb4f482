/*
 * Shows a paged list of sample notifications built locally, with no server call, plus
 * pull-to-refresh and load-more. onCreateView reuses one cached view and fills page 1 before the
 * adapter exists. It then attaches the adapter over that same list, so later appends show after
 * notifyDataSetChanged. Refresh clears the list and rebuilds page 1; load-more raises page and
 * appends the next batch.
 */
package com.cynonor.propertymaster.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.FF_second;
import com.cynonor.propertymaster.isLogin;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment2 extends Fragment {

    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.homepage2)
    SmartRefreshLayout homepage2;
    @BindView(R.id.fn_lv)
    ListView fnLv;

    private BaseAdapter adapter;
    private List<FF_second> list;
    /**
     * Page number written into each generated title: 1 after a refresh, then one higher with each
     * load-more.
     */
    private int page = 1;
    /**
     * Number of four-item groups per page, so each page adds size × 4 rows; 5 gives 20.
     */
    private int size = 5;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_news2, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        unbinder = ButterKnife.bind(this, rootView);
        list = new ArrayList<>();
        // Runs with isUpdata false because adapter is still null at this point; the adapter is
        // then created over the already filled list.
        InitData(false, page, size);
        adapter = new BaseAdapters<FF_second>(getActivity(), list, R.layout.item_messages_not) {
            @Override
            public void convert(BaseViewHolder helper, FF_second item) {
                helper.setText(R.id.imn_title, item.getName());
                // The type stored in imageurl picks the icon: 1 to 4 map to img_1 to img_4, and
                // any other value leaves the image view as it was.
                if (item.getImageurl() == 1) {
                    helper.setImage(R.id.imn_img, 0, R.drawable.img_1);
                } else if (item.getImageurl() == 2) {
                    helper.setImage(R.id.imn_img, 0, R.drawable.img_2);
                } else if (item.getImageurl() == 3) {
                    helper.setImage(R.id.imn_img, 0, R.drawable.img_3);
                } else if (item.getImageurl() == 4) {
                    helper.setImage(R.id.imn_img, 0, R.drawable.img_4);
                }
            }
        };
        fnLv.setAdapter(adapter);
        homepage2.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing before resetting page keeps a refresh from appending a second copy of
                // page 1.
                list.clear();
                page = 1;
                InitData(true, page, size);
            }
        });

        homepage2.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                InitData(true, page, size);
            }
        });
        isLogin.isLoginok(getActivity());
        return rootView;
    }


    private void InitData(boolean isUpdata, int page, int size) {
        // Each pass adds one item of each of the four types in a fixed order. With page 2 and size
        // 5 the list gains 20 items, each titled with a notice label followed by " 2".
        for (int i = 0; i < size; i++) {
            FF_second f = new FF_second();
            f.setImageurl(1);
            f.setName("报修通知 " + page);
            list.add(f);
            FF_second f2 = new FF_second();
            f2.setImageurl(2);
            f2.setName("咨询通知 " + page);
            list.add(f2);
            FF_second f3 = new FF_second();
            f3.setImageurl(3);
            f3.setName("投诉通知 " + page);
            list.add(f3);
            FF_second f4 = new FF_second();
            f4.setImageurl(4);
            f4.setName("缴费通知 " + page);
            list.add(f4);
        }
        // Only refresh and load-more need their indicators stopped and the list redrawn; the first
        // fill happens before the adapter is set.
        if (isUpdata) {
            homepage2.finishRefresh();
            homepage2.finishLoadmore();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
