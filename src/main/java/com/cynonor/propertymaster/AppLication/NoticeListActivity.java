/*
 * Shows a paged list of notices from the HelpDocument endpoint with Type 2, lets the user filter
 * it by keyword, date range and category, and opens a notice's detail screen or the add screen.
 * Every page-1 load (onResume, pull-to-refresh, applying a filter) clears list, notifies the
 * adapter and calls InitData with Page 1, while load-more increments Page and appends. The filter
 * fields MutliWord, StartTime, EndTime and TypeId are shared by all these paths, so later loads
 * keep the last chosen filter. InitType fetches the categories and builds a CurrencyShow dialog
 * pre-filled with the current filter, and its callback writes the new filter back before
 * reloading.
 */
package com.cynonor.propertymaster.AppLication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.NoticeTypeBean;
import com.cynonor.propertymaster.bean.ProclamationBean;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.User;
import com.cynonor.propertymaster.mlzq.utile.ChooseDateDialog;
import com.cynonor.propertymaster.mlzq.utile.ImageTool;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.cynonor.propertymaster.mlzq.widget.Pickers;
import com.cynonor.propertymaster.other.CurrencyShow;
import com.cynonor.propertymaster.other.SearchBaen;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 公告栏列表
 */

public class NoticeListActivity extends BaseActivity {
    BaseAdapters<ProclamationBean> adapters;// 适配器
    List<ProclamationBean> list = new ArrayList<>();// 公告列表
    CurrencyShow cs;// 顶部弹出框

    /**
     * Categories from the last InitType answer; it is cleared on each filter tap, before the
     * request, then refilled in answer order.
     */
    List<NoticeTypeBean> listtype = new ArrayList<>();

    /**
     * An empty string means no filter, because InitData leaves every empty value out of the
     * request.
     */
    private String MutliWord = "";// 搜索语句
    private String StartTime = "";// 开始时间
    private String EndTime = "";// 结束时间
    /**
     * Kept only to pre-fill the category in the next filter dialog; requests use TypeId instead.
     */
    private String TypeText = "";// 选择类型
    private String TypeId = "";//选择类型id

    /**
     * Reset to 1 by every full reload; load-more raises it before its request, so the first
     * load-more asks for page 2.
     */
    int Page = 1;//页码
    int Size = 50;//每页显示条数
    /**
     * Sent as the Type parameter of the notice request; InitType sends the same value, 2, as a
     * literal when fetching categories.
     */
    int Type = 2;
    /**
     * Counts the loads of page 1 (return, refresh, filter); an answer to a request sent before the
     * latest of them is dropped.
     */
    int loads;

    @BindView(R.id.anl_lv)
    ListView anlLv;
    @BindView(R.id.anl_TopView)
    View anlTopView;
    @BindView(R.id.anl_Smart)
    SmartRefreshLayout anlSmart;
    @BindView(R.id.anl_add)
    ImageView anlAdd;//新增按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_notice_list);
        ButterKnife.bind(this);
        setLeftListener();
        setTitleName(getString(R.string.nla_title_name));
        setRightText(getString(R.string.nla_btn_filter));

        // The add button is hidden only when BaseActivity.getType() equals "WX_Repair"; because
        // equals is called on the literal, a null type keeps the button visible.
        if ("WX_Repair".equals(BaseActivity.getType())) {
            anlAdd.setVisibility(View.GONE);
        }

        //新增公告事件
        anlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(NoticeListActivity.this, NoticeAddActivity.class);
                startActivity(it);
            }
        });

        //顶部右侧按钮事件
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InitType();
            }
        });

        adapters = new BaseAdapters<ProclamationBean>(this, list, R.layout.item_aaclist) {
            @Override
            public void convert(BaseViewHolder helper, ProclamationBean item) {
                // Each notice needs a non-null category here, since its name fills the row's
                // label.
                helper.setText(R.id.item_title, item.getCataLog().getName());
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_item_smalltime, ChooseDateDialog.getMonthTime(item.getCreateTime()));
                // The empty-string prefix turns getHeadFigure() into text, whatever its type,
                // before ImageTool.imgUrl builds the image address.
                helper.setNetworkImageView(R.id.item_aa_img, ImageTool.imgUrl("" + item.getHeadFigure()));
                helper.setText(R.id.tv_item_maxtime, ChooseDateDialog.getObliqueTime(item.getCreateTime()));

            }
        };
        anlLv.setAdapter(adapters);
        //每条item事件
        anlLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position can index list directly because the adapter was built on this same list
                // object.
                ProclamationBean bean = list.get(position);
                Bundle bundle = new Bundle();
                // The whole notice goes to NoticeMessageActivity as JSON under "data";
                // serializeNulls writes null fields out as explicit JSON nulls.
                bundle.putString("data", new GsonBuilder().serializeNulls().create().toJson(bean));
                Intent it = new Intent(NoticeListActivity.this, NoticeMessageActivity.class);
                it.putExtras(bundle);
                startActivity(it);
            }
        });

        //SmartRefreshLayout事件
        anlSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears before the request and tells the adapter at once, so no row stays on
                // screen pointing at an emptied list.
                list.clear();
                adapters.notifyDataSetChanged();
                Page = 1;
                // The current filter fields are passed, so a refresh keeps the last applied
                // filter.
                InitData(Page, Size, MutliWord, StartTime, EndTime, TypeId);
            }
        });
        anlSmart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Page rises before the request. After page 1, for example, the first load-more
                // asks for page 2 with 50 rows per page, and its rows are appended.
                Page++;
                InitData(Page, Size, MutliWord, StartTime, EndTime, TypeId);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        Page = 1;
        // Size is restored to 50 here as well as at its declaration.
        Size = 50;
        list.clear();
        adapters.notifyDataSetChanged();
        InitData(Page, Size, MutliWord, StartTime, EndTime, TypeId);
    }

    //顶部Dialog
    private void InitType() {
        if (listtype == null) {
            listtype = new ArrayList<>();
        }
        // Cleared before each category request, so repeated taps on the filter button don't stack
        // duplicate categories.
        listtype.clear();
        Map<String, String> map = new HashMap<>();
        // Only the first 50 categories are requested; Type 2 matches the Type used for the notice
        // list.
        map.put("pageNo", "1");
        map.put("pageSize", "50");
        map.put("TenantId", "" + User.getTenantid(this));
        map.put("Type", "2");
        MyHttpUtils.doPostToken("https://api.example/CataLog/Gets", map, new DataBack(NoticeListActivity.this) {
            @Override
            public void onSuccess(DataBase response) {
                L.e("" + response.getData());
                List<Pickers> typePickers = new ArrayList<>();
                // getData() is turned back into text and parsed as a JSON array, and each element
                // becomes a NoticeTypeBean.
                JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();
                for (JsonElement element : array) {
                    NoticeTypeBean hBean = new GsonBuilder().serializeNulls().create().fromJson(element, NoticeTypeBean.class);
                    listtype.add(hBean);
                }
                //公告栏分类转为选择项
                for (int i = 0; i < listtype.size(); i++) {
                    // Each picker pairs a category's display name with its id as text; the dialog
                    // hands the chosen pair back through getTypeName and getTypeID.
                    typePickers.add(new Pickers(listtype.get(i).getName(), "" + listtype.get(i).getId()));
                }
                // A new dialog is built on every tap from the fresh categories. Its onSuccess
                // stores the chosen keyword, dates and category in the activity fields and reloads
                // page 1 with them.
                cs = new CurrencyShow(NoticeListActivity.this, typePickers, anlTopView, getString(R.string.nla_please_bulletin), getString(R.string.nla_please_starting), getString(R.string.nla_please_end)) {
                    @Override
                    public void onSuccess(SearchBaen response) {
                        NoticeListActivity.this.MutliWord = response.getMessages();
                        NoticeListActivity.this.StartTime = response.getStartTime();
                        L.e("开始时间：" + StartTime);
                        NoticeListActivity.this.EndTime = response.getEndTime();
                        L.e("结束时间：" + EndTime);
                        TypeId = response.getTypeID();
                        TypeText = response.getTypeName();
                        list.clear();
                        adapters.notifyDataSetChanged();
                        Page = 1;
                        InitData(Page, Size, NoticeListActivity.this.MutliWord, NoticeListActivity.this.StartTime, NoticeListActivity.this.EndTime, TypeId);
                    }
                };
                // The last applied filter is restored into the new dialog. The keyword is always
                // set, to "" when empty; the dates are set only when present, and the category
                // only when both its name and id are.
                if (!"".equals(MutliWord)) {
                    cs.setMutliWord(MutliWord);
                } else {
                    cs.setMutliWord("");
                }
                if (!"".equals(StartTime)) {
                    cs.setStartTime(StartTime);
                }
                if (!"".equals(EndTime)) {
                    cs.setEndTime(EndTime);
                }
                if (!"".equals(TypeText) && !"".equals(TypeId)) {
                    cs.setType(TypeText, TypeId);
                }
                cs.setTypeTitle(getString(R.string.nla_bulletin_type));
                cs.Init();
                cs.show();
            }

            @Override
            public void onFile(DataBase response) {
                ShowDialog.showUniteDialog(NoticeListActivity.this, response.getErrormsg());
            }
        });
    }

    //公告栏列表
    private void InitData(int page, int size, String MutliWord, String StartTime, String EndTime, String CataLogId) {
        Map<String, String> map = new HashMap<>();
        if (!"".equals(CataLogId)) {
            map.put("CataLogId", CataLogId);
        }
        if (!"".equals(MutliWord)) {
            map.put("MutliWord", MutliWord);
        }
        if (!"".equals(StartTime)) {
            map.put("StartTime", StartTime);
        }
        if (!"".equals(EndTime)) {
            map.put("EndTime", EndTime);
        }
        map.put("pageNo", "" + page);
        map.put("pageSize", "" + size);
        map.put("TenantId", "" + User.getTenantid(NoticeListActivity.this));
        map.put("Type", "" + Type);
        // A page-1 load claims a new number from loads, and later pages reuse the current one. For
        // example, a refresh sends with loads at 3 and a filter then sends with 4; when the
        // refresh answer arrives, 3 != 4 and it is dropped, while a load-more sent after the
        // filter carries 4 and is kept.
        final int load = page == 1 ? ++loads : loads;
        MyHttpUtils.doPostToken("https://api.example/HelpDocument/Gets", map, new DataBack(NoticeListActivity.this) {
            @Override
            public void onSuccess(DataBase response) {
                L.e("" + response.getData());
                // A dropped answer adds no rows and leaves the indicators alone; the newer
                // request's callback finishes them.
                if (load != loads) {
                    return;
                }
                // Rows are only ever appended here; the callers clear list before a page-1 load.
                JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();
                for (JsonElement element : array) {
                    ProclamationBean hBean = new GsonBuilder().serializeNulls().create().fromJson(element, ProclamationBean.class);
                    list.add(hBean);

                }
                // Both indicators are finished because this callback can't tell whether a refresh
                // or a load-more started the request.
                anlSmart.finishLoadmore();
                anlSmart.finishRefresh();
                adapters.notifyDataSetChanged();
            }

            @Override
            public void onFile(DataBase response) {
                // On a failed answer the server's error message is shown and the list is left
                // unchanged.
                ShowDialog.showUniteDialog(NoticeListActivity.this, response.getErrormsg());
                anlSmart.finishLoadmore();
                anlSmart.finishRefresh();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // super.onError keeps DataBack's own handling of a failed call; the indicators are
                // then stopped so the list doesn't stay in its loading state.
                super.onError(call, e, id);
                anlSmart.finishLoadmore();
                anlSmart.finishRefresh();
            }
        });
    }

}
