/*
 * Lists resident registrations for the current tenant, fetched page by page from the server, with
 * pull-to-refresh, load-more and a filter panel for keyword, start and end time and floor. The two
 * radio tabs switch the isaudit flag. The false tab shows a checkbox per row and a bottom bar to
 * approve or reject the checked rows in one request. The true tab hides that bar and shows each
 * row's status text instead. Tabs, filter, refresh, the bottom bar and onResume all reset page and
 * list, then call InitData, which appends server rows to the list shared with the adapter.
 * isResult decides whether coming back from a started screen reloads the list.
 */
package com.cynonor.propertymaster.AppLication;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.Face.ui.AddBanActivity;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.OwnerBean;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.StringReplace;
import com.cynonor.propertymaster.mlzq.http.User;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.cynonor.propertymaster.other.CurrencyShow;
import com.cynonor.propertymaster.other.LodaingShow;
import com.cynonor.propertymaster.other.SearchBaen;
import com.cynonor.propertymaster.other.ShowOk;
import com.cynonor.propertymaster.other.isPhone;
import com.google.common.base.Joiner;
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

/**
 * The list, page and filter fields are shared state. Each reload path writes them first and then
 * passes them to InitData as arguments.
 */
public class OwnerListActivity extends BaseActivity {

    @BindView(R.id.aol_lv)
    ListView aolLv;
    /**
     * Built in onCreate. onResume uses it directly, which depends on onCreate having run first.
     */
    private BaseAdapter adapter;
    /**
     * The adapter holds this same list, so clearing or appending to it must be followed by
     * notifyDataSetChanged.
     */
    private List<OwnerBean> list = new ArrayList<>();
    /**
     * This is the page most recently requested. Load-more increments it before sending, and a
     * failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Sent as pageSize, so each page asks for 15 rows.
     */
    private int siez = 15;
    /**
     * Mirrors the bottom select-all control. It is true only while every loaded row is checked.
     */
    private boolean isCheckAll = false;

    @BindView(R.id.aol_radio1)
    RadioButton aolRadio1;
    @BindView(R.id.aol_radio2)
    RadioButton aolRadio2;
    @BindView(R.id.aol_bom_img)
    ImageView aolBomImg;
    @BindView(R.id.aol_bom_text)
    TextView aolBomText;
    @BindView(R.id.aol_bom_false)
    TextView aolBomFalse;
    @BindView(R.id.aol_bom_true)
    TextView aolBomTrue;
    @BindView(R.id.aol_bom_lin)
    LinearLayout aolBomLin;
    @BindView(R.id.homepage_aol)
    SmartRefreshLayout homepageExamination;//刷新控件

    CurrencyShow cs;
    @BindView(R.id.aola_view)
    View aolaView;


    /**
     * Filter values are empty until the filter panel is confirmed. Empty strings are sent as they
     * are, in every request.
     */
    private String mutliWord = "";
    private String sTime = "";
    private String eTime = "";
    private String bid = "";
    private String floorName = "";


    Dialog dialog;
    /**
     * Counts the loads of page 1 (return, refresh, filter, tab, reload after an audit); an answer to
     * a request sent before the latest of them is dropped.
     */
    int loads;
    /**
     * 是否审核
     */
    private boolean isaudit;

    /**
     * onResume also runs right after onCreate, so the first page is loaded here and not in
     * onCreate. Returning from the detail screen or the property picker skips the reload, because
     * isResult was set before they were started.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isResult) {
            page = 1;
            list.clear();
            adapter.notifyDataSetChanged();
            InitData(page, siez, isaudit, mutliWord, sTime, eTime, bid, true);
        } else {
            isResult = false;
        }


    }

    /**
     * Set to true before starting the detail screen (102) or the property picker (101). onResume
     * resets it after skipping one reload, and onActivityResult resets it when the detail screen
     * reports isOK true. onActivityResult runs before onResume, so in that case the list does
     * reload.
     */
    public boolean isResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_owner_list);
        ButterKnife.bind(this);
        setLeftListener();
        isResult = false;
        setTitleName(getString(R.string.ola_title));
        setRightText(getString(R.string.ola_filter_r));
        mutliWord = "";
        sTime = "";
        eTime = "";
        bid = "";
        floorName = "";
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //筛选
                showScreen();
            }
        });
        // Starts on the false tab to match aolRadio1 being checked, which also leaves the bottom
        // bar visible.
        isaudit = false;
        aolRadio1.setChecked(true);


        list.clear();
        adapter = new BaseAdapters<OwnerBean>(this, list, R.layout.item_owner_lv) {
            @Override
            public void convert(final BaseViewHolder helper, final OwnerBean item) {

                // On the false tab, the checkbox image is drawn from the row's isOk flag each time
                // the view is bound. A recycled view therefore shows the state of its current
                // item.
                if (!isaudit) {
                    helper.getView(R.id.item_owner_state).setVisibility(View.GONE);
                    helper.getView(R.id.item_owner_lInLay1).setVisibility(View.GONE);
                    helper.getView(R.id.iol_xuan).setVisibility(View.VISIBLE);
                    if (item.isOk()) {
                        helper.setImage(R.id.iol_xuan, 0, R.drawable.icon_select_pre);
                    } else {
                        helper.setImage(R.id.iol_xuan, 0, R.drawable.icon_select_nor);
                    }
                    helper.getView(R.id.iol_xuan).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The image is picked from the old flag value before the flag is
                            // flipped. A row that was unchecked shows the selected icon and then
                            // becomes isOk true.
                            if (item.isOk()) {
                                helper.setImage(R.id.iol_xuan, 0, R.drawable.icon_select_nor);
                            } else {
                                helper.setImage(R.id.iol_xuan, 0, R.drawable.icon_select_pre);
                            }
                            item.setOk(!item.isOk());
                            // Recounts all rows, so checking the last unchecked row switches the
                            // bottom bar to its deselect-all state.
                            getCheckAllIamgesState();
                        }
                    });
                } else {
                    helper.getView(R.id.item_owner_state).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iol_xuan).setVisibility(View.GONE);
                    // Status 1 is written in green with the approve label, and status 2 in red
                    // with the reject label. Any other value does not set this text here.
                    if (item.getStatus() == 1) {
                        helper.setTextAndColor2(R.id.item_owner_state, getString(R.string.ola_list_btntrue), "#3fa22b");
                    } else if (item.getStatus() == 2) {
                        helper.setTextAndColor2(R.id.item_owner_state, getString(R.string.ola_list_btnfasle), "#ff1212");
                    }
                    helper.getView(R.id.item_owner_lInLay1).setVisibility(View.GONE);
                }
                String text1;
                String text2;

                // Identity 1 to 4 each pick their own pair of name and ID-card labels. Any other
                // value, including 0, falls back to the reviewer labels.
                if (item.getIdentity() == 1) {
                    text1 = getString(R.string.ola_list_owner_name);
                    text2 = getString(R.string.ola_list_owner_idcard);
                } else if (item.getIdentity() == 2) {
                    text1 = getString(R.string.ola_list_relatives_name);
                    text2 = getString(R.string.ola_list_relatives_idcard);
                } else if (item.getIdentity() == 3) {
                    text1 = getString(R.string.ola_list_tenant_name);
                    text2 = getString(R.string.ola_list_tenant_idcard);
                } else if (item.getIdentity() == 4) {
                    text1 = getString(R.string.ola_list_property_name);
                    text2 = getString(R.string.ola_list_property_idcard);
                } else {
                    text1 = getString(R.string.ola_list_reviewer_name);
                    text2 = getString(R.string.ola_list_reviewer_idcard);
                }

                helper.setText(R.id.item_owner_text1, text1);
                helper.setText(R.id.item_owner_text2, text2);
                helper.setText(R.id.item_owner_time, item.getCreateTime());

                helper.setText(R.id.item_owner_name, item.getName());
                helper.setText(R.id.item_owner_IdCard, StringReplace.SubIDCard(item.getIdCard(), 10, 14));
                // The phone shown is the account's userId, passed through isPhone.hidePhone.
                helper.setText(R.id.item_owner_phone, isPhone.hidePhone(item.getAccount().getUserId()));

                // Tenant, building and floor names are joined with no separator. Floor, building
                // and tenant must all be non-null for this line to run.
                helper.setText(R.id.item_owner_address, item.getFloor().getBuilding().getTenant().getName() + item.getFloor().getBuilding().getName() + item.getFloor().getName());

                if (!isaudit) {
                    helper.getView(R.id.item_owner_btntrue).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                helper.getView(R.id.item_owner_btnfalser).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });


            }
        };

        aolLv.setAdapter(adapter);


        // Pull-to-refresh reloads page 1 without the loading dialog. InitData ends the refresh
        // animation through finishRefresh when the answer arrives.
        homepageExamination.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                InitData(page, siez, isaudit, mutliWord, sTime, eTime, bid, false);
            }
        });

        // Each load-more requests the next page and appends it. For example, with page 2 already
        // loaded, this asks for page 3.
        homepageExamination.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                InitData(page, siez, isaudit, mutliWord, sTime, eTime, bid, false);
            }
        });

        // Opens the detail screen for the tapped row and passes the current tab so it knows which
        // mode to use. isResult is set so the return does not reload, unless the detail result
        // says isOK.
        aolLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent();
                it.setClass(OwnerListActivity.this, OwnerMessageActivity.class);
                isResult = true;
                it.putExtra("isaudit", isaudit);
                it.putExtra("id", list.get(position).getId());

                startActivityForResult(it, 102);

            }
        });


    }

    /**
     * 筛选
     */
    private void showScreen() {
        // A new filter view is built on each open. Confirming it copies its values into the filter
        // fields and reloads page 1 with the loading dialog.
        cs = new CurrencyShow(OwnerListActivity.this, aolaView) {
            @Override
            public void onSuccess(SearchBaen response) {
                mutliWord = response.getMessages();
                sTime = response.getStartTime();
                eTime = response.getEndTime();
                floorName = response.getTypeName();
                // bid is sent to the server as floorid, and floorName is only the label shown in the
                // filter view.
                bid = response.getTypeID();
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                InitData(page, siez, isaudit, mutliWord, sTime, eTime, bid, true);
            }
        };

        cs.setTypeTitle(getString(R.string.ola_filter_realestate));
        cs.setTypeNameHint(getString(R.string.ola_filter_realestate_h));

        cs.setTime1Title(getString(R.string.nla_starting_time));
        cs.setTime2Title(getString(R.string.nla_end_time));
        cs.EndTimeNameHint = getString(R.string.nla_please_end);
        cs.StartTimeNameHint = getString(R.string.nla_please_starting);


        // Pre-fills the view with the current filter, so reopening it shows what is applied now.
        cs.TypeID = bid;
        cs.TypeStr = floorName;
        cs.MutliWord = mutliWord;
        cs.StartTime = sTime;
        cs.EndTime = eTime;


        cs.SetHint("请输入姓名/手机号/房间号");
        cs.Init();

        // The property picker returns through onActivityResult with request code 101. That result
        // writes into the open filter view (cs), not into bid or floorName.
        cs.textType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //所属房产
                Intent it = new Intent(OwnerListActivity.this, AddBanActivity.class);
                it.putExtra("State", 1);
                isResult = true;
                startActivityForResult(it, 101);
            }
        });

        cs.show();
    }

    /**
     * Flips the select-all state and writes it into every row, then redraws. On an empty list
     * nothing changes, including isCheckAll.
     */
    private void setIsCheckAll() {
        if (list != null && adapter != null && list.size() > 0) {
            isCheckAll = !isCheckAll;
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setOk(isCheckAll);
            }
            adapter.notifyDataSetChanged();
            if (isCheckAll) {
                aolBomText.setText("取消全选");
                aolBomImg.setImageResource(R.drawable.icon_lselect_pre);
            } else {
                aolBomText.setText("全选");
                aolBomImg.setImageResource(R.drawable.icon_lselect_nor);
            }
        }
    }

    /**
     * Counts the checked rows and compares the count with the list size. For example, 14 checked
     * out of 15 gives isCheckAll false and the select-all label. An empty list also resets the bar
     * to select-all.
     */
    private void getCheckAllIamgesState() {
        if (list != null && adapter != null && list.size() > 0) {
            int num = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isOk()) {
                    num++;
                }
            }
            if (num == list.size()) {
                isCheckAll = true;
                aolBomText.setText("取消全选");
                aolBomImg.setImageResource(R.drawable.icon_lselect_pre);
            } else {
                isCheckAll = false;
                aolBomText.setText("全选");
                aolBomImg.setImageResource(R.drawable.icon_lselect_nor);
            }
        } else {
            isCheckAll = false;
            aolBomText.setText("全选");
            aolBomImg.setImageResource(R.drawable.icon_lselect_nor);
        }
    }

    //同意或者拒绝
    private void SetAudit(String ids, final int status) {

        L.e("提交：" + ids + " " + status);
        Map<String, String> map = new HashMap<>();
        map.put("ids", ids);
        map.put("status", status + "");
        MyHttpUtils.doPostToken("https://api.example/Customer/SetAudit", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                InitData(page, siez, isaudit, mutliWord, sTime, eTime, bid, false);
                if (status == 1) {
                    showToast("已通过申请");
                } else if (status == 2) {
                    showToast("已拒绝申请");
                }
            }

            @Override
            public void onFile(DataBase response) {
                ShowDialog.showUniteDialog(OwnerListActivity.this, response.getErrormsg());
            }
        });

    }

    /**
     * This fetches one page and appends it to list, so callers must clear list first when page is
     * 1. The loading dialog is shown and dismissed only when isshow is true. An answer to a request
     * sent before the latest load of page 1 (a tab switch, refresh, filter or return came since)
     * adds no rows and steps no page back.
     */
    private void InitData(int page, int size, boolean isaudit, String mutliWord, String sTime, String eTime, String fid, final boolean isshow) {
        // dialog always holds the most recent loading dialog. Each callback dismisses it only when
        // its own request asked for it.
        if(isshow){
            dialog = LodaingShow.showCustomDialog(this);
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", page + "");
        map.put("pageSize", size + "");
        // tenantId comes from User for this context, so every page is scoped to the logged-in
        // tenant.
        map.put("tenantId", "" + User.getTenantid(this));
        map.put("isaudit", isaudit + "");
        map.put("mutliWord", mutliWord);
        map.put("startTime", sTime);
        map.put("endTime", eTime);
        map.put("floorid", fid);
        // Only a page-1 request starts a new load, by incrementing loads; other pages reuse the
        // current count. For example, with loads at 3, a refresh sends page 1 with load 4, and a
        // later load-more sends page 2 with load 4 too. If a tab switch then makes loads 5, both
        // of those answers no longer match.
        final int load = page == 1 ? ++loads : loads;
        MyHttpUtils.doPostToken("https://api.example/Customer/Gets", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                if (load != loads) {
                    if(isshow){
                    dialog.dismiss();}
                    return;
                }
                // The data payload is parsed as a JSON array, and Gson maps each element to an
                // OwnerBean. The beans are appended after any rows already in the list.
                JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();
                for (JsonElement obj : array) {
                    OwnerBean hBean = new GsonBuilder().serializeNulls().create().fromJson(obj, OwnerBean.class);
                    list.add(hBean);
                }
                L.e("" + response.getData());
                homepageExamination.finishRefresh();
                homepageExamination.finishLoadmore();
                adapter.notifyDataSetChanged();
                // The select-all state is recomputed after appending. New rows arrive unchecked,
                // so a load-more clears a full selection.
                getCheckAllIamgesState();
                if(isshow){
                dialog.dismiss();}
            }

            @Override
            public void onFile(DataBase response) {
                if(isshow){
                dialog.dismiss();}
                ShowDialog.showUniteDialog(OwnerListActivity.this, response.getErrormsg());
                // Only a failed page beyond 1 from the current load steps the page back. For
                // example, if load-more raised page to 3 and the request fails, page returns to 2,
                // so the next load-more asks for 3 again. The local page parameter shadows the
                // field, so the field is written through OwnerListActivity.this.
                if (page > 1 && load == loads) {
                    OwnerListActivity.this.page = page - 1;
                }
                homepageExamination.finishRefresh();
                homepageExamination.finishLoadmore();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The false tab shows the bottom bar and the true tab hides it. Both clear the list and reload
     * page 1 with the loading dialog, keeping the current filter.
     */
    @OnClick({R.id.aol_radio1, R.id.aol_radio2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aol_radio1:
                if (aolBomLin.getVisibility() == View.GONE) {
                    aolBomLin.setVisibility(View.VISIBLE);
                }
                isaudit = false;
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                InitData(page, siez, isaudit, mutliWord, sTime, eTime, bid, true);
                break;
            case R.id.aol_radio2:
                if (aolBomLin.getVisibility() == View.VISIBLE) {
                    aolBomLin.setVisibility(View.GONE);
                }
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                isaudit = true;
                InitData(page, siez, isaudit, mutliWord, sTime, eTime, bid, true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("进入onActivityResult", requestCode + "编号：" + resultCode);
        // Only RESULT_OK is handled, so a cancelled picker or detail screen leaves the filter and
        // isResult as they were.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 101:
                        // For 101, the picked floor id and label go into the open filter view.
                        // They are applied to bid and floorName when the filter is confirmed.
                        cs.TypeID = data.getStringExtra("fid");
                        cs.TypeStr = data.getStringExtra("str2");

                        cs.textType.setText(cs.TypeStr);
                        break;
                    case 102:
                        L.e("更新：接收到102");
                        // When the detail screen returns isOK true, clearing isResult lets the
                        // following onResume reload page 1.
                        boolean isok = data.getBooleanExtra("isOK", false);
                        if (isok) {
                            isResult = false;
                            L.e("更新：接收到true");
                        }
                        break;
                }
                break;


        }
    }

    /**
     * The image and the label both toggle select-all. Reject and approve first collect the checked
     * ids. With none checked they only show a toast; otherwise they ask for confirmation and then
     * call SetAudit with status 2 or 1.
     */
    @OnClick({R.id.aol_bom_img, R.id.aol_bom_text, R.id.aol_bom_false, R.id.aol_bom_true})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.aol_bom_img:
                setIsCheckAll();
                break;
            case R.id.aol_bom_text:
                setIsCheckAll();
                break;
            case R.id.aol_bom_false: {
                // ids is final because the confirm dialog's callback uses it after this method has
                // returned.
                final String ids = getCheckIds();
                if ("".equals(ids)) {
                    showToast("未选择");
                    break;
                }
                new ShowOk(this) {
                    @Override
                    public String setTitleText() {
                        return getString(R.string.ola_show_vtnfalse_title);
                    }

                    @Override
                    public String setMessages() {
                        return "您是否要拒绝以上申请？";
                    }

                    @Override
                    public String setButton1Text() {
                        return getString(R.string.ola_list_btnfasle);
                    }

                    @Override
                    public String setButton2Text() {
                        return getString(R.string.ola_show_btncolse);
                    }

                    @Override
                    public void onButton1(Dialog d) {
                        d.dismiss();
                        SetAudit(ids, 2);
                    }

                    @Override
                    public void onButton2(Dialog d) {
                        d.dismiss();
                    }
                }.show();
                break;
            }
            case R.id.aol_bom_true: {
                final String ids = getCheckIds();
                if ("".equals(ids)) {
                    showToast("未选择");
                    break;
                }
                new ShowOk(this) {
                    @Override
                    public String setTitleText() {
                        return getString(R.string.ola_show_btntrue_title);
                    }

                    @Override
                    public String setMessages() {
                        return "您是否要通过以上申请？";
                    }

                    @Override
                    public String setButton1Text() {
                        return getString(R.string.ola_list_btntrue);
                    }

                    @Override
                    public String setButton2Text() {
                        return getString(R.string.ola_show_btncolse);
                    }

                    @Override
                    public void onButton1(Dialog d) {
                        d.dismiss();
                        SetAudit(ids, 1);
                    }

                    @Override
                    public void onButton2(Dialog d) {
                        d.dismiss();
                    }
                }.show();
                break;
            }
        }
    }

    /**
     * Joins the ids of the checked rows with commas. For example, rows with ids 12 and 15 checked
     * give "12,15". No checked rows, or an empty list, give an empty string, which the callers
     * treat as nothing selected.
     */
    private String getCheckIds() {
        if (list != null && adapter != null && list.size() > 0) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isOk()) {
                    ids.add(list.get(i).getId());

                }
            }
            if (ids.size() > 0) {
                return Joiner.on(",").join(ids);
            }

        }
        return "";
    }


}
