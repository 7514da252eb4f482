/*
 * Shows the detail screen for one person record, fetched from the server by the id passed in the
 * launching intent. GetDetail posts that id, parses the reply into bean, fills the labels and
 * images, and decides which rows and the edit button are visible from the record's identity and
 * audit status. The edit button and the right-bar face action start other screens for a result; a
 * confirmed edit sets isUpdata and reloads, and both back paths then return RESULT_OK with isOK to
 * the caller. A broadcast receiver, registered in onCreate and unregistered in onDestroy, turns a
 * broadcast into a dialog that can open the face check screen. getImages turns the server's image
 * fields into loadable URLs.
 */
package com.cynonor.propertymaster.AppLication;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cynonor.propertymaster.Face.FaceCheckActivity;
import com.cynonor.propertymaster.Face.ui.AddHousetwoActivity;
import com.cynonor.propertymaster.Face.ui.FaceEnttryThreeActivity;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.banBean;
import com.cynonor.propertymaster.mlzq.MyApplication;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.StringReplace;
import com.cynonor.propertymaster.mlzq.utile.ImageTool;
import com.cynonor.propertymaster.other.ShowFangOK;
import com.cynonor.propertymaster.other.isPhone;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class OwnerMessageActivity extends BaseActivity {

    @BindView(R.id.aom_upBtn)
    TextView aomUpBtn;
    @BindView(R.id.aom_type)
    TextView aomType;
    @BindView(R.id.aom_name)
    TextView aomName;
    @BindView(R.id.aom_sex)
    TextView aomSex;
    @BindView(R.id.aom_number_text)
    TextView aomNumberText;
    @BindView(R.id.aom_number)
    TextView aomNumber;
    @BindView(R.id.aom_linlay_number)
    LinearLayout aomLinlayNumber;
    @BindView(R.id.aom_idcard)
    TextView aomIdcard;
    @BindView(R.id.aom_phone)
    TextView aomPhone;
    @BindView(R.id.aom_img1)
    NetworkImageView aomImg1;
    @BindView(R.id.aom_img2)
    NetworkImageView aomImg2;
    @BindView(R.id.aom_img3)
    NetworkImageView aomImg3;
    @BindView(R.id.aom_img4)
    NetworkImageView aomImg4;
    @BindView(R.id.aom_laylin_image)
    LinearLayout aomLaylinImage;
    @BindView(R.id.aom_Territoriality)
    TextView aomTerritoriality;
    @BindView(R.id.aom_relatedProperty)
    TextView aomRelatedProperty;
    @BindView(R.id.aom_Title_text)
    TextView aomTitleText;
    @BindView(R.id.aom_RegisterAddress)
    TextView mAomRegisterAddress;

    private boolean isaudit = false;

    /**
     * Last record parsed by GetDetail; null until the first successful reply. The edit button
     * reads it on click, which works because that button stays hidden until the success callback
     * has set this field.
     */
    private banBean bean;

    ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    /**
     * Record id taken from the intent extra "id"; it is sent to the server and forwarded to the
     * edit and face entry screens.
     */
    private String id = "";

    /**
     * Set to true once an edit is confirmed; from then on both the toolbar back button and the
     * hardware back key finish with RESULT_OK and isOK=true so the caller knows to refresh.
     */
    private boolean isUpdata = false;

    // 4 when the loaded record is a tenant, which keeps the image and number rows visible
    private int Num = 2;

    /**
     * Only RESULT_OK results are handled. Request 101 comes from the edit button and 201 from the
     * right-bar face entry; any other request code, including 10085 from the broadcast dialog,
     * falls through the switch without effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.e(requestCode + " - " + resultCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // Reloading only when the edit screen reports isOK=true avoids a refetch when
                    // it returned OK without saving.
                    boolean isok = data.getBooleanExtra("isOK", false);
                    if (isok) {
                        showToast(getString(R.string.ols_b_show_modifyok));
                        isUpdata = true;
                        //重新加载
                        GetDetail(id);
                    }
                    break;
                case 201:
                    L.e("补入人脸回调");
                    break;
            }
        }
    }

    /**
     * Before the first record arrives (bean null) the relationship/number row and the image row
     * are hidden so they don't flash up empty; once bean is set, onResume leaves visibility to the
     * per-identity choices made in GetDetail.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Num != 4 && bean == null) {
            aomLaylinImage.setVisibility(View.GONE);
            aomLinlayNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Returning true for the back key consumes it so the system does not finish the activity a
     * second time; every other key returns false and is left to default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isUse = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Same result logic as the toolbar back listener in onCreate; the two must be kept
                // in step or the caller sees different results depending on which back path was
                // used.
                if (isUpdata) {
                    L.e("更新：底部返回键发送true");
                    Intent it = new Intent();
                    it.putExtra("isOK", true);
                    setResult(RESULT_OK, it);
                    finish();
                } else {
                    finish();
                }
                break;
            default:
                isUse = false;
                break;
        }
        return isUse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_owner_message);
        ButterKnife.bind(this);
        setTitleName(getString(R.string.ols_mes_title));
        // Toolbar back: mirrors onKeyUp so a caller gets isOK=true whenever an edit happened on
        // this screen.
        setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isUpdata) {
                    L.e("更新：顶部返回键发送true");
                    Intent it = new Intent();
                    it.putExtra("isOK", true);
                    setResult(RESULT_OK, it);
                    finish();
                } else {
                    finish();
                }
            }
        });

        setRightText("人脸补录");
        // Opens face entry for this record with type 1 under request 201, whose result is only
        // logged.
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(OwnerMessageActivity.this, FaceEnttryThreeActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("id", id);
                bundle1.putInt("type", 1);
                it.putExtras(bundle1);
                startActivityForResult(it, 201);
            }
        });

        Intent it = getIntent();
        isaudit = it.getBooleanExtra("isaudit", false);
        id = it.getStringExtra("id");
        // Hidden until GetDetail decides from the audit status whether editing is offered.
        aomUpBtn.setVisibility(View.GONE);
        aomUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen receives the current name, sex, ID card and register address so
                // it can prefill them; its result comes back under request 101.
                Intent it = new Intent(OwnerMessageActivity.this, OwnerModifyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("name", bean.getName());
                bundle.putString("sex", bean.getSex());
                bundle.putString("cardid", bean.getIDCard());
                bundle.putString("registeraddress", bean.getRegisteraddress());
                it.putExtras(bundle);
                startActivityForResult(it, 101);
            }
        });
        // The fetch runs asynchronously; the views keep their layout defaults until the callback
        // fills them.
        GetDetail(id);

        intentFilter = new IntentFilter();
        intentFilter.addAction("com.cynonor.propertymaster.isupface2");
        myBroadcastReceiver = new MyCardReceiver();
        // Registered here and unregistered in onDestroy, so dialogs are only raised while this
        // activity exists.
        registerReceiver(myBroadcastReceiver, intentFilter);

    }

    private IntentFilter intentFilter;
    private MyCardReceiver myBroadcastReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // the catch lets teardown finish either way.
        try {
            unregisterReceiver(myBroadcastReceiver);
        } catch (RuntimeException e) {

        }
    }

    /**
     * Reads state, ok and id from the broadcast extras and shows a two-button dialog whose first
     * button opens face checking for that id.
     */
    class MyCardReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) throws RuntimeException {
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    int state = bundle.getInt("state", -1);
                    String data = bundle.getString("ok", "");
                    String id = bundle.getString("id", "");
                    L.e("收到的ID:" + id);
                    String StrData = "";
                    String title = "";
                    // State 0 treats ok as a comma-separated list and numbers each entry: ok "A,B"
                    // becomes "1. A\n2. B\n" under a success heading. State 1 shows ok verbatim.
                    // Any other state leaves title and message empty, yet the dialog is still
                    // shown.
                    if (state == 0) {
                        String[] as = data.split(",");
                        L.e("长度：" + as.length);
                        for (int i = 0; i < as.length; i++) {
                            StrData += ((i + 1) + ". " + as[i] + "\n");
                        }
                        StrData = "您已成功录入以下房产：\n" + StrData;
                        title = "申请房产审核成功";
                    } else if (state == 1) {
                        StrData = data;
                        title = "提示";

                    }
                    // Effectively final copies so the anonymous dialog class can capture them.
                    String finalStrData = StrData;
                    String finalTitle = title;
                    new ShowFangOK(OwnerMessageActivity.this) {
                        @Override
                        public String setTitleText() {
                            return finalTitle;
                        }

                        @Override
                        public String setMessages() {
                            return finalStrData;
                        }

                        @Override
                        public String setButton1Text() {
                            return "验证人脸";
                        }

                        @Override
                        public String setButton2Text() {
                            return "取消";
                        }

                        @Override
                        public void onButton1(Dialog dialog) {
                            dialog.dismiss();
                            // Uses the id from the broadcast (the local shadows the field), with
                            // type 1 under request 10085.
                            Intent it = new Intent(OwnerMessageActivity.this, FaceCheckActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("id", id);
                            bundle1.putInt("type", 1);
                            it.putExtras(bundle1);
                            startActivityForResult(it, 10085);
                        }

                        @Override
                        public void onButton2(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }.show();
                }
            } catch (RuntimeException e) {
                L.e("ERROR1:" + e.getMessage());
            } catch (Exception e) {
                L.e("ERROR2:" + e.getMessage());
            }
        }

    }

    /**
     * Posts the id through the token-authenticated helper; onSuccess replaces bean and refreshes
     * every field, while onFile shows the server's error message as a toast.
     */
    private void GetDetail(String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        MyHttpUtils.doPostToken(
                "https://server.example/Customer/Detail"
                , map, new DataBack(this) {
                    @Override
                    public void onSuccess(DataBase response) {
                        L.e("DDD-" + response.getData());
                        Gson gson = new Gson();
                        // Prefixing "" turns the payload into a String for Gson; a null payload
                        // becomes the text "null".
                        bean = gson.fromJson("" + response.getData(), banBean.class);

                        aomName.setText(bean.getName());
                        aomSex.setText(bean.getSex());
                        // An empty address shows the "not set" placeholder string; a null address
                        // is not equal to "" and is passed straight to setText.
                        if (!"".equals(bean.getRegisteraddress()))
                            mAomRegisterAddress.setText(bean.getRegisteraddress());
                        else
                            mAomRegisterAddress.setText(getString(R.string.osl_mes_not));
                        aomIdcard.setText(StringReplace.SubIDCard(bean.getIDCard(), 10, 14));
                        aomPhone.setText(isPhone.hidePhone(bean.getMobilePhone()));
                        // The default image shows while the URL is empty or loading, the error
                        // image when loading fails; each image opens a full-size dialog on tap.
                        aomImg1.setDefaultImageResId(R.drawable.faile);
                        aomImg1.setImageUrl(getImages(bean.getIdCardPhotop()), imageLoader);
                        aomImg1.setErrorImageResId(R.drawable.faile);
                        aomImg1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageTool.showDialogImg(OwnerMessageActivity.this, ImageTool.imgUrl(getImages(bean.getIdCardPhotop())));
                            }
                        });
                        aomImg2.setDefaultImageResId(R.drawable.faile);
                        aomImg2.setImageUrl(getImages(bean.getIdCardPhotor()), imageLoader);
                        aomImg2.setErrorImageResId(R.drawable.faile);
                        aomImg2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageTool.showDialogImg(OwnerMessageActivity.this, ImageTool.imgUrl(getImages(bean.getIdCardPhotor())));
                            }
                        });
                        // Identity picks the layout: relatives reuse the number row for the
                        // relationship and hide images; tenants show the number and both extra
                        // images and set Num to 4; owners and property staff hide both rows. An
                        // identity matching none of the four leaves visibility as onResume set it.
                        if ("亲属".equals(bean.getIdentity())) {
                            aomTitleText.setText(getString(R.string.ols_mes_relatives_title));
                            aomNumberText.setText(getString(R.string.ols_mes_relationship));
                            aomLinlayNumber.setVisibility(View.VISIBLE);
                            aomLaylinImage.setVisibility(View.GONE);
                            aomNumber.setText("" + bean.getRelationship());
                        } else if ("租客".equals(bean.getIdentity())) {
                            Num = 4;
                            aomNumberText.setText(getString(R.string.ols_mes_num));
                            aomTitleText.setText(getString(R.string.ols_mes_tenant_title));
                            aomLinlayNumber.setVisibility(View.VISIBLE);
                            aomNumber.setText("" + bean.getNumber());
                            aomLaylinImage.setVisibility(View.VISIBLE);
                            aomImg3.setDefaultImageResId(R.drawable.faile);
                            // The permit image is always requested, but only becomes tappable when
                            // the permit value is non-empty.
                            aomImg3.setImageUrl(getImages(bean.getPermit()), imageLoader);
                            aomImg3.setErrorImageResId(R.drawable.faile);
                            if(bean.getPermit()!=null && !"".equals(bean.getPermit())) {
                                aomImg3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ImageTool.showDialogImg(OwnerMessageActivity.this, ImageTool.imgUrl(getImages(bean.getPermit())));
                                    }
                                });
                            }
                            if(bean.getTenement()!=null && !"".equals(bean.getTenement())) {
                                aomImg4.setDefaultImageResId(R.drawable.faile);
                                aomImg4.setImageUrl(getImages(bean.getTenement()), imageLoader);
                                aomImg4.setErrorImageResId(R.drawable.faile);
                                aomImg4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ImageTool.showDialogImg(OwnerMessageActivity.this, ImageTool.imgUrl(getImages(bean.getTenement())));
                                    }
                                });
                            }else {
                                // INVISIBLE rather than GONE keeps the slot's space, so the other
                                // images in the row do not shift.
                                aomImg4.setVisibility(View.INVISIBLE);
                            }

                        } else if ("业主".equals(bean.getIdentity())) {
                            aomTitleText.setText(getString(R.string.ols_mes_owner_title));
                            aomLinlayNumber.setVisibility(View.GONE);
                            aomLaylinImage.setVisibility(View.GONE);
                        } else if ("物业人员".equals(bean.getIdentity())) {
                            aomTitleText.setText(getString(R.string.ols_mes_property_title));
                            aomLinlayNumber.setVisibility(View.GONE);
                            aomLaylinImage.setVisibility(View.GONE);
                        }
                        // Parts are joined with no separator, and Java concatenation renders a
                        // null part as the text null.
                        aomRelatedProperty.setText(bean.getTenantName() + bean.getBuildingName() + bean.getFloorName());
                        aomTerritoriality.setText(bean.getSiteName() + bean.getAgentName() + bean.getDistrictName());
                        // Unaudited records show pending and allow editing; audited records with
                        // status 1 show approved and allow editing; status 2 shows rejected and
                        // hides the button. Any other status leaves the status text and button as
                        // they were.
                        if (!bean.isIsAudit()) {
                            //待审核
                            aomType.setText(getString(R.string.ola_list_pending));
                            aomType.setTextColor(Color.parseColor("#f4b214"));
                            aomUpBtn.setVisibility(View.VISIBLE);
                        } else if (bean.getStatus() == 1) {
                            //通过审核
                            aomType.setText(getString(R.string.ola_list_btntrue));
                            aomType.setTextColor(Color.parseColor("#3fa22b"));
                            aomUpBtn.setVisibility(View.VISIBLE);
                        } else if (bean.getStatus() == 2) {
                            //未通过审核
                            aomType.setText(getString(R.string.ola_list_btnfasle));
                            aomType.setTextColor(Color.parseColor("#ff1212"));
                            aomUpBtn.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFile(DataBase response) {
                        showToast(response.getErrormsg());
                    }
                });
    }

    /**
     * Accepts three shapes: a JSON array starting with "[{" (first element used), a single JSON
     * object starting with "{", or a plain path; each result goes through ImageTool.imgUrl. Null
     * or a value of two characters or fewer returns "".
     */
    private String getImages(String url) {
        String img = "";
        if (url == null) {

        } else if (url.length() > 2) {
            if ("[{".equals(url.substring(0, 2))) {
                // Completes a truncated array: "[{...}" gets "]" appended so JsonParser can read
                // it as an array; an empty array leaves the result "".
                if (!"]".equals(url.substring(url.length() - 1))) {
                    url += "]";
                }
                JsonParser parser = new JsonParser();  //创建JsonParser
                JsonArray jsonArray = parser.parse(url).getAsJsonArray();
                if (jsonArray.size() > 0) {
                    // serializeNulls only affects output; here Gson only reads the object into
                    // ImgBean and its url is passed on.
                    Gson gson1 = new GsonBuilder().serializeNulls().create();
                    AddHousetwoActivity.ImgBean abean = gson1.fromJson(jsonArray.get(0), AddHousetwoActivity.ImgBean.class);
                    img = ImageTool.imgUrl(abean.getUrl());
                }
            } else if ("{".equals(url.substring(0, 1))) {
                Gson gson1 = new GsonBuilder().serializeNulls().create();
                AddHousetwoActivity.ImgBean abean = gson1.fromJson(url, AddHousetwoActivity.ImgBean.class);
                img = ImageTool.imgUrl(abean.getUrl());
            } else {
                img = ImageTool.imgUrl(url);
            }
        }
        return img;
    }
}
