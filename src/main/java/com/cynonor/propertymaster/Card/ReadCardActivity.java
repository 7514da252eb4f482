/*
 * Screen that reads an NFC card and saves its id to the server. The callback passed to initNfc
 * delivers each tag intent. The card id is read from that intent and checked with the MagCard/Get
 * endpoint, and the id is shown only when the server has no opened card with that id. Tapping the
 * button posts the displayed id to MagCard/Create behind a loading dialog. The success dialog then
 * either closes the screen or clears both views for the next card. The dialog field carries the
 * loading dialog from the request into its callbacks.
 */
package com.cynonor.propertymaster.Card;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.Card.nfc.Messages;
import com.cynonor.propertymaster.Card.nfc.NfcBaseActivity;
import com.cynonor.propertymaster.Card.nfc.NfcReadWriteTool;
import com.cynonor.propertymaster.Card.nfc.OnNewIntentInterface;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.CardNetMesBean;
import com.cynonor.propertymaster.mlzq.ToastUtils;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.User;
import com.cynonor.propertymaster.other.LodaingShow;
import com.cynonor.propertymaster.other.ShowOkNoTitle;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

public class ReadCardActivity extends NfcBaseActivity {

    /**
     * Holds the current loading dialog so the request callbacks can dismiss it; it stays null
     * until the first save starts, which is why the callbacks check it.
     */
    Dialog dialog;

    @BindView(R.id.read_card_num)
    TextView readCardNum;
    @BindView(R.id.read_card_id)
    TextView readCardId;
    @BindView(R.id.read_card_btn)
    TextView readCardBtn;
    private Intent lastIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_read_card);
        setLeftListener();
        // Binding runs after the layout is set, so the annotated views exist and can be found.
        ButterKnife.bind(this);
        setTitleName("磁卡读取");

        // The NFC helper reports each tag intent here; without NFC hardware, or with NFC switched
        // off, the screen closes right away.
        initNfc(new OnNewIntentInterface() {
            @Override
            public void onNewIntent(Intent intent) {
                lastIntent = intent;
                getCardId(intent);
            }

            @Override
            public void onNfcNonsupport() {
                finish();
            }

            @Override
            public void onNotOPenedNfc() {
                finish();
            }
        });
    }

    private void getCardId(Intent intent) {
        Messages cardmes = NfcReadWriteTool.getCardId(intent);
        // The result carries a success flag, an error message and the card id as an object; a
        // successful read that has no id is treated as a damaged card.
        if (cardmes.isok()) {
            if (cardmes.getObj() == null) {
                showToast("磁卡已损坏！");
            } else {
                // The id is turned into a string by concatenation, so a non-string id object is
                // passed on in its toString form.
                checkCardRegistered("" + cardmes.getObj());
            }
        } else
            ToastUtils.showToast(this, cardmes.getError_mes());
    }

    private void checkCardRegistered(final String carid) {
        Map<String, String> map = new HashMap<>();
        map.put("CarID", carid);
        // The card id is sent under the key CarID; the answer arrives in onSuccess or onFile
        // below.
        MyHttpUtils.doPostToken("https://api.example/MagCard/Get", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase dataBase) {
                // Each of these four forms of the data field means no record exists for this id,
                // so the card counts as free and its id is shown.
                if (dataBase.getData() == null || "".equals(dataBase.getData()) || "{}".equals(dataBase.getData()) || "null".equals(dataBase.getData())) {
                    readCardId.setText(carid);
                } else {
                    // Fields missing from the JSON stay null in the bean, which the check below
                    // relies on.
                    CardNetMesBean cn = new GsonBuilder().serializeNulls().create().fromJson("" + dataBase.getData(), CardNetMesBean.class);
                    // A record counts as an opened card only when both its card id and its number
                    // are present. For example, data with CarID set but No null falls to the else
                    // branch, and the id is shown as if the card were new.
                    if (cn != null && cn.getCarID() != null && cn.getNo() != null) {
                        ToastUtils.showToast(ReadCardActivity.this, "此卡已开卡");
                        readCardId.setText("");
                    } else {
                        readCardId.setText(carid);
                    }
                }
                // The raw data is logged after either branch.
                L.e("" + dataBase.getData());
            }

            @Override
            public void onFile(DataBase dataBase) {
                // On a server-reported failure the id view is emptied and the server's message is
                // shown.
                readCardId.setText("");
                ToastUtils.showToast(ReadCardActivity.this, dataBase.getErrormsg());
            }
        });
    }

    private void setData(Intent intent) {
        if (intent != null) {
            String id = readCardId.getText().toString();
            if ("".equals(id)) {
                String old_num = "";
                Messages meok = NfcReadWriteTool.getM1Data(0, 1, intent);
                if (meok.isok() && meok.getPwd_num() == 1) {
                    if ("true".equals(meok.getObj().toString().trim())) {
                        showToast("已写过这张卡了");
                        return;
                    }
                    if ("false".equals(meok.getObj().toString().trim())) {
                        Messages mes2 = NfcReadWriteTool.getM1Data(5, 0, intent);
                        if (mes2.isok() && mes2.getPwd_num() == 1) {
                            if (mes2.getObj() != null && mes2.getObj().toString().trim().length() > 0)
                                old_num = mes2.getObj().toString().trim();
                        }
                    }
                }

                Messages cardmes = NfcReadWriteTool.getCardId(intent, 5);
                if (cardmes.isok()) {
                    if (old_num.length() <= 0) {
                        dialog = LodaingShow.showCustomDialog(ReadCardActivity.this, "请不要移开卡");
                        List<Boolean> list = NfcReadWriteTool.setAllAreaPwdA(intent);
                        for (int i = 0; i < list.size(); i++) {
                            if (!list.get(i)) {
                                showToast("扇区加密失败");
                                dialog.dismiss();
                                return;
                            }
                        }

                        String new_num = getAoutNo();
                        final Messages mes4 = NfcReadWriteTool.setM1DataA6_A15(intent, new_num, "" + User.getTenantid(this), "示例物业端", "false", getTime());
                        if (mes4.isok()) {
                            readCardNum.setText(new_num);
                            readCardId.setText("" + cardmes.getObj());
                            dialog.dismiss();
                            showToast("读卡成功");
                        } else {
                            showToast(mes4.getError_mes());
                            dialog.dismiss();
                        }
                    } else {
                        readCardNum.setText(old_num);
                        readCardId.setText("" + cardmes.getObj());
                    }
                } else {
                    showToast(cardmes.getError_mes());
                }
            } else {
                Messages cardmes = NfcReadWriteTool.getCardId(intent, 5);
                if (cardmes.isok()) {
                    if (!id.equals(cardmes.getObj())) {
                        readCardId.setText("");
                        readCardNum.setText("");
                        setData(intent);
                    }
                } else {
                    showToast(cardmes.getError_mes());
                }
            }
        }
    }

    private void upData() {
        // The warning appears only when both the id and the number views are empty; in every other
        // case the id text is posted.
        if ("".equals(readCardId.getText().toString()) && "".equals(readCardNum.getText().toString())) {
            showToast("请把卡片贴于手机背面NFC感应区");
        } else {
            // Stored in the field so each callback below can dismiss it.
            dialog = LodaingShow.showCustomDialog(ReadCardActivity.this, "正在保存请稍候");
            Map<String, String> map = new HashMap<>();
            map.put("CarID", "" + readCardId.getText().toString());
            // Only the id is sent; the number view is not part of the request.
            MyHttpUtils.doPostToken("https://api.example/MagCard/Create", map, new DataBack(ReadCardActivity.this) {
                @Override
                public void onSuccess(DataBase dataBase) {
                    if (ReadCardActivity.this.dialog != null) {
                        ReadCardActivity.this.dialog.dismiss();
                    }
                    // Button one closes the screen. Button two clears both views so another card
                    // can be read on the same screen.
                    new ShowOkNoTitle(ReadCardActivity.this, true) {
                        @Override
                        public String setMessages() {
                            return "保存成功";
                        }

                        @Override
                        public String setButton1Text() {
                            return "返回";
                        }

                        @Override
                        public String setButton2Text() {
                            return "继续读卡";
                        }

                        @Override
                        public void onButton1(Dialog view) {
                            ReadCardActivity.this.finish();
                        }

                        @Override
                        public void onButton2(Dialog view) {
                            readCardId.setText("");
                            readCardNum.setText("");
                        }
                    }.show();
                }

                @Override
                public void onFile(DataBase dataBase) {
                    if (ReadCardActivity.this.dialog != null) {
                        ReadCardActivity.this.dialog.dismiss();
                    }
                    // A server-side failure keeps the screen and its values, so the save can be
                    // tried again.
                    ReadCardActivity.this.showToast(dataBase.getErrormsg());
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // The parent handler runs first; then the loading dialog is dismissed and a
                    // generic request error is shown.
                    super.onError(call, e, id);
                    if (ReadCardActivity.this.dialog != null) {
                        ReadCardActivity.this.dialog.dismiss();
                    }
                    ReadCardActivity.this.showToast("请求异常");
                }
            });
        }
    }

    /**
     * 时间戳前10位加4位随机数字生成卡序号
     */
    private String getAoutNo() {
        // A 13-digit millisecond value is cut to its first 10 digits, which keeps whole seconds
        // and drops the milliseconds.
        String time = "" + System.currentTimeMillis();
        if (time.length() > 10) {
            time = time.substring(0, 10);
        }
        String sources = "0123456789";
        Random rand = new Random();
        StringBuffer flag = new StringBuffer();
        // Four random digits from 0 to 9 are appended, so a 10-digit seconds value followed by,
        // say, 0427 gives a 14-digit number.
        for (int j = 0; j < 4; j++) {
            flag.append("" + sources.charAt(rand.nextInt(sources.length())));
        }
        return time + flag.toString();
    }

    /**
     * 时间戳
     */
    private String getTime() {
        // Returns the full millisecond value as text, without the truncation used for the card
        // number.
        return "" + System.currentTimeMillis();
    }

    /**
     * Clicks on the read button arrive here through the binding's debounced listener.
     */
    @OnClick(R.id.read_card_btn)
    public void onViewClicked() {
        upData();
    }
}
