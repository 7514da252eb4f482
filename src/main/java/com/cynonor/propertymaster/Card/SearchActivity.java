/*
 * Searches owners by one free-text word and lists the first page of at most 50 hits. Tapping a row
 * opens the screen picked by the incoming "type" extra and passes on the type and that owner's
 * account id, name, sex, phone and ID number. The same type index picks both the title from TITLES
 * and the class from SCREENS, so the two arrays must keep the same length and order. A search runs
 * once when the screen is created and again on each press of the search button, and each
 * successful reply replaces the shown results.
 */
package com.cynonor.propertymaster.Card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.CardUserMesBean;
import com.cynonor.propertymaster.mlzq.ToastUtils;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.User;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查找业主: finds an owner by name, phone or ID number and opens the card screen of the extra
 * "type": 0 开卡激活 (LightUpCardActivity), 1 解除绑定 (LightUpCardActivity1), 2 磁卡注销 (LightUpCardActivity2).
 */
public class SearchActivity extends BaseActivity {
    private static final String[] TITLES = {"开卡激活", "解除绑定", "磁卡注销"};
    private static final Class[] SCREENS = {LightUpCardActivity.class, LightUpCardActivity1.class, LightUpCardActivity2.class};
    private int type;
    private EditText word;
    private List<CardUserMesBean> list = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.fac_activity_search);
        setLeftListener();
        // The default is 0. A value outside 0 to 2 throws ArrayIndexOutOfBoundsException at the
        // TITLES lookup just below.
        type = getIntent().getIntExtra("type", 0);
        setTitleName(TITLES[type]);
        word = (EditText) findViewById(R.id.fac_search_word);
        ListView lv = (ListView) findViewById(R.id.fac_search_lv);
        // search() refills this same list in place and then calls notifyDataSetChanged. The
        // adapter therefore sees new results only as long as list keeps pointing to the same
        // object.
        adapter = new BaseAdapters<CardUserMesBean>(this, list, R.layout.fac_item_search) {
            @Override
            public void convert(BaseViewHolder helper, CardUserMesBean item) {
                helper.setText(R.id.fac_search_name, item.getName() + "  " + item.getSex());
                helper.setText(R.id.fac_search_phone, item.getMobilePhone());
                helper.setText(R.id.fac_search_idcard, item.getIdCard());
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The owner is read from list at tap time, so the data always comes from the
                // latest search reply.
                CardUserMesBean bean = list.get(position);
                Intent it = new Intent(SearchActivity.this, SCREENS[type]);
                it.putExtra("type", type);
                it.putExtra("id", bean.getAccountId());
                it.putExtra("name", bean.getName());
                it.putExtra("sex", bean.getSex());
                it.putExtra("phone", bean.getMobilePhone());
                it.putExtra("idcard", bean.getIdCard());
                startActivity(it);
            }
        });
        findViewById(R.id.fac_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // Runs an initial search so the list is filled before the user presses the button.
        search();
    }

    /**
     * Always asks for page 1 with page size 50, so any matches past the fiftieth are never shown.
     * mutliWord carries the trimmed text, which is empty when nothing was typed, and tenantId
     * limits the search.
     */
    private void search() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "1");
        map.put("pageSize", "50");
        map.put("tenantId", "" + User.getTenantid(this));
        map.put("mutliWord", word.getText().toString().trim());
        MyHttpUtils.doPostToken("https://api.example/Customer/Search", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                // Clearing first makes each reply replace the previous results instead of adding
                // to them. The data is turned to text with + "" and parsed as a JSON array, and
                // each element becomes one CardUserMesBean.
                list.clear();
                for (JsonElement el : new JsonParser().parse(response.getData() + "").getAsJsonArray()) {
                    list.add(new Gson().fromJson(el, CardUserMesBean.class));
                }
                adapter.notifyDataSetChanged();
                // The "not found" toast appears only after a successful but empty reply. On a
                // failed request, onFile shows the server's message instead and leaves the earlier
                // results on screen.
                if (list.size() == 0) {
                    ToastUtils.showToast(SearchActivity.this, "未找到业主");
                }
            }

            @Override
            public void onFile(DataBase response) {
                showToast(response.getErrormsg());
            }
        });
    }
}
