/*
 * Lets a user assign an order, whose id arrives in the launching intent, to one staff member
 * picked from groups loaded from the server. InitData fills the shared group list and shows the
 * first group's members in the grid. Tapping a group switches the grid to that group's members,
 * and tapping a member records its name and id and writes a group>member summary. The confirm
 * button asks for confirmation, then Up posts the member and order ids and, on success, returns
 * RESULT_OK and closes the screen. Choice flags live on the member beans themselves, so both
 * adapters read the same objects.
 */
package com.cynonor.propertymaster.AppLication;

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
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.User;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.cynonor.propertymaster.mlzq.widget.GridViews;
import com.cynonor.propertymaster.other.ShowOk;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分配人员
 */
public class FeedbackDiaLeaActivity extends BaseActivity {
    @BindView(R.id.aar_tv)
    TextView aarTv;
    @BindView(R.id.aar_lv)
    ListView aarLv;
    @BindView(R.id.aar_gv)
    GridViews aarGv;
    @BindView(R.id.aar_Tv_title)
    TextView aarTvTitle;
    /**
     * Group list adapter; it holds the same list object as the list field, so groups appended in
     * InitData appear after notifyDataSetChanged.
     */
    private ListViewAdapters adapter;
    private BaseAdapter adapterGv;
    private int State = 0;
    /**
     * Name and Id are the last tapped member's name and employee id; both stay empty until a
     * member is tapped, which blocks confirmation.
     */
    private String Name = "",Id="";
    /**
     * Index into list of the group whose members the grid shows; the summary text is built from
     * this group.
     */
    private int ZuNum = 0;
    private List<ReapirAssignBean> list = new ArrayList<>();
    /**
     * Refers to the current group's own member list, so choice flags set through it are the same
     * flags stored in list.
     */
    private List<ReapirAssignBean.GroupMemberBean> listgv = new ArrayList<>();
    /**
     * Order id from the launching intent's "id" extra, sent together with the chosen employee id.
     */
    private String id="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_assign_reapir);
        setLeftListener();
        setTitleName("指派人员");
        // Binding comes after the layout resource is handed to setContent, because the annotated
        // fields are looked up among the window's views.
        ButterKnife.bind(this);
        setRightText("确定");
        aarTvTitle.setVisibility(View.VISIBLE);
        id=getIntent().getStringExtra("id");
        L.e("订单ID;" + id);
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A grid tap sets both values together, so this catches the case where no member
                // has been tapped yet.
                if (Name.equals("")||Id.equals("")) {
                    showToast("请选择人员");
                } else {
                    new ShowOk(FeedbackDiaLeaActivity.this) {
                        @Override
                        public String setTitleText() {
                            return "派单";
                        }

                        @Override
                        public String setMessages() {
                            return "是否指派给" + Name + "?";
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
                            // Sends the chosen employee id with the order id; on success Up closes
                            // the whole screen.
                            Up(Id,id);
                        }

                        @Override
                        public void onButton2(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }.show();
                }
            }
        });
        adapter = new ListViewAdapters(list);
        aarLv.setAdapter(adapter);
        InitData();
        aarLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clears every member's flag in every group, so a choice never carries over into
                // the newly shown group.
                for (int x = 0; x < list.size(); x++) {
                    for (int y = 0; y < list.get(x).getGroupMember().size(); y++) {
                        list.get(x).getGroupMember().get(y).setChoice(false);
                    }
                }
                State = 0;
                ZuNum = i;
                // Only moves the highlight index; the notifyDataSetChanged at the end of this
                // handler redraws the rows.
                adapter.setSelectItem(i);
                ReapirAssignBean bean = list.get(i);
                // A new grid adapter is built because the previous one is bound to the previous
                // group's member list.
                listgv = list.get(i).getGroupMember();
                adapterGv = new BaseAdapters<ReapirAssignBean.GroupMemberBean>(FeedbackDiaLeaActivity.this, listgv, R.layout.item_floor_gv) {
                    @Override
                    public void convert(BaseViewHolder helper, ReapirAssignBean.GroupMemberBean item) {
                        helper.setCircleNetworkImageView(R.id.item_floor_img, item
                                .getHeadFigure(), R.color.white, false);
                        // Chosen members get their name in the highlight colour, all others in the
                        // default dark colour.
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
        aarGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                State = 1;
                // Same reset across all groups as on a group tap, so at most one member is chosen
                // at a time.
                for (int x = 0; x < list.size(); x++) {
                    for (int y = 0; y < list.get(x).getGroupMember().size(); y++) {
                        list.get(x).getGroupMember().get(y).setChoice(false);
                    }
                }
                Name = listgv.get(position).getEmployeeName();
                Id= listgv.get(position).getEmployeeId();
                L.e("客服ID;"+Id);
                // The loop above has just cleared this flag, so this branch always marks the
                // tapped member as chosen.
                if (listgv.get(position).isChoice()) {
                    listgv.get(position).setChoice(false);
                } else {
                    listgv.get(position).setChoice(true);
                }
                // Example: group "A" with member "B" chosen builds "A>B、", and the cut below drops
                // the last character to give "A>B".
                String str = list.get(ZuNum).getGroupName() + ">";
                for (int i = 0; i < list.get(ZuNum).getGroupMember().size(); i++) {
                    if (list.get(ZuNum).getGroupMember().get(i).isChoice()) {
                        str = str + list.get(ZuNum).getGroupMember().get(i).getEmployeeName() + "、";
                    }
                }
                // Removes the trailing separator added after the last chosen name.
                str = str.substring(0, str.length() - 1);
                aarTv.setText(str);
                // Redraws the grid so the new highlight shows.
                adapterGv.notifyDataSetChanged();
            }
        });

    }

    private void Up(String employeeId,String id) {
        Map<String, String> map = new HashMap<>();
        map.put("employeeId",employeeId);
        map.put("id",id);
        // Posts employeeId and id to the assign endpoint; DataBack then calls onSuccess or onFile
        // with the response.
        MyHttpUtils.doPostToken("https://api.example/Service/Assign", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                // An empty result intent with RESULT_OK tells the caller that the order was
                // assigned before this screen closes.
                Intent it=new Intent();
                setResult(RESULT_OK,it);
                finish();
            }

            @Override
            public void onFile(DataBase response) {
                // Prefixing "" turns a null error message into the text "null" instead of
                // throwing.
                ShowDialog.showUniteDialog(FeedbackDiaLeaActivity.this, "" + response.getErrormsg());
            }
        });
    }

    /**
     * Draws each group name in the left list and highlights the row at index item. Every call
     * inflates a new row, and all rows share the one holder object vh as their tag.
     */
    private class ListViewAdapters extends BaseAdapter {
        private ListViewItem vh = new ListViewItem();
        List<ReapirAssignBean> data;
        /**
         * Selected row index; it starts at 0 to match the first group that InitData puts in the
         * grid.
         */
        int item = 0;
        private LayoutInflater mInflater; // 动态布局映射
        public ListViewAdapters(List<ReapirAssignBean> list) {
            this.mInflater = LayoutInflater.from(FeedbackDiaLeaActivity.this);
            this.data = list;
        }

        private class ListViewItem {
            TextView label;
            View divider;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            if (data == null || data.size() <= 0) {

            } else {
                convertView = mInflater.inflate(
                        R.layout.item_floor, null);
                vh.label = (TextView) convertView.findViewById(R.id.item_floor_tv);
                vh.divider = (View) convertView.findViewById(R.id.item_floor_view);
                convertView.setTag(vh);
            }
            vh = (ListViewItem) convertView.getTag();
            ReapirAssignBean bean = data.get(position);
            vh.label.setText(bean.getGroupName());
            // The selected row gets a white background, grey text and a visible divider; the
            // others get a light grey background and dark text, with the divider hidden but still
            // taking up space.
            if (position == item) {
                vh.divider.setVisibility(View.VISIBLE);
                vh.label.setTextColor(Color.parseColor("#999999"));
                vh.label.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                vh.divider.setVisibility(View.INVISIBLE);
                vh.label.setTextColor(Color.parseColor("#333333"));
                vh.label.setBackgroundColor(Color.parseColor("#f4f4f4"));
            }
            return convertView;
        }

        /**
         * Only stores the index; the caller must notify the adapter before the rows redraw.
         */
        public void setSelectItem(int select) {
            item = select;
        }
    }

    /**
     * Loads every group with its members for the current tenant and appends them to list, then
     * shows the first group in the grid.
     */
    private void InitData() {
        Map<String, String> map = new HashMap<>();
        map.put("TenantId", "" + User.getTenantid(this));
        MyHttpUtils.doPostToken("https://api.example/GroupMember/Gets", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                JsonParser parser = new JsonParser();
                JsonArray jsonArray;
                // The response data is parsed from its string form and must be a JSON array,
                // otherwise getAsJsonArray throws.
                jsonArray = parser.parse(response.getData().toString()).getAsJsonArray();
                Gson gson = new GsonBuilder().serializeNulls().create();
                ReapirAssignBean hBean;
                for (JsonElement element : jsonArray) {
                    // Each array element becomes one group bean, its member list included.
                    hBean = gson.fromJson(element, ReapirAssignBean.class);
                    list.add(hBean);
                }
                adapter.notifyDataSetChanged();
                // The first group's members fill the grid at start, matching row 0, which is both
                // the list adapter's default highlight and ZuNum's starting value.
                if (list.size() > 0) {
                    listgv = list.get(0).getGroupMember();
                    adapterGv = new BaseAdapters<ReapirAssignBean.GroupMemberBean>(FeedbackDiaLeaActivity.this, listgv, R.layout.item_floor_gv) {
                        @Override
                        public void convert(BaseViewHolder helper, ReapirAssignBean.GroupMemberBean item) {
                            helper.setCircleNetworkImageView(R.id.item_floor_img, item
                                    .getHeadFigure(), R.color.white, false);
                            if (item.isChoice()) {
                                helper.setTextAndColor(R.id.item_florr_gvtv, item.getEmployeeName(), Color.parseColor("#ffcc00"));
                            } else {
                                helper.setTextAndColor(R.id.item_florr_gvtv, item.getEmployeeName(), Color.parseColor("#333333"));
                            }

                        }
                    };
                    aarGv.setAdapter(adapterGv);
                }
                // no group adapter exists when the server returns no groups
                if (adapterGv != null) {
                    adapterGv.notifyDataSetChanged();
                }
            }

            @Override
            public void onFile(DataBase response) {
                ShowDialog.showUniteDialog(FeedbackDiaLeaActivity.this, "" + response.getErrormsg());
            }
            
        });
    }
}
