/*
 * Shows one repair order received as JSON in the "data" extra, with its images in a grid. It lets
 * the user pick an arrival time and write a remark, then posts them to the Rob or Accept endpoint
 * chosen by the "type" extra. onCreate fills every view from the parsed bean and builds urls,
 * which the grid adapter and its click handler both read. Submitting is refused while the arrival
 * time still shows its prompt text. A successful post closes the screen.
 */
package com.cynonor.propertymaster.Master;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.FF_second;
import com.cynonor.propertymaster.bean.OrderRepairBean;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.utile.ChooseDateDialog;
import com.cynonor.propertymaster.mlzq.utile.ImageTool;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.cynonor.propertymaster.mlzq.widget.GridViews;
import com.cynonor.propertymaster.mlzq.widget.MyTextView;
import com.cynonor.propertymaster.other.isPhone;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterOrderDetaileActivity extends BaseActivity {

    @BindView(R.id.amod_Number)
    TextView amodNumber;
    @BindView(R.id.amod_createTime)
    TextView amodCreateTime;
    @BindView(R.id.amod_tvRepairPersonnel)
    TextView amodTvRepairPersonnel;
    @BindView(R.id.amod_tvPhone)
    TextView amodTvPhone;
    @BindView(R.id.amod_tvAddress)
    MyTextView amodTvAddress;
    @BindView(R.id.amod_Message)
    TextView amodMessage;
    @BindView(R.id.amod_image_gv)
    GridViews amodImageGv;
    @BindView(R.id.amod_tv_arrivalstime)
    TextView amodTvArrivalstime;
    @BindView(R.id.amod_edtRemark)
    EditText amodEdtRemark;
    @BindView(R.id.amod_click)
    Button amodClick;

    /**
     * Comes from the list screen's State: 2 selects the grab style and Rob, 1 selects the accept
     * style and Accept. Any other value leaves the button as the layout built it.
     */
    int type;
    OrderRepairBean bean;
    /**
     * One FF_second per image, with its name holding the image address read from the order's Url
     * array.
     */
    List<FF_second> urls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_master_order_detaile);
        ButterKnife.bind(this);
        setLeftListener();
        setTitleName("报修详情");
        Bundle bundle = getIntent().getExtras();
        // Falls back to an empty JSON object when "data" is absent, so every bean field is then
        // null.
        String data = bundle.getString("data", "{}");
        type = bundle.getInt("type");
        if(type==2){
            amodClick.setBackgroundResource(R.drawable.bg_tag7);
            amodClick.setText("我要抢单");
            amodClick.setTextColor(Color.parseColor("#ffffff"));
        }else if(type==1){
            amodClick.setBackgroundResource(R.drawable.bg_tag4);
            amodClick.setText("我要接单");
            amodClick.setTextColor(Color.parseColor("#333333"));

        }
        // Parsed with the same Gson setup the list screen used to write it.
        bean = new GsonBuilder().serializeNulls().create().fromJson(data, OrderRepairBean.class);
        amodNumber.setText(bean.getNo());
        amodCreateTime.setText(bean.getCreateTime());
        amodTvRepairPersonnel.setText(bean.getName());
        amodTvPhone.setText(isPhone.hidePhone(bean.getMobilePhone()));
        amodTvAddress.setText("" + bean.getAddress().toString().trim());
        amodMessage.setText(bean.getContent());
        //图片加载
        urls.clear();
        // Here Url is read as a JSON array of objects whose Url key gives each image address. Each
        // entry becomes one FF_second, in array order.
        JsonArray array = new JsonParser().parse(bean.getUrl().toString()).getAsJsonArray();

        if (array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                FF_second picture = new FF_second();
                JsonObject o = array.get(i).getAsJsonObject();
                String url = o.get("Url").getAsString();
                L.e("图片:" + url);
                picture.setName(url);

                urls.add(picture);
            }
        }
        BaseAdapter adaptergv = new BaseAdapters<FF_second>(MasterOrderDetaileActivity.this, urls, R.layout.item_detailso) {
            @Override
            public void convert(BaseViewHolder helper, FF_second item) {
                // Both branches pass the name through ImageTool.imgUrl; only the isURL branch
                // falls back to "" when that throws.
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

        amodImageGv.setAdapter(adaptergv);
        amodImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap opens the tapped image in a dialog, using the same imgUrl conversion as
                // the grid cell.
                ImageTool.showDialogImg(MasterOrderDetaileActivity.this, ImageTool.imgUrl(urls.get(position).getName()));
            }

        });
    }

    @OnClick({R.id.amod_tvPhone, R.id.amod_tv_arrivalstime, R.id.amod_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.amod_tvPhone:
                break;
            case R.id.amod_tv_arrivalstime:
                ChooseDateDialog dialog = new ChooseDateDialog();
                // The chosen time is later read back from amodTvArrivalstime's text when the user
                // submits.
                dialog.showTimeDialog(MasterOrderDetaileActivity.this, amodTvArrivalstime);
                break;
            case R.id.amod_click:
                // While the text still equals the prompt "点击选择", no time counts as chosen, and a
                // dialog asks the user to fill everything in.
                if ("点击选择".equals(amodTvArrivalstime.getText().toString().trim())) {
                    ShowDialog.showUniteDialog(MasterOrderDetaileActivity.this, "请填写完整！");
                } else {
                    // The posted id is the order's own id. The arrival time is sent exactly as
                    // displayed, and the remark is trimmed and may be empty.
                    Map<String, String> map = new HashMap<>();
                    map.put("id", bean.getId());
                    map.put("expectarrivetime", amodTvArrivalstime.getText().toString().trim());
                    map.put("remark", amodEdtRemark.getText().toString().trim());
                    String url = "";
                    // Matches the list screen's labels: mode 2 (抢单) posts to Rob, mode 1 (接单)
                    // posts to Accept.
                    if (type == 2) {
                        url = "https://api.repair-service.example/Repair/Rob";
                    } else if (type == 1) {
                        url = "https://api.repair-service.example/Repair/Accept";
                    }
                    MyHttpUtils.doPostToken(url, map, new DataBack(MasterOrderDetaileActivity.this) {
                        @Override
                        public void onSuccess(DataBase response) {
                            // Closing returns to the list screen, whose onResume reloads page 1,
                            // so the taken order's new state is fetched.
                            MasterOrderDetaileActivity.this.finish();
                        }

                        @Override
                        public void onFile(DataBase response) {
                            // On failure the server's message is shown and the screen stays open,
                            // so the user can resubmit.
                            ShowDialog.showUniteDialog(MasterOrderDetaileActivity.this, response.getErrormsg());
                        }
                    });
                }
                break;
        }
    }
}
