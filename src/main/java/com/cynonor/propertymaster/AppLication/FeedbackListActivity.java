package com.cynonor.propertymaster.AppLication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.FeedBean;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.User;
import com.cynonor.propertymaster.mlzq.utile.ImageTool;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投诉 / 咨询 / 其他管理（"type" 1/2/3）：未指派的可指派，已指派的显示是否已处理
 */
public class FeedbackListActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout aflSmart;
    private int page = 1;
    private final int size = 20;
    private List<FeedBean> list = new ArrayList<>();
    private BaseAdapters<FeedBean> adapter;
    private int TYPE = 1;
    private boolean IsAssign = false;

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        InitData(page, size);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_feedback_list);
        setLeftListener();
        TYPE = getIntent().getIntExtra("type", 1);
        if (TYPE == 1) {
            setTitleName(getString(R.string.apl_feedback_title1));
        } else if (TYPE == 2) {
            setTitleName(getString(R.string.apl_feedback_title2));
        } else {
            setTitleName(getString(R.string.apl_feedback_title3));
        }
        findViewById(R.id.as_list_rb2).setOnClickListener(this);
        findViewById(R.id.as_list_rb4).setOnClickListener(this);
        aflSmart = (SmartRefreshLayout) findViewById(R.id.afl_Smart);
        adapter = new BaseAdapters<FeedBean>(this, list, R.layout.item_ac_complaints) {
            @Override
            public void convert(BaseViewHolder helper, final FeedBean item) {
                helper.setText(R.id.item_acc_time1, item.getService().getCreateTime());
                String url = "";
                JsonArray array = new JsonParser().parse("" + item.getService().getUrl()).getAsJsonArray();
                if (array.size() > 0) {
                    url = array.get(0).getAsJsonObject().get("Url").getAsString();
                }
                helper.setNetworkImageView(R.id.item_acc_img1, ImageTool.imgUrl(url));
                helper.getView(R.id.item_acc_title1).setVisibility(View.GONE);
                helper.getView(R.id.item_acc_Linlay).setVisibility(View.GONE);
                helper.setText(R.id.item_acc_messages1, item.getService().getContent());
                helper.setText(R.id.item_acc_number1, "单号：" + item.getService().getNo());
                if (!IsAssign) {
                    helper.getView(R.id.item_acc_Linlay2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_ac_Type).setVisibility(View.GONE);
                } else {
                    helper.setText(R.id.item_ac_Type, item.getService().getStatus() == 1 ? "已处理" : "未处理");
                    helper.getView(R.id.item_ac_Type).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_acc_Linlay2).setVisibility(View.GONE);
                }
                helper.getView(R.id.item_acc_Btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(FeedbackListActivity.this, FeedbackDiaLeaActivity.class);
                        it.putExtra("id", item.getService().getId());
                        startActivityForResult(it, 0);
                    }
                });
                helper.getView(R.id.item_acc_LinLay0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(FeedbackListActivity.this, FeedbackMessageActivity.class);
                        it.putExtra("id", item.getService().getId());
                        it.putExtra("Num", TYPE);
                        it.putExtra("IsAssign", IsAssign);
                        startActivity(it);
                    }
                });
            }
        };
        ((ListView) findViewById(R.id.afl_lv)).setAdapter(adapter);
        aflSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                InitData(page, size);
            }
        });
        aflSmart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                ++page;
                InitData(page, size);
            }
        });
    }

    private void InitData(final int page, int size) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + page);
        map.put("pageSize", "" + size);
        map.put("TenantId", "" + User.getTenantid(this));
        map.put("IsAssign", "" + IsAssign);
        map.put("Type", "" + TYPE);
        MyHttpUtils.doPostToken("http://api.service.example/Service/Gets", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                if (page == 1) {
                    list.clear();
                }
                JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();
                for (JsonElement element : array) {
                    list.add(new GsonBuilder().serializeNulls().create().fromJson(element, FeedBean.class));
                }
                aflSmart.finishRefresh();
                aflSmart.finishLoadmore();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFile(DataBase response) {
                aflSmart.finishRefresh();
                aflSmart.finishLoadmore();
                ShowDialog.showUniteDialog(FeedbackListActivity.this, response.getErrormsg());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0) {
            showToast("指派成功");
        }
    }

    @Override
    public void onClick(View view) {
        IsAssign = view.getId() == R.id.as_list_rb4;
        page = 1;
        InitData(page, size);
    }
}
