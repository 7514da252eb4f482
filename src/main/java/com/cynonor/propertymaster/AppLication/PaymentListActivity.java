/*
 * Shows a tenant's payment items for a chosen month, split into an unpaid tab and a paid tab, with
 * a keyword and month filter. Every reload goes through InitData, which posts the tenant id,
 * keyword, month and tab status to the payment service, refills the shared list with the parsed
 * OayMentBean entries and notifies the adapter. onResume resets the filter fields to the current
 * month and the unpaid tab. Tab clicks, the filter dialog and pull-to-refresh change those shared
 * fields and then call InitData with them. Each list row nests a second adapter for its charge
 * breakdown, which the row can expand or collapse.
 */
package com.cynonor.propertymaster.AppLication;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.OayMentBean;
import com.cynonor.propertymaster.bean.PayBean;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.User;
import com.cynonor.propertymaster.mlzq.widget.GridViews;
import com.cynonor.propertymaster.other.PayCurrencyShow;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PaymentListActivity extends BaseActivity {

    @BindView(R.id.apl_lv)
    ListView aplLv;
    @BindView(R.id.apl_Smart)
    SmartRefreshLayout aplSmart;
    @BindView(R.id.apl_view)
    View aplView;
    @BindView(R.id.apl_dai_mes)
    TextView mAplDaiMes;
    @BindView(R.id.apl_dai_bom)
    View mAplDaiBom;
    @BindView(R.id.apl_dai_lin)
    RelativeLayout mAplDaiLin;
    @BindView(R.id.apl_yi_mes)
    TextView mAplYiMes;
    @BindView(R.id.apl_yi_bom)
    View mAplYiBom;
    @BindView(R.id.apl_yi_lin)
    RelativeLayout mAplYiLin;
    @BindView(R.id.apl_LinLay1)
    LinearLayout mAplLinLay1;
    private PayBean bean = new PayBean();
    /**
     * Keyword filter; the empty string means no keyword, and InitData then leaves it out of the
     * request.
     */
    private String MutliWord = "";
    /**
     * Month chosen in the filter; -1 means unset, in which case InitData falls back to iYear and
     * iMonth.
     */
    private int mYear = -1, mMonth = -1;
    /**
     * Selected tab, sent as the Status field of the request.
     */
    private int mType = 0;
    /**
     * Current year and month, read in onResume and used as the fallback month.
     */
    private int iYear = -1, iMonth = -1;

    private BaseAdapters adapter;
    /**
     * The adapter reads this same instance, so InitData clears and refills it rather than
     * assigning a new list.
     */
    List<OayMentBean> list = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen discards the filter, so the list reopens on the current month,
        // with no keyword and on the unpaid tab.
        MutliWord = "";
        long sysTime = System.currentTimeMillis();
        // DateFormat gives "MM" as two digits, e.g. "03", which parseInt turns into 3.
        iYear = Integer.parseInt(DateFormat.format("yyyy", sysTime).toString());
        iMonth = Integer.parseInt(DateFormat.format("MM", sysTime).toString());
        mYear = iYear;
        mMonth = iMonth;
        mType = 0;
        // ShowType also performs the first load, so data is fetched here in onResume rather than
        // in onCreate.
        ShowType(mType);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_payment_list);
        ButterKnife.bind(this);
        setLeftListener();
        setTitleName(getString(R.string.pay_title));
        setRightText(getString(R.string.nla_btn_filter));
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reports the chosen keyword, year and month; the reload uses the
                // currently selected tab mType.
                PayCurrencyShow pcs = new PayCurrencyShow(PaymentListActivity.this, aplView) {
                    @Override
                    public void onSuccess(String Mess, int Year, int Month, int type) {
                        MutliWord = Mess;
                        mYear = Year;
                        mMonth = Month;
                        InitData(MutliWord, mYear, mMonth, mType);
                    }
                };
                // Seeds the dialog with the active filter so it opens showing the current choices.
                pcs.setData(MutliWord, mYear, mMonth, mType);
                pcs.show();
            }
        });
        aplSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads with the same keyword, month and tab; InitData stops the
                // spinner on both success and failure.
                InitData(MutliWord, mYear, mMonth, mType);
            }
        });
        adapter = new BaseAdapters<OayMentBean>(this, list, R.layout.item_pay) {
            @Override
            public void convert(BaseViewHolder helper, final OayMentBean item) {
                helper.setText(R.id.item_pay_Monty, item.getMonth() + "应缴");
                helper.setText(R.id.item_pay_Time, item.getExpireTime());
                // NoAmount arrives as a string; Double.parseDouble throws if it is null or not
                // numeric, and formatDouble3 drops trailing zeros, so "120.50" shows as "￥120.5".
                helper.setText(R.id.item_pay_Money, "￥" + formatDouble3(Double.parseDouble(item.getNoAmount())));
                // A new inner adapter is built on every bind, over this item's content list of
                // individual charges.
                BaseAdapters adapters = new BaseAdapters<OayMentBean.ContentBean>(PaymentListActivity.this,
                        item.getContent(), R.layout.item_oay_item) {
                    @Override
                    public void convert(BaseViewHolder helper, OayMentBean.ContentBean item) {
                        helper.setText(R.id.ioi_name, item.getName() + "：");
                        helper.setText(R.id.tv_water_money, item.getName() + "：");
                        helper.setText(R.id.tv_water_amount_received, "应收金额：￥" + item.getPrice());
                        helper.setText(R.id.tv_water_latefee_receivable, "￥" + item.getLateFee());
                        helper.setText(R.id.tv_water_amountreceived, "已收金额：￥" + item.getPayPrice());
                        helper.setText(R.id.tv_water_overdue_payment, "已收滞纳金：￥" + item.getPayLate());
                        helper.setText(R.id.tv_water_unpaid_amount, "￥" + item.getNoPayPrice());
                        helper.setText(R.id.tv_water_unpaid_late_fee, "￥" + item.getNoPayLate());
                        // Overwrites the label set above with the total still owed for the charge,
                        // unpaid amount plus unpaid late fee; "10.5" and "2" give "￥12.5". Both
                        // strings must parse as numbers.
                        helper.setText(R.id.tv_water_money, "￥"+ formatDouble3(Double.parseDouble( item.getNoPayPrice())+Double.parseDouble( item.getNoPayLate())));
                    }
                };
                // Expansion state lives on the bean, so a recycled row shows the state of the item
                // it now holds, not of the one it held before.
                if (item.isShow()) {
                    helper.getView(R.id.layout_all).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.layout_all).setVisibility(View.GONE);
                }
                helper.getView(R.id.item_pay_xiala).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After setISShow the view follows isShow(), keeping the bean and the
                        // visible state in step.
                        item.setISShow();
                        if (item.isShow()) {
                            helper.getView(R.id.layout_all).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.layout_all).setVisibility(View.GONE);
                        }
                    }
                });
                helper.setListViewBaseAdapter(R.id.ip_elv, adapters);
            }
        };
        aplLv.setAdapter(adapter);
    }

    /**
     * double转字符串，去掉末尾多余的0
     */
    public static String formatDouble3(double d) {
        // The pattern has no grouping separator and up to eleven optional fraction digits, so 3.0
        // becomes "3" and 2.345 stays "2.345"; further digits are rounded with DecimalFormat's
        // default half-even mode.
        DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
        return decimalFormat.format(d);
    }

    /**
     * Builds the form for the payment service and, on success, replaces the contents of list;
     * callers pass the current filter fields as the arguments.
     */
    private void InitData(final String MutliWord, int Year, int Month, int Type) {
        Map<String, String> map = new HashMap<>();
        map.put("TenantId", User.getTenantid(this) + "");
        if (!"".equals(MutliWord)) {
            map.put("MutliWord", MutliWord);
        }
        if (Year != -1 && Month != -1) {
            // The month is not zero-padded, so month 3 gives a middle part of "3", not "03"; the
            // day is always 01.
            map.put("PayTime", Year + "-" + Month + "-01");
        } else {
            map.put("PayTime", iYear + "-" + iMonth + "-01");
        }
        map.put("Status", Type + "");//0未支付  1支付
        MyHttpUtils.doPostToken("https://service.example/PaymentItem/Gets", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                L.e("Data:" + response.getData());
                list.clear();
                // The data is expected to be a JSON array in text form; parsing throws otherwise,
                // after list has already been cleared.
                JsonArray json = new JsonParser().parse(response.getData() + "").getAsJsonArray();
                for (int i = 0; i < json.size(); i++) {
                    list.add(new GsonBuilder().serializeNulls().create().fromJson(json.get(i), OayMentBean.class));
                }
                // An empty result shows the empty-state layout mAplLinLay1 instead of a blank
                // list.
                if (list.size() == 0) {
                    mAplLinLay1.setVisibility(View.VISIBLE);
                } else {
                    mAplLinLay1.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                // Both finish calls run in every callback so the refresh header never stays
                // spinning.
                aplSmart.finishRefresh();
                aplSmart.finishLoadmore();
            }

            @Override
            public void onFile(DataBase response) {
                // The server answered with a failure; its error message is shown and the list
                // keeps its previous contents.
                aplSmart.finishRefresh();
                aplSmart.finishLoadmore();
                showToast(response.getErrormsg());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport failure: after the base handling, a generic network toast is shown and
                // the list is left as it was.
                super.onError(call, e, id);
                aplSmart.finishRefresh();
                aplSmart.finishLoadmore();
                showToast("网络异常");
            }
        });
    }

    @OnClick({R.id.apl_dai_lin, R.id.apl_yi_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apl_dai_lin:
                // Each tab click sets mType before ShowType, which reads the field, and reloads
                // the list for that tab.
                mType = 0;
                ShowType(mType);
                break;
            case R.id.apl_yi_lin:
                mType = 1;
                ShowType(mType);
                break;
        }
    }

    /**
     * Highlights the selected tab in yellow with its underline and greys the other, then reloads;
     * the colours and reload follow mType, so callers set it first.
     */
    private void ShowType(int type) {
        if (mType == 0) {
            mAplDaiMes.setTextColor(Color.parseColor("#ffcc00"));
            mAplDaiBom.setVisibility(View.VISIBLE);
            mAplYiMes.setTextColor(Color.parseColor("#666666"));
            mAplYiBom.setVisibility(View.GONE);
        } else {
            mAplYiMes.setTextColor(Color.parseColor("#ffcc00"));
            mAplYiBom.setVisibility(View.VISIBLE);
            mAplDaiMes.setTextColor(Color.parseColor("#666666"));
            mAplDaiBom.setVisibility(View.GONE);
        }
        InitData(MutliWord, mYear, mMonth, mType);
    }

    /**
     * Inserts a comma every three characters from the right by reversing, chunking and reversing
     * back. "1234567" reverses to "7654321", takes "765," and "432,", then the short tail "1",
     * giving "765,432,1" and finally "1,234,567".
     */
    private static String addComma(String str) {
        // 将字符串反转
        String reversed = new StringBuilder(str).reverse().toString();
        String grouped = "";
        for (int i = 0; i < reversed.length(); i++) {
            if (i * 3 + 3 > reversed.length()) {
                grouped += reversed.substring(i * 3, reversed.length());
                break;
            }
            grouped += reversed.substring(i * 3, i * 3 + 3) + ",";
        }
        // When the length is a multiple of three the loop ends on a full chunk with a trailing
        // comma, e.g. "123456" yields "654,321," here, so the comma is removed before reversing.
        if (grouped.endsWith(",")) {
            grouped = grouped.substring(0, grouped.length() - 1);
        }

        // 再翻转回来
        return new StringBuilder(grouped).reverse().toString();
    }

    /**
     * Adapter over buildings: each row shows the building name, its household count and a grid of
     * per-floor fees that the header toggles.
     */
    public class ListViewAdapter extends BaseAdapter {
        private List<PayBean.BuildingInfoBean> list = new ArrayList<>();
        Context context;

        public ListViewAdapter(Context context, List<PayBean.BuildingInfoBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        //每个Item的唯一标识
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Holder holder;
            // A fresh row is inflated whenever the list has entries; the recycled view's tag is
            // read only when the list is empty.
            if (list != null && list.size() > 0) {
                view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_payment_lv, null);
                holder = new Holder();
                holder.name = (TextView) view.findViewById(R.id.item_payment_name);
                holder.num = (TextView) view.findViewById(R.id.item_payment_num);
                holder.gvs = (GridViews) view.findViewById(R.id.item_payment_gvs);
                holder.img = (ImageView) view.findViewById(R.id.item_payment_img);
                holder.layout = (LinearLayout) view.findViewById(R.id.item_payment_LinLay1);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            holder.name.setText(list.get(position).getName());
            // The household count is the size of the building's floor info list.
            holder.num.setText(list.get(position).getFloorInfo().size() + "户");
            BaseAdapters adapter = new BaseAdapters<PayBean.BuildingInfoBean.FloorInfoBean>(PaymentListActivity.this,
                    list.get(position).getFloorInfo(), R.layout.item_payment_gv) {
                @Override
                public void convert(BaseViewHolder helper, PayBean.BuildingInfoBean.FloorInfoBean item) {
                    helper.setText(R.id.item_payment_adress, item.getName());
                    // Each fee is turned into text and grouped with addComma before the currency
                    // label is appended.
                    helper.setText(R.id.item_payment_money1, getString(R.string.pay_list_propertycosts) + addComma(item.getPropertyFee() + "") + getString(R.string.pay_list_money));// 物业费
                    helper.setText(R.id.item_payment_money2, getString(R.string.pay_list_pawningfees) + addComma(item.getManageFee() + "") + getString(R.string.pay_list_money));
                    if (item.isIsPaid()) {
                        helper.setTextAndColor(R.id.item_payment_type, getString(R.string.pay_list_paid), getResources().getColor(R.color.pay_true));//已支付
                    } else {
                        helper.setTextAndColor(R.id.item_payment_type, getString(R.string.pay_list_unpaid), getResources().getColor(R.color.pay_true));//未支付
                    }
                }
            };
            holder.gvs.setAdapter(adapter);
            // A final copy lets the click listener reach this row's grid and icon.
            final Holder holder1 = holder;
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click flips the grid between shown and hidden and swaps the arrow icon
                    // to match.
                    if (holder1.gvs.getVisibility() == View.GONE) {
                        holder1.gvs.setVisibility(View.VISIBLE);
                        holder1.img.setImageResource(R.drawable.btn_close);
                    } else {
                        holder1.gvs.setVisibility(View.GONE);
                        holder1.img.setImageResource(R.drawable.btn_open);
                    }
                }
            });
            return view;
        }

        public class Holder {
            TextView name;
            TextView num;
            GridViews gvs;
            LinearLayout layout;
            ImageView img;
        }

    }
}
