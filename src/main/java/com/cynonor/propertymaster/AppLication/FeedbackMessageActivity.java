/*
 * Shows one service record (a complaint, a consultation or an "other" item, chosen by the Num
 * extra) with its conversation thread, and lets the user post text, reply to the record, or send a
 * cropped photo. onCreate reads the intent extras, sets the labels, then GetDetail fills the
 * header and picture grid while GetTalk loads the thread into talklist, which talkadapter renders.
 * Every successful post clears talklist before calling GetTalk again, because GetTalk appends
 * rather than replaces. Photos go from the picker dialog through a permission check, the camera or
 * gallery, a crop, an upload, and finally a dialogue post carrying the uploaded Url. The
 * right-hand button opens an assignment screen whose result arrives in onActivityResult under
 * request code 0.
 */
package com.cynonor.propertymaster.AppLication;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.FF_second;
import com.cynonor.propertymaster.bean.FeedBean;
import com.cynonor.propertymaster.bean.TalkBean;
import com.cynonor.propertymaster.mlzq.MyApplication;
import com.cynonor.propertymaster.mlzq.ToastUtils;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.utile.ImageTool;
import com.cynonor.propertymaster.mlzq.utile.PhotoUtils;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.cynonor.propertymaster.mlzq.widget.CircleNetworkImageView;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;
import com.cynonor.propertymaster.mlzq.widget.ExpandListView;
import com.cynonor.propertymaster.mlzq.widget.GridViews;
import com.cynonor.propertymaster.mlzq.widget.MyTextView;
import com.cynonor.propertymaster.other.isPhone;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投诉建议、咨询的详细信息
 */

public class FeedbackMessageActivity extends BaseActivity {
    //字体格式
    @BindView(R.id.afm_text_1)
    TextView afmText1;
    @BindView(R.id.afm_text_2)
    TextView afmText2;
    @BindView(R.id.afm_text_3)
    TextView afmText3;
    @BindView(R.id.afm_text_4)
    TextView afmText4;
    //聊天详细
    @BindView(R.id.arm_LinLay3)
    LinearLayout armLinLay3;//为空时不显示
    /**
     * Thread list fed by talkadapter; its container armLinLay3 is shown or hidden by GetTalk
     * depending on whether any entries came back.
     */
    @BindView(R.id.arm_Lv_listtalk21)
    ExpandListView armLvListtalk21;
    /**
     * Photo button; hidden while in reply mode and shown again once a reply succeeds.
     */
    @BindView(R.id.afm_Photos)
    ImageView armPhotos;
    @BindView(R.id.afm_edit)
    ClearEditText armEdtcontent;
    @BindView(R.id.afm_Btook)
    TextView armBtnsend;
    //头部的指派人
    @BindView(R.id.afm_age_Time)
    TextView afmAgeTime;//时间
    @BindView(R.id.afm_age_name)
    TextView afmAgeName;//姓名
    @BindView(R.id.afm_age_Messages)
    TextView afmAgeMessages;//消息
    @BindView(R.id.afm_age_img)
    CircleNetworkImageView afmAgeImg;
    //投诉建议详情
    @BindView(R.id.afm_Time2)
    TextView afmTime2;//提交投诉时间
    @BindView(R.id.afm_Name3)
    TextView afmName3;//提交投诉姓名
    @BindView(R.id.afm_Phone4)
    TextView afmPhone4;//提交投诉手机号
    @BindView(R.id.afm_Adderss1)
    MyTextView afmAdderss1;//提交投诉地址
    @BindView(R.id.afm_Messages5)
    MyTextView afmMessages5;//提交投诉内容
    @BindView(R.id.afm_Gv6)
    GridViews afmGv6;

    /**
     * Header block for the assigned employee's reply; GetDetail hides it when the record has no
     * reply.
     */
    @BindView(R.id.afm_LinLay1)
    LinearLayout afmLinLay1;
    @BindView(R.id.ial_img2)
    NetworkImageView ialImg2;
    /*拍照*/
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;
    /**
     * Request codes for the camera, gallery and crop activities; all differ from 0, which
     * onActivityResult reserves for the assignment screen.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_RESULT_REQUEST = 0xa2;

    /**
     * Boolean extra read from the intent and forwarded to the assignment screen under the "Num"
     * key.
     */
    private boolean type;
    /**
     * Record id, sent as fromId, serviceId, FromId or id depending on the endpoint.
     */
    private String id = "";
    /**
     * Selects the record kind: 1, 2 or 3. The server Type is Num + 1, so Num 1 sends "2"; with the
     * default -1 the labels stay empty and Type is "0".
     */
    private int Num = -1;
    /**
     * Defaults to true when the extra is missing, so the assign button appears only when the
     * caller explicitly passes false.
     */
    private boolean IsAssign = false;
    /**
     * When true the send button posts to the reply endpoint instead of the dialogue endpoint; it
     * is reset to false after a successful reply.
     */
    private boolean isReply = false;

    /**
     * Camera output Uri, set before the capture starts and read again when the camera result
     * arrives, so both steps must run in the same activity instance.
     */
    private Uri imageUri;
    /**
     * Crop destination, assigned in the gallery and camera branches and read by the crop-result
     * branch.
     */
    private Uri cropImageUri;
    /**
     * Fixed files in the external storage root; each capture or crop overwrites the previous one.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");

    /*权限*/
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;


    /**
     * Most recently parsed record detail, replaced on each GetDetail success.
     */
    private FeedBean bean;
    /**
     * Backing list shared with talkadapter; GetTalk only appends to it, so every refresh must
     * clear it first or entries would repeat.
     */
    List<TalkBean> talklist = new ArrayList<TalkBean>();

    BaseAdapters<TalkBean> talkadapter;

    /**
     * Binds the views before touching any of them, then configures the assign button, the reply
     * mode and the kind labels, loads the detail, wires the send logic, builds the thread adapter
     * and finally loads the thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_feedback_message);
        ButterKnife.bind(this);
        setLeftListener();
        // Stay empty when Num is not 1 to 3, giving a title made only of the fixed suffix.
        String kind = "";
        String personLabel = "";
        Intent it = getIntent();
        type = it.getBooleanExtra("type", false);
        id = it.getStringExtra("id");
        Num = it.getIntExtra("Num", -1);
        IsAssign = it.getBooleanExtra("IsAssign", true);
        if (!IsAssign) {
            setRightText("指派");
            setRightListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the assignment screen with request code 0; on RESULT_OK,
                    // onActivityResult clears this button's text and shows a toast.
                    Intent it = new Intent(FeedbackMessageActivity.this, FeedbackDiaLeaActivity.class);
                    it.putExtra("Num", type);
                    it.putExtra("type", true);
                    it.putExtra("id", id);
                    startActivityForResult(it, 0);
                }
            });
        }
        isReply = it.getBooleanExtra("isReply", false);
        // Reply mode offers text only, so the photo button is hidden and the hint changes.
        if (isReply) {
            armPhotos.setVisibility(View.GONE);
            armEdtcontent.setHint("我来回复...");
        } else {
            armPhotos.setVisibility(View.VISIBLE);
            armEdtcontent.setHint("");
            armEdtcontent.setHint("我来说两句...");
        }


        // Each kind supplies a word that prefixes the time, phone and content labels, plus a
        // string resource for the person label.
        if (Num == 1) {
            kind = "投诉";
            personLabel = getString(R.string.service_mes_1);
        } else if (Num == 2) {
            kind = "咨询";
            personLabel = getString(R.string.service_mes_2);
        } else if (Num == 3) {
            kind = "其他";
            personLabel = getString(R.string.service_mes_3);
        }
        setTitleName(kind + "详情");
        afmText1.setText(kind + "时间：");
        afmText2.setText(personLabel);
        afmText3.setText(kind + "电话：");
        afmText4.setText(kind + "内容：");
        // Num 3 overwrites the labels set just above with generic "submitted" wording, so this
        // block must stay after the general one.
        if (Num == 3) {
            afmText1.setText("提交时间：");
            afmText2.setText("提" + getString(R.string.app_sp) + "交" + getString(R.string.app_sp) + "人：");
            afmText3.setText("提交人电话：");
            afmText4.setText("提交内容：");
        }

        GetDetail(id);
        armPhotos.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        // Sends the trimmed text either as a new dialogue message or as a reply to the record,
        // depending on isReply at the moment of the click.
        armBtnsend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                //判断是不是回复
                if (!isReply) {
                    // Dialogue messages are keyed by the record id and the Num + 1 type, the same
                    // pair GetTalk filters on, so the new message shows up in this thread.
                    map.put("fromId", id);
                    map.put("Type", (Num + 1) + "");
                    map.put("Content", armEdtcontent.getText().toString().trim());

                    MyHttpUtils.doPostToken("https://api.example/Dialogue/Create", map, new DataBack(FeedbackMessageActivity.this) {
                        @Override
                        public void onSuccess(DataBase response) {
                            armEdtcontent.setText("");
                            // Clears before reloading because GetTalk appends to talklist.
                            talklist.clear();
                            GetTalk(id);
                        }

                        @Override
                        public void onFile(DataBase response) {
                            ShowDialog.showUniteDialog(FeedbackMessageActivity.this, response.getErrormsg());
                        }
                    });
                } else {
                    // Reply endpoint takes lower-case keys serviceId and content, unlike the
                    // dialogue endpoint.
                    map.put("serviceId", id);
                    map.put("content", armEdtcontent.getText().toString().trim());
                    MyHttpUtils.doPostToken("https://api.example/Reply/Create", map, new DataBack(FeedbackMessageActivity.this) {
                        @Override
                        public void onSuccess(DataBase response) {
                            // Reloads the detail so the reply header shows the new reply, then
                            // leaves reply mode so the next send goes to the dialogue endpoint.
                            GetDetail(id);//回复
                            armPhotos.setVisibility(View.VISIBLE);
                            isReply = false;
                            armEdtcontent.setHint("我来说两句...");
                            armEdtcontent.setText("");
                            talklist.clear();
                            GetTalk(id);
                        }

                        @Override
                        public void onFile(DataBase response) {
                            ShowDialog.showUniteDialog(FeedbackMessageActivity.this, response.getErrormsg());
                        }
                    });

                }
            }
        });
        // Renders one thread entry: the avatar, then either the text or the picture, then the name
        // and time.
        talkadapter = new BaseAdapters<TalkBean>(this, talklist, R.layout.item_aa_lv) {
            @Override
            public void convert(BaseViewHolder helper, final TalkBean item) {
                try {
                    // A missing head image passes an empty URL, leaving the avatar at its white
                    // placeholder.
                    if (item.getHeadImage() == null) {
                        helper.setCircleNetworkImageView(R.id.ial_img, "", R.color.white, false);
                    } else {
                        helper.setCircleNetworkImageView(R.id.ial_img, ImageTool.imgUrl(item.getHeadImage().toString()), R.color.white, false);
                    }
                    // The click handler reads the item's Url only when tapped, so it matters only
                    // for rows whose picture view is visible.
                    helper.getView(R.id.ial_img2).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            L.e("点击了图片");
                            ImageTool.showDialogImg(FeedbackMessageActivity.this, ImageTool.imgUrl(item.getUrl().toString()));
                        }
                    });
                    // A null or empty Url means a text message: the text view shows and the
                    // picture is hidden; any other Url shows the picture instead of the text.
                    if (item.getUrl() == null) {
                        helper.getView(R.id.ial_messages).setVisibility(View.VISIBLE);
                        helper.setText(R.id.ial_messages, item.getContent() + "");
                        helper.getView(R.id.ial_img2).setVisibility(View.GONE);
                    } else if (item.getUrl().equals("")) {
                        helper.getView(R.id.ial_messages).setVisibility(View.VISIBLE);
                        helper.setText(R.id.ial_messages, item.getContent() + "");
                        helper.getView(R.id.ial_img2).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.ial_messages).setVisibility(View.GONE);
                        helper.getView(R.id.ial_img2).setVisibility(View.VISIBLE);
                        helper.setNetworkImageView(R.id.ial_img2, ImageTool.imgUrl(item.getUrl() + ""));
                    }
                    helper.setText(R.id.ial_title, item.getName() + "");
                    helper.setText(R.id.ial_time, item.getCreateTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        armLvListtalk21.setAdapter(talkadapter);
        //获取聊天记录
        GetTalk(id);
    }

    /* 显示Dialog的方法*/
    private void showDialog() {
        // Builds a centred dialog offering gallery or camera; whichever is chosen starts its
        // permission flow and then closes the dialog.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);

        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_updateheaderimg, null);
        //初始化控件
        ImageView imgclose = (ImageView) inflate.findViewById(R.id.duhi_img_close);
        TextView photo = (TextView) inflate.findViewById(R.id.duhi_changeimg);
        TextView camera = (TextView) inflate.findViewById(R.id.duhi_takephoto);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        //显示对话框
        dialog.show();
        //设置宽度
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();

        // Dialog width is 80% of the display width, e.g. a 1080 px wide display gives 864 px.
        p.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);

    /*各种监听*/
        //关闭
        imgclose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                autoObtainStoragePermission();
                dialog.dismiss();
            }
        });
        camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                autoObtainCameraPermission();
                dialog.dismiss();
            }
        });
    }


    /***
     * 详情信息
     *
     * @param id
     */
    private void GetDetail(String id) {
        // Fetches the record by id, fills the text fields and reply header, then builds the
        // picture grid from the record's Url field.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        MyHttpUtils.doPostToken("https://api.example/Service/Get", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                bean = new GsonBuilder().serializeNulls().create().
                        fromJson(response.getData().toString(), FeedBean.class);
                //显示信息
                afmAdderss1.setText("" + bean.getService().getAddress().toString().trim());
                afmTime2.setText(bean.getService().getCreateTime());
                afmName3.setText(bean.getService().getName());
                // The phone number is shown only after passing through isPhone.hidePhone.
                afmPhone4.setText(isPhone.hidePhone(bean.getService().getMobilePhone()));
                afmMessages5.setText(getString(R.string.service_mes_num2) + bean.getService().getContent());
                // Without a reply the whole employee header is hidden; otherwise the avatar loads
                // through the shared Volley ImageLoader with a fallback drawable.
                if (bean.getReply() == null) {
                    afmLinLay1.setVisibility(View.GONE);
                } else {
                    ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
                    afmAgeImg.setDefaultImageResId(R.drawable.faile);
                    afmAgeImg.setImageUrl(bean.getReply().getUrl() + "", imageLoader);
                    afmLinLay1.setVisibility(View.VISIBLE);
                    afmAgeTime.setText(bean.getReply().getCreateTime());
                    afmAgeName.setText(bean.getReply().getEmployeeName());
                    afmAgeMessages.setText(bean.getReply().getContent());
                }
                //图片
                //详细图片展示
                List<FF_second> urls = new ArrayList<>();
                JsonParser parser = new JsonParser();
                // The record's Url holds JSON array text whose objects each carry a "Url" key;
                // e.g. [{"Url":"a.jpg"},{"Url":"b.jpg"}] yields two FF_second entries named a.jpg
                // and b.jpg.
                JsonArray array2 = parser.parse(bean.getService().getUrl().toString()).getAsJsonArray();
                if (array2.size() > 0) {
                    for (int i = 0; i < array2.size(); i++) {
                        FF_second ff = new FF_second();
                        JsonObject jsonObj = array2.get(i).getAsJsonObject();
                        ff.setName(jsonObj.get("Url").getAsString());
                        urls.add(ff);
                    }
                }
                // A new grid adapter is built on every load; tapping a picture opens it full size
                // through ImageTool.showDialogImg.
                BaseAdapter adaptergv = new BaseAdapters<FF_second>(FeedbackMessageActivity.this, urls, R.layout.item_detailso) {
                    @Override
                    public void convert(BaseViewHolder helper, final FF_second item) {
                        helper.setNetworkImageView(R.id.item_details_img, ImageTool.imgUrl(item.getName()));

                        helper.getView(R.id.item_details_img).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageTool.showDialogImg(FeedbackMessageActivity.this, ImageTool.imgUrl(item.getName()));
                            }
                        });
                    }
                };
                afmGv6.setAdapter(adaptergv);
            }

            @Override
            public void onFile(DataBase response) {
                showToast(response.getErrormsg());
            }
        });

    }

    /**
     * 自动获取相机权限
     */
    private void autoObtainCameraPermission() {

        // Capture needs both CAMERA and READ_EXTERNAL_STORAGE; if either is missing, both are
        // requested together.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Only with mounted storage does it start the capture into fileUri; from Android M on
            // the file is wrapped in a content Uri from FileProvider.
            if (hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri = FileProvider.getUriForFile(this, "com.cynonor.propertymaster.fileprovider", fileUri);
                }
                PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
            } else {

                ToastUtils.showToast(this, "设备没有SD卡！");
            }
        } else {
            // When the user has already refused once, a toast says so, and the permissions are
            // requested again anyway.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                ToastUtils.showToast(this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * 自动打开相册权限
     */
    private void autoObtainStoragePermission() {
        // Opens the gallery at once if storage read permission is held; otherwise it only requests
        // the permission.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    /**
     * True only when external storage state is exactly MEDIA_MOUNTED, so read-only storage counts
     * as absent.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Result from the assignment screen started in onCreate; the assign button's text
                // is cleared.
                case 0:
                    L.e("指派成功");
                    setRightText("");
                    //提示
                    showToast("指派成功");
                    break;
                case CODE_GALLERY_REQUEST:
                    // Converts the picked image to a file path, re-wraps it through FileProvider
                    // on Android M and later, then crops it square to 480 x 480 into fileCropUri.
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            newUri = FileProvider.getUriForFile(this, "com.cynonor.propertymaster.fileprovider", new File(newUri.getPath()));
                        }
                        PhotoUtils.getBitmapFromUri(newUri,this);
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    } else {
                        ToastUtils.showToast(this, "设备没有SD卡！");
                    }
                    break;
                case CODE_CAMERA_REQUEST:
                    // Crops the photo written to imageUri by the camera into the same crop file.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    Log.e("图片地址：", cropImageUri + "");
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);

                    break;
                case CODE_RESULT_REQUEST:
                    // Reads the cropped file; if no bitmap can be read, nothing is uploaded or
                    // posted.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri,this);
                    if (bitmap != null) {
                        //上传文件,然后发送数据到服务器
                        MyHttpUtils.postFile(this, 4,
                                ImageTool.compressImage(bitmap), "https://api.example/File/Upload", new DataBack(this) {

                                    @Override
                                    public void onSuccess(DataBase response) {
                                        L.e("Log:" + response.getData());
                                        // The upload reply is a JSON array of stored files; only
                                        // the first entry is used, and an empty array posts
                                        // nothing.
                                        JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();
                                        //只发送第一张上传的图片
                                        if (array.size() > 0) {
                                            ImgBean abean = new GsonBuilder().serializeNulls().create().fromJson(array.get(0), ImgBean.class);
                                            //上传数据
                                            Map<String, String> map = new HashMap<>();
                                            // Posts the uploaded Url as a dialogue message with
                                            // the same fromId and Type pair as text messages, so
                                            // it lands in this thread.
                                            map.put("fromId", id);
                                            map.put("Type", (Num + 1) + "");
                                            //图片
                                            map.put("Url", "" + abean.getUrl().toString());
                                            MyHttpUtils.doPostToken("https://api.example/Dialogue/Create", map, new DataBack(FeedbackMessageActivity.this) {
                                                @Override
                                                public void onSuccess(DataBase response) {
                                                    // The thread is refreshed only when the post returns
                                                    // data.
                                                    if (response.getData() != null) {
                                                        talklist.clear();
                                                        GetTalk(id);
                                                    }
                                                }

                                                @Override
                                                public void onFile(DataBase response) {
                                                    showToast(response.getErrormsg());
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFile(DataBase response) {
                                        ShowDialog.showUniteDialog(FeedbackMessageActivity.this, response.getErrormsg());
                                    }
                                });
                    }

                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Gson target for one entry of the upload reply; the field names match the JSON keys, and only
     * Url is read here, through toString.
     */
    public class ImgBean {
        private String AttachmentKey;
        private Object Url;

        public String getAttachmentKey() {
            return AttachmentKey;
        }

        public void setAttachmentKey(String AttachmentKey) {
            this.AttachmentKey = AttachmentKey;
        }

        public Object getUrl() {
            return Url;
        }

        public void setUrl(Object Url) {
            this.Url = Url;
        }
    }


    /**
     * 获取聊天记录
     *
     * @param id
     */
    private void GetTalk(String id) {
        // Loads the first page of up to 100 dialogue entries for this record and type, so a thread
        // longer than 100 entries is cut off.
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "1");
        map.put("pageSize", "100");
        map.put("Type", (Num + 1) + "");
        map.put("FromId", id);
        MyHttpUtils.doPostToken("https://api.example/Dialogue/Gets", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                JsonArray array = new JsonParser().parse(response.getData() + "").getAsJsonArray();
                // Each array element becomes a TalkBean appended to talklist, which is why callers
                // clear the list first.
                for (JsonElement el : array) {
                    TalkBean bean = new GsonBuilder().serializeNulls().create().fromJson(el, TalkBean.class);
                    talklist.add(bean);
                }
                // Shows the thread container only when at least one entry exists, then redraws the
                // list.
                if (talklist.size() > 0) {
                    armLinLay3.setVisibility(View.VISIBLE);
                } else {
                    armLinLay3.setVisibility(View.GONE);
                }
                talkadapter.notifyDataSetChanged();
            }

            // Failures are ignored, so the list stays as it was, including empty if the caller had
            // just cleared it.
            @Override
            public void onFile(DataBase response) {

            }
        });
    }


}
