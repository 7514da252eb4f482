/*
 * Activity that gathers a person's registration details (identity type, floors, name, sex, ID
 * number, address, phone and SMS code), together with three face values and a set of image paths
 * handed over by the previous screen, and submits them to the property server. Supporting photos
 * are taken or picked, cropped, shown in their frames and uploaded one at a time as soon as each
 * is ready. Each upload's progress lives in an mImgisOK_N flag and its result in a JSON string
 * field, and the submit step reads both. Submitting validates the form and asks for confirmation.
 * It then uploads the handed-over images in sequence through updataFaceImages, and only after that
 * does post send the create request, broadcast the result and close the screen. The chosen floors
 * are kept in public static lists that outlive any one instance, so onCreate clears them and a
 * floor picker result only triggers a redraw.
 */
package com.cynonor.propertymaster.Face.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.Face.FaceImagesUp;
import com.cynonor.propertymaster.Face.OnFaceImagesInterFace;
import com.cynonor.propertymaster.Face.bean.FaceImagesBean;
import com.cynonor.propertymaster.Face.bean.Floor;
import com.cynonor.propertymaster.Face.mlzqlib.utile.PhotoUtils;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.UpdataFacePhotosBean;
import com.cynonor.propertymaster.mlzq.MyApplication;
import com.cynonor.propertymaster.mlzq.ToastUtils;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.User;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;
import com.cynonor.propertymaster.mlzq.widget.CountDownTextView;
import com.cynonor.propertymaster.mlzq.widget.GridViews;
import com.cynonor.propertymaster.mlzq.widget.PickerScrollView;
import com.cynonor.propertymaster.mlzq.widget.Pickers;
import com.cynonor.propertymaster.mlzq.widget.rImageView;
import com.cynonor.propertymaster.other.RecycleBitmap;
import com.cynonor.propertymaster.other.ShowFangOK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class AddHousetwoActivity extends BaseActivity {

    /**
     * Clicking the four radio buttons sets typesort to 1, 2, 3 or 4 in onViewClicked(View). Only
     * type 4 may submit a whole building instead of single floors.
     */
    @BindView(R.id.ah_rbone)
    RadioButton ahRbone;//业主
    @BindView(R.id.ah_rbtwo)
    RadioButton ahRbtwo;//家属
    @BindView(R.id.ah_three)
    RadioButton ahThree;//租客
    @BindView(R.id.ah_rbfour)
    RadioButton ahFour;//物品
    /**
     * The four photo frames are LinearLayouts, not ImageViews: addImage replaces their child with
     * a new image view each time a photo is ready, and onDestroy recycles and removes those
     * children.
     */
    @BindView(R.id.imgPositive)
    LinearLayout mImgPositive;
    @BindView(R.id.imgNegative)
    LinearLayout mImgNegative;
    @BindView(R.id.imgTemporarily)
    LinearLayout mImgTemporarily;
    @BindView(R.id.imgRenting)
    LinearLayout mImgRenting;
    /**
     * Holds the residence permit and rental contract frames. It is shown only for typesort 3,
     * which is also the only type whose results for those two photos are sent in post.
     */
    @BindView(R.id.show_tempandreting)
    LinearLayout mShowTempandreting;
    @BindView(R.id.ah_name)
    ClearEditText ahName;
    @BindView(R.id.ah_sex)
    TextView ahSex;
    @BindView(R.id.ah_phone)
    ClearEditText ahPhone;
    @BindView(R.id.ar_code)
    ClearEditText mArCode;
    @BindView(R.id.ll_Tenant)
    LinearLayout mLlTenant;
    @BindView(R.id.ll_kinship)
    LinearLayout mLlKinship;
    @BindView(R.id.ah_DomicilePlace)
    ClearEditText mAhDomicilePlace;
    @BindView(R.id.ah_Tenant)
    ClearEditText mAhTenant;
    @BindView(R.id.ah_kinship)
    ClearEditText mAhKinship;
    @BindView(R.id.ah_cardNumber)
    ClearEditText mAhCardNumber;
    /**
     * Button that requests an SMS code. onCreate sets its countdown to 60 seconds, and the
     * countdown starts only after the server accepts the request.
     */
    @BindView(R.id.ar_cdTextview2)
    CountDownTextView arCdTextview2;

    @BindView(R.id.ah_number)
    TextView mAhNumber;
    @BindView(R.id.gv_floors)
    GridViews mGvFloors;

    @BindView(R.id.addhousetwo_virtaul_lin)
    LinearLayout addhousetwoVirtaulLin;
    @BindView(R.id.ah_addhousetwo_virtaul)
    LinearLayout ahAddhousetwoVirtaul;
    @BindView(R.id.ah_addhousetwo_virtaul_img)
    ImageView ahAddhousetwoVirtaulImg;
    /**
     * Only while the confirmed button is checked (isConfirmed) are ID card photos required before
     * submit, and only then are their upload results sent as IdCardPhotop and IdCardPhotor.
     */
    @BindView(R.id.aha_confirmed)
    RadioButton ahaConfirmed;
    @BindView(R.id.aha_unconfirmed)
    RadioButton ahaUnconfirmed;

    /**
     * Request codes for the camera step of each of the four photos. autoObtainCameraPermission
     * also uses these values to pick which Uri field to fill.
     */
    private static final int CODE_POSITIVE = 1;//正面
    private static final int CODE_NEGATIVE = 2;//反面
    private static final int CODE_TEMPORARILY = 3;//居住证
    private static final int CODE_RENTING = 4;//租房合同

    /**
     * Request codes for the crop step: the result for each one displays the cropped file and
     * uploads it, and postImage maps each to its upload type. Every request code in this class
     * meets in one switch in onActivityResult, so these values must differ from each other and
     * from 0, 10001, 201 and 202.
     */
    private static final int CODE_POSITIVE2 = 17;//正面
    private static final int CODE_NEGATIVE2 = 34;//反面
    private static final int CODE_TEMPORARILY2 = 51;//居住证
    private static final int CODE_RENTING2 = 68;//租房合同

    /**
     * Request codes for picking from the gallery. Their results are turned into a file path and
     * sent on to the crop step with the matching crop code.
     */
    private static final int CODE_STORAGE_POSITIVE = 161;
    private static final int CODE_STORAGE_NEGATIVE = 162;
    private static final int CODE_STORAGE_TEMPORARILY = 163;
    private static final int CODE_STORAGE_RENTING = 164;
    //多选楼栋
    public static List<Floor> mFloorList = new ArrayList<>();
    /**
     * mFloorList holds the chosen floors shown in the grid. mFloorListStr holds their ids, rebuilt
     * from mFloorList on each submit and joined with commas in post. Both are static, so they
     * survive between instances of this screen; onCreate and a successful submit clear them.
     */
    public static List<String> mFloorListStr = new ArrayList<>();
    BaseAdapters<Floor> mFloorAdapter;
    /**
     * Ranges from 1 to 4 and is set by the identity radio buttons. It decides which extra fields
     * show, which floor checks apply and which picker type is launched, and it is sent as the
     * identity parameter.
     */
    int typesort = 1;//身份类别
    String addressId = "";
    //此处为图片数据保存路径
    private File positivefileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/myimg/positive.jpg");
    /**
     * Fixed files under the myimg folder of external storage. The camera writes the full photo to
     * the first four and the crop step writes to the crop* files; the crop files are what gets
     * uploaded. Because the names are fixed, a new photo overwrites the previous one for the same
     * slot.
     */
    private File negativefileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/myimg/negative.jpg");
    private File temporarilyfileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/myimg/temporarily.jpg");
    private File rentingfileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/myimg/renting.jpg");
    private File croppositivefileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/myimg/croppositive.jpg");
    private File cropnegativefileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/myimg/cropnegative.jpg");
    private File croptemporarilyfileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/myimg/croptemporarily.jpg");
    private File croprentingfileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/myimg/croprenting.jpg");
    //此处用于保存图片路径
    private Uri positiveUri;
    /**
     * Uris for the same files. The camera ones are set in autoObtainCameraPermission just before
     * the camera starts and the crop ones just before each crop, so the result handler can find
     * the file again.
     */
    private Uri negativeUri;
    private Uri temporarilyUri;
    private Uri croppositiveUri;
    private Uri cropnegativeUri;
    private Uri croptemporarilyUri;
    private Uri rentingUri;
    private Uri croprentingUri;

    //用于保存服务器返回的照片信息
    String positiveStr = null;
    /**
     * Each holds the upload result for its photo as the JSON of an ImgBean. It is null until that
     * upload succeeds and is cleared again after a successful submit.
     */
    String negativeStr = null;
    String temporarilyStr = null;
    String rentingStr = null;

    /**
     * Upload type passed to MyHttpUtils.postFile. postImage sets it to 7, 8, 9 or 10 from the crop
     * code just before each upload.
     */
    int type;
    /**
     * face1 to face3 come from the intent extras and are sent as facemodel, leftface and
     * rightface. onCreate closes the screen if any of the three is null.
     */
    String face1 = null;//上一页传递过来的1
    String face2 = null;//上一页传递过来的2
    String face3 = null;//上一页传递过来的3
    String face4 = null;
    String face5 = null;

    String floorId = "";//门牌集合
    /**
     * Width of the code button, measured on its first click and then fixed as its minimum width so
     * the changing countdown text does not resize it.
     */
    private int minWidth = 0;

    /**
     * Upload state per photo slot, in the order front, back, permit, contract. The confirm handler
     * refuses to submit while any of them is 0, and a failed upload returns its slot to -1.
     */
    private int mImgisOK_1 = -1;// 0>正在上传   1>上传成功   -1>显示默认图片
    private int mImgisOK_2 = -1;// 0>正在上传   1>上传成功   -1>显示默认图片
    private int mImgisOK_3 = -1;// 0>正在上传   1>上传成功   -1>显示默认图片
    private int mImgisOK_4 = -1;// 0>正在上传   1>上传成功   -1>显示默认图片
    /**
     * Parsed from the images extra in onCreate. Its path1 to path5 are the files uploaded in
     * sequence after the user confirms.
     */
    UpdataFacePhotosBean ub;
    /**
     * Progress dialog shown while uploading and posting. Each way the chain can end (upload
     * failure, post error, post success, post failure) dismisses it.
     */
    Dialog dialog;
    private boolean isVirtual_account = false;//判断是否为虚拟账户

    /**
     * Set from the floor picker result (request 10001). When true together with typesort 4, no
     * floor is required and floorIds is sent empty.
     */
    private boolean isAddWhole = false;//是否添加整栋楼

    private boolean isConfirmed = false;//是否确认信息

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Frees the bitmaps held by the four photo frames and the radio buttons when the screen is
     * destroyed. Any exception is ignored, so teardown always finishes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            RecycleBitmap.recycleImageView(mImgPositive);
            mImgPositive.removeAllViews();
            RecycleBitmap.recycleImageView(mImgNegative);
            mImgNegative.removeAllViews();
            RecycleBitmap.recycleImageView(mImgTemporarily);
            mImgTemporarily.removeAllViews();
            RecycleBitmap.recycleImageView(mImgRenting);
            mImgRenting.removeAllViews();
            RecycleBitmap.recycleImageView(ahRbone);
            RecycleBitmap.recycleImageView(ahRbtwo);
            RecycleBitmap.recycleImageView(ahThree);
            RecycleBitmap.recycleImageView(ahFour);
        } catch (Exception e) {
        }
    }

    /**
     * Binds the views, resets the upload states and the shared floor lists, reads the face values
     * and image paths from the intent, and wires the code button, floor grid and submit button.
     * The submit button validates, shows a confirm dialog, and only on confirmation uploads and
     * posts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_house_addtwo);
        ButterKnife.bind(this);
        setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The unconfirmed button starts checked, matching isConfirmed = false, so ID photos are
        // optional until the user switches.
        ahaUnconfirmed.setChecked(true);
        setTitleName(User.getTenantName(MyApplication.getInstance()));

        mImgisOK_1 = -1;// PHOTO:0>正在上传   1>上传成功   -1>显示默认图片
        mImgisOK_2 = -1;// PHOTO:0>正在上传   1>上传成功   -1>显示默认图片
        mImgisOK_3 = -1;// PHOTO:0>正在上传   1>上传成功   -1>显示默认图片
        // The myimg folder must exist before the camera, crop or ID capture steps write into it.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/myimg");
        if (!file.exists()) {//如果文件夹不存在
            file.mkdirs();//创建文件夹
        }
        mImgisOK_4 = -1;// PHOTO:0>正在上传   1>上传成功   -1>显示默认图片
        // The lists are static, so entries from an earlier visit would otherwise reappear in the
        // grid and in the next submit.
        mFloorList.clear();
        mFloorListStr.clear();

        Bundle bundle = getIntent().getExtras();
        face1 = bundle.getString("face1", null);
        face2 = bundle.getString("face2", null);
        face3 = bundle.getString("face3", null);
        // Gson builds the image path holder from the JSON in the images extra; the paths are only
        // read when the user confirms.
        ub = new Gson().fromJson(bundle.getString("images"), UpdataFacePhotosBean.class);

        // finish() only schedules closing; the rest of onCreate still runs after this check.
        if (face1 == null || face2 == null || face3 == null) {
            ToastUtils.showToast(this, getString(R.string.fa_face_null));
            finish();
        }

        arCdTextview2.setCountDownMillis(60 * 1000);
        arCdTextview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 判断电话号码是否为空及电话号码位数是否正确
                 */

                if (minWidth <= 0) {
                    // Measured on the first click only, while the view still shows its initial
                    // label, so later countdown text cannot make it narrower.
                    minWidth = arCdTextview2.getWidth();
                    L.e("最小宽度：" + minWidth);
                    arCdTextview2.setMinWidth(minWidth);
                }
                String phone = ahPhone.getText().toString().trim();
                // Only the length is checked here. For example, a 10-digit number is rejected,
                // while any 11 characters pass; the isMobileNO pattern is not applied.
                if (phone == null || "".equals(phone) || phone.length() != 11) {
                    ToastUtils.showToast(AddHousetwoActivity.this, "请输入11位手机号码");
                    ahPhone.setFocusable(true);
                    ahPhone.setFocusableInTouchMode(true);
                    ahPhone.requestFocus();
                    ahPhone.setSelection(ahPhone.getText().length());
                    return;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("MobilePhone", phone);
                MyHttpUtils.post(AddHousetwoActivity.this, "https://property.example/VerificationCode/SendCode", map, new DataBack(AddHousetwoActivity.this) {
                    @Override
                    public void onSuccess(DataBase response) {
                        // The countdown starts only when the server reports error code 0, so after
                        // a rejected request the button can be clicked again at once.
                        if (response.getErrorcode() == 0) {
                            arCdTextview2.start();
                        }

                    }

                    @Override
                    public void onFile(DataBase response) {
                        Toast.makeText(AddHousetwoActivity.this, "" + response.getErrormsg(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // Each grid cell shows the building name and the floor name. Its delete icon removes that
        // Floor from the shared list and redraws; because mFloorListStr is rebuilt from
        // mFloorList, the floor also drops out of the next submit.
        mFloorAdapter = new BaseAdapters<Floor>(AddHousetwoActivity.this, mFloorList, R.layout.item_del2) {
            @Override
            public void convert(BaseViewHolder helper, final Floor item) {

                helper.setText(R.id.item_del_textview, item.getBuilding().getName() + " " + item.getName());
                helper.getView(R.id.item_del_images).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFloorList.remove(item);
                        mFloorAdapter.notifyDataSetChanged();
                    }
                });


            }
        };
        mGvFloors.setAdapter(mFloorAdapter);
        setRightText(getString(R.string.fa_r));
        // Submit handler: the checks run in screen order, and each failure shows one message and
        // stops, so the user sees only the first empty or invalid field.
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cleared first because the ids are rebuilt from mFloorList on every attempt;
                // without this a second attempt would send every id twice.
                mFloorListStr.clear();
                if (mFloorList != null) {
                    L.e("房间数：" + mFloorList.size());
                }
                /**
                 * 判断租客与物品身份是否添加门牌号
                 */
                if (typesort != 4) {
                    // Types 1 to 3 always need at least one floor. Type 4 needs one only when a
                    // whole building was not chosen.
                    if (mFloorList.size() <= 0) {//没有添加门牌号
                        showToast(getString(R.string.fa_p_foo));
                        return;
                    }
                    for (Floor bean : mFloorList) {
                        mFloorListStr.add(bean.getId());
                    }
                } else {
                    if (!isAddWhole) {//不添加整栋楼
                        if (mFloorList.size() <= 0) {//没有添加门牌号
                            showToast(getString(R.string.fa_p_foo));
                            return;
                        }
                        for (Floor bean : mFloorList) {
                            mFloorListStr.add(bean.getId());
                        }
                    }
                }
                /**
                 * 判断业主名称是否为空
                 */
                if ("".equals(ahName.getText().toString().trim()) || ahName.getText().toString().trim().length() == 0) {
                    showToast(getString(R.string.fa_p_name));
                    return;
                }
                /**
                 * 判断业主性别
                 */
                if (ahSex.getText().equals(getString(R.string.fa_p)) || "".equals(ahSex.getText()) || "".equals(sex)) {
                    // The sex field keeps its placeholder text until the sex dialog is confirmed,
                    // and that is how an untouched choice is detected.
                    showToast(getString(R.string.fa_p_sex));
                    return;
                }
                /**
                 * 判断家属信息
                 */
                if (typesort == 2) {
                    if ("".equals(mAhKinship.getText().toString().trim())) {
                        showToast(getString(R.string.fa_p_guanxi));
                        return;
                    }
                }
                /**
                 * 判断租客信息
                 */
                if (typesort == 3) {
                    // The tenant count must be a positive whole number. For example, "0" is
                    // rejected, and text that is not an integer makes Integer.parseInt throw
                    // NumberFormatException.
                    if ("".equals(mAhTenant.getText().toString())) {
                        showToast(getString(R.string.fa_p_number));
                        return;
                    } else {
                        if (Integer.parseInt(mAhTenant.getText().toString().trim()) <= 0) {
                            showToast(getString(R.string.fa_p_number));
                            return;
                        }
                    }
                }
                /**
                 * 判断身份证号码
                 *
                 */
                if ("".equals(mAhCardNumber.getText().toString()) || mAhCardNumber.getText().toString().length() != 18) {
                    // Only a length of 18 characters is required; the characters themselves are
                    // not checked.
                    showToast(getString(R.string.fa_p_idcard));
                    return;
                }
                /**
                 * 判断户籍地址
                 *
                 */
                if ("".equals(mAhDomicilePlace.getText().toString())) {
                    showToast(getString(R.string.fa_p_address));
                    return;
                }
                /**
                 * 判断业主电话号码
                 */
                if (ahPhone.getText().equals("") || ahPhone.getText().length() != 11) {
                    // Requires exactly 11 characters in the phone field, the same rule the code
                    // button applies.
                    showToast(getString(R.string.fa_p_phone));
                    return;
                }
                /**
                 * 判断验证码
                 */
                if ("".equals(mArCode.getText().toString())) {
                    showToast(getString(R.string.fa_p_code));
                    return;
                }


                /**
                 * 判断图片是否上传完毕
                 */

                //身份证正面
                if (mImgisOK_1 == -1) {
                    // Photos are checked only when isConfirmed. The back is checked only when the
                    // front is not at -1, so if both are empty only the front message shows.
                    if (isConfirmed) {
                        showToast("请选择身份证正面图片");
                        return;
                    }
                } else if (mImgisOK_2 == -1) {//身份证反面
                    if (isConfirmed) {
                        showToast("请选择身份证反面图片");
                        return;
                    }
                }

                //提交服务器
                String FLOORSTRING = getString(R.string.fa_p_selected) + "\n";
                for (int i = 0; i < mFloorList.size(); i++) {
                    FLOORSTRING = FLOORSTRING + (i + 1) + ". " + mFloorList.get(i).getBuilding().getName() + " " + mFloorList.get(i).getName() + "\n";
                }
                final String finalFLOORSTRING = FLOORSTRING;
                new ShowFangOK(AddHousetwoActivity.this) {
                    @Override
                    public String setTitleText() {
                        return getString(R.string.fa_p_confirm);
                    }

                    @Override
                    public String setMessages() {
                        // Type 4 with a whole building shows a fixed message instead of the floor
                        // list.
                        if (typesort == 4 && isAddWhole) {//物品并且添加整栋楼
                            return getString(R.string.fa_p_all);
                        } else {
                            return finalFLOORSTRING;
                        }
                    }

                    @Override
                    public String setButton1Text() {
                        return getString(R.string.fa_r);
                    }

                    @Override
                    public String setButton2Text() {
                        return getString(R.string.info_cancel);
                    }

                    @Override
                    public void onButton1(Dialog dialog) {

                        // Submitting is refused while any photo is still uploading (state 0).
                        // States -1 and 1 both pass here, because the earlier validation already
                        // handled unselected ID photos.
                        if (mImgisOK_1 == 0) {
                            showToast("身份证正面照正在上传，请稍候");
                            return;
                        }

                        if (mImgisOK_2 == 0) {
                            showToast("身份证反面照正在上传，请稍候");
                            return;
                        }
                        if (mImgisOK_3 == 0) {
                            showToast("居住证图正在上传，请稍候");
                            return;
                        }
                        if (mImgisOK_4 == 0) {
                            showToast("租房合同正在上传，请稍候");
                            return;
                        }


                        {
                            // The progress dialog is stored in the activity field because the
                            // upload and post callbacks close it; inside this method, the name
                            // dialog refers to the confirm box passed in.
                            AddHousetwoActivity.this.dialog = ShowDialog.showCustomDialog(AddHousetwoActivity.this);
                            final List<FaceImagesBean> list = new ArrayList<>();

                            // Only non-empty paths are uploaded, each tagged 1 to 5 by slot. For
                            // example, with only path1 and path3 set, the list holds two entries
                            // tagged 1 and 3.
                            if (ub.getPath1() != null && ub.getPath1().length() > 0) {
                                list.add(new FaceImagesBean(new File(ub.getPath1()), 1));
                            }
                            if (ub.getPath2() != null && ub.getPath2().length() > 0) {
                                list.add(new FaceImagesBean(new File(ub.getPath2()), 2));
                            }
                            if (ub.getPath3() != null && ub.getPath3().length() > 0) {
                                list.add(new FaceImagesBean(new File(ub.getPath3()), 3));
                            }
                            if (ub.getPath4() != null && ub.getPath4().length() > 0) {
                                list.add(new FaceImagesBean(new File(ub.getPath4()), 4));
                            }
                            if (ub.getPath5() != null && ub.getPath5().length() > 0) {
                                list.add(new FaceImagesBean(new File(ub.getPath5()), 5));
                            }
                            updataFaceImages(list, 0);

                            // Closes the confirm box passed in; the uploads carry on under the
                            // progress dialog.
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onButton2(Dialog dialog) {
                        dialog.dismiss();
                    }
                }.show();

            }
        });

    }

    /**
     * Uploads list entries one after another. Each success stores the returned URL on entry num
     * and calls this method again with num + 1; when num reaches the list size, the whole list
     * goes to post. An empty list posts at once. A failure closes the progress dialog and ends the
     * chain, so nothing is posted.
     */
    public void updataFaceImages(final List<FaceImagesBean> list, final int num) {//逐张上传照片，全部上传完成后提交服务器

        if (num >= list.size()) {
            post(list);//开始提交服务器
        } else {
            FaceImagesUp.upFaceImage(this, list.get(num), "https://property.example/File/Upload", new OnFaceImagesInterFace() {
                @Override
                public void onUpImagesTrue(List<String> urls) {

                }
                @Override
                public void onUpImagesTrue(String url) {
                    L.e("FaceuRK:" + url);
                    // The URL is written into the same list object that post later reads.
                    list.get(num).setUrl(url);
                    updataFaceImages(list, num + 1);
                }

                @Override
                public void onUpImagesfalse(String error) {
                    dialog.dismiss();
                    showToast(error);
                }
            });
        }
    }

    /**
     * Builds the create request from the form, the face values, the uploaded image URLs and the
     * photo upload results, then sends it through MyHttpUtils.doPostAutoGetToken.
     */
    private void post(List<FaceImagesBean> list) {

        floorId = "";
        // A whole building for type 4 sends an empty floorIds; otherwise the ids are joined, so
        // ["12","15"] becomes "12,15".
        if (typesort == 4 && isAddWhole) {
            floorId = "";
        } else {
            floorId = Joiner.on(",").join(mFloorListStr);
        }
        Map<String, String> params = new HashMap<>();
        params.put("facemodel", face1);
        params.put("leftface", face2);
        params.put("rightface", face3);
        params.put("isconfirm", "" + isConfirmed);
        params.put("name", "" + ahName.getText().toString().trim());
        params.put("floorIds", "" + floorId);
        params.put("sex", "" + sex);//1=先生，2=女士，0=未知)
        params.put("identity", "" + typesort);//1：业主，2：家属，3：租客，4：绑定物品
        params.put("mobilephone", "" + ahPhone.getText().toString().trim());
        params.put("code", "" + mArCode.getText().toString().trim());
        params.put("IdCard", "" + mAhCardNumber.getText().toString().trim());
        params.put("registeraddress", "" + mAhDomicilePlace.getText().toString().trim());
        // URLs are assigned by position in the list, not by the tag from updataFaceImages. For
        // example, with only path2 and path3 set, path2's URL is sent as faceimageurl. Only the
        // first three entries are sent.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                L.e("FaceuRK2:" + list.get(0).getUrl());
                params.put("faceimageurl", "" + list.get(0).getUrl());
            } else if (i == 1) {
                L.e("FaceuRK2:" + list.get(1).getUrl());
                params.put("leftimageurl", "" + list.get(1).getUrl());
            } else if (i == 2) {
                L.e("FaceuRK2:" + list.get(2).getUrl());
                params.put("rightimageurl", "" + list.get(2).getUrl());
            }
        }


        // ID photo upload results are sent only when the confirmed button is checked.
        if (isConfirmed) {
            params.put("IdCardPhotop", positiveStr);
            params.put("IdCardPhotor", negativeStr);
        }
        //租客信息
        if (typesort == 3) {
            // Permit and contract results are sent only for type 3, and only when that photo's
            // upload succeeded.
            if (temporarilyStr != null) {
                params.put("Permit", temporarilyStr);//租客居住证
            }
            if (rentingStr != null) {
                params.put("Tenement", rentingStr);
            }
        }
        // Relationship and Number are sent for every type; they are empty when their fields are
        // hidden and untouched.
        params.put("Relationship", "" + mAhKinship.getText().toString().trim());//业主/家属信息
        params.put("isfictit",""+isVirtual_account);
        params.put("Number",""+mAhTenant.getText().toString().trim());
        MyHttpUtils.doPostAutoGetToken(this, "https://property.example/Face/Create", params, new DataBack(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Timeouts and transport errors close the progress dialog and show the exception
                // message. The form keeps its contents, so the user can submit again.
                dialog.dismiss();
                ToastUtils.showToast(AddHousetwoActivity.this, "请求超时 " + e.getMessage());
            }

            @Override
            public void onSuccess(DataBase response) {
                // A success resets the shared state so the next visit starts empty.
                positiveStr = null;
                negativeStr = null;
                temporarilyStr = null;
                rentingStr = null;
                mFloorListStr.clear();
                mFloorList.clear();
                Gson g = new Gson();
                // The data is parsed only if it is neither empty nor "{}", and a broadcast goes
                // out only when the parsed data carries floor names. In every case the screen then
                // closes.
                if (response.getData() != null && !"".equals(response.getData()) && !"{}".equals(response.getData())) {
                    AddHousetwoActivity.UpfaceBean ub = g.fromJson("" + response.getData(), AddHousetwoActivity.UpfaceBean.class);
                    if (ub != null && ub.getFlooornames() != null && !"".equals(ub.getFlooornames())) {

                        // The broadcast carries state 0, the floor names under "ok" and the
                        // customer ids under "id" for any receiver registered for this action.
                        Intent filter = new Intent("com.cynonor.propertymaster.isupface");
                        L.e("customerIds:"+ub.getCustomerIds());
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("state", 0);
                        bundle1.putString("ok", ub.getFlooornames());
                        bundle1.putString("id", ub.getCustomerIds());
                        filter.putExtras(bundle1);
                        sendBroadcast(filter);
                        L.e("发送成功广播");
                    } else {
                        L.e("实体类为空");
                    }
                } else {
                    L.e("服务器返回未");
                }
                dialog.dismiss();

                finish();

            }

            @Override
            public void onFile(DataBase response) {
                // Server-side failures close the progress dialog and show the server's message;
                // the form stays filled in.
                dialog.dismiss();
                ToastUtils.showToast(AddHousetwoActivity.this, response.getErrormsg());
            }
        });
    }

    //用于展示图片的方法
    private void showImage(ImageView img, File file) {
        // Loads the file through Glide with a 10% size thumbnail first and no disk cache, so a
        // file rewritten under the same name is read again rather than served from cache.
        Glide.with(this)
                .load(file)
                .crossFade()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(img);

    }

    /**
     * 是否创建为虚拟账号
     */
    @OnClick(R.id.ah_addhousetwo_virtaul)
    public void onViewClicked() {
        // Toggles whether the person is created as a virtual account, which post sends as
        // isfictit. The icon mirrors the state. The toggle row is visible only for typesort 2.
        isVirtual_account=!isVirtual_account;
        if(isVirtual_account){
            ahAddhousetwoVirtaulImg.setImageResource(R.drawable.icon_on);
        }else{
            ahAddhousetwoVirtaulImg.setImageResource(R.drawable.icon_off);
        }
    }


    //拍照、选图、裁剪及楼栋选择完成后的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes every result by request code. Anything other than RESULT_OK is ignored, so a
        // cancelled camera, crop or picker leaves the slot as it was.
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("进入onActivityResult", requestCode + "编号：" + resultCode);
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                //楼栋
                case 0:
                    // Request 0 reads no result data; the grid is simply redrawn from the shared
                    // mFloorList.
                    if (mFloorAdapter != null) {
                        mFloorAdapter.notifyDataSetChanged();
                    }
                    break;
                case 10001://楼栋

                    // When the picker reports a whole building, the floor grid is replaced by a
                    // single label; otherwise the grid returns and is redrawn.
                    isAddWhole = data.getBooleanExtra("isAddWhole",false);
                    L.e("楼栋：Result isAddWhole-"+isAddWhole);
                    if (isAddWhole) {
                        mAhNumber.setText(getString(R.string.fa_p_all));
                        mGvFloors.setVisibility(View.GONE);
                    } else {
                        mAhNumber.setText("添加门牌号");
                        mGvFloors.setVisibility(View.VISIBLE);
                        if (mFloorAdapter != null) {
                            mFloorAdapter.notifyDataSetChanged();
                        }
                    }

                    break;
                case CODE_POSITIVE:
                    Log.e("拍照", "CODE_POSITIVE拍照成功" + positiveUri);
                    // The camera photo sits behind positiveUri, which was set before launch. It is
                    // passed to PhotoUtils.cropImageUri with croppositivefileUri as output, and
                    // the crop comes back with CODE_POSITIVE2.
                    croppositiveUri = Uri.fromFile(croppositivefileUri);
                    PhotoUtils.cropImageUri(this, positiveUri, croppositiveUri, 1, 1, 640, 480, CODE_POSITIVE2);
                    break;
                case CODE_STORAGE_POSITIVE:
                    Log.e("拍照", "CODE_STORAGE_POSITIVE拍照成功" + positiveUri);
                    croppositiveUri = Uri.fromFile(croppositivefileUri);
                    // Gallery result: the picked Uri is turned into a file path and, on API 23 and
                    // later, wrapped in a FileProvider Uri before cropping. getStorageImage
                    // performs the same steps with the file and code as parameters.
                    Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        newUri = FileProvider.getUriForFile(this, "com.cynonor.propertymaster.fileprovider", new File(newUri.getPath()));

                    PhotoUtils.cropImageUri(this, newUri, croppositiveUri, 1, 1, 640, 480, CODE_POSITIVE2);
                    break;

                case CODE_POSITIVE2:
                    Log.e("拍照", "拍照成功" + croppositiveUri);
                    // Crop finished: the cropped file is shown, its state is set to uploading, and
                    // it is uploaded. The postImage callback later sets the state to 1 or -1.
                    addImage(mImgPositive, PhotoUtils.getBitmapFromUri(croppositiveUri, this));
                    mImgisOK_1 = 0;// PHOTO:0>正在上传   1>上传成功   -1>显示默认图片
                    postImage(CODE_POSITIVE2, croppositivefileUri);
                    break;

                case CODE_NEGATIVE:
                    Log.e("拍照2", "拍照成功2" + negativeUri);
                    cropnegativeUri = Uri.fromFile(cropnegativefileUri);
                    PhotoUtils.cropImageUri(this, negativeUri, cropnegativeUri, 1, 1, 640, 480, CODE_NEGATIVE2);
                    break;
                case CODE_STORAGE_NEGATIVE:
                    Log.e("拍照2", "拍照成功1" + positiveUri);
                    cropnegativeUri = Uri.fromFile(cropnegativefileUri);
                    Uri newUri3 = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        newUri3 = FileProvider.getUriForFile(this, "com.cynonor.propertymaster.fileprovider", new File(newUri3.getPath()));
                    PhotoUtils.cropImageUri(this, newUri3, cropnegativeUri, 1, 1, 640, 480, CODE_NEGATIVE2);
                    break;

                case CODE_NEGATIVE2:
                    Log.e("拍照2", "拍照成功3");
                    addImage(mImgNegative, PhotoUtils.getBitmapFromUri(cropnegativeUri, this));
                    mImgisOK_2 = 0;// PHOTO:0>正在上传   1>上传成功   -1>显示默认图片
                    postImage(CODE_NEGATIVE2, cropnegativefileUri);
                    break;

                case CODE_TEMPORARILY:
                    Log.e("拍照3", "拍照成功2" + temporarilyUri);
                    croptemporarilyUri = Uri.fromFile(croptemporarilyfileUri);
                    PhotoUtils.cropImageUri(this, temporarilyUri, croptemporarilyUri, 1, 1, 640, 480, CODE_TEMPORARILY2);
                    break;

                case CODE_STORAGE_TEMPORARILY:
                    croptemporarilyUri = Uri.fromFile(croptemporarilyfileUri);
                    Uri newUri5 = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        newUri5 = FileProvider.getUriForFile(this, "com.cynonor.propertymaster.fileprovider", new File(newUri5.getPath()));
                    PhotoUtils.cropImageUri(this, newUri5, croptemporarilyUri, 1, 1, 640, 480, CODE_TEMPORARILY2);
                    break;

                case CODE_TEMPORARILY2:
                    Log.e("拍照3", "拍照成功3");
                    addImage(mImgTemporarily, PhotoUtils.getBitmapFromUri(croptemporarilyUri,this));//显示裁剪后的图片
                    mImgisOK_3 = 0;// PHOTO:0>正在上传   1>上传成功   -1>显示默认图片
                    postImage(CODE_TEMPORARILY2, croptemporarilyfileUri);//提交服务器
                    break;

                case CODE_STORAGE_RENTING:
                    croprentingUri = Uri.fromFile(croprentingfileUri);
                    Uri newUri6 = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        newUri6 = FileProvider.getUriForFile(this, "com.cynonor.propertymaster.fileprovider", new File(newUri6.getPath()));
                    PhotoUtils.cropImageUri(this, newUri6, croprentingUri, 1, 1, 640, 480, CODE_RENTING2);
                    break;

                case CODE_RENTING:
                    Log.e("拍照", "拍照成功" + rentingUri);
                    croprentingUri = Uri.fromFile(croprentingfileUri);
                    PhotoUtils.cropImageUri(this, rentingUri, croprentingUri, 1, 1, 640, 480, CODE_RENTING2);
                    break;

                case CODE_RENTING2:
                    addImage(mImgRenting, PhotoUtils.getBitmapFromUri(croprentingUri,this));
                    mImgisOK_4 = 0;// PHOTO:0>正在上传   1>上传成功   -1>显示默认图片
                    postImage(CODE_RENTING2, croprentingfileUri);
                    break;

                case 201:

                    // Result of the ID card capture screen (201 for the front, 202 for the back).
                    // The photo is read from a fixed file under myimg, shown downscaled through
                    // ratio with one sixth of the w and h extras, and uploaded without a crop
                    // step. For example, w = 1200 and h = 800 give a target of 200 by 133.
                    String path = Environment.getExternalStorageDirectory().getPath() + "/myimg/idcard0.jpg";
                    L.e("路径:" + path);
                    Bundle bundle = data.getExtras();

                    croppositiveUri = Uri.fromFile(new File(path));
                    addImage(mImgPositive, ratio(path, bundle.getInt("w") / 6, bundle.getInt("h") / 6));
                    mImgisOK_1 = 0;// PHOTO:0>正在上传   1>上传成功   -1>显示默认图片
                    postImage(CODE_POSITIVE2, new File(path));

                    break;
                case 202:

                    String path1 = Environment.getExternalStorageDirectory().getPath() + "/myimg/idcard1.jpg";
                    L.e("路径:" + path1);

                    Bundle bundle1 = data.getExtras();
                    cropnegativeUri = Uri.fromFile(new File(path1));
                    addImage(mImgNegative, ratio(path1, bundle1.getInt("w") / 6, bundle1.getInt("h") / 6));
                    mImgisOK_2 = 0;// PHOTO:0>正在上传   1>上传成功   -1>显示默认图片
                    postImage(CODE_NEGATIVE2, new File(path1));
                    break;


            }
        }
    }

    /**
     * Shape of the create response data; Gson fills the fields by name. getFlooornames maps null
     * to an empty string, so the check in post needs no separate null test.
     */
    private class UpfaceBean {//用于收到服务器返回的身份信息数组时使用
        private String flooornames = "";
        private String customerIds = "";

        public String getCustomerIds() {
            return customerIds;
        }

        public void setCustomerIds(String customerIds) {
            this.customerIds = customerIds;
        }

        public String getFlooornames() {
            return flooornames == null ? "" : flooornames;
        }

        public void setFlooornames(String flooornames) {
            this.flooornames = flooornames;
        }
    }

    //此方法为完成图片裁剪之后调用，用于显示图片
    private void addImage(LinearLayout lin, Bitmap bitmap) {
        // Removes any earlier photo from the frame first, so each frame shows only the latest one.
        if (lin.getChildCount() > 0) {
            lin.removeAllViews();
        }
        L.e("PHOTO:开始显示照片");
        rImageView imageView = new rImageView(this);
        imageView.setImageBitmap(bitmap);
        // 设置显示参数
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                -1, -1);
        // -1 is MATCH_PARENT for both sides, and FIT_XY stretches the bitmap to fill the frame
        // without keeping its proportions.
        imageView.setLayoutParams(linearParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);// 设置让图片填充控件

        lin.addView(imageView);
        L.e("PHOTO:显示完成");
    }

    /**
     * Decodes a file downscaled toward a target size. A first pass reads only the bounds; the
     * sample size is then the longer side divided by its own target. For example, 3000x2000 with a
     * target width of 200 gives be = 15. A square image matches neither branch and is decoded with
     * be = 1, and any result below 1 is raised to 1.
     */
    public static Bitmap ratio(String imgPath, float pixelW, float pixelH) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读取图片尺寸
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(imgPath, newOpts);// 此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        // If the file cannot be decoded, BitmapFactory reports -1 for both sizes, neither branch
        // applies and be stays 1.
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 想要缩放的目标尺寸
        float hh = pixelH;
        float ww = pixelW;
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        return BitmapFactory.decodeFile(imgPath, newOpts);
    }

    /**
     * Performs the same path conversion and crop call as the gallery cases in onActivityResult,
     * for a given crop file and result code.
     */
    private void getStorageImage(File file, Uri datauri, int code) {

        Log.e("拍照", "getStorageImage拍照成功" + datauri);
        Uri cropUri = Uri.fromFile(file);
        Uri filUri = Uri.parse(PhotoUtils.getPath(this, datauri));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            filUri = FileProvider.getUriForFile(this, "com.cynonor.propertymaster.fileprovider", new File(filUri.getPath()));

        Log.e("拍照", "getStorageImage拍照成功:" + filUri + "  ,   " + cropUri);
        PhotoUtils.cropImageUri(this, filUri, cropUri, 1, 1, 640, 480, code);
    }


    /**
     * Sex code sent in post, one of 0, 1 or 2 as listed in the picker. It starts at 1 to match the
     * picker's preselected row and the default sexStr.
     */
    int sex = 1;

    /**
     * Handles the identity buttons, sex field, photo frames, floor button and confirmation
     * buttons. Each identity choice sets typesort, clears the chosen floors and shows only the
     * fields that type uses; types 1 to 3 also clear the whole-building flag.
     */
    @OnClick({R.id.ah_rbone, R.id.ah_rbtwo, R.id.ah_three, R.id.ah_sex, R.id.imgPositive,
            R.id.imgNegative, R.id.imgTemporarily, R.id.imgRenting, R.id.ah_rbfour, R.id.ah_number,
            R.id.aha_confirmed, R.id.aha_unconfirmed})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ah_rbone:
                typesort = 1;
                isAddWhole = false;
                mAhNumber.setText("添加门牌号");
                mGvFloors.setVisibility(View.VISIBLE);
                mFloorList.clear();
                mFloorAdapter.notifyDataSetChanged();
                mShowTempandreting.setVisibility(View.GONE);
                mLlKinship.setVisibility(View.GONE);
                mLlTenant.setVisibility(View.GONE);

                addhousetwoVirtaulLin.setVisibility(View.GONE);
                break;
            case R.id.ah_rbtwo:
                typesort = 2;
                isAddWhole = false;
                mAhNumber.setText("添加门牌号");
                mGvFloors.setVisibility(View.VISIBLE);
                mFloorList.clear();
                mFloorAdapter.notifyDataSetChanged();
                addhousetwoVirtaulLin.setVisibility(View.VISIBLE);
                mShowTempandreting.setVisibility(View.GONE);
                mLlKinship.setVisibility(View.VISIBLE);
                mLlTenant.setVisibility(View.GONE);
                break;
            case R.id.ah_three:
                typesort = 3;
                isAddWhole = false;
                mAhNumber.setText("添加门牌号");
                mGvFloors.setVisibility(View.VISIBLE);
                mFloorList.clear();

                addhousetwoVirtaulLin.setVisibility(View.GONE);
                mFloorAdapter.notifyDataSetChanged();
                mShowTempandreting.setVisibility(View.VISIBLE);
                mLlTenant.setVisibility(View.VISIBLE);
                mLlKinship.setVisibility(View.GONE);
                break;
            case R.id.ah_sex:
                showDialogSex();
                break;

/**
 * 图片上传
 */
            case R.id.imgPositive:
                Log.e("拍照", "启动拍照");
                // Each frame opens the source dialog with its camera Uri field, target file,
                // gallery code and camera code.
                showDialogSelImg(positiveUri, positivefileUri, CODE_STORAGE_POSITIVE, CODE_POSITIVE);
                break;
            case R.id.imgNegative:
                showDialogSelImg(negativeUri, negativefileUri, CODE_STORAGE_NEGATIVE, CODE_NEGATIVE);
                break;
            case R.id.imgTemporarily:
                showDialogSelImg(temporarilyUri, temporarilyfileUri, CODE_STORAGE_TEMPORARILY, CODE_TEMPORARILY);
                break;
            case R.id.imgRenting:
                showDialogSelImg(rentingUri, rentingfileUri, CODE_STORAGE_RENTING, CODE_RENTING);
                break;

            case R.id.ah_rbfour:
                typesort = 4;
                // isAddWhole is left unchanged when switching to type 4.
                mFloorList.clear();
                addhousetwoVirtaulLin.setVisibility(View.GONE);
                mFloorAdapter.notifyDataSetChanged();
                mShowTempandreting.setVisibility(View.GONE);
                mLlKinship.setVisibility(View.GONE);
                mLlTenant.setVisibility(View.GONE);
                break;

            case R.id.ah_number:
                // The picker type and request code depend on typesort: 3 uses type 1, 4 uses type
                // 4 with request 10001 and the current whole-building flag, and the rest use type
                // 0. Requests 0 only trigger a redraw on return.
                if (typesort == 3) {//租客添加
                    Intent ith = new Intent(AddHousetwoActivity.this, AddBanActivity.class);
                    ith.putExtra("type", 1);
                    startActivityForResult(ith, 0);
                } else if (typesort == 4) {//物品添加
                    L.e("楼栋：发送 isAddWhole-"+isAddWhole);
                    Intent ith = new Intent(AddHousetwoActivity.this, AddBanActivity.class);
                    ith.putExtra("type", 4);
                    ith.putExtra("isAddWhole",isAddWhole);
                    startActivityForResult(ith, 10001);
                } else {//业主添加
                    Intent ith = new Intent(AddHousetwoActivity.this, AddBanActivity.class);
                    ith.putExtra("type", 0);
                    startActivityForResult(ith, 0);
                }
                break;
            case R.id.aha_confirmed://已确认
                // Only sets the flag that the submit checks read; nothing is validated at the
                // moment it changes.
                isConfirmed = true;

                break;
            case R.id.aha_unconfirmed://未确认
                isConfirmed = false;
                break;

            default:
                break;
        }
    }

    Dialog area_dialog;

    /**
     * Bottom-sheet picker for sex, full screen width and one third of the screen height. Scrolling
     * updates sex and sexStr right away. Confirm copies sexStr into the field, while close only
     * skips the label update, because sex has already changed during scrolling.
     */
    private void showDialogSex() {
        area_dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sex, null);
        TextView tv_close = (TextView) view.findViewById(R.id.area_close);
        TextView tv_confirm = (TextView) view.findViewById(R.id.area_confirm);
        PickerScrollView psv = (PickerScrollView) view.findViewById(R.id.area_listsex);
        this.setFinishOnTouchOutside(false);
        area_dialog.setContentView(view);
        Window dialogWindow = area_dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        area_dialog.show();
        //获取屏幕宽度
        WindowManager m = getWindowManager();  //getWindowManager(); // 获取屏幕宽、高用
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = area_dialog.getWindow().getAttributes();  //设置dialog的属性
        p.width = d.getWidth(); //宽度设置为屏幕
        p.height = d.getHeight() / 3; //高度设置为屏幕的1/3
        area_dialog.getWindow().setAttributes(p);     //设置生效

        //监听关闭按钮
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area_dialog.dismiss();
            }
        });
        //监听确定选择按钮
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ahSex.setText(sexStr);
                area_dialog.dismiss();
            }
        });

        // Rebuilt each time the dialog opens, so entries do not pile up in the shared sexlist.
        sexlist.clear();
        sexlist.add(new Pickers(getString(R.string.ols_b_show_unknown), "0"));
        sexlist.add(new Pickers(getString(R.string.ols_b_show_sir), "1"));
        sexlist.add(new Pickers(getString(R.string.ols_b_show_ms), "2"));
        //设置数据，默认选择第二条
        psv.setData(sexlist);
        // Row 1 matches the defaults sex = 1 and sexStr. The listener fires only on scroll, so
        // confirming without scrolling keeps those defaults.
        psv.setSelected(1);
        //滚动监听
        PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {

            @Override
            public void onSelect(Pickers pickers) {
                // The show id is "0", "1" or "2" from the list above, so this parse always gets a
                // number.
                sex = Integer.parseInt(pickers.getShowId());
                sexStr = pickers.getShowConetnt();
                System.out.println("选择id：" + pickers.getShowId() + "--name值：" + pickers.getShowConetnt());

            }
        };
        psv.setOnSelectListener(pickerListener);

    }

    List<Pickers> sexlist = new ArrayList<>();
    String sexStr = "先生";

    /**
     * 判断手机号码
     */
    public boolean isMobileNO(String mobiles) {
        // Accepts 11-digit numbers starting with 13, 15, 17 or 18, where after 15 the third digit
        // may be any digit except 4. For example, 13812345678 matches and 15412345678 does not.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    //展示dialog选择图片来源
    private void showDialogSelImg(final Uri imageUri, final File fileUri, final int storagecode, final int code) {
        // Centred dialog at 80% of the screen width that offers gallery or camera for one photo
        // slot.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_updateheaderimg, null);
        ImageView imgclose = (ImageView) view.findViewById(R.id.duhi_img_close);
        TextView photo = (TextView) view.findViewById(R.id.duhi_changeimg);
        TextView camera = (TextView) view.findViewById(R.id.duhi_takephoto);

        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//居中显示
        dialog.show();
        //获取屏幕宽度
        WindowManager m = getWindowManager();  //getWindowManager(); // 获取屏幕宽、高用
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //设置dialog的属性
        p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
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
                // The gallery opens with the slot's storage code, so its result lands in the
                // matching CODE_STORAGE case.
                autoObtainStoragePermission(storagecode);
                dialog.dismiss();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID card front and back use a dedicated capture screen (requests 201 and 202)
                // instead of the camera; the other slots take a photo through
                // autoObtainCameraPermission.
                if (code == CODE_POSITIVE) {
                    Intent it01 = new Intent(AddHousetwoActivity.this, GetIdPhotoActivity.class);
                    it01.putExtra("title", "身份证正面");
                    it01.putExtra("type", 0);
                    startActivityForResult(it01, 201);
                } else if (code == CODE_NEGATIVE) {
                    Intent it02 = new Intent(AddHousetwoActivity.this, GetIdPhotoActivity.class);
                    it02.putExtra("title", "身份证反面");
                    it02.putExtra("type", 1);
                    startActivityForResult(it02, 202);
                } else {
                    autoObtainCameraPermission(imageUri, fileUri, code);
                }
                dialog.dismiss();
            }
        });
    }

    //检查相机与存储权限，可用时拍照
    private void autoObtainCameraPermission(Uri imageUri, File fileUri, int code) {


        // Needs both camera and read-storage permission. If either is denied, this method only
        // shows messages and does not request the permissions.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {

            //提示用户开启权限
            boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA);
            if (shouldProvideRationale) {
                ToastUtils.showToast(this, getString(R.string.info_you_already));
            }
            showToast(getString(R.string.fa_show_q));
        }
        else {
            if (hasSdcard()) {//判断sd卡是否可用
                Uri uri = Uri.fromFile(fileUri);//生成pic的地址
                // On API 23 and later the camera gets a FileProvider content Uri instead of a file
                // Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    uri = FileProvider.getUriForFile(this, "com.cynonor.propertymaster.fileprovider", fileUri);//生成操作文件的类，第一个参数：授权的地址，第二个参数：要进行操作的文件

                // The Uri parameter holds only a copy of the field's old value, so the field for
                // this slot is set here; the camera result case reads it back when cropping.
                switch (code) {
                    case CODE_POSITIVE:
                        positiveUri = uri;
                        break;
                    case CODE_NEGATIVE:
                        negativeUri = uri;
                        break;
                    case CODE_TEMPORARILY:
                        temporarilyUri = uri;
                        break;
                    case CODE_RENTING:
                        rentingUri = uri;
                        break;

                }
                L.e("拍照", uri + "拍照成功");
                PhotoUtils.takePicture(this, uri, code);//调用拍照方法
            } else {//sd卡不可用
                ToastUtils.showToast(this, getString(R.string.info_not_sd));
            }
        }
    }

    //用于检测sd卡是否可用
    public static boolean hasSdcard() {
        // True only when the state is MEDIA_MOUNTED; read-only or unmounted storage returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    //检查存储权限，可用时打开相册
    private void autoObtainStoragePermission(int code) {
        // Opens the gallery only when read-storage permission is granted; otherwise it shows a
        // message without requesting the permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            //提示用户开启权限
            showToast(getString(R.string.fa_show_q));
        }
        else {
            PhotoUtils.openPic(this, code);
        }
    }


    /**
     * Uploads one cropped photo and records the outcome for the slot given by the crop code. On
     * success, the first element of the returned array becomes an ImgBean, stored as JSON, and the
     * state goes to 1. If the array is empty or parsing throws, the state stays 0. A server
     * failure resets the state to -1, so the slot can be chosen again.
     */
    private void postImage(final int code, File file) {
        switch (code) {
            case CODE_POSITIVE2:
                type = 7;
                break;

            case CODE_NEGATIVE2:
                type = 8;
                break;

            case CODE_TEMPORARILY2:
                type = 9;
                break;

            case CODE_RENTING2:
                type = 10;
                break;
        }
        MyHttpUtils.postFile(this, type, file, "https://property.example/File/Upload", new DataBack(this) {

            @Override
            public void onSuccess(DataBase response) {
                L.e("Log:服务器返回-->" + response.getData());
                try {
                    Gson gson = new Gson();
                    // The response data must be a JSON array; anything else throws and is caught
                    // below, leaving the state unchanged.
                    JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();
                    if (array.size() > 0) {
                        // fromJson fills AttachmentKey and Url by field name, and the object is
                        // then written back out as JSON with a plain Gson.
                        ImgBean abean = new GsonBuilder().serializeNulls().create().fromJson(array.get(0), ImgBean.class);
                        switch (code) {
                            case CODE_POSITIVE2:
                                ToastUtils.showToast(AddHousetwoActivity.this, "正面照片上传成功");
                                positiveStr = gson.toJson(abean);
                                mImgisOK_1 = 1;// PHOTO:0>正在上传   1>上传成功   -1>显示默认图片
                                break;

                            case CODE_NEGATIVE2:
                                ToastUtils.showToast(AddHousetwoActivity.this, "背面照片上传成功");
                                negativeStr = gson.toJson(abean);
                                mImgisOK_2 = 1;// PHOTO:0>正在上传   1>上传成功   -1>显示默认图片
                                break;

                            case CODE_TEMPORARILY2:
                                ToastUtils.showToast(AddHousetwoActivity.this, "居住证照片上传成功");
                                temporarilyStr = gson.toJson(abean);
                                mImgisOK_3 = 1;// PHOTO:0>正在上传   1>上传成功   -1>显示默认图片
                                break;

                            case CODE_RENTING2:
                                ToastUtils.showToast(AddHousetwoActivity.this, "租房合同上传成功");
                                rentingStr = gson.toJson(abean);
                                mImgisOK_4 = 1;// PHOTO:0>正在上传   1>上传成功   -1>显示默认图片
                                break;

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFile(DataBase response) {

                // Resetting to -1 lets the confirm handler pass again and lets the validation ask
                // for the photo anew.
                switch (code) {
                    case CODE_POSITIVE2:
                        mImgisOK_1 = -1;// PHOTO:0>正在上传   1>上传成功   -1>显示默认图片
                        break;

                    case CODE_NEGATIVE2:
                        mImgisOK_2 = -1;// PHOTO:0>正在上传   1>上传成功   -1>显示默认图片
                        break;

                    case CODE_TEMPORARILY2:
                        mImgisOK_3 = -1;// PHOTO:0>正在上传   1>上传成功   -1>显示默认图片
                        break;

                    case CODE_RENTING2:
                        mImgisOK_4 = -1;// PHOTO:0>正在上传   1>上传成功   -1>显示默认图片
                        break;
                }
                ToastUtils.showToast(AddHousetwoActivity.this, response.getErrormsg());
            }
        });
    }

    //图片返回数据的实体类
    public class ImgBean {
        /**
         * Gson matches these field names exactly, capitals included, against the keys in the
         * upload response.
         */
        private String AttachmentKey;
        private String Url;

        public String getAttachmentKey() {
            return AttachmentKey;
        }

        public void setAttachmentKey(String attachmentKey) {
            AttachmentKey = attachmentKey;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }
    }

    /**
     * Deletes the named path through deleteFile. A null name is skipped and any exception is
     * swallowed, so the final log line always runs.
     */
    private void delete(String fileName) {
        if (fileName != null) {
            try {
                File file = new File(fileName);
                if (file != null) {
                    deleteFile(file);
                }
            } catch (Exception e) {
            }
        }
        L.e("HTML-Download：", "———————————>>>>删除方法执行完毕<<<<———————————");
    }

    /**
     * 删除文件
     */
    public void deleteFile(File file) {
        // Deletes a file, or a folder and its contents by recursion. Nothing happens when length()
        // is 0, so an empty file stays in place.
        if (file != null) {
            if (file.length() > 0) {
                if (file.exists()) {
                    if (file.isFile()) {
                        file.delete();
                    } else if (file.isDirectory()) {
                        File[] files = file.listFiles();
                        for (int i = 0; i < files.length; i++) {
                            deleteFile(files[i]);
                        }
                    } else {
                        L.e("HTML-Download：", "———————————>>>>删除路径下文件失败1<<<<———————————");
                    }
                    file.delete();

                } else {
                    L.e("HTML-Download：", "———————————>>>>删除路径下文件失败2<<<<———————————");
                }
            }
        }
    }


    /**
     * android 根据Uri 获取绝对路径
     *
     * @param uri
     * @param context
     * @return 绝对路径
     */
    public static File getFileByUri(Uri uri, Context context) {
        // Turns a file or content Uri into a File. For file Uris, it looks the decoded path up in
        // MediaStore images and keeps the DATA value of the last matching row; the row id is only
        // logged. For content Uris, it reads the DATA column of the first row. Any other scheme
        // returns null.
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA).append("=?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID,
                                MediaStore.Images.ImageColumns.DATA}, buff.toString(),
                        new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                    cur.moveToNext();
                }

                cur.close();
                // index keeps the id of the last matching row and is 0 when no row matched, in
                // which case no content Uri is logged.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/"
                            + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            // Only the DATA column is requested; if the cursor has no rows, path stays null.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();
            return new File(path);
        }
        return null;
    }


}
