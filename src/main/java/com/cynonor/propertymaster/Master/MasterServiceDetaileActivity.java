/*
 * Shows one repair order passed in as JSON. The worker can take a sign-in photo, pick arrival and
 * completion times and submit them, and the screen also hosts a message thread for the order.
 * onCreate parses the order, fills the header fields and image grid, and loads the thread through
 * GetTalk. The title-bar submit uploads the sign-in photo and then posts the start-of-repair
 * request. Photos pass through a picker dialog, runtime permission checks, the camera or gallery,
 * and a crop step; the photo field set before the picker decides whether the cropped image becomes
 * the local sign-in photo or is uploaded as a chat message.
 */
package com.cynonor.propertymaster.Master;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.FF_second;
import com.cynonor.propertymaster.bean.OrderRepairBean;
import com.cynonor.propertymaster.bean.TalkBean;
import com.cynonor.propertymaster.mlzq.ToastUtils;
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

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

/**
 * Extends BaseActivity, whose setContent, setTitleName, setLeftListener, setRightText,
 * setRightListener and showToast build the screen frame and title bar. The BindView fields are
 * filled by ButterKnife.bind in onCreate and are null before that call.
 */
public class MasterServiceDetaileActivity extends BaseActivity {

    @BindView(R.id.amsd_createTime)
    TextView amsdCreateTime;
    @BindView(R.id.amsd_Number)
    TextView amsdNumber;
    @BindView(R.id.amsd_tvRepairPersonnel)
    TextView amsdTvRepairPersonnel;
    @BindView(R.id.amsd_tvPhone)
    TextView amsdTvPhone;
    @BindView(R.id.amsd_tvAddress)
    MyTextView amsdTvAddress;
    @BindView(R.id.amsd_Message)
    TextView amsdMessage;
    /**
     * Grid of the order's own images, backed by urls.
     */
    @BindView(R.id.amsd_image_gv)
    GridViews amsdImageGv;
    /**
     * Preview of the sign-in photo; hidden in onCreate and shown once a photo == 1 crop succeeds.
     */
    @BindView(R.id.amsd_img)
    ImageView mAmsdImg;
    @BindView(R.id.amsd_tv_arrivalstime)
    TextView amsdTvArrivalstime;
    @BindView(R.id.amsd_tv_arrivalsedtime)
    TextView amsdTvArrivalsedtime;
    @BindView(R.id.amsd_imgphoto)
    ImageView amsdImgphoto;
    @BindView(R.id.amsd_tv_completetime)
    TextView amsdTvCompletetime;
    @BindView(R.id.amsd_lookimg)
    TextView amsdLookimg;
    @BindView(R.id.amsd_takephotolayout)
    LinearLayout amsdTakephotolayout;
    @BindView(R.id.arm_Photos)
    ImageView armPhotos;
    @BindView(R.id.arm_edtcontent)
    ClearEditText armEdtcontent;
    @BindView(R.id.arm_btnsend)
    TextView armBtnsend;
    /**
     * Container for the message thread; GetTalk shows it only while list is non-empty.
     */
    @BindView(R.id.it_talklinearlayout)
    LinearLayout itTalklinearlayout;
    @BindView(R.id.it_listtalk)
    ExpandListView itListtalk;

    /**
     * The order parsed from the "data" extra; its id keys every dialogue and repair request below.
     */
    OrderRepairBean bean;
    BaseAdapters<TalkBean> talkadapter;
    /**
     * Sent as "Type" in every dialogue request (list, text and image); the code shown never
     * changes it from 1.
     */
    int type = 1;
    /**
     * Picker mode: 1 when opened from the sign-in image, 2 from the chat photo button. It is read
     * only when the crop result returns, so it must be set before showDialog.
     */
    int photo =1;
    /**
     * Order image entries backing the grid adapter; grid positions index straight into this list.
     */
    List<FF_second> urls = new ArrayList<>();
    /**
     * Backing list of talkadapter. GetTalk only appends, so each refresh clears it first;
     * otherwise every message would show twice.
     */
    List<TalkBean> list = new ArrayList<>();


    /**
     * Holds the phone dialog from DialogShow1 so that CallPhone can dismiss it; showDialog uses
     * its own local dialog and does not touch this field.
     */
    public Dialog dialog;

    public boolean isURL(String urlStr) {
        String str = urlStr.substring(0,4);// 获取字符串前四位
        L.e(str);
        return str.equals("http");

    }

    /**
     * Crop output size, passed with a 1:1 aspect, so every cropped image is 480 by 480.
     */
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;
    /**
     * Camera target: a file Uri below Android M and a FileProvider content Uri from M on. The
     * camera branch of onActivityResult crops from it, so it must be set before the camera starts.
     */
    private Uri imageUri;
    /**
     * Set just before each crop and decoded again in the CODE_RESULT_REQUEST branch.
     */
    private Uri cropImageUri;
    /**
     * Fixed paths at the root of external storage; every capture and crop overwrites the same two
     * files.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");

    /**
     * Compressed sign-in photo file. It stays null until a photo == 1 crop succeeds, and submit
     * refuses to run while it is null.
     */
    private File img;


    /**
     * Activity request codes matched in onActivityResult; they only need to differ from each
     * other.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;

    /**
     * Permission request codes matched in onRequestPermissionsResult, next to the literal 12 used
     * for the call permission.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so that the bound views exist.
        setContent(R.layout.activity_service_detaile);
        ButterKnife.bind(this);

        // 标题
        setTitleName("维修详情");
        // 返回键
        setLeftListener();
        mAmsdImg.setVisibility(View.GONE);


        //获取数据
        Bundle bundle = this.getIntent().getExtras();
        // A missing extra falls back to "{}", which gives a bean with no fields set.
        bean = new GsonBuilder().serializeNulls().create().fromJson(bundle.getString("data","{}"), OrderRepairBean.class);
        amsdNumber.setText(bean.getNo());
        amsdCreateTime.setText(bean.getCreateTime());
        amsdTvRepairPersonnel.setText(bean.getName());
        // The header shows the number masked by isPhone.hidePhone, while the call dialog shows it
        // in full.
        amsdTvPhone.setText(isPhone.hidePhone(bean.getMobilePhone()));
        amsdTvAddress.setText(""+ bean.getAddress().trim());
        amsdMessage.setText(bean.getContent());
        // Cleared before refilling so the grid holds only this order's images.
        urls.clear();
        JsonParser parser2 = new JsonParser();
        // The order's url value is parsed as a JSON array of objects, and each object's "Url"
        // member becomes one FF_second name. For example, [{"Url":"a.jpg"},{"Url":"b.jpg"}] gives
        // two grid cells in that order.
        JsonArray array2 = parser2.parse(bean.getUrl().toString()).getAsJsonArray();
        if (array2.size() > 0) {
            for (int i = 0; i < array2.size(); i++) {
                FF_second ff = new FF_second();
                JsonObject element = array2.get(i).getAsJsonObject();
                String url = element.get("Url").getAsString();
                L.e("图片:"+url);
                ff.setName(url);
                urls.add(ff);
            }
        }
        // Each cell loads ImageTool.imgUrl of the entry name. For names starting with "http", a
        // thrown exception makes the cell load an empty URL instead.
        BaseAdapter adaptergv = new BaseAdapters<FF_second>(this, urls, R.layout.item_detailso) {
            @Override
            public void convert(BaseViewHolder helper, final FF_second item) {
                if(isURL(""+item.getName())){
                    try {
                        helper.setNetworkImageView(R.id.item_details_img, ImageTool.imgUrl(""+item.getName()));
                    } catch (Exception e) {
                        helper.setNetworkImageView(R.id.item_details_img,"");
                    }
                }else{
                    helper.setNetworkImageView(R.id.item_details_img,ImageTool.imgUrl(item.getName()) );
                }
            }
        };
        amsdImageGv.setAdapter(adaptergv);
        // A tap opens the full image for the same position in urls.
        amsdImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageTool.showDialogImg(MasterServiceDetaileActivity.this,ImageTool.imgUrl(urls.get(position).getName()));
            }
        });

        // The ""+ prefix turns a null value into the text "null" rather than failing.
        amsdTvArrivalstime.setText(""+bean.getExpectArriveTime());
        //对话框


        talkadapter = new BaseAdapters<TalkBean>(this,list,R.layout.item_aa_lv) {
            @Override
            public void convert(BaseViewHolder helper, final TalkBean item) {
                try {
                    // A null avatar binds an empty URL with a white placeholder.
                    if (item.getHeadImage() == null) {
                        helper.setCircleNetworkImageView(R.id.ial_img, "", R.color.white, false);
                    } else {
                        helper.setCircleNetworkImageView(R.id.ial_img, ImageTool.imgUrl(item.getHeadImage().toString()), R.color.white, false);
                    }
                    // The listener is attached on every bind and captures this row's item, so a
                    // reused view opens the current row's image.
                    helper.getView(R.id.ial_img2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            L.e("点击了图片");
                            ImageTool.showDialogImg(MasterServiceDetaileActivity.this, ImageTool.imgUrl(item.getUrl().toString()));
                        }
                    });
                    // A null or empty Url renders the row as text; any other value hides the text
                    // and shows only the image.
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
        // Initial thread load; list is still empty here.
        GetTalk(1,type,bean.getId() );


        setRightText("提交");
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: the sign-in photo first, then both time fields.
                if (img==null){
                    ShowDialog.showUniteDialog(MasterServiceDetaileActivity.this,"请拍照签到");
                }else if("点击选择".equals(amsdTvArrivalsedtime.getText().toString().trim())||"点击选择".equals(amsdTvCompletetime.getText().toString().trim())){
                    ShowDialog.showUniteDialog(MasterServiceDetaileActivity.this,"请填写完整！");
                }else{
                    // Uploads the sign-in photo first; the URL the server returns is what
                    // BeginRepair receives.
                    MyHttpUtils.postFile(MasterServiceDetaileActivity.this, 3, img, "https://service.example/File/Upload", new DataBack(MasterServiceDetaileActivity.this) {
                        @Override
                        public void onSuccess(DataBase response) {
                            L.e("Log:"+response.getData());
                            // The upload response data is a JSON array of ImgBean entries.
                            JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();
                            List<ImgBean> gmlist = new ArrayList<>();
                            // 只取第一张上传结果
                            for (int i = 0; i < array.size(); i++) {
                                ImgBean abean = new GsonBuilder().serializeNulls().create().fromJson(array.get(i), ImgBean.class);
                                Map<String, String> map = new HashMap<>();
                                // The times are sent exactly as displayed. ""+ turns a null URL
                                // into "null".
                                map.put("id", bean.getId());
                                map.put("actualarrivetime", amsdTvArrivalsedtime.getText().toString().trim());
                                map.put("expectcompletetime", amsdTvCompletetime.getText().toString().trim());
                                map.put("url", ""+abean.getUrl());
                                MyHttpUtils.doPostToken("https://service.example/Repair/BeginRepair", map, new DataBack(MasterServiceDetaileActivity.this) {
                                    @Override
                                    public void onSuccess(DataBase response) {
                                        // Success closes the screen.
                                        finish();
                                    }

                                    @Override
                                    public void onFile(DataBase response) {
                                        showToast(response.getErrormsg());
                                    }
                                });
                                // When the upload returns an empty array, no BeginRepair request
                                // is sent and the screen stays open.
                                return;
                            }
                        }
                        @Override
                        public void onFile(DataBase response) {
                            ShowDialog.showUniteDialog(MasterServiceDetaileActivity.this, response.getErrormsg());
                        }
                    });
                }
            }
        });
    }

    /**
     * ButterKnife routes clicks on these six views here.
     */
    @OnClick({R.id.arm_Photos, R.id.arm_btnsend, R.id.amsd_tvPhone, R.id.amsd_tv_arrivalsedtime, R.id.amsd_tv_completetime,R.id.amsd_imgphoto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
                //选择图片发送
            case R.id.arm_Photos:
                // Must be set before the picker opens so that the crop result is uploaded as a
                // chat image.
                photo = 2;
                showDialog();
                break;
                //发送
            case R.id.arm_btnsend:
                Map<String, String> map = new HashMap<>();
                map.put("fromId",bean.getId());
                map.put("Type",""+ type);
                // Content is trimmed before sending.
                map.put("Content",armEdtcontent.getText().toString().trim());
                MyHttpUtils.doPostToken("https://service.example/Dialogue/Create", map, new DataBack(MasterServiceDetaileActivity.this) {
                    @Override
                    public void onSuccess(DataBase response) {
                        // Clearing and notifying before GetTalk runs empties the list while it
                        // reloads and keeps GetTalk's append from duplicating messages.
                        list.clear();
                        talkadapter.notifyDataSetChanged();
                        armEdtcontent.setText("");
                        GetTalk(1,type,bean.getId() );
                    }

                    @Override
                    public void onFile(DataBase response) {

                    }
                });
                break;
                //拨打电话
            case R.id.amsd_tvPhone:
                DialogShow1();
                break;
                //选择时间
            case R.id.amsd_tv_arrivalsedtime:
                // ChooseDateDialog writes the chosen time into the given TextView, and submit
                // reads it from there.
                ChooseDateDialog dialog=new ChooseDateDialog();
                dialog.showTimeDialog(MasterServiceDetaileActivity.this,  amsdTvArrivalsedtime );
                break;
            case R.id.amsd_tv_completetime:
                ChooseDateDialog dialog1=new ChooseDateDialog();
                dialog1.showTimeDialog(MasterServiceDetaileActivity.this,  amsdTvCompletetime );
                break;
            case R.id.amsd_imgphoto:
                // Sign-in mode: the crop result becomes img and the preview.
                photo =1;
                showDialog();
                break;
        }
    }

    /**
     * Requests page no, with 100 items per page, of the thread for order id. It appends each item
     * to list, shows the container only when list is non-empty, then refreshes the adapter. Every
     * call shown passes page 1, so at most the first 100 messages load.
     */
    private void GetTalk(int no, int type,String id) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + no);
        map.put("pageSize", "100");
        map.put("Type", "" + type);
        map.put("FromId", id);
        MyHttpUtils.doPostToken("https://service.example/Dialogue/Gets", map, new DataBack(MasterServiceDetaileActivity.this) {
            @Override
            public void onSuccess(DataBase response) {
                JsonArray array = new JsonParser().parse("" + response.getData()).getAsJsonArray();
                for (JsonElement el : array) {
                    // This local bean shadows the order field of the same name inside the loop.
                    TalkBean bean = new GsonBuilder().serializeNulls().create().fromJson(el, TalkBean.class);
                    list.add(bean);
                }
                if (list.size() > 0) {
                    itTalklinearlayout.setVisibility(View.VISIBLE);
                } else {
                    itTalklinearlayout.setVisibility(View.GONE);
                }
                talkadapter.notifyDataSetChanged();
            }

            @Override
            public void onFile(DataBase response) {

            }
        });
    }
    /**
     * Opens a centred picker with close, gallery and camera choices. Each choice starts its
     * permission flow and then dismisses the picker; the image itself arrives later through
     * onActivityResult.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(this,R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_updateheaderimg, null);
        ImageView imgclose = (ImageView) view.findViewById(R.id.duhi_img_close);
        TextView photo = (TextView) view.findViewById(R.id.duhi_changeimg);
        TextView camera = (TextView) view.findViewById(R.id.duhi_takephoto);
        dialog.setContentView(view);

        dialog.show();//显示对话框
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, on a screen 1080 pixels wide the dialog becomes (int)(1080 * 0.8) = 864
        // pixels wide.
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p);     //设置生效



        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查权限
                autoObtainStoragePermission();
                dialog.dismiss();

            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查权限
                autoObtainCameraPermission();
                dialog.dismiss();
            }
        });

    }
    /**
     * 自动获取相机权限
     */
    private void autoObtainCameraPermission() {
        // Both CAMERA and READ_EXTERNAL_STORAGE are required, and both are requested together if
        // either is missing. The rationale toast depends only on CAMERA. When both are granted,
        // the camera starts at once with imageUri prepared.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ToastUtils.showToast(this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);//自定义的code
        } else {
            if (hasSdcard()) {
                // Starts as a file Uri; from Android M it is replaced by a FileProvider content
                // Uri for the same file.
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri = FileProvider.getUriForFile(this, "com.cynonor.propertymaster.fileprovider", fileUri);
                }
                PhotoUtils.takePicture(MasterServiceDetaileActivity.this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                ToastUtils.showToast(this, "设备没有SD卡！");
            }
        }
    }

    /**
     * 自动获取sdk权限
     */
    private void autoObtainStoragePermission() {
        // Requests only READ_EXTERNAL_STORAGE; if it is already granted, the gallery opens
        // directly under CODE_GALLERY_REQUEST.
        if (ContextCompat.checkSelfPermission(this,
                READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(MasterServiceDetaileActivity.this, CODE_GALLERY_REQUEST);
        }
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; any other state, such as a read-only mount, returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 有存储的SDCard
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves every field unchanged, so an earlier sign-in photo
        // in img is kept.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                if (hasSdcard()) {
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // The picked item is resolved to a file path by PhotoUtils.getPath; from
                    // Android M that path is wrapped in a FileProvider content Uri before
                    // cropping.
                    Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        newUri = FileProvider.getUriForFile(this, "com.cynonor.propertymaster.fileprovider", new File(newUri.getPath()));
                    }

                    PhotoUtils.getBitmapFromUri(newUri, this);
                    // Crops at a 1:1 aspect into fileCropUri at 480 by 480, returning under
                    // CODE_RESULT_REQUEST.
                    PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);

                } else {
                    ToastUtils.showToast(this, "设备没有SD卡！");
                }
                break;
            case CODE_CAMERA_REQUEST:
                cropImageUri = Uri.fromFile(fileCropUri);
                Log.e("图片地址：",""+cropImageUri );

                // Crops from the imageUri set before the camera started, in
                // autoObtainCameraPermission or in the permission callback.
                PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                break;
            case CODE_RESULT_REQUEST:
                // A null bitmap skips both branches, so nothing changes.
                Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                /**
                 * 签到照片只在本地显示，对话图片上传后发送
                 */
                if (bitmap != null) {
                    if (photo == 1) {
                        L.e("现场拍照");
                        // Compresses the bitmap to a file kept in img for submit and previews it
                        // through that file's Uri.
                        img = ImageTool.compressImage(bitmap);
                        mAmsdImg.setVisibility(View.VISIBLE);
                        mAmsdImg.setImageURI(Uri.fromFile(img));
                    }else  if (photo == 2){
                        // Uploads the compressed crop, then posts the first returned URL to
                        // Dialogue/Create as an image message.
                        MyHttpUtils.postFile(MasterServiceDetaileActivity.this, 4, ImageTool.compressImage(bitmap), "https://service.example/File/Upload", new DataBack(MasterServiceDetaileActivity.this) {
                            @Override
                            public void onSuccess(DataBase response) {
                                L.e("Log:"+response.getData());
                                JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();
                                List<ImgBean> gmlist = new ArrayList<>();
                                // 只取第一张上传结果
                                for (int i = 0; i < array.size(); i++) {
                                    ImgBean abean = new GsonBuilder().serializeNulls().create().fromJson(array.get(i), ImgBean.class);
                                    Map<String, String> map = new HashMap<>();
                                    map.put("FromId", bean.getId());
                                    map.put("Type", "" + type);
                                    map.put("Url", ""+abean.getUrl().toString());
                                    MyHttpUtils.doPostToken("https://service.example/Dialogue/Create", map, new DataBack(MasterServiceDetaileActivity.this) {
                                        @Override
                                        public void onSuccess(DataBase response) {
                                            // The thread reloads only when the response carries
                                            // data.
                                            if (response.getData()!=null){
                                                list.clear();
                                                talkadapter.notifyDataSetChanged();
                                                GetTalk(1,type,bean.getId() );
                                            }
                                        }
                                        @Override
                                        public void onFile(DataBase response) {
                                            showToast(response.getErrormsg());
                                        }
                                    });
                                    return;
                                }
                            }
                            @Override
                            public void onFile(DataBase response) {
                                ShowDialog.showUniteDialog(MasterServiceDetaileActivity.this,response.getErrormsg());
                            }
                        });
                    }

                }
                break;
        }
    }



    /**
     * Gson target for each upload result entry; the field names match the JSON keys AttachmentKey
     * and Url. Url is typed Object and is read through toString or ""+.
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


    //联系电话
    public void DialogShow1() {
        // Stored in the field, not a local, because CallPhone later dismisses it.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = getLayoutInflater().inflate(R.layout.item_cunrrency_windows, null);
        TextView tv0 = (TextView) view.findViewById(R.id.item_cunrrency_Title);
        TextView tv1 = (TextView) view.findViewById(R.id.item_cunrrency_Messages);
        TextView tv2 = (TextView) view.findViewById(R.id.item_cunrrency_bt1);
        TextView tv3 = (TextView) view.findViewById(R.id.item_cunrrency_bt2);

        tv0.setText("拨打电话");
        // Unlike the header, this shows the full, unmasked name and number.
        tv1.setText("您是否需要拨打业主电话？\n业主：" + bean.getName() + "\n电话：" + bean.getMobilePhone());
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm goes through the permission check in GetQx; cancel only dismisses the
                // dialog.
                GetQx();//拨号
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Has three outcomes: with CALL_PHONE granted it calls at once; when a rationale is due it
     * sends the user to the app settings; otherwise it requests the permission with code 12, and
     * the call resumes in onRequestPermissionsResult.
     */
    private void GetQx() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // The settings screen replaces a second request, so the user must come back and tap
            // again after granting.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                //跳转到应用设置界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                //注意这里设置的是数组，可以同时申请多个权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 12);
            }
        } else {
            //权限已经被授予，在这里直接写要执行的相应方法即可
            CallPhone(bean.getMobilePhone().toString());
        }
    }

    /**
     * Dismisses the field dialog first, which assumes DialogShow1 has run; DialogShow1 is the only
     * path into GetQx. ACTION_CALL dials directly and depends on CALL_PHONE being granted.
     */
    private void CallPhone(String phone) {
        dialog.dismiss();
        Intent intent = new Intent();
        //设置action
        intent.setAction("android.intent.action.CALL");

        // The number goes into a tel: URI exactly as stored in the order.
        Uri data = Uri.parse("tel:" + phone);

        //设置intent中的数据
        intent.setData(data);

        //开启activity,改方法用于开启系统根据intent来开启指定的activity
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE: {
                // Only grantResults[0] is checked. Here that is CAMERA, because it comes first in
                // the request array, so the storage result is not examined.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //打开相机
                    if (hasSdcard()) {
                        // Repeats the camera launch from autoObtainCameraPermission once the
                        // permission is granted.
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
                    ToastUtils.showToast(this, "请允许打开相机！！");
                }
                break;
            }
            case STORAGE_PERMISSIONS_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoUtils.openPic(MasterServiceDetaileActivity.this, CODE_GALLERY_REQUEST);
                } else {
                    ToastUtils.showToast(this, "请允许打操作SDCard！！");
                }
                break;
            }
            // Matches the literal code used in GetQx.
            case 12:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限已经被授予，在这里直接写要执行的相应方法即可
                    CallPhone(bean.getMobilePhone().toString());
                } else {
                    ShowDialog.showUniteDialog(MasterServiceDetaileActivity.this, "授权失败！");
                }
            break;
            default:
                break;
        }


    }
}
