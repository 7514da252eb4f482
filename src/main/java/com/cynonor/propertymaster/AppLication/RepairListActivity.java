/*
 * Shows a landlord's repair orders in a paged, pull-to-refresh list with one radio tab per order
 * status, and lets the user accept new orders or rate paid ones. Every tab switch, refresh, return
 * to the screen or rating resets to page 1, clears the shared list and calls InitData, while
 * load-more only advances pageNO. InitData posts the page request and appends the parsed rows to
 * the list that the adapter reads. The loads counter ties each answer to the page-1 load it
 * belongs to, so late answers for an older tab are discarded. setTabTexts then writes the total
 * into the active tab.
 */
package com.cynonor.propertymaster.AppLication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.Repair.OrdersActivity;
import com.cynonor.propertymaster.Repair.RepairMessagesActivity;
import com.cynonor.propertymaster.bean.ReapirBean;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.User;
import com.cynonor.propertymaster.mlzq.utile.ImageTool;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.cynonor.propertymaster.mlzq.widget.Pickers;
import com.cynonor.propertymaster.other.ShowDialogPicker;
import com.cynonor.propertymaster.other.ShowOne;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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

public class RepairListActivity extends BaseActivity {

    /**
     * Backing list shared by reference with the adapter, so clearing or appending here shows up
     * after notifyDataSetChanged.
     */
    private List<ReapirBean> list;
    private BaseAdapter adapter;
    /**
     * Rows requested per page; sent to the server with every request.
     */
    private final int pageSize = 20;
    /**
     * One-based page of the next or latest request; load-more raises it and a failed later page
     * lowers it back.
     */
    private int pageNO = 1;
    /**
     * Counts the loads of page 1 (tab switch, refresh, return, reload after an evaluation); an
     * answer to a request sent before the latest of them is dropped.
     */
    int loads;
    @BindView(R.id.apr_lv)
    ListView aprLv;
    @BindView(R.id.homepage_aelist)
    SmartRefreshLayout homepageAelist;
    @BindView(R.id.apr_isgone)
    TextView aprIsgone;
    /**
     * Active tab's status, from 0 for the first tab to 8 for the ninth; it is sent with each
     * request and picks the tab that gets the count.
     */
    private int prla_status = 0;
    @BindView(R.id.apr_Title_top)
    View aprTitleTop;
    @BindView(R.id.apr_radio1)
    RadioButton aprRadio1;
    @BindView(R.id.apr_radio2)
    RadioButton aprRadio2;
    @BindView(R.id.apr_radio3)
    RadioButton aprRadio3;
    @BindView(R.id.apr_radio4)
    RadioButton aprRadio4;
    @BindView(R.id.apr_radio5)
    RadioButton aprRadio5;
    @BindView(R.id.apr_radio6)
    RadioButton aprRadio6;
    @BindView(R.id.apr_radio7)
    RadioButton aprRadio7;
    @BindView(R.id.apr_radio8)
    RadioButton aprRadio8;
    @BindView(R.id.apr_radio9)
    RadioButton aprRadio9;


    /**
     * Radio N sets status N-1, then empties the list before loading page 1, so rows of the old tab
     * are neither shown nor appended to.
     */
    @OnClick({R.id.apr_radio1, R.id.apr_radio2, R.id.apr_radio3, R.id.apr_radio4, R.id.apr_radio5, R.id.apr_radio6, R.id.apr_radio7, R.id.apr_radio8, R.id.apr_radio9})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apr_radio1:
                prla_status = 0;
                pageNO = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                InitData(pageNO, pageSize, prla_status);
                break;
            case R.id.apr_radio2:
                prla_status = 1;
                pageNO = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                InitData(pageNO, pageSize, prla_status);
                break;
            case R.id.apr_radio3:
                prla_status = 2;
                pageNO = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                InitData(pageNO, pageSize, prla_status);
                break;
            case R.id.apr_radio4:
                prla_status = 3;
                pageNO = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                InitData(pageNO, pageSize, prla_status);
                break;
            case R.id.apr_radio5:
                prla_status = 4;
                pageNO = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                InitData(pageNO, pageSize, prla_status);
                break;
            case R.id.apr_radio6:
                prla_status = 5;
                pageNO = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                InitData(pageNO, pageSize, prla_status);
                break;
            case R.id.apr_radio7:
                prla_status = 6;
                pageNO = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                InitData(pageNO, pageSize, prla_status);
                break;
            case R.id.apr_radio8:
                prla_status = 7;
                pageNO = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                InitData(pageNO, pageSize, prla_status);
                break;
            case R.id.apr_radio9:
                prla_status = 8;
                pageNO = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                InitData(pageNO, pageSize, prla_status);
                break;
        }
    }

    /**
     * Runs after onCreate and after each return from a started screen, so the first load and the
     * reload after accepting or viewing an order both happen here.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNO = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        InitData(pageNO, pageSize, prla_status);
    }

    public boolean isURL(String urlStr) {
        if (urlStr.length() < 4) {
            return false;
        }
        String str = urlStr.substring(0, 4);
        L.e(str);
        if (str.equals("http")) {
            return true;
        }
        return false;
    }

    /**
     * Views must be bound before the adapter and listeners use aprLv and homepageAelist, and the
     * list must exist before the adapter is built on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_repair_list);
        setLeftListener();
        setTitleName("报修管理");
        ButterKnife.bind(this);
        list = new ArrayList<>();
        adapter = new BaseAdapters<ReapirBean>(this, list, R.layout.item_apr_lv) {

            @Override
            public void convert(BaseViewHolder helper, ReapirBean item) {

                L.e("URL:" + item.getUrl());
                // The image field holds either a plain address or a JSON array of objects with a
                // "Url" field. A null value becomes the text "null", fails isURL and the JSON
                // parse, and ends in the catch that sets an empty image.
                if (isURL("" + item.getUrl())) {
                    try {
                        helper.setNetworkImageView(R.id.apr_item_img, ImageTool.imgUrl("" + item.getUrl()));
                    } catch (Exception e) {
                        helper.setNetworkImageView(R.id.apr_item_img, "");
                    }
                } else {
                    try {
                        //转化数据
                        JsonParser parser = new JsonParser();
                        // For a JSON array only the first element's "Url" is shown; a parse error
                        // or a missing field is caught and clears the image.
                        JsonArray Url = parser.parse("" + item.getUrl()).getAsJsonArray();
                        if (Url.size() > 0) {
                            JsonObject jo = Url.get(0).getAsJsonObject();
                            String httpurl = jo.get("Url").getAsString();
                            L.e("图片" + httpurl);
                            helper.setNetworkImageView(R.id.apr_item_img, ImageTool.imgUrl(httpurl));
                        }
                    } catch (Exception e) {
                        helper.setNetworkImageView(R.id.apr_item_img, "");
                    }
                }
                // Tapping the row opens the detail screen with the order id and a "Num" equal to
                // the status, except that a paid order that is already rated (status 6 with
                // isIsEfficiency) passes 0.
                helper.getView(R.id.ipl_LayLin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it = new Intent(RepairListActivity.this, RepairMessagesActivity.class);
                        it.putExtra("id", item.getId());
                        if (item.getStatus() == 6 && item.isIsEfficiency()) {
                            it.putExtra("Num", 0);
                        } else {
                            it.putExtra("Num", item.getStatus());
                        }
                        startActivity(it);
                    }
                });

                helper.setText(R.id.apr_item_message, item.getContent());
                helper.setText(R.id.apr_item_number, "订单号：" + item.getNo());
                // Hidden by default so a recycled row never keeps a button from another status;
                // only status 1 and an unrated status 6 make it visible.
                helper.getView(R.id.apr_item_button).setVisibility(View.GONE);
                switch (item.getStatus()) {
                    case 1:
                        helper.setText(R.id.apr_item_button, "接单");
                        helper.setText(R.id.apr_item_title, "待处理");
                        helper.getView(R.id.apr_item_button).setVisibility(View.VISIBLE);
                        helper.setText(R.id.apr_item_time, "订单提交时间：" + item.getCreateTime());
                        // The accept button starts OrdersActivity with request code 1, which
                        // onActivityResult matches.
                        helper.getView(R.id.apr_item_button).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent it = new Intent(RepairListActivity.this, OrdersActivity.class);
                                it.putExtra("id", item.getId());
                                startActivityForResult(it, 1);
                            }
                        });

                        break;
                    case 2:
                        helper.setText(R.id.apr_item_title, "指派中");
                        helper.setText(R.id.apr_item_time, "指派时间：" + item.getAssignTime());

                        break;
                    case 3:
                        helper.setText(R.id.apr_item_title, "已指派");
                        helper.setText(R.id.apr_item_time, "预计到达时间：" + item.getExpectArriveTime());
                        break;
                    case 4:
                        helper.setText(R.id.apr_item_title, "维修中");
                        helper.setText(R.id.apr_item_time, "预计完成时间：" + item.getExpectCompleteTime());
                        break;
                    case 5:
                        helper.setText(R.id.apr_item_title, "已维修");
                        helper.setText(R.id.apr_item_time, "实际完成时间：" + item.getRepairCompleteTime());
                        break;
                    case 6:
                        helper.setText(R.id.apr_item_title, "已付款");
                        helper.setText(R.id.apr_item_button, "评价");
                        // The rate button appears only while the paid order has no rating yet.
                        if (item.isIsEfficiency()) {
                            helper.getView(R.id.apr_item_button).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.apr_item_button).setVisibility(View.VISIBLE);
                        }
                        helper.getView(R.id.apr_item_button).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Two choices whose IDs "1" and "2" are posted as the efficiency
                                // value.
                                List<Pickers> listp = new ArrayList<>();
                                listp.add(new Pickers("及时", "1"));
                                listp.add(new Pickers("不及时", "2"));
                                new ShowDialogPicker(RepairListActivity.this, listp, "评价") {
                                    @Override
                                    public void ButtonnOk(String Conetnt, String ID) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("id", item.getId());
                                        map.put("efficiency", ID);
                                        MyHttpUtils.doPostToken("https://repair-api.example/Repair/CustomerEvaluate", map, new DataBack(RepairListActivity.this) {
                                            @Override
                                            public void onSuccess(DataBase response) {
                                                showToast("评价成功");
                                                // Reloads page 1 so the row picks up its new rating
                                                // flag and the button disappears.
                                                pageNO = 1;
                                                list.clear();
                                                adapter.notifyDataSetChanged();
                                                InitData(pageNO, pageSize, prla_status);
                                            }

                                            @Override
                                            public void onFile(DataBase response) {
                                                showToast(response.getErrormsg());
                                            }
                                        });
                                    }
                                }.show();
                            }
                        });
                        helper.setText(R.id.apr_item_time, "实际完成时间：" + item.getRepairCompleteTime());

                        break;
                    case 7:
                        helper.setText(R.id.apr_item_title, "已完结");
                        helper.setText(R.id.apr_item_time, "实际完成时间：" + item.getRepairCompleteTime());
                        break;
                    case 8:
                        helper.setText(R.id.apr_item_title, "已撤回");
                        helper.setText(R.id.apr_item_time, "提交时间：" + item.getCreateTime());
                        break;
                }
                if (item.getStatus() == 1) {
                }
                if (item.getStatus() == 2) {
                }
            }
        };

        aprLv.setAdapter(adapter);

        // Pull-to-refresh restarts from page 1 of the current tab.
        homepageAelist.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNO = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                InitData(pageNO, pageSize, prla_status);

            }
        });
        homepageAelist.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request; onFile and onError lower it again if that
                // page fails.
                pageNO++;
                InitData(pageNO, pageSize, prla_status);
            }
        });
    }

    /**
     * The pageNO and pageSize parameters hide the fields of the same name, so inside the callbacks
     * pageNO is the page this request asked for.
     */
    private void InitData(int pageNO, int pageSize, final int Status) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageNO);
        map.put("pageSize", "" + pageSize);
        map.put("TenantId", "" + User.getTenantid(this));

        // Status 0 (first tab) is sent as an empty Status value rather than "0".
        if (Status == 0) {
            map.put("Status", "");
        } else {
            map.put("Status", "" + Status);
        }
        // A page-1 request starts a new load number and later pages reuse the current one.
        // Example: loads is 3; a refresh makes it 4, a load-more also carries 4, then a tab switch
        // makes it 5, so the load-more's late answer (4) is ignored.
        final int load = pageNO == 1 ? ++loads : loads;

        MyHttpUtils.doPostToken("https://repair-api.example/Repair/Gets", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                // Stale answer: its rows belong to a list that has since been cleared for a newer
                // load.
                if (load != loads) {
                    return;
                }
                // Uses the field prla_status, which equals the requested status here because a
                // changed tab would also have changed loads.
                setTabTexts(prla_status, response.getTotal());
                JsonParser parser = new JsonParser();
                // Each element of the data array becomes one bean and is appended; page 1 lands in
                // an empty list because every page-1 caller cleared it first.
                JsonArray jsonArray = parser.parse(response.getData().toString()).getAsJsonArray();
                for (JsonElement json : jsonArray) {
                    ReapirBean hBean = new GsonBuilder().serializeNulls().create().fromJson(json, ReapirBean.class);
                    list.add(hBean);
                }
                adapter.notifyDataSetChanged();
                homepageAelist.finishRefresh();
                homepageAelist.finishLoadmore();
            }

            @Override
            public void onFile(DataBase response) {
                ShowDialog.showUniteDialog(RepairListActivity.this, "" + response.getErrormsg());
                // Rolls the field back only for a failed later page of the current load, e.g. page
                // 3 failing sets pageNO to 2 so the next load-more asks for page 3 again; page 1
                // or a stale answer leaves it alone.
                if (pageNO > 1 && load == loads) {
                    RepairListActivity.this.pageNO = pageNO - 1;
                }
                homepageAelist.finishRefresh();
                homepageAelist.finishLoadmore();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (pageNO > 1 && load == loads) {
                    RepairListActivity.this.pageNO = pageNO - 1;
                }
                // Both end calls are made whichever gesture started the request, so neither the
                // refresh nor the load-more indicator stays spinning.
                homepageAelist.finishRefresh();
                homepageAelist.finishLoadmore();
            }
        });
    }

    /**
     * Resets all nine tabs to their plain labels, then, when count is positive, appends "(count)"
     * to the tab for status and colours it red from the end of the label. Example: status 1 and
     * count 12 give a seven-character text whose span runs from 3 to 7, covering "(12)". A count
     * of 0 leaves every tab plain.
     */
    private void setTabTexts(int status, int count) {
        aprRadio1.setText("全部");
        aprRadio2.setText("待处理");
        aprRadio3.setText("指派中");
        aprRadio4.setText("已指派");
        aprRadio5.setText("维修中");
        aprRadio6.setText("已维修");
        aprRadio7.setText("已付款");
        aprRadio8.setText("已完结");
        aprRadio9.setText("已撤回");
        if (count > 0) {
            switch (status) {
                case 0:
                    SpannableString s1 = new SpannableString("全部" + "(" + count + ")");
                    // The first tab's label has two characters, so its span starts at 2; the other
                    // labels have three and start at 3.
                    s1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 2, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    aprRadio1.setText(s1);
                    break;
                case 1:
                    SpannableString s2 = new SpannableString("待处理" + "(" + count + ")");
                    s2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 3, s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    aprRadio2.setText(s2);
                    break;
                case 2:
                    SpannableString s3 = new SpannableString("指派中" + "(" + count + ")");
                    s3.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 3, s3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    aprRadio3.setText(s3);
                    break;
                case 3:
                    SpannableString s4 = new SpannableString("已指派" + "(" + count + ")");
                    s4.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 3, s4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    aprRadio4.setText(s4);
                    break;
                case 4:
                    SpannableString s5 = new SpannableString("维修中" + "(" + count + ")");
                    s5.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 3, s5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    aprRadio5.setText(s5);
                    break;
                case 5:
                    SpannableString s6 = new SpannableString("已维修" + "(" + count + ")");
                    s6.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 3, s6.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    aprRadio6.setText(s6);
                    break;
                case 6:
                    SpannableString s7 = new SpannableString("已付款" + "(" + count + ")");
                    s7.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 3, s7.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    aprRadio7.setText(s7);
                    break;
                case 7:
                    SpannableString s8 = new SpannableString("已完结" + "(" + count + ")");
                    s8.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 3, s8.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    aprRadio8.setText(s8);
                    break;
                case 8:
                    SpannableString s9 = new SpannableString("已撤回" + "(" + count + ")");
                    s9.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 3, s9.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    aprRadio9.setText(s9);
                    break;

            }

        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the accept screen started from a status 1 row; on RESULT_OK a ShowOne
        // is built with a fixed message and a button handler that does nothing. Because
        // onActivityResult runs before onResume, the list reload follows right after.
        switch (requestCode) {
            case 1://接单时
                if (resultCode == Activity.RESULT_OK) {
                    new ShowOne(RepairListActivity.this) {
                        @Override
                        public String setMessages() {
                            return "指派成功";
                        }

                        @Override
                        public void ButtonOnClick() {

                        }
                    };
                }
                break;

            default:
                break;
        }
    }

}
