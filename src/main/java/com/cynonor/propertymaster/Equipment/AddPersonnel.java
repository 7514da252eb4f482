/*
 * Lets the user pick one staff member. It loads the tenant's groups with their members, flattens
 * them into one list with each employee id kept once, and shows the names. A tap returns RESULT_OK
 * with that member's name and id, then closes the screen. A failed request shows the server
 * message in a dialog and leaves the list empty.
 */
package com.cynonor.propertymaster.Equipment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.ReapirAssignBean;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.User;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选择负责人: the members of the community's groups, each once; a tap returns "name" and "id".
 */
public class AddPersonnel extends BaseActivity {
    private List<ReapirAssignBean.GroupMemberBean> list = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.mas_activity_add_personnel);
        setLeftListener();
        setTitleName(getString(R.string.mas_personnel_title));
        ListView lv = (ListView) findViewById(R.id.mas_personnel_lv);
        // Rows show only the employee name, so two members who share a name but have different ids
        // appear as identical rows.
        adapter = new BaseAdapters<ReapirAssignBean.GroupMemberBean>(this, list, R.layout.item_etype) {
            @Override
            public void convert(BaseViewHolder helper, ReapirAssignBean.GroupMemberBean item) {
                helper.setText(R.id.item_etype_tv, item.getEmployeeName());
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller reads "name" and "id" from this Intent in its activity result.
                // finish() right after setResult ends the pick on the first tap.
                Intent it = new Intent();
                it.putExtra("name", list.get(position).getEmployeeName());
                it.putExtra("id", list.get(position).getEmployeeId());
                setResult(RESULT_OK, it);
                finish();
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("TenantId", "" + User.getTenantid(this));
        MyHttpUtils.doPostToken("https://api.service.example/GroupMember/Gets", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                // ids is shared across all groups in the reply, so a member of several groups is
                // added once, at the place of the first group listing them. For example, groups
                // [A,B] and [B,C] give A, B, C. Set.add returns false for an id already seen,
                // which skips the repeat.
                Set<String> ids = new HashSet<>();
                for (JsonElement el : new JsonParser().parse(response.getData().toString()).getAsJsonArray()) {
                    // Each array element is read as a ReapirAssignBean, and its group members are
                    // walked in order.
                    for (ReapirAssignBean.GroupMemberBean m : new GsonBuilder().create().fromJson(el, ReapirAssignBean.class).getGroupMember()) {
                        if (ids.add(m.getEmployeeId())) list.add(m);
                    }
                }
                // The list is refreshed once after all groups are merged, not once per member.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFile(DataBase response) {
                ShowDialog.showUniteDialog(AddPersonnel.this, response.getErrormsg());
            }
        });
    }
}
