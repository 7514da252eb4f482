/*
 * Lists every card tied to the account passed in the launching intent and lets the user tick whole
 * cards for cancellation. getData fills card_list from the server, and each row's image toggles
 * that card's OK flag. The bottom button joins the numbers of the ticked cards into one
 * comma-separated string, which Updata posts before closing the screen. Nested entries are shown
 * for information only, with their selection control hidden.
 */
package com.cynonor.propertymaster.Card;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.CardEnteredBean;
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
import com.google.common.base.Joiner;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//磁卡注销
public class LightUpCardActivity2 extends BaseActivity {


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
     * Backing list for the outer adapter; each card's OK flag is the selection that the bottom
     * button reads.
     */
    List<CardEnteredBean> card_list = new ArrayList<>();
    private BaseAdapter adapter;

    private String name;
    private String sex;
    private String phone;
    private String idcard;
    private String id;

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
        // The list area appears only once getData finds a card; nothing in this class shows the
        // expiry-date section.
        cardLin.setVisibility(View.GONE);
        alucTimeLin.setVisibility(View.GONE);
        // The success handler uses adapter, which is assigned only after this call returns.
        getData(id);
        setTitleName("磁卡注销");
        cardBtn.setText("注销");
        // One row per card; here selection is per card through the image, and the per-card text
        // button is hidden.
        adapter = new BaseAdapters<CardEnteredBean>(this, card_list, R.layout.item_light_up_lv) {
            @Override
            public void convert(BaseViewHolder helper, final CardEnteredBean item) {
                helper.setText(R.id.ilul_cardnum, item.getNo());
                if (item.isOK()) {
                    helper.setImage(R.id.ilul_btn_img, 0, R.drawable.icon_select);
                } else {
                    helper.setImage(R.id.ilul_btn_img, 0, R.drawable.icon_noselect);
                }
                helper.getView(R.id.ilul_btn_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag lives on the bean so it survives row recycling;
                        // notifyDataSetChanged here belongs to the outer adapter, so every row and
                        // each row's nested adapter is rebuilt.
                        item.setOK(!item.isOK());
                        notifyDataSetChanged();
                    }
                });
                helper.getView(R.id.ilul_btn_text).setVisibility(View.GONE);
                // The nested list only shows entry addresses; its select button is hidden, so
                // entry choice flags play no part on this screen.
                BaseAdapter ad = new BaseAdapters<CardEnteredBean.FloorCarInfoBean>(LightUpCardActivity2.this, item.getFloorCarInfo(), R.layout.item_light_uo_lv_item) {
                    @Override
                    public void convert(BaseViewHolder h, CardEnteredBean.FloorCarInfoBean house) {
                        h.setText(R.id.iluli_mes, house.getAddress());
                        h.getView(R.id.iluli_btn).setVisibility(View.GONE);
                    }
                };
                helper.setListView(R.id.ilul_lv, ad);
            }
        };
        cardLv.setAdapter(adapter);

    }


    /**
     * Loads the account's cards and replaces card_list with them; an empty result hides the list
     * and shows a notice, and a failure shows the server's message.
     */
    private void getData(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("AccountId", id);
        MyHttpUtils.doPostToken("https://master.door.example/CarInfo/GetByAccounts"
                , map, new DataBack(LightUpCardActivity2.this) {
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
                        if (card_list.size() > 0) {
                            cardLin.setVisibility(View.VISIBLE);
                        } else {
                            cardLin.setVisibility(View.GONE);
                            ToastUtils.showToast(LightUpCardActivity2.this, "未录入卡");
                        }
                    }

                    @Override
                    public void onFile(DataBase response) {
                        ToastUtils.showToast(LightUpCardActivity2.this, response.getErrormsg());
                    }
                });
    }


    /**
     * Gathers the numbers of ticked cards in list order; with none ticked it shows a prompt and
     * sends nothing.
     */
    @OnClick(R.id.card_btn)
    public void onViewClicked2() {
        // Declared final because the dialog's onButton2 reads it after this method returns.
        final List<String> cardNos = new ArrayList<>();
        for (int i = 0; i < card_list.size(); i++) {
            if (card_list.get(i).isOK()) {
                cardNos.add(card_list.get(i).getNo());
            }
        }
        if (cardNos.size() == 0) {
            ToastUtils.showToast(LightUpCardActivity2.this, "请选择需要注销的卡号");
        } else {
            new ShowOkNoTitle(LightUpCardActivity2.this, false) {
                @Override
                public String setMessages() {
                    return "请确认注销";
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

                    // Cards "A1" and "B2" become "A1,B2", so all selected cards go in a single
                    // request.
                    Updata(Joiner.on(",").join(cardNos));
                }
            }.show();
        }
    }

    /**
     * Posts the joined numbers as the No field to the status-update endpoint. Success shows a
     * toast and closes the screen, so card_list is never updated here. Failure shows the server
     * message and keeps the screen open with the ticks intact.
     */
    private void Updata(String cardNos) {
        Map<String, String> map = new HashMap<>();
        map.put("No", cardNos);
        MyHttpUtils.doPostToken("https://master.door.example/MagCard/UpdateStatus"
                , map, new DataBack(LightUpCardActivity2.this) {
                    @Override
                    public void onSuccess(DataBase response) {
                        ToastUtils.showToast(LightUpCardActivity2.this, "磁卡注销成功！");
                        finish();
                    }

                    @Override
                    public void onFile(DataBase response) {
                        showToast(response.getErrormsg());
                    }
                });
    }


}
