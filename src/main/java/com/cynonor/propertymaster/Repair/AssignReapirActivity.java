/*
 * Lets the user choose who a repair is assigned to, either a whole group or individual members of
 * one group, and hands that choice back to the calling screen. Each time the screen resumes it
 * fetches the tenant's groups with their members. It lists the groups and shows the current
 * group's members in a grid. State and ZuNum are shared by the click handlers and record whether a
 * group or single members are chosen, and which group is current. The confirm button builds a name
 * string and an id string, asks for confirmation, then finishes with RESULT_OK carrying GetName
 * and GetID.
 */
package com.cynonor.propertymaster.Repair;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.cynonor.propertymaster.mlzq.widget.GridViews;
import com.cynonor.propertymaster.other.ShowOk;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 指派人员
 */

public class AssignReapirActivity extends BaseActivity {
    @BindView(R.id.aar_lv)
    ListView aarLv;
    @BindView(R.id.aar_gv)
    GridViews aarGv;
    @BindView(R.id.aar_tv)
    TextView aarTv;

    //0组别  1人员
    private int State = 0;
    //选择的组别
    private int ZuNum = 0;
    /**
     * Adapter for the group list; its selected index decides which row is drawn highlighted.
     */
    private ListViewAdapters adapter;
    private List<ReapirAssignBean> list = new ArrayList<>();
    /**
     * Member grid adapter. It is rebuilt each time a group is shown and stays null until a load
     * returns at least one group.
     */
    private BaseAdapter adapterGv;
    /**
     * Points at the current group's own member list, not a copy, so toggling a member here marks
     * the same beans the confirm handler later scans through list.
     */
    private List<ReapirAssignBean.GroupMemberBean> listgv = new ArrayList<>();

    /**
     * Hold the joined employee ids (comma separated) and names (separated by 、) built by the
     * confirm button; they are returned as GetID and GetName.
     */
    String id = "";
    String name = "";
    String RId = "";
    private boolean is1 = false;

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are emptied before each reload so that returning to this screen does not
        // append the same groups twice; the choice starts again at the first group, which the
        // reload shows.
        list.clear();
        listgv.clear();
        adapter.notifyDataSetChanged();
        // onCreate has already created adapter, but the grid adapter exists only after an earlier
        // load found groups.
        if (adapterGv != null) {
            adapterGv.notifyDataSetChanged();
        }
        State = 0;
        ZuNum = 0;
        adapter.setSelectItem(0);
        InitData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_assign_reapir);
        setLeftListener();
        setTitleName("指派人员");
        ButterKnife.bind(this);
        setRightText("确定");
        RId = getIntent().getStringExtra("id");
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing has loaded yet, so confirming does nothing.
                if (list == null || list.size() == 0)
                    return;
                // State 0 assigns every member of group ZuNum. For example, members with ids 3 and
                // 7 and names A and B give id "3,7" and name "A、B".
                if (State == 0) {
                    name = "";
                    id = "";
                    for (int i = 0; i < list.get(ZuNum).getGroupMember().size(); i++) {
                        name += list.get(ZuNum).getGroupMember().get(i).getEmployeeName() + "、";
                        id += list.get(ZuNum).getGroupMember().get(i).getEmployeeId() + ",";
                    }
                    // Drop the trailing separator; a group with no members leaves both strings
                    // empty.
                    if (name.length() > 0) {
                        name = name.substring(0, name.length() - 1);
                    }
                    if (id.length() > 0) {
                        id = id.substring(0, id.length() - 1);
                    }
                } else if (State == 1) {
                    //获取人员
                    boolean isOk = false;
                    name = "";
                    id = "";
                    // Choices are cleared across all groups whenever a group is picked, so chosen
                    // members can only come from one group; the loop stops after the first group
                    // that has any.
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < list.get(i).getGroupMember().size(); j++) {
                            if (list.get(i).getGroupMember().get(j).isChoice()) {

                                isOk = true;
                                name += list.get(i).getGroupMember().get(j).getEmployeeName() + "、";
                                id += list.get(i).getGroupMember().get(j).getEmployeeId() + ",";
                            }
                        }
                        if (isOk) {
                            break;
                        }
                    }
                    if (name.length() > 0) {
                        name = name.substring(0, name.length() - 1);
                    }
                    if (id.length() > 0) {
                        id = id.substring(0, id.length() - 1);
                    }
                }

                //弹出确认
                new ShowOk(AssignReapirActivity.this) {
                    @Override
                    public String setTitleText() {
                        return "人员确定";
                    }

                    @Override
                    public String setMessages() {
                        // The group name is shown only in group mode, because in member mode the
                        // chosen people alone are assigned.
                        if (State == 1) {
                            return "当前指派人员：" + name;
                        } else if (State == 0) {
                            return "当前指派组别：" + list.get(ZuNum).getGroupName() + "\n指派人员：" + name;
                        }
                        return "";
                    }

                    @Override
                    public String setButton1Text() {
                        return "指派";
                    }

                    @Override
                    public String setButton2Text() {
                        return "取消";
                    }

                    @Override
                    public void onButton1(Dialog dialog) {
                        // OrdersActivity reads only the GetName and GetID extras. If no member is
                        // ticked in member mode, both are empty and OrdersActivity then refuses to
                        // submit.
                        Intent it = new Intent(AssignReapirActivity.this, OrdersActivity.class);
                        it.putExtra("GetName", name);
                        it.putExtra("GetID", id);
                        setResult(RESULT_OK, it);
                        finish();
                    }

                    @Override
                    public void onButton2(Dialog dialog) {
                        dialog.dismiss();
                    }
                }.show();

            }
        });

        //填充组别
        adapter = new ListViewAdapters(list);
        aarLv.setAdapter(adapter);
        //列表选择事件
        aarLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //初始化
                for (int j = 0; j < list.size(); j++) {
                    for (int k = 0; k < list.get(j).getGroupMember().size(); k++) {
                        list.get(j).getGroupMember().get(k).setChoice(false);
                    }
                }
                //赋值
                State = 0;
                ZuNum = i;
                adapter.setSelectItem(i);
                ReapirAssignBean bean = list.get(i);
                listgv = list.get(i).getGroupMember();
                // Chosen members are drawn with yellow names, the others with dark grey names.
                adapterGv = new BaseAdapters<ReapirAssignBean.GroupMemberBean>(AssignReapirActivity.this, listgv, R.layout.item_floor_gv) {
                    @Override
                    public void convert(BaseViewHolder helper, ReapirAssignBean.GroupMemberBean item) {
                        helper.setCircleNetworkImageView(R.id.item_floor_img, item.getHeadFigure(), R.color.white, false);
                        if (item.isChoice()) {
                            helper.setTextAndColor(R.id.item_florr_gvtv, item.getEmployeeName(), Color.parseColor("#ffcc00"));
                        } else {
                            helper.setTextAndColor(R.id.item_florr_gvtv, item.getEmployeeName(), Color.parseColor("#333333"));
                        }
                    }
                };
                aarGv.setAdapter(adapterGv);
                adapter.notifyDataSetChanged();
            }
        });


        //人员GV
        aarGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Any tap on a member switches to member mode, even one that unticks the last
                // chosen person.
                State = 1;

                if (listgv.get(i).isChoice()) {
                    listgv.get(i).setChoice(false);
                } else {
                    listgv.get(i).setChoice(true);
                }
                // Builds the summary line, e.g. group "G" with A and B ticked gives "G>A、B".
                String name = list.get(ZuNum).getGroupName() + ">";
                for (int j = 0; j < list.get(ZuNum).getGroupMember().size(); j++) {
                    if (list.get(ZuNum).getGroupMember().get(j).isChoice()) {
                        name += list.get(ZuNum).getGroupMember().get(j).getEmployeeName() + "、";
                    }
                }

                // Removes the last character: the trailing 、 when someone is ticked, or the ">"
                // when nobody is, leaving just the group name.
                name = name.substring(0, name.length() - 1);
                aarTv.setText(name);

                adapterGv.notifyDataSetChanged();
            }
        });
    }

    private void InitData() {

        //获取组别以及人员
        Map<String, String> map = new HashMap<>();
        map.put("TenantId", "" + User.getTenantid(this));
        MyHttpUtils.doPostToken("https://api.service.example/GroupMember/Gets", map, new DataBack(AssignReapirActivity.this) {
            @Override
            public void onSuccess(DataBase response) {
                // The response data is expected to be a JSON array of groups, each holding its
                // members.
                JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();

                for (JsonElement el : array) {
                    // serializeNulls affects only serialization; parsing each element into a bean
                    // is the same without it.
                    ReapirAssignBean hBean = new GsonBuilder().serializeNulls().create().fromJson(el, ReapirAssignBean.class);
                    list.add(hBean);
                }

                adapter.notifyDataSetChanged();
                // After a load the first group's members fill the grid, matching the selection of
                // index 0 set in onResume.
                if (list.size() > 0) {
                    listgv = list.get(0).getGroupMember();
                    adapterGv = new BaseAdapters<ReapirAssignBean.GroupMemberBean>(AssignReapirActivity.this, listgv, R.layout.item_floor_gv) {
                        @Override
                        public void convert(BaseViewHolder helper, ReapirAssignBean.GroupMemberBean item) {
                            helper.setCircleNetworkImageView(R.id.item_floor_img, item.getHeadFigure(), R.color.white, false);
                            if (item.isChoice()) {
                                helper.setTextAndColor(R.id.item_florr_gvtv, item.getEmployeeName(), Color.parseColor("#ffcc00"));
                            } else {
                                helper.setTextAndColor(R.id.item_florr_gvtv, item.getEmployeeName(), Color.parseColor("#333333"));
                            }
                        }
                    };
                    aarGv.setAdapter(adapterGv);
                }
                if (adapterGv != null) {
                    adapterGv.notifyDataSetChanged();
                }
            }

            @Override
            public void onFile(DataBase response) {
                // The server's error message is shown in a dialog, and the list stays empty.
                ShowDialog.showUniteDialog(AssignReapirActivity.this, response.getErrormsg() + "");
            }
        });

    }

    /**
     * Draws the group list. Row `item` is shown selected with a white background, grey text and a
     * visible marker view.
     */
    private class ListViewAdapters extends BaseAdapter {

        List<ReapirAssignBean> list1;
        private LayoutInflater mInflater;
        /**
         * A single holder is shared by all rows; its fields are reassigned before they are used in
         * the same getView call.
         */
        private AssignReapirActivity.ListViewAdapters.ListViewItem vh = new ListViewAdapters.ListViewItem();

        public ListViewAdapters(List<ReapirAssignBean> list) {
            mInflater = LayoutInflater.from(AssignReapirActivity.this);
            list1 = list;
        }

        @Override
        public int getCount() {
            return list1.size();
        }

        @Override
        public Object getItem(int position) {
            return list1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // getView is only called for positions that exist, so the list is non-empty here and a
            // new row is inflated on each call.
            if (list1 != null && list1.size() > 0) {
                convertView = mInflater.inflate(R.layout.item_floor, null);
                vh.t = (TextView) convertView.findViewById(R.id.item_floor_tv);
                vh.v = convertView.findViewById(R.id.item_floor_view);
                convertView.setTag(vh);
            } else {
                vh = (AssignReapirActivity.ListViewAdapters.ListViewItem) convertView.getTag();
            }
            //填充内容
            ReapirAssignBean bean = list1.get(position);
            vh.t.setText(bean.getGroupName());

            // The selected row gets a visible marker, grey text and a white background; other rows
            // hide the marker and use dark text on light grey.
            if (position == item) {
                vh.v.setVisibility(View.VISIBLE);
                vh.t.setTextColor(Color.parseColor("#999999"));
                vh.t.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                vh.v.setVisibility(View.INVISIBLE);
                vh.t.setTextColor(Color.parseColor("#333333"));
                vh.t.setBackgroundColor(Color.parseColor("#f4f4f4"));
            }


            return convertView;
        }

        /**
         * Index of the highlighted group; 0 by default and set through setSelectItem.
         */
        int item = 0;

        public void setSelectItem(int select) {
            this.item = select;
        }

        private class ListViewItem {
            TextView t;
            View v;
        }
    }
}
