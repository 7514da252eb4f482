/*
 * Shows one repair request and its message thread, driven by the id passed in the launching
 * Intent. GetRepair fetches the record into the bean field, and SetState plus the success callback
 * fill the status, time, cost, material and photo views from it. The phone dialog reads the same
 * bean, so it only works after a fetch has succeeded. Messages are posted through the create
 * endpoint, either as trimmed text or as a photo URL; a photo first goes through a permission
 * check, the camera or gallery, a 480x480 crop and an upload. After each post, talklist is cleared
 * and GetTalk reloads the first page into it.
 */
package com.cynonor.propertymaster.Repair;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.cynonor.propertymaster.Master.bean.MaterialBean;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.FF_second;
import com.cynonor.propertymaster.bean.RepairMessagesBean;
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
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;
import com.cynonor.propertymaster.mlzq.widget.ExpandListView;
import com.cynonor.propertymaster.mlzq.widget.MyTextView;
import com.cynonor.propertymaster.mlzq.widget.Pickers;
import com.cynonor.propertymaster.other.ShowDialogPicker;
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

public class RepairMessagesActivity extends BaseActivity {
    /**
     * The views below are injected by ButterKnife.bind in onCreate and are null before that call,
     * so no method here may touch them earlier.
     */
    @BindView(R.id.arm_LinLay1)
    LinearLayout armLinLay1;
    @BindView(R.id.arm_Lv20)
    ExpandListView armLv20;
    @BindView(R.id.arm_LinLay1_Money1)
    TextView armLinLay1Money1;
    @BindView(R.id.arm_LinLay1_Money2)
    TextView armLinLay1Money2;
    @BindView(R.id.arm_tv_Status1)
    TextView armTvStatus1;
    @BindView(R.id.arm_tv_Number2)
    TextView armTvNumber2;
    @BindView(R.id.arm_tv_Time3)
    TextView armTvTime3;
    @BindView(R.id.arm_tv_Owner4)
    TextView armTvOwner4;
    @BindView(R.id.arm_tv_Phone5_Btn)
    ImageView armTvPhone5Btn;
    @BindView(R.id.arm_tv_Address6)
    MyTextView armTvAddress6;
    @BindView(R.id.arm_tv_Name7)
    TextView armTvName7;
    @BindView(R.id.arm_tv_Money9)
    TextView armTvMoney9;
    @BindView(R.id.arm_tv_Type8)
    TextView armTvType8;
    @BindView(R.id.arm_tv_Eta11)
    TextView armTvEta11;
    @BindView(R.id.arm_tv_Reallyarrived12)
    TextView armTvReallyarrived12;
    @BindView(R.id.arm_tv_ExpectedComplete13)
    TextView armTvExpectedComplete13;
    @BindView(R.id.arm_tv_isTimely16)
    TextView armTvIsTimely16;
    @BindView(R.id.arm_tv_isSatisfaction17)
    TextView armTvIsSatisfaction17;
    @BindView(R.id.arm_tv_Reallyarrived12_btn)
    TextView armTvReallyarrived12Btn;
    @BindView(R.id.arm_tv_Message18)
    MyTextView armTvMessage18;
    @BindView(R.id.arm_tv_Type10)
    TextView armTvType10;
    @BindView(R.id.arm_tv_Phone5)
    TextView armTvPhone5;
    @BindView(R.id.arm_tv_Complete14)
    TextView armTvComplete14;
    @BindView(R.id.arm_LinLay2)
    LinearLayout armLinLay2;
    @BindView(R.id.arm_Gv19)
    GridView armGv19;
    @BindView(R.id.arm_Gv15)
    GridView armGv15;
    @BindView(R.id.arm_Photos)
    ImageView armPhotos;
    @BindView(R.id.arm_btnsend)
    TextView armBtnsend;
    @BindView(R.id.arm_edtcontent)
    ClearEditText armEdtcontent;
    @BindView(R.id.arm_LinLay3)
    LinearLayout armLinLay3;
    @BindView(R.id.arm_Lv_listtalk21)
    ExpandListView armLvListtalk21;
    //报修id；
    private String id = "";
    //报修详情
    private RepairMessagesBean bean;
    /**
     * Dialogue type sent with every create and list request; it is never reassigned here, so the
     * thread always uses type 1.
     */
    private int type = 1;
    //图片
    ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    /**
     * Mode flag read from the "Num" extra, defaulting to 0 when absent; only the values 1 and 6
     * add a right-side title action, and any other value leaves the screen read-only apart from
     * messaging.
     */
    private int Num;
    //对话adapter
    BaseAdapters<TalkBean> talkadapter;
    //拨打电话弹窗
    public Dialog dialog;

    //选择图片相关
    //拍照
    private Uri imageUri;
    /* 裁剪输出尺寸 */
    private static final int OUTPUT_X = 480;
    /**
     * Crop output size in pixels, paired with a 1:1 aspect ratio in both crop calls, so every
     * uploaded photo is square.
     */
    private static final int OUTPUT_Y = 480;
    /* 请求识别码 */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    /**
     * Request codes for gallery, camera and crop results, told apart in onActivityResult; they
     * must stay distinct from 1, which that method treats as the return from the accept screen.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    //权限请求码
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;
    /**
     * Permission request codes handled in onRequestPermissionsResult; they must stay distinct from
     * 12, which is used for the call permission.
     */
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;
    /**
     * Destination of the crop step; it is set right before each crop launch and read back in the
     * CODE_RESULT_REQUEST branch, so both steps must run in this order.
     */
    private Uri cropImageUri;

    /* 申明一个用于暂存图片的文件 */
    @SuppressLint("SdCardPath")
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /**
     * Fixed paths at the root of external storage, so each new photo or crop overwrites the file
     * from the previous one.
     */
    @SuppressLint("SdCardPath")
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");

    /**
     * Refetches details every time the screen comes to the front, for example after OrdersActivity
     * returns, so the status shown matches any change made there; on first launch this follows
     * onCreate, so the detail request is sent twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        //获取详情
        GetRepair(id);
    }

    /**
     * Backing list for talkadapter; GetTalk only appends to it, so every reload must clear it
     * first or the messages would be duplicated.
     */
    List<TalkBean> talklist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_repair_messages);
        // Binding must come after setContent so the annotated fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);
        setLeftListener();
        setTitleName("报修详情");
        Intent it = getIntent();
        id = it.getStringExtra("id");
        Num = it.getIntExtra("Num", 0);
        // Mode 1 opens OrdersActivity with request code 1; an OK result only shows a toast in
        // onActivityResult, and the refreshed status comes from onResume.
        if (Num == 1) {
            setRightText("接单");
            setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(RepairMessagesActivity.this, OrdersActivity.class);
                    it.putExtra("id", id);
                    startActivityForResult(it, 1);
                }
            });
        } else if (Num == 6) {
            setRightText("评价");
            setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Pickers> listp = new ArrayList<>();
                    listp.add(new Pickers("及时", "1"));
                    listp.add(new Pickers("不及时", "2"));
                    new ShowDialogPicker(RepairMessagesActivity.this, listp, "评价") {
                        @Override
                        public void ButtonnOk(String Conetnt, String ID) {
                            Map<String, String> map = new HashMap<>();
                            map.put("id", id);
                            map.put("efficiency", ID);//是否及时(1:及时 2:不及时)
                            MyHttpUtils.doPostToken("https://repair.example/Repair/CustomerEvaluate", map, new DataBack(RepairMessagesActivity.this) {
                                @Override
                                public void onSuccess(DataBase response) {
                                    showToast("评价成功");
                                    //刷新
                                    GetRepair(id);
                                    setRightText("");
                                }

                                @Override
                                public void onFile(DataBase response) {
                                    showToast(response.getErrormsg());
                                }
                            });
                        }
                    }.show();
                }
            });
        }
        L.e("id:" + id);
        //获取详情
        GetRepair(id);
        armPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();//弹窗选择相册或拍照
            }
        });
        //电话
        armTvPhone5Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard for the window before GetRepair has filled bean, or when the record has no
                // phone number; in that case a tap does nothing.
                if (bean != null && bean.getMobilePhone() != null) {
                    DialogShow1();
                }

            }
        });
        //发送
        armBtnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("FromId", id);
                map.put("Type", type + "");
                map.put("Content", armEdtcontent.getText().toString().trim());
                // Text posts carry FromId, Type and Content but no Url, which is what lets the row
                // binder show them as text rather than as an image.
                MyHttpUtils.doPostToken("https://repair.example/Dialogue/Create", map, new DataBack(RepairMessagesActivity.this) {
                    @Override
                    public void onSuccess(DataBase response) {
                        // On success the list is emptied and the adapter told before reloading, so
                        // the fresh page replaces the old rows instead of being appended to them;
                        // the input is cleared only in this case.
                        talklist.clear();
                        talkadapter.notifyDataSetChanged();
                        armEdtcontent.setText("");
                        GetTalk(1, type, id);
                    }

                    // A failed post does nothing, so the typed text stays in the field.
                    @Override
                    public void onFile(DataBase response) {
                    }
                });
            }
        });
        // Each row shows avatar, name and time, plus either the message text or a tappable image,
        // chosen by the row's Url.
        talkadapter = new BaseAdapters<TalkBean>(this, talklist, R.layout.item_aa_lv) {
            @Override
            public void convert(BaseViewHolder helper, final TalkBean item) {
                try {
                    // A null head image is drawn from an empty URL, leaving the white placeholder.
                    if (item.getHeadImage() == null) {
                        helper.setCircleNetworkImageView(R.id.ial_img, "", R.color.white, false);
                    } else {
                        helper.setCircleNetworkImageView(R.id.ial_img, ImageTool.imgUrl(item.getHeadImage().toString()), R.color.white, false);
                    }
                    // The listener is attached to every row, but the image view is hidden for text
                    // rows, so in practice it only fires on image rows.
                    helper.getView(R.id.ial_img2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            L.e("点击了图片");
                            ImageTool.showDialogImg(RepairMessagesActivity.this, ImageTool.imgUrl(item.getUrl().toString()));
                        }
                    });
                    // A null or empty Url means a text message; any other value shows the image
                    // and hides the text, e.g. Url "" gives a text row while a non-empty path
                    // gives an image row.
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
        // Loads the first page, up to 100 messages, of the thread for this request.
        GetTalk(1, type, id);
    }

    /**
     * Action sheet offering gallery or camera; each choice dismisses the sheet after starting its
     * permission check, whatever the outcome.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_updateheaderimg, null);
        ImageView imgclose = (ImageView) view.findViewById(R.id.duhi_img_close);
        TextView photo = (TextView) view.findViewById(R.id.duhi_changeimg);
        TextView camera = (TextView) view.findViewById(R.id.duhi_takephoto);
        dialog.setContentView(view);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        WindowManager manager = this.getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is 80% of the display width, e.g. 1080 px gives 864 px, applied through the
        // window attributes once the dialog is showing.
        lp.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);
        //关闭
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //从相册选择
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoObtainStoragePermission();
                dialog.dismiss();
            }
        });
        //拍照
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoObtainCameraPermission();
                dialog.dismiss();
            }
        });

    }

    /**
     * 动态获取拍照权限
     */
    private void autoObtainCameraPermission() {

        // Goes straight to the camera only when both camera and storage-read are granted;
        // otherwise both are requested together, and onRequestPermissionsResult repeats the same
        // camera steps on grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {//有调起相机拍照。
            if (hasSdcard()) {
                // 有sd卡，是否有拍照权限

                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri = FileProvider.getUriForFile(RepairMessagesActivity.this, "com.cynonor.propertymaster.fileprovider", fileUri);
                }
                PhotoUtils.takePicture(RepairMessagesActivity.this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                ToastUtils.showToast(RepairMessagesActivity.this, "设备没有SD卡！");
            }
        } else {
            // When a rationale should be shown, this only adds a toast; the permission request is
            // still sent right after.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ToastUtils.showToast(RepairMessagesActivity.this, "您已经拒绝过一次");

            }//申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * 动态获取手机读取权限，打开相册
     */
    private void autoObtainStoragePermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                !=
                PackageManager.PERMISSION_GRANTED) {////权限还没有授予，需要在这里写申请权限的代码
            // The result comes back under STORAGE_PERMISSIONS_REQUEST_CODE, whose grant branch
            // opens the gallery.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            //有调起相册
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    /**
     * 判断sdcard是否被挂载
     */
    public static boolean hasSdcard() {
        // True only for MEDIA_MOUNTED, so storage mounted read-only counts as absent.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Return from OrdersActivity with OK; the updated details arrive through onResume,
                // which runs after this.
                case 1:
                    showToast("指派成功");
                    break;
                case CODE_GALLERY_REQUEST://打开相册
                    if (hasSdcard()) {
                        // The picked content is resolved to a file path, rewrapped as a
                        // FileProvider Uri from M upward, and cropped into fileCropUri.
                        cropImageUri = Uri.fromFile(fileCropUri);
                        Uri newUri = Uri.parse(PhotoUtils.getPath(RepairMessagesActivity.this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            newUri = FileProvider.getUriForFile(RepairMessagesActivity.this, "com.cynonor.propertymaster.fileprovider", new File(newUri.getPath()));
                        }

                        PhotoUtils.getBitmapFromUri(newUri, this);
                        // Crops to a 1:1 ratio at 480x480; the cropped image returns under
                        // CODE_RESULT_REQUEST.
                        PhotoUtils.cropImageUri(RepairMessagesActivity.this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    } else {
                        ToastUtils.showToast(RepairMessagesActivity.this, "设备没有SD卡！");
                    }
                    break;
                case CODE_CAMERA_REQUEST://打开相机
                    // The camera wrote into imageUri, so crop reads that same Uri; imageUri must
                    // still hold the value set before takePicture.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    Log.e("图片地址：", cropImageUri + "");
                    PhotoUtils.cropImageUri(RepairMessagesActivity.this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:
                    // Reads the cropped file; when no bitmap can be read, nothing is uploaded and
                    // no message is shown.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);

                    if (bitmap != null) {
                        MyHttpUtils.postFile(this, 4, ImageTool.compressImage(bitmap), "https://repair.example/File/Upload", new DataBack(this) {
                            @Override
                            public void onSuccess(DataBase response) {
                                L.e("Log:" + response.getData());
                                // The upload reply is a JSON array of ImgBean-shaped objects; only
                                // its first element is posted, and an empty array ends the flow
                                // without posting.
                                JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();
                                List<ImgBean> list = new ArrayList<>();
                                // 只发送第一张图片
                                if (array.size() > 0) {
                                    ImgBean abean = new GsonBuilder().serializeNulls().create().fromJson(array.get(0), ImgBean.class);
                                    //将图片发送给后台
                                    Map<String, String> map = new HashMap<>();
                                    map.put("FromId", id);
                                    map.put("Type", type + "");
                                    // Image posts send Url instead of Content, which makes the row
                                    // binder show them as images.
                                    map.put("Url", abean.getUrl().toString() + "");
                                    MyHttpUtils.doPostToken("https://repair.example/Dialogue/Create", map, new DataBack(RepairMessagesActivity.this) {
                                        @Override
                                        public void onSuccess(DataBase response) {
                                            // The thread is reloaded only when the create reply
                                            // carries data.
                                            if (response.getData() != null) {
                                                talklist.clear();
                                                talkadapter.notifyDataSetChanged();
                                                GetTalk(1, type, id);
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
                                ShowDialog.showUniteDialog(RepairMessagesActivity.this, response.getErrormsg());
                            }
                        });

                    }
                    break;
            }
        }
    }


    /**
     * Shape of one upload result item; Gson fills the two fields by their JSON names, and Url is
     * an Object, so callers turn it into a string with toString.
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
     * 获取详情
     */
    private void GetRepair(String id) {
        // Posts the id and, on success, replaces bean and repaints every section from it; on
        // failure the server's error message is shown and the old bean stays.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        MyHttpUtils.doPostToken("https://repair.example/Repair/Get", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                // The field bean is replaced wholesale; the phone dialog and arrival-photo button
                // read this new instance afterwards.
                bean = new GsonBuilder().serializeNulls().create().fromJson(response.getData().toString(), RepairMessagesBean.class);

                // Each time is joined with "", so a null time reaches SetState as the four-letter
                // string "null".
                SetState(bean.getStatus(), bean.getType(), bean.getServiceType(), bean.getExpectArriveTime() + "", bean.getActualArriveTime() + "",
                        bean.getExpectCompleteTime() + "", bean.getRepairCompleteTime() + "");
                armTvNumber2.setText(bean.getNo());
                armTvAddress6.setText(bean.getAddress().trim());
                armTvTime3.setText(bean.getCreateTime());
                armTvOwner4.setText(bean.getName());
                armTvPhone5.setText(isPhone.hidePhone(bean.getMobilePhone()));
                armTvMessage18.setText(bean.getContent());
                // A zero total is shown as the literal "0"; any other total uses its default
                // string form.
                if (bean.getCostTotal() == 0) {
                    armTvMoney9.setText("0");
                } else {
                    armTvMoney9.setText(bean.getCostTotal() + "");
                }
                //获取图片
                if (bean.getRepairUrl() == null) {
                    armLinLay2.setVisibility(View.GONE);
                } else {
                    armLinLay2.setVisibility(View.VISIBLE);
                    List<FF_second> urls = new ArrayList<>();
                    JsonArray array2 = new JsonParser().parse(bean.getRepairUrl().toString()).getAsJsonArray();
                    if (array2.size() > 0) {
                        for (int i = 0; i < array2.size(); i++) {
                            FF_second ff = new FF_second();
                            JsonObject item = array2.get(i).getAsJsonObject();
                            ff.setName(ImageTool.imgUrl(item.get("Url").getAsString()));
                            L.e("URL:" + ff.getName());
                            urls.add(ff);
                        }
                    }
                    BaseAdapter adaptergv = new BaseAdapters<FF_second>(RepairMessagesActivity.this, urls, R.layout.item_detailso) {
                        @Override
                        public void convert(BaseViewHolder helper, FF_second item) {
                            helper.setNetworkImageView(R.id.item_details_img, item.getName());
                        }
                    };
                    // A tap opens the image at the tapped position in a full-size dialog.
                    armGv15.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            ImageTool.showDialogImg(RepairMessagesActivity.this, ImageTool.imgUrl(urls.get(i).getName()));
                        }
                    });
                    armGv15.setAdapter(adaptergv);
                }
                //是否及时
                if (bean.getEfficiency() == 1) {
                    armTvIsTimely16.setText("及时");
                } else if (bean.getEfficiency() == 2) {
                    armTvIsTimely16.setText("不及时");
                } else if (bean.getEfficiency() == 0) {
                    armTvIsTimely16.setText("未评价");
                }
                //是否满意
                if (bean.getEvaluate() == 1) {
                    armTvIsSatisfaction17.setText("不满意");
                } else if (bean.getEvaluate() == 2) {
                    armTvIsSatisfaction17.setText("一般");
                } else if (bean.getEvaluate() == 3) {
                    armTvIsSatisfaction17.setText("满意");
                } else if (bean.getEvaluate() == 0) {
                    armTvIsSatisfaction17.setText("未评价");
                }
                //获取到达时间
                if (bean.getActualArriveTime() == null) {
                    armTvReallyarrived12Btn.setVisibility(View.GONE);
                    armTvReallyarrived12.setText("未填写");
                }
                // The second grid is built from getUrl, which is parsed without a null check;
                // names are stored raw and passed through imgUrl both when drawn and when tapped.
                List<FF_second> urls = new ArrayList<>();
                JsonArray array2 = new JsonParser().parse(bean.getUrl().toString()).getAsJsonArray();
                if (array2.size() > 0) {
                    for (int i = 0; i < array2.size(); i++) {
                        FF_second ff = new FF_second();
                        JsonObject item = array2.get(i).getAsJsonObject();
                        ff.setName(item.get("Url").getAsString());
                        L.e("URL:" + ff.getName());
                        urls.add(ff);
                    }
                }
                BaseAdapter adaptergv = new BaseAdapters<FF_second>(RepairMessagesActivity.this, urls, R.layout.item_detailso) {
                    @Override
                    public void convert(BaseViewHolder helper, FF_second item) {
                        helper.setNetworkImageView(R.id.item_details_img, ImageTool.imgUrl(item.getName()));
                    }
                };
                armGv19.setAdapter(adaptergv);
                armGv19.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        ImageTool.showDialogImg(RepairMessagesActivity.this, ImageTool.imgUrl(urls.get(i).getName()));
                    }
                });
                // Shows the arrival photo; a null ArriveUrl is joined with "" and becomes "null"
                // before imgUrl.
                armTvReallyarrived12Btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageTool.showDialogImg(RepairMessagesActivity.this, ImageTool.imgUrl(bean.getArriveUrl() + ""));
                    }
                });
            }

            @Override
            public void onFile(DataBase response) {
                showToast(response.getErrormsg());
            }
        });
    }

    /**
     * 状态部分
     */
    private void SetState(int State, int Type1, int Type2, String time1, String time2, String time3, String time4) {
        // The arrival-photo button starts hidden, and only states 3 to 7 turn it back on below.
        armTvReallyarrived12Btn.setVisibility(View.GONE);
        if (time2 == null || time1.equals("null")) {
            time2 = "未填写";
        }
        // Materials are listed for states 5, 6 and 7 (and any higher value except 8); for states 1
        // to 4 the section keeps its layout default.
        if (State >= 5) {
            if (State != 8) {
                //获取材料
                if (bean.getCostItem() != null) {
                    armLinLay1.setVisibility(View.VISIBLE);
                    armLinLay1Money1.setText(bean.getLaborCost() + "元");
                    armLinLay1Money2.setText(bean.getCostTotal() + "元");
                    List<MaterialBean> materialList = new ArrayList<>();
                    // CostItem is a JSON array with one MaterialBean per element; the section
                    // shows when it is present.
                    JsonArray materialArray = new JsonParser().parse("" + bean.getCostItem()).getAsJsonArray();
                    for (JsonElement el : materialArray) {
                        // This local bean shadows the field of the same name only inside the loop.
                        MaterialBean bean = new GsonBuilder().serializeNulls().create().fromJson(el, MaterialBean.class);
                        materialList.add(bean);
                    }
                    BaseAdapters<MaterialBean> materialAdapter = new BaseAdapters<MaterialBean>(this, materialList, R.layout.item_material) {
                        @Override
                        public void convert(BaseViewHolder helper, MaterialBean item) {
                            helper.setText(R.id.im_name, item.getName());
                            helper.setText(R.id.im_count, item.getNumber() + "个");
                            helper.setText(R.id.im_price, item.getPrice() + "元");
                            helper.setText(R.id.im_allprice, item.getCost() + "元");
                            // Only an exactly empty remark gets the placeholder text; any other
                            // value, including null, is passed through as it is.
                            if (!"".equals(item.getRemark())) {
                                helper.setText(R.id.im_remark, item.getRemark());
                            } else {
                                helper.setText(R.id.im_remark, "未填写备注");
                            }
                            // Edit and delete controls are hidden because materials are read-only
                            // on this screen.
                            helper.getView(R.id.im_update).setVisibility(View.GONE);
                            helper.getView(R.id.im_delete).setVisibility(View.GONE);
                        }
                    };
                    armLv20.setAdapter(materialAdapter);
                } else {
                    armLinLay1.setVisibility(View.GONE);
                }
            }

        }
        // States 1, 2 and 8 show no technician and no arrival estimate; from 3 onward the
        // technician and arrival times appear, the expected completion from 4, and the actual
        // completion from 5.
        switch (State) {
            case 1:
                armTvStatus1.setText("待处理");
                armTvName7.setText("尚未安排");
                armTvEta11.setText("未填写");
                break;
            case 2:
                armTvStatus1.setText("指派中");
                armTvName7.setText("尚未安排");
                armTvEta11.setText("未填写");
                break;
            case 3:

                armTvStatus1.setText("已指派");
                armTvName7.setText(bean.getRepairName() + "");
                armTvReallyarrived12.setText(time2);
                armTvEta11.setText(time1);
                armTvReallyarrived12Btn.setVisibility(View.VISIBLE);
                break;
            case 4:
                armTvStatus1.setText("维修中");
                armTvName7.setText(bean.getRepairName() + "");
                armTvEta11.setText(time1);
                armTvReallyarrived12Btn.setVisibility(View.VISIBLE);
                armTvReallyarrived12.setText(time2);
                armTvExpectedComplete13.setText(time3);
                break;
            case 5:
                armTvStatus1.setText("已维修");
                armTvName7.setText(bean.getRepairName() + "");
                armTvEta11.setText(time1);
                armTvReallyarrived12Btn.setVisibility(View.VISIBLE);
                armTvReallyarrived12.setText(time2);
                armTvExpectedComplete13.setText(time3);
                armTvComplete14.setText(time4);
                break;
            case 6:
                armTvStatus1.setText("已付款");
                armTvName7.setText(bean.getRepairName() + "");
                armTvEta11.setText(time1);
                armTvReallyarrived12Btn.setVisibility(View.VISIBLE);
                armTvReallyarrived12.setText(time2);
                armTvExpectedComplete13.setText(time3);
                armTvComplete14.setText(time4);
                break;
            case 7:
                armTvStatus1.setText("已完结");
                armTvName7.setText(bean.getRepairName() + "");
                armTvEta11.setText(time1);
                armTvReallyarrived12Btn.setVisibility(View.VISIBLE);
                armTvReallyarrived12.setText(time2);
                armTvComplete14.setText(time4);
                armTvExpectedComplete13.setText(time3);
                break;
            case 8:
                armTvStatus1.setText("已撤回");
                armTvName7.setText("尚未安排");
                armTvEta11.setText("未填写");
                break;
        }
        // Repair category codes 0 to 5; any other code leaves the label unchanged.
        switch (Type1) {
            case 0:
                armTvType10.setText("未填写");
                break;
            case 1:
                armTvType10.setText("家庭维修");
                break;
            case 2:
                armTvType10.setText("公共维修");
                break;
            case 3:
                armTvType10.setText("电子维修");
                break;
            case 4:
                armTvType10.setText("家庭管理");
                break;
            case 5:
                armTvType10.setText("公共管理");
                break;
        }
        // Service type codes 0 to 2 choose between not filled, paid and free; any other code
        // leaves the label unchanged.
        switch (Type2) {
            case 0:
                armTvType8.setText("未填写");
                break;
            case 1:
                armTvType8.setText("有偿服务");
                break;
            case 2:
                armTvType8.setText("无偿服务");
                break;
        }
    }

    /**
     * 拨打业主电话弹窗
     */
    public void DialogShow1() {
        // Stored in the field rather than a local so that CallPhone can dismiss it after dialing.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = getLayoutInflater().inflate(R.layout.item_cunrrency_windows, null);
        TextView tv0 = (TextView) view.findViewById(R.id.item_cunrrency_Title);
        TextView tv1 = (TextView) view.findViewById(R.id.item_cunrrency_Messages);
        TextView tv2 = (TextView) view.findViewById(R.id.item_cunrrency_bt1);
        TextView tv3 = (TextView) view.findViewById(R.id.item_cunrrency_bt2);
        tv0.setText("拨打电话");
        tv1.setText("您是否需要拨打业主电话？\n" + "业主：" + bean.getName() + "\n" + "电话：" + bean.getMobilePhone());
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetQx();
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
        // The dialog is sized to its content and centered.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(params);
    }

    //获取拨打电话权限
    private void GetQx() {
        // When the call permission is missing and a rationale applies, the app settings page opens
        // instead of asking again; otherwise the permission is requested under code 12, and when
        // it is already granted the call starts at once.
        if (ContextCompat.checkSelfPermission(RepairMessagesActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(RepairMessagesActivity.this, Manifest.permission.CALL_PHONE)) {
                Toast.makeText(RepairMessagesActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                //打开设置页面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {//申请授权
                // Code 12 is matched in onRequestPermissionsResult, which places the call on
                // grant.
                ActivityCompat.requestPermissions(RepairMessagesActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 12);
            }
        } else {
            CallPhone(bean.getMobilePhone().toString());
        }
    }

    /***
     * 拨打电话
     */
    private void CallPhone(String phone) {
        // Relies on the dialog field set by DialogShow1; both paths into this method start from
        // that dialog.
        dialog.dismiss();
        Intent intent = new Intent();
        // ACTION_CALL dials immediately without a confirmation screen, which is why the CALL_PHONE
        // permission is checked first.
        intent.setAction("android.intent.action.CALL");
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 12://拨打电话
                // Only the first result is checked, since this request asks for the single call
                // permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CallPhone(bean.getMobilePhone().toString());
                } else {
                    //授权失败
                    ShowDialog.showUniteDialog(this, "授权失败！");
                }
                break;
            case CAMERA_PERMISSIONS_REQUEST_CODE: {
                // Only the first result, the camera grant, is checked, although the storage-read
                // permission was requested with it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (hasSdcard()) {
                        // 有sd卡，是否有拍照权限
                        imageUri = Uri.fromFile(fileUri);
                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            imageUri = FileProvider.getUriForFile(RepairMessagesActivity.this, "com.cynonor.propertymaster.fileprovider", fileUri);
                        }
                        PhotoUtils.takePicture(RepairMessagesActivity.this, imageUri, CODE_CAMERA_REQUEST);
                    } else {
                        ToastUtils.showToast(RepairMessagesActivity.this, "设备没有SD卡！");
                    }
                } else {
                    ToastUtils.showToast(RepairMessagesActivity.this, "请允许打开相机！！");
                }
                break;
            }
            case STORAGE_PERMISSIONS_REQUEST_CODE: {
                // On grant the gallery opens right away, finishing the tap that triggered the
                // request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
                } else {
                    ToastUtils.showToast(RepairMessagesActivity.this, "请允许打操作SDCard！！");
                }
                break;
            }
        }
    }

    /**
     * Requests one page of the thread for this id and type, at most 100 entries per page; it
     * appends each parsed TalkBean to talklist and never clears it, so callers must clear the list
     * first.
     */
    private void GetTalk(int no, int type, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", no + "");
        map.put("pageSize", "100");
        map.put("Type", type + "");
        map.put("FromId", id);
        MyHttpUtils.doPostToken("https://repair.example/Dialogue/Gets", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                // The data is joined with "" and parsed as a JSON array, with each element read as
                // a TalkBean, null fields kept.
                JsonArray array = new JsonParser().parse(response.getData() + "").getAsJsonArray();
                for (JsonElement el : array) {
                    TalkBean bean = new GsonBuilder().serializeNulls().create().fromJson(el, TalkBean.class);
                    talklist.add(bean);
                }
                // The thread section is shown only when at least one message is present; a failed
                // request changes nothing.
                if (talklist.size() > 0) {
                    armLinLay3.setVisibility(View.VISIBLE);
                } else {
                    armLinLay3.setVisibility(View.GONE);
                }
                talkadapter.notifyDataSetChanged();
            }

            @Override
            public void onFile(DataBase response) {
            }
        });
    }
}
