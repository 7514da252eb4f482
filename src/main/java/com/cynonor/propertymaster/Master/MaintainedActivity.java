/*
 * Shows one repair order, passed in as JSON under the "data" extra, as a read-only detail screen.
 * From here the worker can chat about the order, post a cropped photo into that chat, call the
 * owner, and close the order. onCreate parses the order into bean, fills the views, and builds
 * adapters for the two photo grids, the material list and the chat list, then loads the chat with
 * GetTalk. The photo path runs showDialog, a permission check, camera or gallery, onActivityResult
 * crop, upload, Dialogue/Create and a GetTalk reload. imageUri, cropImageUri and photo carry state
 * between those separate callbacks.
 */
package com.cynonor.propertymaster.Master;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class MaintainedActivity extends BaseActivity {
    @BindView(R.id.amed_Number)
    TextView amedNumber;
    @BindView(R.id.amed_createTime)
    TextView amedCreateTime;
    @BindView(R.id.amed_tvRepairPersonnel)
    TextView amedTvRepairPersonnel;
    @BindView(R.id.amed_tvPhone)
    TextView amedTvPhone;
    @BindView(R.id.amed_tvAddress)
    MyTextView amedTvAddress;
    @BindView(R.id.amed_Message)
    TextView amedMessage;
    @BindView(R.id.amed_image_gv)
    GridViews amedImageGv;
    @BindView(R.id.amed_repairgrid)
    GridViews amedRepairgrid;
    @BindView(R.id.amed_tv_arrivalstime)
    TextView amedTvArrivalstime;
    @BindView(R.id.amed_tv_arrivalsedtime)
    TextView amedTvArrivalsedtime;
    @BindView(R.id.amed_tv_completetime)
    TextView amedTvCompletetime;
    @BindView(R.id.amed_allmoney)
    TextView amedAllmoney;
    @BindView(R.id.amed_edtpersonalMoney)
    EditText amedEdtpersonalMoney;
    @BindView(R.id.amed_remark)
    EditText amedRemark;
    @BindView(R.id.amed_materiallayout)
    LinearLayout amedMateriallayout;
    @BindView(R.id.it_listtalk)
    ExpandListView itListtalk;
    @BindView(R.id.it_talklinearlayout)
    LinearLayout itTalklinearlayout;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.arm_Photos)
    ImageView armPhotos;
    @BindView(R.id.amed_materiallist)
    ExpandListView amedMateriallist;
    @BindView(R.id.amed_tv_completedtime)
    TextView amedTvCompletedtime;
    @BindView(R.id.arm_edtcontent)
    ClearEditText armEdtcontent;
    @BindView(R.id.arm_btnsend)
    TextView armBtnsend;
    @BindView(R.id.amed_lookphoto)
    TextView amedLookphoto;

    SubmitImageAdapter mAdapter;

    /**
     * Adapter over materialList, created in onCreate; onActivityResult notifies it when a result
     * with code 3 adds a material, so it must exist before any such result arrives.
     */
    BaseAdapters<MaterialBean> materialAdapter;

    /**
     * Taken from the application singleton when the activity is constructed; showDialogImg hands
     * it to NetworkImageView to fetch images.
     */
    ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    /**
     * Permission request codes 3 and 4, plus the literal 12 used in GetQx, are matched in
     * onRequestPermissionsResult and must stay distinct from each other.
     */
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    /**
     * Activity request codes matched in onActivityResult: camera capture, gallery pick and crop
     * each come back under their own code.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * Set just before the camera is launched and read again in the CODE_CAMERA_REQUEST branch to
     * crop the shot. It is a file Uri below Android M and a FileProvider content Uri from M up.
     */
    private Uri imageUri;
    /**
     * Crop output target, always the file Uri of fileCropUri; the CODE_RESULT_REQUEST branch reads
     * the bitmap back from it.
     */
    private Uri cropImageUri;
    /**
     * Crop output size; with the 1:1 aspect passed to cropImageUri, every uploaded chat photo is
     * 480 by 480.
     */
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;
    public static List<Object> imgUrlList = new ArrayList<>();
    /**
     * Adapter over talklist, bound to itListtalk in onCreate and notified after every reload.
     */
    BaseAdapters<TalkBean> talkadapter;
    /**
     * Starts at 1; the arm_Photos click sets it to 2, and the crop result is uploaded only when it
     * is 2.
     */
    int photo = 1;
    /**
     * Sent as "Type" on every dialogue read and create, so messages are posted to and fetched from
     * the same channel.
     */
    int type = 1;

    //详情的图片url
    Object url = "";
    /**
     * Filled from the order's cost items in onCreate and appended to when a material comes back
     * with result code 3.
     */
    List<MaterialBean> materialList = new ArrayList<>();
    /**
     * Repair photo entries for amedRepairgrid; the grid position indexes straight into this list.
     */
    List<FF_second> repairimgurl = new ArrayList<>();
    /**
     * Order photo entries for amedImageGv; cleared before refilling so a repeated onCreate does
     * not duplicate them.
     */
    List<FF_second> urls = new ArrayList<>();
    OrderRepairBean bean;
    /**
     * The call dialog built by DialogShow1; CallPhone dismisses it, so DialogShow1 must have run
     * before a call is placed.
     */
    public Dialog dialog;
    /**
     * GetTalk only appends to this list, so every caller clears it first to avoid showing each
     * message twice.
     */
    List<TalkBean> talklist = new ArrayList<>();
    Dialog postdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_maintain_ed);
        setTitleName("维修详情");
        // Binding must follow setContent, or the bound ids would not yet exist in the inflated
        // layout.
        ButterKnife.bind(this);
        setLeftListener();

        // A missing "data" extra falls back to "{}", which leaves the bean's fields unset. The
        // view setup below dereferences the address, Url, RepairUrl and cost item fields, so
        // callers must pass a complete order.
        Bundle bundle = getIntent().getExtras();
        bean = new GsonBuilder().serializeNulls().create()
                .fromJson(bundle.getString("data", "{}"), OrderRepairBean.class);
        L.e("维修完成页面："+bundle.getString("data","{}"));
        // The close-order text is added only when status is not 6. The listener checks status
        // again, so a tap on an order with status 6 sends nothing.
        if (bean.getStatus() != 6) {
            setRightText("结单");
        }
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getStatus() != 6) {
                    // postPay finishes this screen on success, so closing the order also leaves
                    // the detail view.
                    postPay(bean.getId());
                }
            }
        });
        amedNumber.setText(bean.getNo() + "");
        amedCreateTime.setText(bean.getCreateTime());
        amedTvRepairPersonnel.setText(bean.getName());
        // The list shows a masked number; the unmasked number appears only in the call dialog.
        amedTvPhone.setText(isPhone.hidePhone(bean.getMobilePhone()));
        amedTvAddress.setText("" + bean.getAddress().toString().trim());

        // Stores the arrival photo reference in the field url, which the amed_lookphoto click
        // shows. The url declared inside the loops below is a separate local.
        url = bean.getArriveUrl();
        amedMessage.setText(bean.getContent());
        urls.clear();
        // Url is expected to be a JSON array of objects, each with a "Url" key. For example,
        // [{"Url":"a.jpg"},{"Url":"b.jpg"}] yields two entries named a.jpg and b.jpg in that
        // order, so grid position 1 opens b.jpg.
        JsonArray array2 = new JsonParser().parse(bean.getUrl().toString())
                .getAsJsonArray();
        if (array2.size() > 0) {
            for (int i = 0; i < array2.size(); i++) {
                FF_second ff = new FF_second();
                JsonObject item = array2.get(i)
                        .getAsJsonObject();
                String url = item.get("Url").getAsString();
                L.e("图片:" + url);
                ff.setName(url);
                urls.add(ff);
            }
        }
        // The position indexes urls, the same list the adapter draws, so both stay in step as long
        // as urls is not changed after this.
        amedImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageTool.showDialogImg(MaintainedActivity.this, ImageTool.imgUrl(urls.get(position).getName()));
            }
        });
        // The adapter reads urls at draw time; it is attached to the grid further down, after the
        // repair grid is set up.
        BaseAdapter adaptergv = new BaseAdapters<FF_second>(MaintainedActivity.this, urls,
                R.layout.item_detailso) {
            @Override
            public void convert(BaseViewHolder helper, final FF_second item) {
                helper.setNetworkImageView(R.id.item_details_img, ImageTool.imgUrl(item.getName()));
            }
        };

        repairimgurl.clear();
        // RepairUrl uses the same array-of-{"Url"} shape as Url and fills repairimgurl in order.
        JsonArray array3 = new JsonParser().parse(bean.getRepairUrl().toString())
                .getAsJsonArray();
        if (array3.size() > 0) {
            for (int i = 0; i < array3.size(); i++) {
                FF_second ff = new FF_second();
                JsonObject item = array3.get(i)
                        .getAsJsonObject();
                String url = item.get("Url").getAsString();
                ff.setName(url);
                repairimgurl.add(ff);
            }
        }
        BaseAdapter adaptergv2 = new BaseAdapters<FF_second>(MaintainedActivity.this, repairimgurl,
                R.layout.item_detailso) {
            @Override
            public void convert(BaseViewHolder helper, final FF_second item) {
                // Both branches resolve the name through ImageTool.imgUrl. For names that isURL
                // accepts, an exception from that call falls back to an empty image address
                // instead of failing the row.
                if (MasterOrderListActivity.isURL("" + item.getName())) {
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
        amedRepairgrid.setAdapter(adaptergv2);
        amedRepairgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageTool.showDialogImg(MaintainedActivity.this, ImageTool.imgUrl(repairimgurl.get(position).getName()));
            }
        });


        amedTvAddress.setText(bean.getAddress().trim());
        amedImageGv.setAdapter(adaptergv);

        // Concatenating with "" turns a null time into the text "null" instead of throwing.
        amedTvArrivalstime.setText(bean.getExpectArriveTime() + "");
        amedTvArrivalsedtime.setText(bean.getActualArriveTime() + "");
        amedTvCompletetime.setText(bean.getExpectCompleteTime() + "");
        amedTvCompletedtime.setText(bean.getRepairCompleteTime() + "");
        // Totals and labour cost are shown with the currency suffix 元 appended to the raw value.
        amedAllmoney.setText(bean.getCostTotal() + "元");
        amedEdtpersonalMoney.setText(bean.getLaborCost() + "元");
        // Only an exactly empty remark hides the field; a null remark is not "" and is shown as
        // the text "null".
        if (!"".equals(bean.getMasterRemark())) {
            amedRemark.setText(bean.getMasterRemark() + "");
        } else {
            amedRemark.setVisibility(View.GONE);
        }

        // Each chat row is either a text bubble or an image, decided per item by its Url value.
        talkadapter = new BaseAdapters<TalkBean>(MaintainedActivity.this, talklist, R.layout.item_aa_lv) {
            @Override
            public void convert(BaseViewHolder helper, final TalkBean item) {
                try {
                    // A null head image loads an empty address, so the circle view keeps its white
                    // placeholder.
                    if (item.getHeadImage() == null) {
                        helper.setCircleNetworkImageView(R.id.ial_img, "", R.color.white, false);
                    } else {
                        helper.setCircleNetworkImageView(R.id.ial_img, ImageTool.imgUrl(item.getHeadImage().toString()), R.color.white, false);
                    }
                    // The listener is attached on every row, but for text rows the image view is
                    // GONE, so only image rows can be tapped.
                    helper.getView(R.id.ial_img2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            L.e("点击了图片");
                            ImageTool.showDialogImg(MaintainedActivity.this, ImageTool.imgUrl(item.getUrl().toString()));
                        }
                    });
                    // Null and empty Url both produce a text row showing Content. Any other Url
                    // hides the text and loads that image, so a message with Url "x.jpg" shows
                    // only the picture.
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
        // Loads page 1 of the dialogue; results arrive asynchronously and fill talklist.
        GetTalk(1, type, bean.getId());

        // Prefixing "" turns the cost item value into JSON text; it must parse as an array, and
        // each element becomes a MaterialBean in order.
        JsonArray materialArray = new JsonParser().parse("" + bean.getCostItem()).getAsJsonArray();
        for (JsonElement el : materialArray) {
            // This local bean hides the order field bean only inside the loop body.
            MaterialBean bean = new GsonBuilder().serializeNulls().create()
                    .fromJson(el, MaterialBean.class);

            materialList.add(bean);
        }
        materialAdapter = new BaseAdapters<MaterialBean>(MaintainedActivity.this, materialList, R.layout.item_material) {
            @Override
            public void convert(BaseViewHolder helper, final MaterialBean item) {
                helper.setText(R.id.im_name, item.getName());
                helper.setText(R.id.im_count, item.getNumber() + "个");
                helper.setText(R.id.im_price, item.getPrice() + "元");
                helper.setText(R.id.im_allprice, item.getCost() + "元");

                if (!"".equals(item.getRemark())) {
                    helper.setText(R.id.im_remark, item.getRemark());
                } else {
                    helper.getView(R.id.im_remark).setVisibility(View.GONE);
                }
                // Update and delete buttons are hidden on every row, keeping the material list
                // read-only on this screen.
                helper.getView(R.id.im_update).setVisibility(View.GONE);
                helper.getView(R.id.im_delete).setVisibility(View.GONE);
            }
        };
        amedMateriallist.setAdapter(materialAdapter);


    }

    /**
     * ButterKnife routes taps on these five bound views here; any other view id falls through the
     * switch unhandled.
     */
    @OnClick({R.id.amed_tvPhone, R.id.arm_Photos, R.id.arm_btnsend, R.id.amed_tv_completedtime, R.id.amed_lookphoto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.amed_tvPhone:
                DialogShow1();
                break;
            case R.id.amed_lookphoto:
                // Shows the arrival photo stored in url during onCreate; a null arrival value
                // arrives here as the text "null".
                ImageTool.showDialogImg(MaintainedActivity.this, ImageTool.imgUrl("" + url));
                break;
            case R.id.amed_tv_completedtime:
                ChooseDateDialog dialog = new ChooseDateDialog();
                // The date dialog is handed the completed-time TextView itself rather than
                // returning a value.
                dialog.showTimeDialog(MaintainedActivity.this, amedTvCompletedtime);
                break;
            case R.id.arm_Photos:
                // Must be set before the chooser opens, because the crop result uploads only when
                // photo is 2.
                photo = 2;
                showDialog();
                break;
            case R.id.arm_btnsend:
                // Sends the trimmed text as a new dialogue entry for this order; an empty box is
                // posted as an empty Content.
                Map<String, String> map = new HashMap<>();
                map.put("fromId", bean.getId());
                map.put("Type", "" + type);
                map.put("Content", armEdtcontent.getText().toString().trim());
                MyHttpUtils.doPostToken("https://master.door.example/Dialogue/Create", map, new DataBack(this) {
                    @Override
                    public void onSuccess(DataBase response) {
                        // Clearing and notifying first empties the list on screen, then GetTalk
                        // refills it with the full dialogue. The input is emptied only on success,
                        // so a failed send keeps the typed text.
                        talklist.clear();
                        talkadapter.notifyDataSetChanged();
                        armEdtcontent.setText("");
                        GetTalk(1, type, bean.getId());
                    }

                    @Override
                    public void onFile(DataBase response) {
                        ShowDialog.showUniteDialog(MaintainedActivity.this, response.getErrormsg());
                    }
                });


                break;
        }
    }

    /**
     * Shape of one element in the upload response; Gson fills AttachmentKey and Url by matching
     * these field names.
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
     * Requests page no with up to 100 entries of the given Type for the order id and appends every
     * returned entry to talklist. Callers clear the list first. The chat block is shown only when
     * the list holds at least one message.
     */
    private void GetTalk(int no, int type, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", no + "");
        map.put("pageSize", 100 + "");
        map.put("Type", type + "");
        map.put("FromId", id);
        MyHttpUtils.doPostToken("https://master.door.example/Dialogue/Gets", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                // The response data is turned into text and parsed as a JSON array; each element
                // becomes one TalkBean in server order.
                JsonArray array = new JsonParser().parse(response.getData() + "")
                        .getAsJsonArray();
                for (JsonElement el : array) {
                    TalkBean bean = new GsonBuilder().serializeNulls().create()
                            .fromJson(el, TalkBean.class);
                    talklist.add(bean);
                }
                // Hides the whole chat container when the order has no messages, instead of
                // showing an empty list.
                if (talklist.size() > 0) {
                    itTalklinearlayout.setVisibility(View.VISIBLE);
                } else {
                    itTalklinearlayout.setVisibility(View.GONE);
                }

                talkadapter.notifyDataSetChanged();
            }

            @Override
            public void onFile(DataBase response) {
                ShowDialog.showUniteDialog(MaintainedActivity.this, response.getErrormsg());
            }
        });
    }

    /**
     * Source chooser for chat photos. Gallery goes through the storage permission check and camera
     * through the camera permission check, and both close the chooser right after starting.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(MaintainedActivity.this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(MaintainedActivity.this).inflate(R.layout.dialog_updateheaderimg, null);
        ImageView imgclose = view.findViewById(R.id.duhi_img_close);
        TextView photo = view.findViewById(R.id.duhi_changeimg);
        TextView camera = view.findViewById(R.id.duhi_takephoto);
        dialog.setContentView(view);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Dialog width is 80 percent of the display width: on a 1080-pixel-wide screen, (int)(1080
        // * 0.8) gives 864.
        p.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);

        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // This photo is the chooser's TextView and hides the int field photo inside showDialog.
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoObtainStoragePermission();
                dialog.dismiss();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoObtainCameraPermission();
                dialog.dismiss();
            }
        });
    }

    /**
     * Full-size viewer for one image address. It shows the faile drawable while loading and on
     * error, and a tap on the image closes it.
     */
    private void showDialogImg(String url) {
        final Dialog dialog = new Dialog(MaintainedActivity.this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(MaintainedActivity.this).inflate(R.layout.networkimg, null);
        NetworkImageView networkImage = view.findViewById(R.id.networkimg);
        dialog.setContentView(view);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);
        networkImage.setDefaultImageResId(R.drawable.faile);
        networkImage.setErrorImageResId(R.drawable.faile);
        networkImage.setImageUrl(url, imageLoader);
        networkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        networkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fixed paths in the external storage root: each camera shot overwrites photo.jpg and each
     * crop overwrites crop_photo.jpg.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");

    /**
     * The camera path needs both CAMERA and READ_EXTERNAL_STORAGE. If either is missing, both are
     * requested under code 3, and onRequestPermissionsResult resumes the capture.
     */
    private void autoObtainCameraPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {

            if (hasSdcard()) {
                // A file Uri is kept below Android M; from M up, a content Uri is built through
                // the FileProvider. Its authority string must match the provider declared for the
                // app.
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri = FileProvider.getUriForFile
                            (MaintainedActivity.this, "com.cynonor.propertymaster.fileprovider", fileUri);
                }
                PhotoUtils.takePicture(MaintainedActivity.this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                ToastUtils.showToast(MaintainedActivity.this, "设备没有SD卡！");
            }
        } else {
            // The toast appears only after an earlier denial, but the permission request is made
            // either way.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                ToastUtils.showToast(MaintainedActivity.this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * With READ_EXTERNAL_STORAGE granted, the gallery opens at once; otherwise the request goes
     * out under code 4 and the gallery opens from onRequestPermissionsResult.
     */
    private void autoObtainStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            //调用系统相册
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    /**
     * True only when external storage is in the MEDIA_MOUNTED state; a read-only or removed card
     * returns false.
     */
    public static boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, camera or crop skips the whole switch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        // The picked item is turned into a filesystem path and then back into a
                        // FileProvider Uri on M and up before cropping. The crop writes to
                        // cropImageUri and returns under CODE_RESULT_REQUEST.
                        cropImageUri = Uri.fromFile(fileCropUri);
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            newUri = FileProvider.getUriForFile(this,
                                    "com.cynonor.propertymaster.fileprovider", new File(newUri.getPath()));
                        }
                        PhotoUtils.getBitmapFromUri(newUri, this);
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    } else {
                        ToastUtils.showToast(MaintainedActivity.this, "设备没有SD卡！");
                    }
                    break;
                case CODE_CAMERA_REQUEST:
                    // Crops the shot at imageUri, which was set before the camera started, into
                    // the same crop file as the gallery path.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this); //这个一定是上一个裁剪好的图片
                    if (bitmap != null) {
                        // Uploads only when the photo chooser was opened from arm_Photos; a
                        // cropped bitmap with any other photo value is dropped.
                        if (photo == 2) {
                            // The compressed bitmap goes to the upload endpoint first; the
                            // returned file address is then posted as a chat entry.
                            MyHttpUtils.postFile(MaintainedActivity.this, 4, ImageTool.compressImage(bitmap), "https://master.door.example/File/Upload", new DataBack(MaintainedActivity.this) {
                                @Override
                                public void onSuccess(DataBase response) {
                                    L.e("Log:" + response.getData());
                                    JsonArray array = new JsonParser().parse(response.getData().toString())
                                            .getAsJsonArray();
                                    List<ImgBean> beanList = new ArrayList<>();

                                    // only the first uploaded file is posted to the dialogue
                                    if (array.size() > 0) {
                                        ImgBean abean = new GsonBuilder().serializeNulls().create()
                                                .fromJson(array.get(0), ImgBean.class);
                                        // The image message uses the same FromId and Type as text
                                        // messages but sends Url instead of Content.
                                        Map<String, String> map = new HashMap<>();
                                        map.put("FromId", bean.getId());
                                        map.put("Type", type + "");
                                        map.put("Url", "" + abean.getUrl().toString());
                                        MyHttpUtils.doPostToken("https://master.door.example/Dialogue/Create", map, new DataBack(MaintainedActivity.this) {
                                            @Override
                                            public void onSuccess(DataBase response) {
                                                // The chat is reloaded only when the create call
                                                // returns data; otherwise the list is left as it
                                                // was.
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
                                    ShowDialog.showUniteDialog(MaintainedActivity.this, response.getErrormsg());
                                }
                            });
                        }
                    }

                    break;
                default:
                    break;
            }
        }
        // Checked apart from RESULT_OK, since this result code does not enter the switch above.
        // The returned extras carry one material as JSON under "data", which is appended and
        // shown.
        if (resultCode == 3) {
            L.e("进入返回结果");
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                MaterialBean bean = new GsonBuilder().serializeNulls().create()
                        .fromJson(bundle.getString("data"), MaterialBean.class);
                materialList.add(bean);
                materialAdapter.notifyDataSetChanged();
            }
            materialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resolves a Uri to a filesystem path. A null Uri returns null. A missing or file scheme
     * returns the Uri path. A content scheme returns the DATA column of the first row, or null
     * when there is no row or column. Any other scheme returns null. The cursor is closed after
     * reading.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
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
     * Builds the call confirmation with the owner's name and full number and keeps it in the field
     * dialog so CallPhone can close it later.
     */
    public void DialogShow1() {
        //创建Dialog对象
        dialog = new Dialog(MaintainedActivity.this, R.style.ActionSheetDialogStyle);
        //用LayoutInflater来引用布局
        View view = getLayoutInflater().inflate(R.layout.item_cunrrency_windows, null);
        TextView tv0 = view.findViewById(R.id.item_cunrrency_Title);
        TextView tv1 = view.findViewById(R.id.item_cunrrency_Messages);
        TextView tv2 = view.findViewById(R.id.item_cunrrency_bt1);
        TextView tv3 = view.findViewById(R.id.item_cunrrency_bt2);
        tv0.setText("拨打电话");
        tv1.setText("您是否需要拨打业主电话？\n业主：" + bean.getName() + "\n电话：" + bean.getMobilePhone());
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming does not dial directly; GetQx first checks the call permission.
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
        //对话框的显示
        dialog.show();

        //获取窗口对象及参数对象
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        //设置dialog在屏幕中间
        params.gravity = Gravity.CENTER;
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        //设置dialog 的宽、高
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Both dimensions wrap the content, so the display size read above does not affect this
        // dialog.
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        //将属性设置给窗体
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Has three outcomes. After an earlier denial it opens the app's settings page instead of
     * asking again. Otherwise, with no permission, it requests CALL_PHONE under code 12. With the
     * permission granted, it dials at once.
     */
    private void GetQx() {
        //这里开始执行一个应用权限申请的回调，申请危险权限

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //申请CALL_PHONE权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                return;
            } else {
                //申请权限，字符串数组内是一个或多个要申请的权限，12是申请权限结果的返回参数
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 12);
                return;
            }
        } else {
            //已经获取到权限，直接拨打电话
            CallPhone(bean.getMobilePhone().toString());
        }
    }

    /**
     * ACTION_CALL places the call without the dialer confirming, which is why the CALL_PHONE check
     * comes first.
     */
    private void CallPhone(String phone) {
        dialog.dismiss();
        //用intent启动拨打电话
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Each case reads only grantResults[0]. For the camera request that entry is CAMERA, the first
     * permission asked for. An empty result array counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (hasSdcard()) {
                        // Repeats the capture setup from autoObtainCameraPermission, so the camera
                        // result comes back under the same request code and imageUri.
                        imageUri = Uri.fromFile(fileUri);
                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            imageUri = FileProvider.getUriForFile(this, "com.cynonor.propertymaster.fileprovider", fileUri);
                        }
                        PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                    } else {
                        ToastUtils.showToast(MaintainedActivity.this, "设备没有SD卡！");
                    }
                } else {
                    ToastUtils.showToast(this, "请允许打开相机！！");
                }
                break;
            case STORAGE_PERMISSIONS_REQUEST_CODE: //调用系统相册申请Sdcard权限回调
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
                } else {
                    ToastUtils.showToast(this, "请允许打操作SDCard！！");
                }
                break;
            // Matches the literal 12 used by GetQx; changing one without the other leaves the call
            // flow without a handler.
            case 12:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //获取到拨打电话权限，执行操作
                    CallPhone(bean.getMobilePhone().toString());

                } else {
                    //未获取到权限，做特殊处理
                    ShowDialog.showUniteDialog(MaintainedActivity.this, "授权失败！");
                }
                break;
        }
    }

    /**
     * Posts the order id to the pay endpoint and closes the screen on success; a failure shows the
     * server's error message and keeps the screen open.
     */
    private void postPay(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        MyHttpUtils.doPostToken("https://master.door.example/Repair/Pay", map,
                new DataBack(this) {
                    @Override
                    public void onSuccess(DataBase response) {
                        finish();
                    }

                    @Override
                    public void onFile(DataBase response) {
                        ShowDialog.showUniteDialog(MaintainedActivity.this, response.getErrormsg());
                    }
                });
    }

}
