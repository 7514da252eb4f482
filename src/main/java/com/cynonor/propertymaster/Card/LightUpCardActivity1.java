/*
 * Shows the account holder passed in the launching intent and lists every card the server returns
 * for that account id, each with its nested entries, so they can be unbound. Each card row has a
 * one-tap unbind that removes all of that card's entries and then drops the row locally. The
 * bottom button gathers only the ticked entries across all cards and closes the screen once the
 * server accepts them. Both paths build UpCardBean lists, serialize them to JSON and send them
 * through Updata. Choice flags live on the card beans, so they survive row rebinding. A date
 * picker writes a chosen expiry date into card_time and remembers the last pick.
 */
package com.cynonor.propertymaster.Card;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.CardEnteredBean;
import com.cynonor.propertymaster.bean.UpCardBean;
import com.cynonor.propertymaster.mlzq.ToastUtils;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.widget.ExpandListView;
import com.cynonor.propertymaster.other.ShowOkNoTitle;
import com.cynonor.propertymaster.other.ShowTime;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//解除绑定
public class LightUpCardActivity1 extends BaseActivity {


    @BindView(R.id.card_name)
    TextView cardName;
    @BindView(R.id.card_sex)
    TextView cardSex;
    @BindView(R.id.card_idcard)
    TextView cardIdcard;
    @BindView(R.id.card_phone)
    TextView cardPhone;
    @BindView(R.id.card_lv)
    ExpandListView cardLv;
    @BindView(R.id.card_time)
    TextView cardTime;
    @BindView(R.id.card_lin)
    LinearLayout cardLin;
    @BindView(R.id.card_btn)
    TextView cardBtn;
    @BindView(R.id.aluc_time_lin)
    LinearLayout alucTimeLin;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private int type = 0;

    /**
     * Backing list for the outer adapter; getData fills it, and Updata removes a card from it
     * after a per-card unbind.
     */
    List<CardEnteredBean> card_list = new ArrayList<>();
    private BaseAdapter adapter;

    private String name;
    private String sex;
    private String phone;
    private String idcard;
    private String id;
    /**
     * Last date chosen in the picker; -1 means nothing has been chosen yet, so onViewClicked falls
     * back to today's date.
     */
    private int sYear = -1;
    private int sMonth = -1;
    private int sDay = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_light_up_card);
        ButterKnife.bind(this);
        setLeftListener();
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        sex = intent.getStringExtra("sex");
        phone = intent.getStringExtra("phone");
        idcard = intent.getStringExtra("idcard");

        cardName.setText(name);
        cardSex.setText(sex);
        cardIdcard.setText(idcard);
        cardPhone.setText(phone);
        // The card list area and the expiry-date section start hidden; cardLin is shown only once
        // getData returns at least one card, and nothing in this class makes the date section
        // visible.
        cardLin.setVisibility(View.GONE);
        alucTimeLin.setVisibility(View.GONE);
        // getData's success handler calls notifyDataSetChanged on adapter, which is only assigned
        // a few lines below, after this call.
        getData(id);
        setTitleName("解除绑定");
        cardBtn.setText("解绑");
        // One row per card, each with its own nested adapter for the card's entries; a new nested
        // adapter is built every time a row is bound, so per-entry state has to live on the beans.
        adapter = new BaseAdapters<CardEnteredBean>(this, card_list, R.layout.item_light_up_lv) {
            @Override
            public void convert(BaseViewHolder helper, final CardEnteredBean item) {
                helper.setText(R.id.ilul_cardnum, item.getNo());
                // On this screen each card row shows only the text button, not the selection
                // image.
                helper.getView(R.id.ilul_btn_img).setVisibility(View.GONE);
                helper.setText(R.id.ilul_btn_text, "一键解绑");
                helper.getView(R.id.ilul_btn_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirmation dialog; onButton1 does nothing, so only the second button
                        // sends a request.
                        new ShowOkNoTitle(LightUpCardActivity1.this, false) {
                            @Override
                            public String setMessages() {
                                return "解绑后此卡将失效，请确认";
                            }

                            @Override
                            public String setButton1Text() {
                                return "取消";
                            }

                            @Override
                            public String setButton2Text() {
                                return "确定";
                            }

                            @Override
                            public void onButton1(Dialog dialog) {

                            }

                            @Override
                            public void onButton2(Dialog dialog) {
                                // Unbinds every entry of this card whatever its tick state: a card
                                // with three entries yields three UpCardBeans sharing the card
                                // number, each with its own customer id.
                                List<UpCardBean> up_list = new ArrayList<>();
                                for (int j = 0; j < item.getFloorCarInfo().size(); j++) {
                                    UpCardBean ub = new UpCardBean();
                                    ub.setNo(item.getNo());
                                    ub.setCustomerId(item.getFloorCarInfo().get(j).getCustomerId());
                                    up_list.add(ub);
                                }
                                // serializeNulls writes null bean fields as JSON null instead of
                                // leaving them out.
                                String json = new GsonBuilder().serializeNulls().create().toJson(up_list);
                                // false plus the card itself tell Updata to remove just this row
                                // on success instead of closing the screen.
                                Updata(json, false, item);
                            }
                        }.show();
                    }
                });
                BaseAdapter ad = new BaseAdapters<CardEnteredBean.FloorCarInfoBean>(LightUpCardActivity1.this, item.getFloorCarInfo(), R.layout.item_light_uo_lv_item) {
                    @Override
                    public void convert(BaseViewHolder h, final CardEnteredBean.FloorCarInfoBean house) {
                        h.setText(R.id.iluli_mes, house.getAddress());
                        // The icon mirrors the entry's choice flag, which onViewClicked2 later
                        // reads to decide what to send.
                        if (house.isChoice()) {
                            h.setImage(R.id.iluli_btn, 0, R.drawable.icon_select);
                        } else {
                            h.setImage(R.id.iluli_btn, 0, R.drawable.icon_noselect);
                        }
                        h.getView(R.id.iluli_btn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles the flag on the bean; notifyDataSetChanged here resolves
                                // to the nested adapter, so only this card's entry list is
                                // redrawn.
                                house.setChoice(!house.isChoice());
                                notifyDataSetChanged();
                            }
                        });
                    }
                };
                helper.setListView(R.id.ilul_lv, ad);

            }
        };
        cardLv.setAdapter(adapter);


    }


    /**
     * Fetches all cards for the account and rebuilds card_list from the response.
     */
    private void getData(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("AccountId", id);
        MyHttpUtils.doPostToken("https://master.door.example/CarInfo/GetByAccounts"
                , map, new DataBack(LightUpCardActivity1.this) {
                    @Override
                    public void onSuccess(DataBase response) {
                        // Clearing first keeps cards from doubling if this handler runs again.
                        card_list.clear();
                        JsonParser jp = new JsonParser();//新建gson解析类
                        // The response data is turned into text and parsed as a JSON array; each
                        // element below becomes one CardEnteredBean.
                        JsonArray jsonArray = jp.parse("" + response.getData()).getAsJsonArray();//json数组
                        L.e("Size:" + jsonArray.size());
                        for (int i = 0; i < jsonArray.size(); i++) {
                            CardEnteredBean ce = new GsonBuilder().serializeNulls().create().fromJson(jsonArray.get(i), CardEnteredBean.class);//依次解析json数据
                            card_list.add(ce);
                        }
                        adapter.notifyDataSetChanged();
                        // An empty result hides the list area and tells the user no card is
                        // registered.
                        if (card_list.size() > 0) {
                            cardLin.setVisibility(View.VISIBLE);
                        } else {
                            cardLin.setVisibility(View.GONE);
                            ToastUtils.showToast(LightUpCardActivity1.this, "未录入卡");
                        }
                    }

                    @Override
                    public void onFile(DataBase response) {
                        // Failure leaves card_list and the list area's visibility as they were and
                        // only shows the server's message.
                        ToastUtils.showToast(LightUpCardActivity1.this, response.getErrormsg());
                    }
                });
    }


    /**
     * Bottom button: builds one UpCardBean for each ticked entry across all cards, pairing the
     * entry's customer id with its card's number; two ticked entries on card A and one on card B
     * give three beans.
     */
    @OnClick(R.id.card_btn)
    public void onViewClicked2() {
        List<UpCardBean> up_list = new ArrayList<>();
        for (int i = 0; i < card_list.size(); i++) {
            for (int j = 0; j < card_list.get(i).getFloorCarInfo().size(); j++) {
                if (card_list.get(i).getFloorCarInfo().get(j).isChoice()) {
                    UpCardBean ub = new UpCardBean();
                    ub.setNo(card_list.get(i).getNo());
                    ub.setCustomerId(card_list.get(i).getFloorCarInfo().get(j).getCustomerId());
                    up_list.add(ub);
                }
            }
        }
        // With nothing ticked there is no dialog and no request.
        if (up_list.size() == 0) {
            ToastUtils.showToast(LightUpCardActivity1.this, "请选择需要解除绑定的记录");
        } else {
            new ShowOkNoTitle(LightUpCardActivity1.this, false) {
                @Override
                public String setMessages() {
                    return "解绑后卡将失效，请确认";
                }

                @Override
                public String setButton1Text() {
                    return "取消";
                }

                @Override
                public String setButton2Text() {
                    return "确定";
                }

                @Override
                public void onButton1(Dialog dialog) {

                }

                @Override
                public void onButton2(Dialog dialog) {
                    // up_list is captured by the dialog, so the list sent is the one built when
                    // the button was pressed, even if ticks change while the dialog is open.
                    String json = new GsonBuilder().serializeNulls().create().toJson(up_list);
                    // true makes Updata close the screen on success; no single card is passed
                    // because several may be affected.
                    Updata(json, true, null);
                }
            }.show();
        }
    }

    /**
     * Posts the JSON list to the remove endpoint. isout picks what success does: close the
     * activity, or remove cb from card_list, refresh, and hide the list area once the last card is
     * gone. On failure only the server message is shown and nothing local changes.
     */
    private void Updata(String json, final boolean isout, final CardEnteredBean cb) {
        Map<String, String> map = new HashMap<>();
        map.put("JsonContent", json);
        MyHttpUtils.doPostToken("https://master.door.example/CarInfo/Remove"
                , map, new DataBack(LightUpCardActivity1.this) {
                    @Override
                    public void onSuccess(DataBase response) {
                        showToast("磁卡解绑成功！");
                        if (isout) {
                            finish();
                        } else {
                            card_list.remove(cb);
                            adapter.notifyDataSetChanged();
                            if (card_list.size() == 0) {
                                cardLin.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFile(DataBase response) {
                        showToast(response.getErrormsg());
                    }
                });
    }

    /**
     * Opens a date picker for the card expiry date and writes the pick into card_time.
     */
    @OnClick(R.id.card_time)
    public void onViewClicked() {
        long sysTime = System.currentTimeMillis();
        // Today's year, month and day are read by formatting the current time and parsing the
        // text; "MM" parses to 1 through 12.
        int year = Integer.parseInt(DateFormat.format("yyyy", sysTime).toString());
        int month = Integer.parseInt(DateFormat.format("MM", sysTime).toString());
        int day = Integer.parseInt(DateFormat.format("dd", sysTime).toString());
        // -1 marks a field never set, so the first open starts at today and later opens start at
        // the previous pick.
        if (sYear == -1) {
            sYear = year;
        }
        if (sMonth == -1) {
            sMonth = month;
        }
        if (sDay == -1) {
            sDay = day;
        }

        ShowTime st = new ShowTime(LightUpCardActivity1.this, sYear, sMonth, sDay, "请选择磁卡有效期") {
            @Override
            public void ButtonOkOnClick(int year1, int month1, int dayOfMonth) {
                sYear = year1;
                sMonth = month1;
                sDay = dayOfMonth;
                // Pads month and day to two digits: month1 = 3 and dayOfMonth = 7 give "-03-07"
                // after the year, while 11 stays "11".
                String m;
                String d;
                if (month1 < 10) {
                    m = "0" + month1;
                } else {
                    m = "" + month1;
                }
                if (dayOfMonth < 10) {
                    d = "0" + dayOfMonth;
                } else {
                    d = "" + dayOfMonth;
                }
                cardTime.setText(year1 + "-" + m + "-" + d);
            }
        };
        st.show();
    }
}
