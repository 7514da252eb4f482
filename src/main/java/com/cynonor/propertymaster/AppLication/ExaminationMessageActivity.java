/*
 * Shows one approval request with its pictures, handling steps and messages, and lets the user add
 * messages and, in one case, approve. onCreate reads the request id and entry type from the intent
 * extras, attaches one shared row adapter to each of two lists, then starts GetData for the
 * details and GetTalk for the messages. GetData fills the header, the picture grid and the step
 * list, and shows an approve action only for type 1 with status 0 or 1; Approve posts the choice
 * and then calls GetData again. Text from the edit box, or a gallery picture uploaded in
 * onActivityResult, goes through Send, which calls GetTalk again on success.
 */
package com.cynonor.propertymaster.AppLication;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.FF_second;
import com.cynonor.propertymaster.bean.TalkBean;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.utile.ImageTool;
import com.cynonor.propertymaster.mlzq.utile.PhotoUtils;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;
import com.cynonor.propertymaster.mlzq.widget.ExpandListView;
import com.cynonor.propertymaster.mlzq.widget.Pickers;
import com.cynonor.propertymaster.mlzq.widget.ProhibitionofslidingGridView;
import com.cynonor.propertymaster.other.ShowDialogPicker;
import com.cynonor.propertymaster.other.isPhone;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 审批详情：申请信息、图片、处理步骤、留言（文字或图片）。
 * "type" 1 从审批列表进入（审批人，待审批时右上角可审批），0 从我的审批进入（申请人）。
 */
public class ExaminationMessageActivity extends BaseActivity {

    @BindView(R.id.aem_name_1)
    TextView aemName1;
    @BindView(R.id.aem_phone_2)
    TextView aemPhone2;
    @BindView(R.id.aem_type_3)
    TextView aemType3;
    @BindView(R.id.aem_state_4)
    TextView aemState4;
    @BindView(R.id.aem_title_5)
    TextView aemTitle5;
    @BindView(R.id.aem_message_6)
    TextView aemMessage6;
    @BindView(R.id.afm_Gv6)
    ProhibitionofslidingGridView afmGv6;
    @BindView(R.id.afm_edit)
    ClearEditText afmEdit;
    @BindView(R.id.afm_Photos)
    ImageView afmPhotos;
    @BindView(R.id.afm_Btook)
    TextView afmBtook;
    @BindView(R.id.aem_handle_lv)
    ExpandListView aemHandleLv;
    @BindView(R.id.aem_chat_lv)
    ExpandListView aemChatLv;
    @BindView(R.id.arm_tv_Phone5_Btn)
    ImageView armTvPhone5Btn;
    @BindView(R.id.aem_Han_Lay)
    LinearLayout aemHanLay;

    /**
     * Request code given to PhotoUtils.openPic and checked in onActivityResult, where a result
     * with any other code is ignored.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    /**
     * 留言类型：1 报修，2-4 投诉/咨询/其他，5 审批
     */
    private static final String TALK_TYPE = "5";

    /**
     * Request id from the "id" extra. It is sent as id to the detail and approve calls and as
     * fromId/FromId to the message calls, so every request on this screen is keyed by it.
     */
    private String id = "";
    /**
     * Read from the "type" extra with 0 as the default. Only the value 1 can make the approve
     * action appear, and only after GetData succeeds.
     */
    private int type = 0;
    /**
     * Full mobile number from the last detail response, while the text view shows only the masked
     * form. It stays empty until then, so the dial button does nothing before GetData succeeds.
     */
    private String phone = "";
    /**
     * Backing lists for the two adapters below. They are cleared and refilled in place and never
     * reassigned, because each adapter keeps the list it was built with.
     */
    private List<TalkBean> steplist = new ArrayList<>();
    private List<TalkBean> talklist = new ArrayList<>();
    private BaseAdapters<TalkBean> stepadapter;
    private BaseAdapters<TalkBean> talkadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.apl_activity_examination_message);
        ButterKnife.bind(this);
        setLeftListener();
        setTitleName(getString(R.string.apl_exam_title));
        // The starting intent must carry extras, since getExtras() returns null when there are
        // none and the next line uses the bundle directly.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id", "");
        type = bundle.getInt("type", 0);
        // Steps and messages share one row layout and one rendering rule: text, or a picture.
        stepadapter = talkAdapter(steplist);
        talkadapter = talkAdapter(talklist);
        aemHandleLv.setAdapter(stepadapter);
        aemChatLv.setAdapter(talkadapter);
        armTvPhone5Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, and nothing is
                // opened until a detail response has set phone.
                if (!"".equals(phone)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
            }
        });
        afmBtook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input made only of whitespace counts as empty and just shows a hint. The trimmed
                // text is what gets sent.
                String text = afmEdit.getText().toString().trim();
                if ("".equals(text)) {
                    showToast(getString(R.string.apl_exam_show_content));
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("Content", text);
                Send(map);
            }
        });
        afmPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery needs READ_EXTERNAL_STORAGE. Without it this tap only asks for the
                // permission and does not open the picker.
                if (ContextCompat.checkSelfPermission(ExaminationMessageActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ExaminationMessageActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
                } else {
                    PhotoUtils.openPic(ExaminationMessageActivity.this, CODE_GALLERY_REQUEST);
                }
            }
        });
        GetData();
        GetTalk();
    }

    /**
     * Builds a row adapter over the given list. A row whose Url is null or empty shows its Content
     * text and hides the picture. Otherwise it shows the picture, which opens full size through
     * ImageTool.showDialogImg when tapped, and hides the text. Name and CreateTime are set in both
     * cases.
     */
    private BaseAdapters<TalkBean> talkAdapter(List<TalkBean> data) {
        return new BaseAdapters<TalkBean>(this, data, R.layout.item_aa_lv) {
            @Override
            public void convert(BaseViewHolder helper, final TalkBean item) {
                // A null head image is passed as an empty string instead of going through
                // ImageTool.imgUrl.
                helper.setCircleNetworkImageView(R.id.ial_img, item.getHeadImage() == null ? "" : ImageTool.imgUrl(item.getHeadImage().toString()), R.color.white, false);
                if (item.getUrl() == null || "".equals(item.getUrl().toString())) {
                    helper.getView(R.id.ial_messages).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ial_img2).setVisibility(View.GONE);
                    helper.setText(R.id.ial_messages, item.getContent() + "");
                } else {
                    helper.getView(R.id.ial_messages).setVisibility(View.GONE);
                    helper.getView(R.id.ial_img2).setVisibility(View.VISIBLE);
                    helper.setNetworkImageView(R.id.ial_img2, ImageTool.imgUrl(item.getUrl().toString()));
                    helper.getView(R.id.ial_img2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageTool.showDialogImg(ExaminationMessageActivity.this, ImageTool.imgUrl(item.getUrl().toString()));
                        }
                    });
                }
                helper.setText(R.id.ial_title, item.getName() + "");
                helper.setText(R.id.ial_time, item.getCreateTime());
            }
        };
    }

    /**
     * Reads a key as a string and returns "" when the key is missing or JSON null, so callers
     * compare with "" instead of checking for null. For example, both {} and {"Name":null} give ""
     * for Name.
     */
    private static String text(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * Maps status codes 0 to 3 to their own labels. Any other value, negative or above 3, gets the
     * state4 label.
     */
    private String getState(int status) {
        switch (status) {
            case 0:
                return getString(R.string.mea_list_state0);
            case 1:
                return getString(R.string.mea_list_state1);
            case 2:
                return getString(R.string.mea_list_state2);
            case 3:
                return getString(R.string.mea_list_state3);
            default:
                return getString(R.string.mea_list_state4);
        }
    }

    /**
     * 审批详情
     */
    private void GetData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        MyHttpUtils.doPostToken("https://server.example/ApprovalProcess/Get", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                // The data payload is turned into a string and parsed again. It must be a JSON
                // object, or getAsJsonObject throws.
                JsonObject obj = new JsonParser().parse(response.getData().toString()).getAsJsonObject();
                phone = text(obj, "MobilePhone");
                aemName1.setText(text(obj, "Name"));
                aemPhone2.setText(isPhone.hidePhone(phone));
                aemType3.setText(text(obj, "TypeName"));
                // Status is read directly rather than through text(), so the response must hold a
                // numeric Status. It is kept in a local variable for the approve check further
                // down.
                int status = obj.get("Status").getAsInt();
                aemState4.setText(getState(status));
                aemTitle5.setText(text(obj, "Title"));
                aemMessage6.setText(text(obj, "Content"));
                List<FF_second> urls = new ArrayList<>();
                // Url holds a JSON array encoded as a string. For example, "[{\"Url\":\"a.jpg\"}]"
                // yields one grid item named a.jpg, while an empty or missing value leaves the
                // grid empty.
                String url = text(obj, "Url");
                if (!"".equals(url)) {
                    for (JsonElement el : new JsonParser().parse(url).getAsJsonArray()) {
                        FF_second ff = new FF_second();
                        ff.setName(el.getAsJsonObject().get("Url").getAsString());
                        urls.add(ff);
                    }
                }
                // A new grid adapter is built for each response, so a reload after approving
                // replaces the pictures instead of adding to them.
                afmGv6.setAdapter(new BaseAdapters<FF_second>(ExaminationMessageActivity.this, urls, R.layout.item_detailso) {
                    @Override
                    public void convert(BaseViewHolder helper, final FF_second item) {
                        helper.setNetworkImageView(R.id.item_details_img, ImageTool.imgUrl(item.getName()));
                        helper.getView(R.id.item_details_img).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageTool.showDialogImg(ExaminationMessageActivity.this, ImageTool.imgUrl(item.getName()));
                            }
                        });
                    }
                });
                // Clearing before refilling keeps repeated GetData calls, such as the one after
                // Approve, from duplicating steps.
                steplist.clear();
                JsonArray steps = obj.getAsJsonArray("Steps");
                if (steps != null) {
                    for (JsonElement el : steps) {
                        steplist.add(new GsonBuilder().serializeNulls().create().fromJson(el, TalkBean.class));
                    }
                }
                // The handling section is hidden when the response has no Steps array or an empty
                // one.
                aemHanLay.setVisibility(steplist.size() > 0 ? View.VISIBLE : View.GONE);
                stepadapter.notifyDataSetChanged();
                // Only type 1 can act, and only while status is 0 or 1. Any other status, for
                // example 2, sets the right text to empty.
                if (type == 1 && (status == 0 || status == 1)) {
                    setRightText(getString(R.string.apl_exam_approve));
                    setRightListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Approve();
                        }
                    });
                } else {
                    setRightText("");
                }
            }

            @Override
            public void onFile(DataBase response) {
                // A failed detail load shows the server's error message in a dialog and leaves the
                // fields as they were.
                ShowDialog.showUniteDialog(ExaminationMessageActivity.this, response.getErrormsg());
            }
        });
    }

    /**
     * 审批：通过（2）或驳回（3）
     */
    private void Approve() {
        // Both picker entries carry the status value as their ID, 2 for the first and 3 for the
        // second. ButtonnOk receives the chosen ID and posts it as status.
        List<Pickers> listp = new ArrayList<>();
        listp.add(new Pickers(getString(R.string.mea_list_state2), "2"));
        listp.add(new Pickers(getString(R.string.mea_list_state3), "3"));
        new ShowDialogPicker(this, listp, getString(R.string.apl_exam_approve)) {
            @Override
            public void ButtonnOk(String Conetnt, String ID) {
                Map<String, String> map = new HashMap<>();
                map.put("id", id);
                map.put("status", ID);
                MyHttpUtils.doPostToken("https://server.example/ApprovalProcess/Approve", map, new DataBack(ExaminationMessageActivity.this) {
                    @Override
                    public void onSuccess(DataBase response) {
                        showToast(getString(R.string.apl_exam_approve_ok));
                        // Loading the details again refreshes the state label and checks once more
                        // whether the approve action should stay.
                        GetData();
                    }

                    @Override
                    public void onFile(DataBase response) {
                        ShowDialog.showUniteDialog(ExaminationMessageActivity.this, response.getErrormsg());
                    }
                });
            }
        }.show();
    }

    /**
     * 留言：map 里放 Content（文字）或 Url（图片）
     */
    private void Send(Map<String, String> map) {
        // fromId and Type are added to the caller's own map, so every message is tied to this
        // request under the approval type, whether it holds Content or Url.
        map.put("fromId", id);
        map.put("Type", TALK_TYPE);
        MyHttpUtils.doPostToken("https://server.example/Dialogue/Create", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                // The edit box is cleared even when the message that was sent is a picture.
                afmEdit.setText("");
                GetTalk();
            }

            @Override
            public void onFile(DataBase response) {
                ShowDialog.showUniteDialog(ExaminationMessageActivity.this, response.getErrormsg());
            }
        });
    }

    private void GetTalk() {
        Map<String, String> map = new HashMap<>();
        // Only one page of up to 100 messages is requested. No further pages are loaded.
        map.put("pageNo", "1");
        map.put("pageSize", "100");
        map.put("Type", TALK_TYPE);
        map.put("FromId", id);
        MyHttpUtils.doPostToken("https://server.example/Dialogue/Gets", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                // The message list is replaced on each success, so calling GetTalk after each Send
                // does not duplicate entries.
                talklist.clear();
                for (JsonElement el : new JsonParser().parse(response.getData().toString()).getAsJsonArray()) {
                    talklist.add(new GsonBuilder().serializeNulls().create().fromJson(el, TalkBean.class));
                }
                talkadapter.notifyDataSetChanged();
            }

            @Override
            public void onFile(DataBase response) {
                // A failure to load messages shows a toast, not the dialog used by the other
                // calls.
                showToast(response.getErrormsg());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a missing result intent all end here without
        // uploading anything.
        if (resultCode != RESULT_OK || requestCode != CODE_GALLERY_REQUEST || data == null) {
            return;
        }
        // If no bitmap comes back for the chosen URI, nothing is uploaded and no message is shown.
        Bitmap bitmap = PhotoUtils.getBitmapFromUri(data.getData(), this);
        if (bitmap == null) {
            return;
        }
        // The compressed image is uploaded first, and only the address the server returns is then
        // sent as a message.
        MyHttpUtils.postFile(this, 4, ImageTool.compressImage(bitmap), "https://server.example/File/Upload", new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();
                // Only the first returned entry's Url is sent. An empty array sends nothing.
                if (array.size() > 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("Url", array.get(0).getAsJsonObject().get("Url").getAsString());
                    Send(map);
                }
            }

            @Override
            public void onFile(DataBase response) {
                ShowDialog.showUniteDialog(ExaminationMessageActivity.this, response.getErrormsg());
            }
        });
    }
}
