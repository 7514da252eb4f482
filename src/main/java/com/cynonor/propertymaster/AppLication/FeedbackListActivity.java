/*
 * Lists service records in pages of 20 for the record type given in the "type" extra, with two
 * tabs that switch the IsAssign filter sent to the server. Page 1 is loaded after each clear on
 * every resume, tab switch and pull-to-refresh, while load-more asks for the next page and appends
 * it. The loads counter tags each request so that an answer to an older page-1 load is dropped
 * instead of being mixed into the current list. Each row opens a detail screen, and its button
 * opens an assign screen whose successful result is confirmed with a toast.
 */
package com.cynonor.propertymaster.AppLication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.FeedBean;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.User;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackListActivity extends BaseActivity {

    @BindView(R.id.as_list_rb2)
    RadioButton asListRb2;
    @BindView(R.id.as_list_rb4)
    RadioButton asListRb4;
    @BindView(R.id.afl_lv)
    ListView aflLv;
    @BindView(R.id.afl_Smart)
    SmartRefreshLayout aflSmart;
    /**
     * The last page requested. It goes back to 1 on every fresh load and steps back by one when a
     * load-more request fails.
     */
    private int page=1;
    private final int size=20;
    /**
     * Counts the loads of page 1 (tab switch, refresh, return); an answer to a request sent before
     * the latest of them is dropped.
     */
    int loads;
    private List<FeedBean> list=new ArrayList<>();
    private BaseAdapters<FeedBean> adapter;
    /**
     * Record type sent as Type. It defaults to 2 unless the "type" extra overrides it, and it also
     * chooses the title: 1 and 2 have their own titles and any other value gets the third.
     */
    private int TYPE=2;
    /**
     * Tab filter: false on the first tab and true on the second. It sets both the request
     * parameter and how rows are drawn.
     */
    private boolean IsAssign=false;

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the first load. It also loads the
        // list again when the user returns from the detail or assign screens.
        list.clear();
        adapter.notifyDataSetChanged();
        page=1;
        InitData(page,size,false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_feedback_list);
        setLeftListener();
        ButterKnife.bind(this);
        TYPE=getIntent().getIntExtra("type",TYPE);
        setTitleName(getString(TYPE==1?R.string.apl_feedback_title1:TYPE==2?R.string.apl_feedback_title2:R.string.apl_feedback_title3));
        IsAssign=false;
        list.clear();
        adapter=new BaseAdapters<FeedBean>(this,list,R.layout.item_ac_complaints) {
            @Override
            public void convert(BaseViewHolder helper, final FeedBean item) {
                helper.setText(R.id.item_acc_time1,item.getService().getCreateTime());
                String url="";
                // A null Url counts as an empty array, and otherwise it must be a JSON array
                // string. Only the first element's Url is shown, so [{"Url":"x"},{"Url":"y"}]
                // shows x.
                JsonArray array=new JsonParser().parse(item.getService().getUrl()==null?"[]":item.getService().getUrl()).getAsJsonArray();
                if (array.size()>0) {
                    JsonObject obj = array.get(0).getAsJsonObject();
                     url= obj.get("Url").getAsString();
                }
                helper.setNetworkImageView(R.id.item_acc_img1,url);
                helper.getView(R.id.item_acc_title1).setVisibility(View.GONE);
                helper.setText(R.id.item_acc_messages1,item.getService().getContent());
                helper.setText(R.id.item_acc_number1,"单号："+item.getService().getNo());
                // On the first tab the second action row is shown and the status label hidden. On
                // the second tab both rows are hidden and the label shows status 1 as handled and
                // any other value as unhandled.
                if (!IsAssign){
                    helper.getView(R.id.item_acc_Linlay).setVisibility(View.GONE);
                    helper.getView(R.id.item_acc_Linlay2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_ac_Type).setVisibility(View.GONE);
                }else {
                    if (item.getService().getStatus()==1){
                        helper.setText(R.id.item_ac_Type,"已处理");
                    }else {
                        helper.setText(R.id.item_ac_Type,"未处理");
                    }
                    helper.getView(R.id.item_ac_Type).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_acc_Linlay).setVisibility(View.GONE);
                    helper.getView(R.id.item_acc_Linlay2).setVisibility(View.GONE);
                }
                helper.getView(R.id.item_acc_Btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it=new Intent(FeedbackListActivity.this,FeedbackDiaLeaActivity.class);
                        it.putExtra("id",item.getService().getId());
                        // Request code 0 is the one onActivityResult checks before showing the
                        // assignment toast.
                        startActivityForResult(it,0);
                    }
                });
                helper.getView(R.id.item_acc_LinLay0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it=new Intent(FeedbackListActivity.this,FeedbackMessageActivity.class);
                        // The detail screen gets the current tab filter and the record type under
                        // the key "Num".
                        it.putExtra("IsAssign",IsAssign);
                        it.putExtra("Num",TYPE);
                        it.putExtra("id",item.getService().getId());
                        startActivity(it);
                    }
                });
            }
        };
        aflLv.setAdapter(adapter);
        aflSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                list.clear();
                adapter.notifyDataSetChanged();
                page=1;
                InitData(page,size,true);
            }
        });
        aflSmart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more does not increment loads, so its answer is dropped only if a page-1
                // load starts before it arrives.
                ++page;
                InitData(page,size,true);
            }
        });
    }

    /**
     * Posts a request for one page. A page-1 call increments loads and keeps the new value, while
     * a later page keeps the current one. The answer is applied only if no page-1 load has started
     * since. For example, a tab switch sets loads to 3 and a refresh then sets it to 4, so the tab
     * switch's answer arrives with load 3 and is ignored.
     */
    private void InitData(int page,int size,boolean isUpdata) {
        Map<String,String> map=new HashMap<>();
        map.put("pageNo",""+page);
        map.put("pageSize",""+size);
        map.put("TenantId",""+ User.getTenantid(this));
        map.put("IsAssign",""+IsAssign);
        map.put("Type",""+TYPE);
        final int load = page == 1 ? ++loads : loads;
        MyHttpUtils.doPostToken("https://api.service.example/Service/Gets", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                L.e(""+response.getData());
                if (load != loads) {
                    return;
                }
                JsonArray array=new JsonParser().parse(response.getData().toString()).getAsJsonArray();
                for (JsonElement element : array) {
                    FeedBean hBean=new GsonBuilder().serializeNulls().create().fromJson(element,FeedBean.class);
                    list.add(hBean);
                }
                // isUpdata is true only for pull-to-refresh and load-more, whose indicators are
                // finished here and also right after the request is posted below.
                if (isUpdata){
                    aflSmart.finishRefresh();
                    aflSmart.finishLoadmore();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFile(DataBase response) {
                ShowDialog.showUniteDialog(FeedbackListActivity.this,response.getErrormsg());
                // A failed load-more moves page back, so the next load-more asks for the same page
                // again: if page 3 fails, page becomes 2 and the next attempt requests 3. The
                // parameter hides the field, hence this.page. The step is skipped once a newer
                // page-1 load has started, so it cannot undo that reset.
                if (page>1 && load == loads) {
                    FeedbackListActivity.this.page=page-1;
                }
            }
        });
        if (isUpdata){
            aflSmart.finishRefresh();
            aflSmart.finishLoadmore();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK shows the toast, and every other result is ignored.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case 0:
                    showToast("指派成功");
                    break;
            }
        }
    }

    @OnClick({R.id.as_list_rb2, R.id.as_list_rb4})
    public void onViewClicked(View view) {
        // Both tabs reset paging, clear the list and load page 1 for their filter. They differ
        // only in the IsAssign value.
        switch (view.getId()) {
            case R.id.as_list_rb2:
                IsAssign=false;
                page=1;
                list.clear();
                adapter.notifyDataSetChanged();
                InitData(page,size,false);
                break;
            case R.id.as_list_rb4:
                IsAssign=true;
                page=1;
                list.clear();
                adapter.notifyDataSetChanged();
                InitData(page,size,false);
                break;
        }
    }
}
