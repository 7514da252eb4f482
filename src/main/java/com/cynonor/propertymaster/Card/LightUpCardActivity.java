/*
 * Binds NFC cards scanned on the device to an account's properties and submits the bindings with
 * an expiry date. onCreate reads the account details from the launching intent, shows them, and
 * fetches the account's properties into list. Only once that list is non-empty are NFC intents
 * handled: getCardId reads the card id, loadCardInfo asks the server for the card, and showData
 * appends a CardBean carrying its own copy of the properties. Each card row lists its properties
 * with a toggle. The submit button turns every chosen card–property pair into an upload entry and
 * posts them with the date picked in onViewClicked.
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

import com.cynonor.propertymaster.Card.nfc.Messages;
import com.cynonor.propertymaster.Card.nfc.NfcBaseActivity;
import com.cynonor.propertymaster.Card.nfc.NfcReadWriteTool;
import com.cynonor.propertymaster.Card.nfc.OnNewIntentInterface;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.CardBean;
import com.cynonor.propertymaster.bean.CardLightListBean;
import com.cynonor.propertymaster.bean.CardNetMesBean;
import com.cynonor.propertymaster.bean.UpCardBean;
import com.cynonor.propertymaster.mlzq.ToastUtils;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.widget.ExpandListView;
import com.cynonor.propertymaster.other.ShowOkNoTitle;
import com.cynonor.propertymaster.other.ShowTime;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity inherits NFC setup from NfcBaseActivity; initNfc must be called in onCreate for
 * scanned cards to reach this screen.
 */
public class LightUpCardActivity extends NfcBaseActivity {


    @BindView(R.id.card_name)
    TextView cardName;
    @BindView(R.id.card_sex)
    TextView cardSex;
    @BindView(R.id.card_phone)
    TextView cardPhone;
    @BindView(R.id.card_idcard)
    TextView cardIdcard;
    @BindView(R.id.card_lv)
    ExpandListView cardLv;
    @BindView(R.id.card_time)
    TextView cardTime;
    @BindView(R.id.card_lin)
    LinearLayout cardLin;
    @BindView(R.id.card_btn)
    TextView cardBtn;
    private int   type  = 0;
    private String id;
    private String name;
    private String sex;
    private String phone;
    private String idcard;
    /**
     * Properties of the account as returned by the server; this is the template each newly scanned
     * card copies, and is never shown directly.
     */
    List<CardLightListBean> list = new ArrayList<>();
    /**
     * Cards scanned so far, in scan order; each entry owns a separate copy of the properties and
     * its own choice flags.
     */
    List<CardBean>          card_list = new ArrayList<>();

    /**
     * Outer adapter over card_list; each row creates its own inner adapter for that card's
     * properties.
     */
    private BaseAdapter adapter;
    private Intent lastIntent;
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
        // The card section stays hidden until showData adds the first card, and is hidden again
        // when the last card is removed.
        cardLin.setVisibility(View.GONE);
        // 获取绑定的房产
        getData(id);

        setTitleName("磁卡绑定");
        initNfc(new OnNewIntentInterface() {
            @Override
            public void onNewIntent(Intent intent) {
                // 房产已加载后才读卡
                if (list.size() > 0) {
                    lastIntent = intent;
                    // The intent is handled right away, so each tap on a card triggers one server
                    // lookup.
                    getCardId(intent);
                }
            }

            // Without NFC hardware, or with NFC switched off, the screen cannot work, so it
            // closes.
            @Override
            public void onNfcNonsupport() {
                finish();
            }

            @Override
            public void onNotOPenedNfc() {

                finish();
            }
        });

        adapter = new BaseAdapters<CardBean>(LightUpCardActivity.this, card_list, R.layout.item_light_up_lv) {

            @Override
            public void convert(BaseViewHolder helper, final CardBean item) {
                helper.setText(R.id.ilul_cardnum, item.getCardnum());
                // Rows use only the text button, labelled for removal, and the image button is
                // hidden.
                helper.getView(R.id.ilul_btn_img).setVisibility(View.GONE);
                helper.setText(R.id.ilul_btn_text, "移除");
                helper.getView(R.id.ilul_btn_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ShowOkNoTitle(LightUpCardActivity.this, false) {
                            @Override
                            public String setMessages() {
                                return "是否移除这张卡";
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
                                // Removing the card drops its property choices with it, because
                                // they live only inside this CardBean.
                                card_list.remove(item);
                                adapter.notifyDataSetChanged();
                                // Mirrors showData, which reveals the section when it is hidden,
                                // so an empty list never leaves an empty section visible.
                                if (card_list.size() == 0) {
                                    cardLin.setVisibility(View.GONE);
                                }
                            }
                        }.show();
                    }
                });

                // The inner adapter is built over item.getList(), the card's private copy, so
                // toggles here never touch list or another card.
                BaseAdapter ad = new BaseAdapters<CardLightListBean>(LightUpCardActivity.this, item.getList(), R.layout.item_light_uo_lv_item) {
                    @Override
                    public void convert(BaseViewHolder h, final CardLightListBean house) {
                        h.setText(R.id.iluli_mes, house.getAddress());
                        // The icon mirrors the choice flag at bind time; the click below changes
                        // the flag and rebinds, rather than changing the icon directly.
                        if (house.isChoice()) {
                            h.setImage(R.id.iluli_btn, 0, R.drawable.icon_select);
                        } else {
                            h.setImage(R.id.iluli_btn, 0, R.drawable.icon_noselect);
                        }
                        h.getView(R.id.iluli_btn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This flips the choice flag of this card's own CardLightListBean.
                                house.setChoice(!house.isChoice());
                                // Unqualified, this call refers to the inner anonymous adapter, so
                                // only this card's property rows are refreshed, not the outer card
                                // list.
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
     * 获取房产接口
     */
    private void getData(String id) {

        // The request body carries only the account id taken from the launching intent.
        Map<String, String> map = new HashMap<>();
        map.put("AccountId", id);
        MyHttpUtils.doPostToken("https://api.example/Customer/GetAccounts", map, new DataBack(this) {
            @Override//    success
            public void onSuccess(DataBase response) {
                // Clearing first makes a repeated success replace the properties instead of
                // appending duplicates.
                list.clear();
                // The data field is turned into a string and parsed as a JSON array, with one
                // element per property.
                JsonArray jsonArray = new JsonParser().parse(response.getData() + "").getAsJsonArray();
                L.e("Size:" + jsonArray.size());
                for (int i = 0; i < jsonArray.size(); i++) {
                    list.add(new GsonBuilder().serializeNulls().create().fromJson(jsonArray.get(i), CardLightListBean.class));
                }
                // The toast matches the gate in onNewIntent: with zero properties, scanned cards
                // are ignored.
                if (list.size() > 0) {
                    ToastUtils.showToast(LightUpCardActivity.this, "可以开始读卡了");
                } else {
                    ToastUtils.showToast(LightUpCardActivity.this, "未录入房产");
                }
            }

            @Override//    file  错误时候
            public void onFile(DataBase response) {
                ToastUtils.showToast(LightUpCardActivity.this, response.getErrormsg());
            }
        });

    }

    /**
     * 加载物理卡信息
     */
    private void loadCardInfo(String carid) {
        Map<String, String> map = new HashMap<>();
        // The id read from the card is sent under the key CarID.
        map.put("CarID", carid);
        MyHttpUtils.doPostToken("https://api.example/MagCard/Get", map, new DataBack(this) {
            @Override//    success
            public void onSuccess(DataBase response) {
                // A null data value, an empty string, "{}" or "null" all mean the server has no
                // record for this card, which is reported as a card that has not been opened.
                if (response.getData() != null && !"".equals(response.getData()) && !"{}".equals(response.getData()) && !"null".equals(response.getData())) {
                    CardNetMesBean cn = new GsonBuilder().serializeNulls().create().fromJson(response.getData() + "", CardNetMesBean.class);
                    showData(cn);
                } else {
                    ToastUtils.showToast(LightUpCardActivity.this, "此卡未开卡");
                }
                L.e(response.getData() + "");
            }

            @Override//    file  错误时候
            public void onFile(DataBase response) {
                ToastUtils.showToast(LightUpCardActivity.this, response.getErrormsg());
            }
        });
    }

    /***
     * 根据Intent 获取cardid
     */
    private void getCardId(Intent intent) {
        Messages cardmes = NfcReadWriteTool.getCardId(intent);
        // On a failed read, the tool's error message is shown and no server call is made.
        if (cardmes.isok()) {
            loadCardInfo(cardmes.getObj() + "");
        } else {
            ToastUtils.showToast(this, cardmes.getError_mes());
        }
    }

    private void showData(CardNetMesBean cn) {
        // Duplicates are detected by card id. For example, tapping the same card twice makes the
        // second lookup end here with a toast, and card_list keeps one entry.
        String cardid = cn.getCarID() + "";
        for (int i = 0; i < card_list.size(); i++) {
            if (cardid.equals(card_list.get(i).getCardid())) {
                showToast("此卡已在列表内了");
                return;
            }
        }

        CardBean cb = new CardBean();
        cb.setCardid(cardid);
        cb.setCardnum(cn.getNo() + "");

        // Reveals the section on the first added card; later additions leave it visible.
        if (cardLin.getVisibility() == View.GONE) {
            cardLin.setVisibility(View.VISIBLE);
        }
        // Each property is copied by a Gson round-trip, serialising and parsing it again, so every
        // card gets distinct objects. With two cards and three properties, choosing property 2 on
        // card 1 leaves card 2's property 2 unchanged.
        List<CardLightListBean> houses = new ArrayList<>();
        for (CardLightListBean house : list) {
            houses.add(new Gson().fromJson(new Gson().toJson(house), CardLightListBean.class));
        }
        cb.setList(houses);
        // The card is appended at the end, so its position in the list is its scan order, which
        // the submit validation uses in its message.
        card_list.add(cb);
        adapter.notifyDataSetChanged();
    }

    /**
     * 从卡中读取cardid和卡号，并写入开卡标记
     */
    private void setData(Intent intent) {
        Messages cardmes = NfcReadWriteTool.getCardId(intent, 5);
        if (cardmes.isok()) {
            if (cardmes.getPwd_num() == 1) {
                String cardid = cardmes.getObj() + "";
                for (int i = 0; i < card_list.size(); i++) {
                    if (cardid.equals(card_list.get(i).getCardid())) {
                        showToast("此卡已在列表内了");
                        return;
                    }
                }
                CardBean cb = new CardBean();
                cb.setCardid(cardid);
                Messages mes_cardnum = NfcReadWriteTool.getM1Data(5, 0, intent);
                if (mes_cardnum.isok()) {
                    cb.setCardnum(mes_cardnum.getObj() + "");
                    Messages mes_setB = NfcReadWriteTool.setM1Data(0, 1, "true", intent);//本地已开卡
                    if (mes_setB.isok()) {

                        if (cardLin.getVisibility() == View.GONE) {
                            cardLin.setVisibility(View.VISIBLE);
                        }
                        List<CardLightListBean> houses = new ArrayList<>();
                        for (CardLightListBean house : list) {
                            houses.add(new Gson().fromJson(new Gson().toJson(house), CardLightListBean.class));
                        }
                        cb.setList(houses);
                        card_list.add(cb);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(mes_setB.getError_mes());

                    }
                } else {
                    showToast(cardmes.getError_mes());

                }
            } else {
                showToast("此卡未写卡");
            }
        } else {
            showToast(cardmes.getError_mes());
        }
    }
    /**
     * A value of -1 means no date has been picked yet; onViewClicked replaces it with today's date
     * before opening the picker.
     */
    private int sYear = -1; //所选日期
    private int sMonth = -1;
    private int sDay = -1;
    @OnClick(R.id.card_btn)
    public void onViewClicked2() {
        // With no cards scanned, nothing is sent and the user is asked to swipe a card.
        if (card_list.size() != 0) {
            List<UpCardBean> up_list = new ArrayList<>();
            for (int i = 0; i < card_list.size(); i++) {
                // Counts the properties chosen on card i; the check below needs at least one per
                // card.
                int num =0;
                for (int j = 0; j < card_list.get(i).getList().size(); j++) {
                    if(card_list.get(i).getList().get(j).isChoice()){
                        // One upload entry is made per chosen property, pairing the card number
                        // with that property's CustomerId. Card A with two choices and card B with
                        // one give three entries: A, A, B.
                        UpCardBean ub = new UpCardBean();
                        ub.setNo(card_list.get(i).getCardnum());
                        ub.setCustomerId(card_list.get(i).getList().get(j).getCustomerId());
                        num++;
                        up_list.add(ub);
                    }
                }
                if(num ==0){
                    // The message uses a 1-based position, so the card at index 1 is reported as
                    // the second card. Returning here means no request is sent, even if other
                    // cards are valid.
                    showToast("第" + (i+1) + "张卡未选择房产");
                    return;
                }
            }
            // The whole list is sent as one JSON array string inside the form field JsonContent.
            String json = new GsonBuilder().serializeNulls().create().toJson(up_list);
            // The expiry is read from the text view as yyyy-MM-dd and sent as ExpireTime.
            String time = cardTime.getText().toString();
            Updata(json,time);
        } else {
            showToast("请刷卡");
        }

    }

    private void Updata(String json,String time) {
        Map<String, String> map = new HashMap<>();
        map.put("JsonContent", json);
        // The expiry goes along as a separate field, so it applies to every entry in the JSON.
        map.put("ExpireTime", time);
        MyHttpUtils.doPostToken("https://api.example/CarInfo/Create", map, new DataBack(this) {
            @Override//    success
            public void onSuccess(DataBase response) {
                showToast("磁卡绑定成功！");
                // The activity closes only on success; on failure, the scanned cards and choices
                // stay for a retry.
                finish();
            }

            @Override//    file  错误时候
            public void onFile(DataBase response) {
                showToast(response.getErrormsg());
            }
        });
    }


    @OnClick(R.id.card_time)
    public void onViewClicked() {
        //默认显示当前系统时间
        long sysTime = System.currentTimeMillis();
        // Today's date is read as separate fields, with MM giving months 1 to 12, the same
        // numbering the picker's result is formatted with below.
        int year = Integer.parseInt(DateFormat.format("yyyy", sysTime).toString());
        int month = Integer.parseInt(DateFormat.format("MM", sysTime).toString());
        int day = Integer.parseInt(DateFormat.format("dd", sysTime).toString());
        // Each field is defaulted only while it is unset, so today's date is used only before the
        // first pick.
        if (sYear == -1) {
            sYear = year;
        }
        if (sMonth == -1) {
            sMonth = month;
        }
        if (sDay == -1) {
            sDay = day;
        }
        // The picker is opened with sYear, sMonth and sDay, so an earlier pick is shown again.
        ShowTime st = new ShowTime(this, sYear, sMonth, sDay, "请选择磁卡有效期") {
            @Override
            public void ButtonOkOnClick(int year, int month, int day) {
                // Storing the pick means the next opening of the picker starts from this date
                // rather than today.
                sYear = year;
                sMonth = month;
                sDay = day;
                String m, d;
                // Month and day are zero-padded to two digits, so month 3 and day 7 become "03"
                // and "07", giving the yyyy-MM-dd text that is later submitted.
                if (month < 10) {
                    m = "0" + month;
                } else {
                    m = month + "";
                }
                if (day < 10) {
                    d = "0" + day;
                } else {
                    d = day + "";
                }
                cardTime.setText(year + "-" + m + "-" + d);
            }
        };
        st.show();
    }
}
