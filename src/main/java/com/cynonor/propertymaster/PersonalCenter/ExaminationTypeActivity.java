/*
 * Lists approve types page by page from a token-authenticated POST request and hands the one the
 * user taps back to the calling activity. Each way of starting over (returning to the screen,
 * pressing Enter in the search box, or pulling to refresh) resets PageNum to 1, empties the shared
 * list and calls getData. Pulling up for more advances PageNum and appends. getData turns each
 * element of the response's JSON array into an apptypeBean, adds it to list and refreshes the
 * adapter. The loads counter ties each answer to the page-1 load it belongs to, so a late answer
 * cannot mix rows from an old search into a new one.
 */
package com.cynonor.propertymaster.PersonalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.User;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.google.gson.Gson;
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

import okhttp3.Call;

public class ExaminationTypeActivity extends BaseActivity {
    @BindView(R.id.aet_edit)
    EditText aetEdit;
    @BindView(R.id.aet_rv)
    ListView aetRv;
    @BindView(R.id.homepage_aetl)
    SmartRefreshLayout homepageAetl;
    /**
     * Rows shown by the adapter, which is given this list when it is created; reloads clear it and
     * getData appends to it.
     */
    List<apptypeBean> list;
    private BaseAdapter adapter;
    /**
     * Sent as pageSize in every request.
     */
    private int PageSize = 30;// 当前默认页大小
    /**
     * Page number counted from 1. Load-more raises it before sending, and a failed request of the
     * current load lowers it back: for example 2 becomes 3 on pull-up, then returns to 2 if page 3
     * fails.
     */
    private int PageNum = 1;//请求数据的第几页
    /**
     * Counts the loads of page 1 (return, search, refresh); an answer to a request sent before the
     * latest of them is dropped.
     */
    int loads;

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the first load as well. It passes
        // isUpada false because no refresh spinner was started, and an empty search text, so any
        // filter typed earlier is not applied here.
        PageNum = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getData(PageNum, PageSize, false, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_examination_type);
        setTitleName(getString(R.string.mes_want_ti2));
        ButterKnife.bind(this);
        setLeftListener();
        list = new ArrayList<>();
        adapter = new BaseAdapters<apptypeBean>(ExaminationTypeActivity.this, list, R.layout.item_etype) {
            @Override
            public void convert(BaseViewHolder helper, apptypeBean item) {
                // Each row shows the name followed by the total in brackets; for example, name
                // Repair with total 3 shows Repair(3).
                helper.setText(R.id.item_etype_tv, item.getName() + "(" + item.getTotal() + ")");
            }
        };
        aetRv.setAdapter(adapter);
        aetEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Enter starts a search, so one keypress sends one request
                // rather than one for the down event and one for the up event.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_UP) {
                    PageNum = 1;
                    list.clear();
                    adapter.notifyDataSetChanged();
                    getData(PageNum, PageSize, true, aetEdit.getText().toString().trim());
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                }
                // Returning false leaves the key event to the EditText's own handling.
                return false;
            }
        });
        aetRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the tapped type's name, id and total back to the caller as a RESULT_OK
                // result and closes this screen.
                Intent it = new Intent();
                it.putExtra("name", list.get(position).getName());
                it.putExtra("id", list.get(position).getId());
                it.putExtra("total", list.get(position).getTotal());
                setResult(RESULT_OK, it);
                finish();
            }
        });
        homepageAetl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                PageNum = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getData(PageNum, PageSize, true, aetEdit.getText().toString().trim());
            }
        });
        homepageAetl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number advances before the request; a failed request steps it back.
                PageNum++;
                getData(PageNum, PageSize, true, aetEdit.getText().toString().trim());

            }
        });
    }


    /**
     * Appends one page of approve types to the list; isUpada says the call came from the refresh
     * layout and its spinner must be stopped. An answer to a request sent before the latest load of
     * page 1 (a return, search or refresh came since) only stops the spinner: it adds no rows and
     * steps no page back.
     */
    private void getData(int page, int size, final boolean isUpada, String text) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", page + "");
        map.put("pageSize", size + "");
        map.put("MutliWord", "" + text);
        map.put("TenantId", "" + User.getTenantid(ExaminationTypeActivity.this));
        // A page-1 request opens a new load by incrementing loads; later pages carry the current
        // number. Example: a refresh makes loads 4, and a pull-up for page 2 also carries 4. If a
        // search then makes loads 5 before page 2 answers, that answer sees 4 != 5 and is dropped.
        final int load = page == 1 ? ++loads : loads;
        MyHttpUtils.doPostToken("https://service.example/ApproveType/Gets", map, new DataBack(ExaminationTypeActivity.this) {
            @Override
            public void onSuccess(DataBase response) {
                L.e("" + response.getData());
                if (load != loads) {
                    if (isUpada) {
                        homepageAetl.finishRefresh();
                        homepageAetl.finishLoadmore();
                    }
                    return;
                }
                JsonParser parser = new JsonParser();  //创建json解析器
                // The response data must parse as a JSON array; its elements are appended in
                // server order after the rows already in the list.
                JsonArray array = parser.parse(response.getData().toString()).getAsJsonArray();
                for (JsonElement element : array) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    // Gson fills the bean through its field names Id, Name and Total.
                    apptypeBean hBean = gson.fromJson(element, apptypeBean.class);
                    list.add(hBean);
                }
                if (isUpada) {
                    homepageAetl.finishRefresh();
                    homepageAetl.finishLoadmore();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFile(DataBase response) {
                if (isUpada) {
                    homepageAetl.finishRefresh();
                    homepageAetl.finishLoadmore();
                }
                // Only the request of the current load steps the page back, and only for pages
                // past 1. A stale answer would otherwise undo a reset to page 1, and page 1 has
                // nothing to step back to.
                if (page > 1 && load == loads) {
                    PageNum = page - 1;
                }
                // Shows the server's error message in a dialog.
                ShowDialog.showUniteDialog(ExaminationTypeActivity.this, response.getErrormsg());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // DataBack's own error handling runs first; the cleanup after it matches onFile
                // but shows no dialog.
                super.onError(call, e, id);
                if (isUpada) {
                    homepageAetl.finishRefresh();
                    homepageAetl.finishLoadmore();
                }
                if (page > 1 && load == loads) {
                    PageNum = page - 1;
                }
            }
        });
    }

    /**
     * Row model for one approve type as Gson reads it from the response. Total is shown in
     * brackets after the name and is returned to the caller as total.
     */
    public class apptypeBean {

        private String Id;
        private String Name;
        private int Total;
        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getTotal() {
            return Total;
        }

        public void setTotal(int Total) {
            this.Total = Total;
        }
    }
}
