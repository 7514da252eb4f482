/*
 * Shows one repair order in progress and lets the repairer complete it. Order details arrive as
 * JSON in the starting intent, and the order's chat thread is loaded, with text or photo messages
 * posted to it. Material rows are added or edited through AddMaterialActivity, and completion
 * photos are collected in mDataList. Submitting uploads each photo, gathers the returned records
 * in the static imgUrlList, and then sends the confirm-complete request. Camera, gallery, crop,
 * album-picker and material results all come back through onActivityResult, which tells them apart
 * by request and result codes.
 */
package com.cynonor.propertymaster.Master;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cynonor.propertymaster.Master.bean.MaterialBean;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.FF_second;
import com.cynonor.propertymaster.bean.OrderRepairBean;
import com.cynonor.propertymaster.bean.TalkBean;
import com.cynonor.propertymaster.mlzq.MyApplication;
import com.cynonor.propertymaster.mlzq.ToastUtils;
import com.cynonor.propertymaster.mlzq.addpicture.CustomConstants;
import com.cynonor.propertymaster.mlzq.addpicture.ImageBucketChooseActivity;
import com.cynonor.propertymaster.mlzq.addpicture.ImageItem;
import com.cynonor.propertymaster.mlzq.addpicture.IntentConstants;
import com.cynonor.propertymaster.mlzq.addpicture.SubmitImageAdapter;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.utile.ChooseDateDialog;
import com.cynonor.propertymaster.mlzq.utile.ImageTool;
import com.cynonor.propertymaster.mlzq.utile.PhotoUtils;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;
import com.cynonor.propertymaster.mlzq.widget.ExpandListView;
import com.cynonor.propertymaster.mlzq.widget.GridViews;
import com.cynonor.propertymaster.mlzq.widget.MyTextView;
import com.cynonor.propertymaster.other.isPhone;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进行维修详情
 */
public class MaintainIngActivity extends BaseActivity {
    @BindView(R.id.arm_btnsend)
    TextView armBtnsend;
    @BindView(R.id.it_listtalk)
    ExpandListView itListtalk;
    @BindView(R.id.it_talklinearlayout)
    LinearLayout itTalklinearlayout;
    @BindView(R.id.arm_edtcontent)
    ClearEditText armEdtcontent;
    @BindView(R.id.arm_Photos)
    ImageView armPhotos;
    @BindView(R.id.amsd_takecompleteimg)
    ImageView amsdTakecompleteimg;
    /**
     * Volley image loader taken from the application object; in this class it is used only by
     * showDialogImg to fetch the enlarged network picture.
     */
    ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    @BindView(R.id.amsd_lookphoto)
    TextView amsdLookphoto;
    @BindView(R.id.amsd_repairgrid)
    GridViews amsdRepairgrid;
    @BindView(R.id.amsd_edtpersonalMoney)
    TextView amsdEdtpersonalMoney;
    @BindView(R.id.amsd_remark)
    EditText amsdRemark;
    @BindView(R.id.amsd_tv_completedtime)
    TextView amsdTvCompletedtime;
    @BindView(R.id.amsd_image_gv)
    GridViews amsdImageGv;
    @BindView(R.id.amsd_imgmore3)
    ImageView amsdImgmore3;
    @BindView(R.id.amsd_tv_arrivalsedtime)
    TextView amsdTvArrivalsedtime;
    @BindView(R.id.amsd_tvPhone)
    TextView amsdTvPhone;
    @BindView(R.id.amsd_tvAddress)
    MyTextView amsdTvAddress;
    /**
     * Decides what happens to a cropped picture in onActivityResult. The starting value 1 does
     * nothing with it. The value 2, set by the chat photo button, uploads the picture and posts it
     * as a chat message.
     */
    int photo = 1;

    /**
     * Static, so it outlives this screen. It holds the server file records returned by each
     * completion-photo upload, and it is cleared before each submit, after a successful submit and
     * on back.
     */
    public static List<Object> imgUrlList = new ArrayList<>();
    /**
     * Order being worked on, parsed in onCreate from the "data" extra; its id keys every chat
     * request and the completion request.
     */
    OrderRepairBean bean;
    Uri cameraUri;
    /**
     * Plain file-style URI of the latest completion shot from takePhoto; it is turned into an
     * ImageItem source path when request 0 returns.
     */
    Uri imguri;
    @BindView(R.id.amsd_Message)
    TextView amsdMessage;
    /**
     * Message type sent with every chat list and chat create request; nothing in this class
     * changes it from 1.
     */
    int type = 1;
    SubmitImageAdapter mAdapter;
    /**
     * Arrival photo address copied from the order in onCreate and opened full size by the
     * look-photo button.
     */
    Object url = "";
    @BindView(R.id.amsd_createTime)
    TextView amsdCreateTime;
    @BindView(R.id.amsd_Number)
    TextView amsdNumber;
    @BindView(R.id.amsd_tvRepairPersonnel)
    TextView amsdTvRepairPersonnel;

    BaseAdapters<TalkBean> talkadapter;
    List<MaterialBean> materialList = new ArrayList<>();
    BaseAdapters<MaterialBean> materialAdapter;
    /**
     * Material row currently being edited, or null while a new row is being added. Either way, the
     * row returned from AddMaterialActivity replaces this one or is simply appended.
     */
    MaterialBean editing;
    @BindView(R.id.amsd_materiallist)
    ExpandListView amsdMateriallist;
    @BindView(R.id.amsd_addmaterial)
    TextView amsdAddmaterial;

    /**
     * Completion photos to submit. They come from saved preferences, the starting intent, the
     * camera and the album picker, and submitting requires at least one.
     */
    List<ImageItem> mDataList = new ArrayList<>();
    List<FF_second> urls = new ArrayList<>();
    Dialog postdialog;
    @BindView(R.id.amsd_materiallayout)
    LinearLayout amsdMateriallayout;
    @BindView(R.id.amsd_tv_arrivalstime)
    TextView amsdTvArrivalstime;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.amsd_tv_completetime)
    TextView amsdTvCompletetime;
    @BindView(R.id.amsd_allmoney)
    TextView amsdAllmoney;

    List<TalkBean> talklist = new ArrayList<>();
    public Dialog dialog;

    private Uri imageUri;// 源地址
    private Uri cropImageUri;// 剪切后的Uri

    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    /**
     * Fixed file the chat-photo camera writes into before cropping; the crop result goes to
     * fileCropUri below.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * Request codes for gallery (0xa0 = 160), camera (161) and crop (162). They stay clear of 0, 1
     * and 3, which onActivityResult checks separately for the completion camera, the album picker
     * and the material screen.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * Crop output size in pixels, 480 by 480, passed together with a 1:1 aspect ratio.
     */
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;
    /**
     * File path chosen by takePhoto; while it is empty, a returning request 0 adds no photo.
     */
    private String path = "";

    /**
     * Returns true only when the first four characters are exactly "http", so a value starting
     * with https also counts; the decision rests on substring(0, 4) of the given text.
     */
    public boolean isURL(String url1) {
        String prefix = url1.substring(0, 4);
        L.e(prefix);
        if (prefix.equals("http")) {
            return true;
        } else {
            return false;
        }
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_maintain_ing);
        setTitleName("维修详情");
        // Views must be bound before initData and initView run, because both touch bound widgets.
        ButterKnife.bind(this);
        setLeftListener();
        // initData runs before initView so the grid adapter is built on the final mDataList
        // object, since getTempFromPref may swap that list for a new one.
        initData();
        initView();
        Bundle bundle = getIntent().getExtras();
        // A missing "data" extra falls back to "{}", giving an order bean whose fields are left
        // unset.
        bean = new GsonBuilder().serializeNulls().create().fromJson(bundle.getString("data", "{}"), OrderRepairBean.class);
        amsdNumber.setText("" + bean.getNo());
        amsdCreateTime.setText(bean.getCreateTime());
        amsdTvRepairPersonnel.setText(bean.getName());
        // The header shows a masked number, while the call dialog in DialogShow1 shows the full
        // one.
        amsdTvPhone.setText(isPhone.hidePhone(bean.getMobilePhone()));
        amsdTvAddress.setText("" + bean.getAddress().trim());
        url = bean.getArriveUrl();
        amsdMessage.setText(bean.getContent());
        // The order's picture field holds a JSON array of objects with a "Url" key. For example,
        // [{"Url":"a.jpg"},{"Url":"b.jpg"}] yields two FF_second entries named a.jpg and b.jpg for
        // the grid below.
        JsonArray array2 = new JsonParser().parse(bean.getUrl().toString()).getAsJsonArray();

        if (array2.size() > 0) {
            for (int i = 0; i < array2.size(); i++) {
                FF_second picture = new FF_second();
                JsonObject itemObject = array2.get(i).getAsJsonObject();
                String url = itemObject.get("Url").getAsString();
                L.e("图片:" + url);
                picture.setName(url);
                urls.add(picture);
            }
        }

        BaseAdapter adaptergv = new BaseAdapters<FF_second>(this, urls, R.layout.item_detailso) {
            @Override
            public void convert(BaseViewHolder helper, FF_second item) {
                // Both branches pass the name through ImageTool.imgUrl; only the link branch falls
                // back to an empty address if that call throws.
                if (isURL("" + item.getName())) {
                    try {
                        helper.setNetworkImageView(R.id.item_details_img, ImageTool.imgUrl("" + item.getName()));
                    } catch (Exception e) {
                        helper.setNetworkImageView(R.id.item_details_img, "");
                    }
                } else {
                    helper.setNetworkImageView(R.id.item_details_img, ImageTool.imgUrl(item.getName()));
                }

            }
        };
        amsdImageGv.setAdapter(adaptergv);
        amsdImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a grid cell shows the same picture enlarged in a dialog.
                ImageTool.showDialogImg(MaintainIngActivity.this, ImageTool.imgUrl(urls.get(position).getName()));
            }
        });
        amsdTvAddress.setText(bean.getAddress());
        amsdTvArrivalstime.setText("" + bean.getExpectArriveTime());
        amsdTvArrivalsedtime.setText("" + bean.getActualArriveTime());
        amsdTvCompletetime.setText("" + bean.getExpectCompleteTime());
        // 留言列表
        talkadapter = new BaseAdapters<TalkBean>(this, talklist, R.layout.item_aa_lv) {
            @Override
            public void convert(BaseViewHolder helper, final TalkBean item) {
                try {
                    if (item.getHeadImage() == null) {
                        helper.setCircleNetworkImageView(R.id.ial_img, "", R.color.white, false);
                    } else {
                        helper.setCircleNetworkImageView(R.id.ial_img, ImageTool.imgUrl(item.getHeadImage().toString()), R.color.white, false);
                    }
                    helper.getView(R.id.ial_img2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            L.e("点击了图片");
                            ImageTool.showDialogImg(MaintainIngActivity.this, ImageTool.imgUrl(item.getUrl().toString()));
                        }
                    });
                    // A null or empty url marks a text message, so the text is shown and the image
                    // hidden. Any other value hides the text and loads the image, whose tap
                    // handler was attached above.
                    if (item.getUrl() == null) {
                        helper.getView(R.id.ial_messages).setVisibility(View.VISIBLE);
                        helper.setText(R.id.ial_messages, "" + item.getContent());
                        helper.getView(R.id.ial_img2).setVisibility(View.GONE);
                    } else if (item.getUrl().equals("")) {
                        helper.getView(R.id.ial_messages).setVisibility(View.VISIBLE);
                        helper.setText(R.id.ial_messages, "" + item.getContent());
                        helper.getView(R.id.ial_img2).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.ial_messages).setVisibility(View.GONE);
                        helper.getView(R.id.ial_img2).setVisibility(View.VISIBLE);
                        helper.setNetworkImageView(R.id.ial_img2, ImageTool.imgUrl("" + item.getUrl()));
                    }
                    helper.setText(R.id.ial_title, "" + item.getName());
                    helper.setText(R.id.ial_time, item.getCreateTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        itListtalk.setAdapter(talkadapter);

        // Loads the first page of this order's chat; the message area stays hidden until messages
        // arrive.
        GetTalk(1, type, bean.getId());
        setRightText("提交");
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.e("Button按下imgUrlList个数" + imgUrlList.size());
                // Submitting needs at least one photo, a labour cost, and a completion time other
                // than the "点击选择" placeholder; otherwise a dialog asks for the missing input.
                if (mDataList == null || mDataList.size() == 0) {
                    ShowDialog.showUniteDialog(MaintainIngActivity.this, "至少上传一张图片");
                } else {
                    if (!"".equals(amsdEdtpersonalMoney.getText().toString()) && !"点击选择".equals(amsdTvCompletedtime.getText().toString()) && !amsdEdtpersonalMoney.getText().equals("点击输入费用")) {
                        // The progress dialog is kept in the shared dialog field. It is closed by
                        // a failed upload or by the answer to the final completion request.
                        dialog = ShowDialog.showCustomDialog(MaintainIngActivity.this);
                        // Records from an earlier attempt are dropped so they do not count toward
                        // this submit.
                        imgUrlList.clear();
                        for (ImageItem imageitem : mDataList) {
                            // Each photo is decoded from its source path with the 800 and 640
                            // bounds given to ImageTool, then compressed before upload.
                            Bitmap bitmap = ImageTool.getBitmapFromUrl(imageitem.sourcePath, 800.0, 640.0);
                            MyHttpUtils.postFile(MaintainIngActivity.this, 3, ImageTool.compressImage(bitmap), "https://repair-api.example/File/Upload", new DataBack(MaintainIngActivity.this) {
                                @Override
                                public void onSuccess(DataBase response) {
                                    JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();
                                    if (array.size() > 0) {
                                        L.e("图片Json" + array.get(0).toString());
                                        // Only the first record of each upload response is kept.
                                        // When the record count equals the photo count, every
                                        // upload has succeeded and the JSON array goes to
                                        // postParamars; with three photos, for example, the third
                                        // success makes 3 == 3 and triggers it.
                                        imgUrlList.add(array.get(0));
                                        if (imgUrlList.size() == mDataList.size()) {
                                            Gson gson = new Gson();
                                            String imgjson = gson.toJson(imgUrlList);
                                            L.d("提交的Json数组" + imgjson);
                                            postParamars(imgjson);
                                        }
                                    }
                                }

                                @Override
                                public void onFile(DataBase response) {
                                    // After a failed upload the record count can never reach the
                                    // photo count, so this attempt sends no completion request;
                                    // the server message is shown and progress closed.
                                    ShowDialog.showUniteDialog(MaintainIngActivity.this, response.getErrormsg());
                                    dialog.dismiss();
                                }
                            });

                            try {
                                // The loop pauses 50 ms on the calling thread after starting each
                                // upload.
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ShowDialog.showUniteDialog(MaintainIngActivity.this, "请填写完整");
                    }
                }

            }
        });

        materialAdapter = new BaseAdapters<MaterialBean>(this, materialList, R.layout.item_material) {
            @Override
            public void convert(BaseViewHolder helper, final MaterialBean item) {
                // Each material row shows its count with "个", and its unit price and line cost
                // with "元"; the remark view is hidden when the remark is null.
                helper.setText(R.id.im_name, item.getName());
                helper.setText(R.id.im_count, item.getNumber() + "个");
                helper.setText(R.id.im_price, item.getPrice() + "元");
                helper.setText(R.id.im_allprice, item.getCost() + "元");
                if (item.getRemark() != null) {
                    helper.setText(R.id.im_remark, item.getRemark());
                } else {
                    helper.getView(R.id.im_remark).setVisibility(View.GONE);
                }
                helper.getView(R.id.im_update).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("data", new Gson().toJson(item));
                        Intent it = new Intent(MaintainIngActivity.this, AddMaterialActivity.class);
                        it.putExtras(bundle);
                        // The item is replaced by the edited copy returned by AddMaterialActivity
                        // in onActivityResult, which appends it to the end of the list.
                        startActivityForResult(it, 3);
                        // Setting editing after startActivityForResult still works, because the
                        // result is delivered later through onActivityResult.
                        editing = item;
                    }
                });
                helper.getView(R.id.im_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting a row removes it from the list, redraws, and recomputes the
                        // total shown.
                        materialList.remove(item);
                        materialAdapter.notifyDataSetChanged();
                        getAllMoney();
                    }
                });
            }
        };
        amsdMateriallist.setAdapter(materialAdapter);
        // The total is recomputed on every change to the labour cost text.
        amsdEdtpersonalMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    getAllMoney();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Parses both strings as "yyyy-MM-dd HH:mm:ss" and returns Date.compareTo: negative when the
     * first is earlier, 0 when equal, positive when later. If either string fails to parse, it
     * also returns 0, the same as equal.
     */
    public int compare_date(String DATE1, String DATE2) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            int a = dt1.compareTo(dt2);
            L.e("时间差：" + a);
            return a;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    // 获取所有零件费
    private double getMaterialCost() {
        // Adds up each row's cost; an empty list gives 0.0.
        double tf = 0;
        for (MaterialBean bean : materialList) {
            tf += bean.getCost();
        }
        return tf;
    }


    // 获取总费用
    private void getAllMoney() {
        try {
            // For example, rows costing 30 and 12.5 with labour "20" show 62.5元. With empty or
            // non-numeric labour, only the materials count, showing 42.5元.
            double f = getMaterialCost();
            if (amsdEdtpersonalMoney.getText() == null || amsdEdtpersonalMoney.getText().equals("") || amsdEdtpersonalMoney.getText().length() == 0) {

            } else {
                try {
                    f += Double.valueOf("" + amsdEdtpersonalMoney.getText().toString().trim());
                } catch (NumberFormatException e) {

                }
            }
            amsdAllmoney.setText(f + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void postParamars(String url) {
        // Repeats the cost and completion-time check before building the request.
        if (!"".equals(amsdEdtpersonalMoney.getText().toString()) && !"点击选择".equals(amsdTvCompletedtime.getText().toString())) {
            Map<String, String> map = new HashMap<>();
            map.put("id", bean.getId());
            map.put("content", amsdRemark.getText().toString().trim());
            map.put("completetime", amsdTvCompletedtime.getText().toString());
            // Url carries the JSON array of upload records and CostItem the material rows as JSON.
            // MaterielCost is the material sum as text (42.5 gives "42.5"), and LaborCost is the
            // raw labour text.
            map.put("Url", url);
            map.put("CostItem", new Gson().toJson(materialList));
            map.put("MaterielCost", "" + getMaterialCost());
            map.put("LaborCost", amsdEdtpersonalMoney.getText().toString());
            MyHttpUtils.doPostToken("https://repair-api.example/Repair/ConfirmComplete", map, new DataBack(this) {
                @Override
                public void onSuccess(DataBase response) {
                    // On success, closes progress, clears the static records and the photo list,
                    // and leaves the screen.
                    dialog.dismiss();
                    imgUrlList.clear();
                    mDataList.clear();
                    MaintainIngActivity.this.finish();
                }

                @Override
                public void onFile(DataBase response) {
                    ShowDialog.showUniteDialog(MaintainIngActivity.this, response.getErrormsg());
                    dialog.dismiss();
                }
            });
        } else {
            ShowDialog.showUniteDialog(this, "请填写完整！");
        }

    }

    @OnClick({R.id.arm_Photos, R.id.arm_btnsend, R.id.amsd_tvPhone, R.id.amsd_lookphoto, R.id.amsd_tv_completedtime, R.id.amsd_takecompleteimg, R.id.amsd_addmaterial})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.amsd_addmaterial:
                // Clearing editing makes the returned row get appended rather than replace an
                // existing one.
                editing = null;
                Intent it = new Intent(this, AddMaterialActivity.class);
                startActivityForResult(it, 3);
                break;
            case R.id.arm_Photos:
                // photo = 2 makes the later crop result get uploaded and posted as a chat image.
                photo = 2;
                showDialog();
                break;
            case R.id.amsd_takecompleteimg:
                // 初始化
                CustomConstants.MAX_IMAGE_SIZE = 3;
                CustomConstants.APPLICATION_NAME = "myApp";
                CustomConstants.PREF_TEMP_IMAGES = "pref_temp_images";
                IntentConstants.EXTRA_IMAGE_LIST = "image_list";
                IntentConstants.EXTRA_BUCKET_NAME = "buck_name";
                IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE = "can_add_image_size";

                // The popup shows itself from within its constructor.
                PopupWindows pop = new PopupWindows(MaintainIngActivity.this, amsdRepairgrid);
                break;
            case R.id.amsd_tv_completedtime:
                ChooseDateDialog dialog1 = new ChooseDateDialog();
                dialog1.showTimeDialog(this, amsdTvCompletedtime);
                break;
            case R.id.amsd_lookphoto:
                ImageTool.showDialogImg(MaintainIngActivity.this, ImageTool.imgUrl("" + url));
                break;
            case R.id.amsd_tvPhone:
                DialogShow1();
                break;
            case R.id.arm_btnsend:

                // Sends the typed text as a chat message. On success it clears the list, empties
                // the input and reloads, so the new message appears once.
                Map<String, String> map = new HashMap<>();
                map.put("fromId", bean.getId());
                map.put("Type", "" + type);  // 消息类型
                map.put("Content", "" + armEdtcontent.getText().toString().trim()); // 文字内容
                MyHttpUtils.doPostToken("https://repair-api.example/Dialogue/Create", map, new DataBack(this) {
                    @Override
                    public void onSuccess(DataBase response) {
                        talklist.clear();
                        talkadapter.notifyDataSetChanged();
                        armEdtcontent.setText("");
                        GetTalk(1, type, bean.getId());
                    }

                    @Override
                    public void onFile(DataBase response) {
                        ShowDialog.showUniteDialog(MaintainIngActivity.this, response.getErrormsg());
                    }
                });
                break;
        }
    }

    /**
     * Fetches page no, up to 100 messages, for the given order id and type. Each message is
     * appended to talklist, which is why callers clear it first. The message area is hidden when
     * the list ends up empty.
     */
    private void GetTalk(final int no, int type, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + no);
        map.put("pageSize", "100");
        map.put("Type", "" + type);  // 消息类型
        map.put("FromId", id);
        MyHttpUtils.doPostToken("https://repair-api.example/Dialogue/Gets", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                JsonArray array = new JsonParser().parse("" + response.getData()).getAsJsonArray();
                for (JsonElement el : array) {
                    TalkBean bean = new GsonBuilder().serializeNulls().create().fromJson(el, TalkBean.class);
                    talklist.add(bean);
                }
                if (talklist.size() > 0) {
                    itTalklinearlayout.setVisibility(View.VISIBLE);
                } else {
                    itTalklinearlayout.setVisibility(View.GONE);
                }
                talkadapter.notifyDataSetChanged();
            }

            @Override
            public void onFile(DataBase response) {
                ShowDialog.showUniteDialog(MaintainIngActivity.this, response.getErrormsg());
            }
        });

    }

    /**
     * Chat-photo source picker sized to 80% of the screen width; for example, 1080 px gives 864.
     * The album choice goes through the storage permission and the camera choice through the
     * camera permission, and both end in the crop step.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_updateheaderimg, null);
        ImageView img_close = (ImageView) inflate.findViewById(R.id.duhi_img_close);
        TextView changeimg = (TextView) inflate.findViewById(R.id.duhi_changeimg);
        TextView takephoto = (TextView) inflate.findViewById(R.id.duhi_takephoto);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        //设置Dialog居中显示
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p);     //设置生效
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        changeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //权限
                autoObtainStoragePermission();
                dialog.dismiss();
            }
        });
        takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //权限
                autoObtainCameraPermission();
                dialog.dismiss();
            }
        });

    }

    /**
     * Enlarged network image dialog at 80% screen width with default and error images; tapping the
     * image closes it.
     */
    private void showDialogImg(String url) {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.networkimg, null);
        NetworkImageView networkImage = (NetworkImageView) inflate.findViewById(R.id.networkimg);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        //设置Dialog居中显示
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p);     //设置生效
        networkImage.setDefaultImageResId(R.drawable.faile);
        networkImage.setErrorImageResId(R.drawable.faile);
        networkImage.setImageUrl(url, imageLoader);
        networkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //取消
        networkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 自动获取相机权限
     */
    private void autoObtainCameraPermission() {

        // The camera path needs both camera and storage-read permission. If either is missing,
        // both are requested under code 3 and onRequestPermissionsResult resumes the capture; a
        // toast appears when the camera permission was refused before.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ToastUtils.showToast(this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);//自定义的code

        } else {
            if (hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri = FileProvider.getUriForFile(MaintainIngActivity.this, "com.cynonor.propertymaster.fileprovider", fileUri);
                }

                PhotoUtils.takePicture(MaintainIngActivity.this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                ToastUtils.showToast(this, "设备没有SD卡！");
            }
        }
    }


    /**
     * 自动获取sdk权限
     */
    private void autoObtainStoragePermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Requested under code 4; a grant makes onRequestPermissionsResult open the gallery.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(MaintainIngActivity.this, CODE_GALLERY_REQUEST);
        }
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSdcard() {
        // Only the exact MEDIA_MOUNTED state counts, so a read-only mount returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 有存储的SDCard
            return true;
        } else {
            return false;
        }
    }

    /**
     * startActivityForResult 调用之后的方法回调结果，包括图库和照相机选择图片之后的裁剪
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The three checks below are independent. The first handles the chat photo chain, the
        // second the material screen's result code 3, and the third the completion photos by
        // request code 0 or 1.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The picked image is resolved to a real file path and rewrapped, becoming
                        // a content URI from M on, then cropped square at 480 into crop_photo.jpg.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            newUri = FileProvider.getUriForFile(this, "com.cynonor.propertymaster.fileprovider", new File(newUri.getPath()));
                        }
                        PhotoUtils.getBitmapFromUri(newUri, this);
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    } else {
                        ToastUtils.showToast(this, "设备没有SD卡！");
                    }
                    break;
                case CODE_CAMERA_REQUEST:
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // A camera result crops the photo.jpg that imageUri pointed at before capture.
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bitmap != null) {
                        switch (photo) {
                            case 1:
                                break;
                            case 2:
                                // Uploads the cropped image, then posts the first returned
                                // record's Url as a chat image message. The chat reloads only when
                                // the create response carries data.
                                MyHttpUtils.postFile(this, 4, ImageTool.compressImage(bitmap), "https://repair-api.example/File/Upload", new DataBack(this) {
                                    @Override
                                    public void onSuccess(DataBase response) {
                                        L.e("Log:" + response.getData());

                                        JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();
                                        List<ImgBean> list = new ArrayList<>();
                                        // 只处理第一张上传结果
                                        int i = 0;
                                        if (i < array.size()) {
                                            ImgBean imgBean = new GsonBuilder().serializeNulls().create().fromJson(array.get(i), ImgBean.class);
                                            Map<String, String> map = new HashMap<>();
                                            map.put("FromId", bean.getId());// 留言对象Id
                                            map.put("Type", type + ""); // 消息类型
                                            map.put("Url", imgBean.getUrl().toString()); // 图片地址
                                            MyHttpUtils.doPostToken("https://repair-api.example/Dialogue/Create", map, new DataBack(MaintainIngActivity.this) {
                                                @Override
                                                public void onSuccess(DataBase response) {
                                                    if (response.getData() != null) {
                                                        talklist.clear();
                                                        talkadapter.notifyDataSetChanged();
                                                        GetTalk(1, type, bean.getId());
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

                                        ShowDialog.showUniteDialog(MaintainIngActivity.this, response.getErrormsg());
                                    }
                                });
                                break;
                        }

                    }
                    break;
            }
        }

        // Material screen result: the parsed row replaces editing and is appended at the end.
        // Removal does nothing when editing is null or already gone, and the total is then
        // recomputed.
        if (resultCode == 3) {
            L.e("进入返回结果");
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                MaterialBean bean = new GsonBuilder().serializeNulls().create().fromJson(bundle.getString("data"), MaterialBean.class);
                materialList.remove(editing);
                materialList.add(bean);
                materialAdapter.notifyDataSetChanged();
            }
            getAllMoney();
            materialAdapter.notifyDataSetChanged();
        }

        // A completion shot from takePhoto is added only while below the maximum, with an OK
        // result and a path set. For example, with a maximum of 3 and 3 photos already held, the
        // shot is ignored.
        if (requestCode == 0) {
            if (mDataList.size() < CustomConstants.MAX_IMAGE_SIZE) {// 判断是否小于最大值，小于则继续
                // 判断resultCode是否为-1，是的话继续
                if (resultCode == RESULT_OK) {
                    if (!TextUtils.isEmpty(path)) {// 判断path是否为空
                        // 获得一个实体类
                        ImageItem item = new ImageItem();
                        item.sourcePath = getRealFilePath(this, imguri);
                        mDataList.add(item);
                    }
                }
            }
        } else if (requestCode == 1) {// 调用相册，返回来的数据
            if (data != null) {// 判断是否为null
                getTempFromPref();// 获得暂存文件
                @SuppressWarnings("unchecked") List<ImageItem> incomingDataList = (List<ImageItem>) data.getSerializableExtra("image_list");// 获得返回数据
                L.d("incomingDataList数组：" + incomingDataList);
                if (incomingDataList != null) {
                    mDataList.addAll(incomingDataList);
                    for (int i = 0; i < incomingDataList.size(); i++) {
                        Log.e("图片地址：", mDataList.get(i).sourcePath);
                    }
                }
            }
        }
    }

    /**
     * 通过uri获取文件的绝对路径
     *
     * @param uri
     * @return
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        // A null uri gives null, and no scheme or the file scheme gives the uri path. The content
        // scheme gives the DATA column of the first row, or null when there is no row or column,
        // and any other scheme gives null. The cursor is closed after reading.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }


    /**
     * Upload record shape filled by Gson by field name: AttachmentKey, and Url kept as a plain
     * Object.
     */
    public class ImgBean {
        private String AttachmentKey;

        public String getAttachmentKey() {
            return AttachmentKey;
        }

        public void setAttachmentKey(String attachmentKey) {
            AttachmentKey = attachmentKey;
        }

        public Object getUrl() {
            return Url;
        }

        public void setUrl(Object url) {
            Url = url;
        }

        private Object Url;
    }

    /**
     * Asks before calling the owner, showing the full number. The dialog goes into the shared
     * dialog field, which CallPhone later dismisses.
     */
    public void DialogShow1() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.item_cunrrency_windows, null);
        TextView Title = (TextView) view.findViewById(R.id.item_cunrrency_Title);
        TextView Messages = (TextView) view.findViewById(R.id.item_cunrrency_Messages);
        TextView bt1 = (TextView) view.findViewById(R.id.item_cunrrency_bt1);
        TextView bt2 = (TextView) view.findViewById(R.id.item_cunrrency_bt2);
        Title.setText("拨打电话");
        Messages.setText("您是否需要拨打业主电话？\n业主：" + bean.getName() + "\n电话：" + bean.getMobilePhone());
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetQx();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

    }


    /**
     * If the call permission is missing and the system says a rationale should be shown, opens
     * this app's settings page instead of asking. Otherwise it asks under code 12, whose grant
     * places the call; with the permission already held, it calls at once.
     */
    private void GetQx() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 12);
            }
        } else {
            CallPhone(bean.getMobilePhone().toString());
        }
    }

    /**
     * Closes the confirmation dialog and places a direct call with ACTION_CALL on a tel: URI.
     */
    private void CallPhone(String phone) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each code resumes the action that asked: 3 camera capture, 4 gallery, 5 takePhoto, 12
        // phone call. Decisions read grantResults[0], and an empty result array counts as a
        // refusal.
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri);
                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            imageUri = FileProvider.getUriForFile(MaintainIngActivity.this, "com.cynonor.propertymaster.fileprovider", fileUri);
                        }

                        PhotoUtils.takePicture(MaintainIngActivity.this, imageUri, CODE_CAMERA_REQUEST);
                    } else {
                        ToastUtils.showToast(this, "设备没有SD卡！");
                    }

                } else {
                    ToastUtils.showToast(this, "请允许打开相机！！");
                }

                break;
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoUtils.openPic(MaintainIngActivity.this, CODE_GALLERY_REQUEST);
                } else {
                    ToastUtils.showToast(this, "请允许打操作SDCard！！");
                }
                break;

            case 5:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) takePhoto();
                break;
            case 12:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CallPhone(bean.getMobilePhone().toString());
                } else {
                    ShowDialog.showUniteDialog(this, "授权失败！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Merges the saved temporary list, which may replace mDataList, with any images passed in the
     * image_list extra.
     */
    private void initData() {
        // 取出暂存文件
        getTempFromPref();
        List<ImageItem> incomingDataList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");// 获得返回数据
        if (incomingDataList != null) {
            mDataList.addAll(incomingDataList);
            for (int i = 0; i < incomingDataList.size(); i++) {
                Log.e("图片地址：", mDataList.get(i).sourcePath);
            }
        }
    }

    /**
     * 初始化图片网格
     */
    private void initView() {
        L.d("数组：" + mDataList);
        // A transparent selector removes the highlight on grid taps.
        amsdRepairgrid.setSelector(new ColorDrawable(0));// 用来清除gridview的点击出现黄色
        mAdapter = new SubmitImageAdapter(this, mDataList, 3);
        amsdRepairgrid.setAdapter(mAdapter);
        amsdRepairgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * 获得剩余可添加的图片数
     *
     * @return
     */
    private int getAvailableSize() {
        // For example, a maximum of 3 with 1 photo leaves 2, while 4 photos give 0 rather than -1.
        int availSize = CustomConstants.MAX_IMAGE_SIZE - mDataList.size();
        if (availSize < 0) {
            availSize = 0;
        }
        return availSize;
    }

    /**
     * 获取mDataList的大小
     *
     * @return
     */
    private int getDataSize() {
        // Returns 0 when the list is null.
        return mDataList == null ? 0 : mDataList.size();
    }


    private void getTempFromPref() {
        // Reads from the preferences file named by CustomConstants.APPLICATION_NAME. A non-empty
        // value replaces the mDataList object with the deserialized list; otherwise mDataList is
        // left as it is.
        SharedPreferences sp = getSharedPreferences(CustomConstants.APPLICATION_NAME, MODE_PRIVATE);
        String prefStr = sp.getString(CustomConstants.PREF_TEMP_IMAGES, null);
        if (!TextUtils.isEmpty(prefStr)) {
            Gson gson = new GsonBuilder().serializeNulls().create();
            List<ImageItem> tempImages = gson.fromJson(prefStr, new TypeToken<List<ImageItem>>() {
            }.getType());
            mDataList = tempImages;
        }
    }

    public void takePhoto() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name comes from the current time in milliseconds under myimage; the folder is
        // created when the file is absent, and an existing file of the same name is deleted.
        File vFile = new File(Environment.getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        // path is set before the permission check, so a later request-0 result sees a non-empty
        // path.
        path = vFile.getPath();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ToastUtils.showToast(this, "您已经拒绝过一次");
            }
            // Code 5 reruns takePhoto once permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 5);// 5: takePhoto again once granted

        } else {
            if (hasSdcard()) {
                // 判断存储卡是否可以用，可用进行存储
                cameraUri = Uri.fromFile(vFile);
                imguri = cameraUri;
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cameraUri = FileProvider.getUriForFile(MaintainIngActivity.this, "com.cynonor.propertymaster.fileprovider", vFile);
                    // imguri swaps the FileProvider camera_photos prefix for the storage root. For
                    // example, ".../camera_photos/myimage/123.jpg" becomes
                    // "<storage>/myimage/123.jpg", a scheme-less path that getRealFilePath returns
                    // unchanged.
                    String imgurl = cameraUri.toString().replace("content://com.cynonor.propertymaster.fileprovider/camera_photos/", Environment.getExternalStorageDirectory().getPath() + "/");
                    imguri = Uri.parse(imgurl);
                }
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(openCameraIntent, 0);
            } else {
                // 没有用，弹出提示
                ToastUtils.showToast(this, "设备没有SD卡！");
            }

        }

    }

    /**
     * Full-screen, focusable popup anchored at the bottom and animated in, offering camera, album
     * or cancel for completion photos.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(final Activity mContext, View parent) {
            final View view = View.inflate(mContext, R.layout.item_popupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.actionsheet_dialog_in));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.actionsheet_dialog_in));
            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            TextView bt1 = (TextView) view.findViewById(R.id.item_popupwindows_camera);
            TextView bt2 = (TextView) view.findViewById(R.id.item_popupwindows_Photo);
            TextView bt3 = (TextView) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomConstants.context = MaintainIngActivity.this;// 常量赋值环境
                    Intent intent = new Intent(mContext, ImageBucketChooseActivity.class);// 放回一个intent到图片选择器
                    // Passes the remaining capacity, for example 2 when one of three slots is
                    // used.
                    intent.putExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE, getAvailableSize());// 传递当前可以容纳的图片数量(最多-当前大小)
                    // Request 1 comes back to onActivityResult, which appends the picked images.
                    mContext.startActivityForResult(intent, 1);// 跳转
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * 通知适配器数据更新
     */
    private void notifyDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 清除暂存
     */
    private void removeTempFromPref() {
        SharedPreferences sp = this.getSharedPreferences(CustomConstants.APPLICATION_NAME, MODE_PRIVATE);
        // commit writes the removal synchronously before returning.
        sp.edit().remove(CustomConstants.PREF_TEMP_IMAGES).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityResult runs before onResume on return, so refreshing the grid here shows
        // photos added there.
        notifyDataChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back clears the static upload records, the photos and the saved temporary list, then
            // finishes; the key still passes to super.
            imgUrlList.clear();
            mDataList.clear();
            removeTempFromPref();
            MaintainIngActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
