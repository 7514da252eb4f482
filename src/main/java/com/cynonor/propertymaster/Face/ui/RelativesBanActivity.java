/*
 * Two-level picker: a list of buildings for the current tenant and a grid of floors for the
 * selected building. InitData fetches the buildings, builds the list adapter and loads the floors
 * of the first one; tapping a building highlights it and reloads the grid through initDataGv.
 * Tapping a floor that is not yet in AddHousetwoActivity.mFloorList appends it to that shared
 * static list, sets RESULT_OK and closes. Floors already in that list are drawn highlighted and
 * have no click listener. Both requests ask for page 1 with up to 3000 rows and no further pages
 * are fetched.
 */
package com.cynonor.propertymaster.Face.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynonor.propertymaster.Face.bean.Floor;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.User;
import com.cynonor.propertymaster.mlzq.widget.GridViews;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelativesBanActivity extends BaseActivity {

    @BindView(R.id.aban_gv)
    GridViews abanGv;
    @BindView(R.id.aban_title)
    TextView abanTitle;
    @BindView(R.id.aban_lv)
    ListView abanLv;
    private ListViewAdapters adapter1;
    private GvAdapter adapter2;
    /**
     * list1 holds the buildings filled by InitData; list2 holds the floors of the building
     * currently shown in the grid.
     */
    private List<Floor.BuildingBean> list1;
    /**
     * Id is the tenant id sent with the building request; fId is the id of the last tapped
     * building.
     */
    private String Id = "", Name = "", fId = "", okID = "";
    private int num1 = 0, num2 = 0, num3 = 0;
    private String str1 = "", str2 = "";
    private List<Floor> list2 = new ArrayList<>();
    private boolean is_Num = false;
    private boolean is1 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_ban);
        ButterKnife.bind(this);
        setTitleName("选择楼栋");
        setRightText("取消");
        setLeftVisiable(View.INVISIBLE);
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If reading the tenant id throws, Id keeps its initial value and the building request is
        // still sent with it.
        try {
            Id = "" + User.getTenantid(this);
        } catch (Exception e) {
            abanTitle.setText("");
        }
        // The grid gets an adapter over the still empty list2 before any data arrives, so the
        // clear and notify in the click handler have an adapter to refresh.
        adapter2 = new GvAdapter(this, list2);
        abanGv.setAdapter(adapter2);

        InitData();
        // Building rows exist only after InitData succeeds, so adapter1 is set by the time this
        // runs. Clearing list2, still the list held by adapter2, empties the grid at once while
        // the new floors load.
        abanLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter1.setSelectItem(i);
                adapter1.notifyDataSetChanged();

                list2.clear();
                adapter2.notifyDataSetChanged();
                fId = list1.get(i).getId();
                initDataGv(fId, false);
            }
        });
    }

    /**
     * Loads the floors of building fid into a new list2 and rebuilds the grid over it when the
     * response arrives.
     */
    private void initDataGv(String fid, boolean boo) {
        // Replaces list2 with a fresh list; the adapter keeps the old one until onSuccess builds a
        // new adapter. A response whose list is no longer list2 (another building was tapped
        // since) is ignored.
        list2 = new ArrayList<Floor>();
        final List<Floor> floors = list2;

        Map<String, String> maptwo = new HashMap<String, String>();
        maptwo.put("pageNo", "1");
        maptwo.put("pageSize", "3000");
        maptwo.put("Building", fid);
        MyHttpUtils.doPost(this, "https://api.service.example/Floor/Gets", maptwo, new DataBack(this) {
            @Override
            public void onFile(DataBase response) {

            }

            @Override
            public void onSuccess(DataBase response) {
                if (floors != list2) {
                    return;
                }
                JsonParser parser = new JsonParser();
                // The response data must be a JSON array; getAsJsonArray throws on any other
                // shape.
                JsonArray array = parser.parse(response.getData().toString()).getAsJsonArray();
                list2.clear();
                for (int i = 0; i < array.size(); i++) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    Floor abean = gson.fromJson(array.get(i), Floor.class);
                    list2.add(abean);
                }
                // A new adapter is needed because adapter2 still holds the list that was current
                // before this request.
                adapter2 = new GvAdapter(RelativesBanActivity.this, list2);
                abanGv.setAdapter(adapter2);
            }
        });
    }

    /**
     * Fetches the tenant's buildings, shows them in the list and starts loading the first
     * building's floors.
     */
    private void InitData() {
        list1 = new ArrayList<Floor.BuildingBean>();
        Map<String, String> maptwo = new HashMap<String, String>();
        maptwo.put("pageNo", "1");
        maptwo.put("pageSize", "3000");
        maptwo.put("TenantId", Id);

        MyHttpUtils.doPost(this, "https://api.service.example/Building/Gets", maptwo, new DataBack(this) {
            @Override
            public void onFile(DataBase response) {

            }

            @Override
            public void onSuccess(DataBase response) {
                list1.clear();
                JsonParser parser = new JsonParser();
                JsonArray array = parser.parse(response.getData().toString()).getAsJsonArray();
                for (int i = 0; i < array.size(); i++) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    Floor.BuildingBean abean = gson.fromJson(array.get(i), Floor.BuildingBean.class);
                    list1.add(abean);
                }
                adapter1 = new ListViewAdapters(list1);
                abanLv.setAdapter(adapter1);

                // Example: with three buildings returned, the floors of the one at index 0 load at
                // once, matching the row the list adapter highlights by default. With none
                // returned, the grid stays empty.
                if (array.size() > 0) {
                    initDataGv(list1.get(0).getId(), false);
                }
            }
        });
    }

    /**
     * True if any floor's building name matches v, by reference first and then by equals. Example:
     * v "A" matches a floor whose building name is "A".
     */
    public static boolean containsStr(List<Floor> array, final String v) {
        for (Floor e : array)
            if (e.getBuilding().getName() == v || v != null && v.equals(e.getBuilding().getName()))
                return true;
        return false;
    }

    /**
     * True if any floor in the list has the same id as v, so a floor counts as picked even when it
     * is a different object.
     */
    public static boolean contains(List<Floor> array, final Floor v) {
        for (Floor e : array)
            if (e.getId() == v.getId() || v != null && v.getId().equals(e.getId()))
                return true;
        return false;
    }

    /**
     * getCount and getItem read the activity's list1, while getView reads the list passed in;
     * InitData passes list1 itself, so both refer to the same buildings.
     */
    private class ListViewAdapters extends BaseAdapter {
        private ListViewItem listHolder = new ListViewItem();
        private LayoutInflater mInflater = LayoutInflater.from(RelativesBanActivity.this);
        List<Floor.BuildingBean> list;

        public ListViewAdapters(List<Floor.BuildingBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list1.size();
        }

        @Override
        public Object getItem(int i) {
            return list1.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Index of the highlighted row; it starts at 0 so the first building looks selected before
         * any tap.
         */
        int item = 0;

        @Override
        public View getView(final int i, View v, ViewGroup viewGroup) {
            // A non-empty list inflates a fresh row on every call. listHolder is a single instance
            // shared by all rows and refers only to the row being built in this call.
            if (list != null && list.size() > 0) {

                v = mInflater.inflate(R.layout.item_floor, null);
                listHolder.textView = (TextView) v.findViewById(R.id.item_floor_tv);
                listHolder.divider = v.findViewById(R.id.item_floor_view);
                v.setTag(listHolder);
            } else {
                listHolder = (ListViewItem) v.getTag();
            }
            final Floor.BuildingBean bean = list.get(i);
            listHolder.textView.setText(bean.getName());
            // Three looks: the selected row and rows whose building already has a picked floor
            // both get a visible divider, grey text and a white background; every other row gets a
            // hidden divider, darker text and a grey background.
            if (i == item) {
                // Each redraw of the selected row stores its index and name in num1 and str1.
                num1 = i;
                str1 = list.get(i).getName();
                listHolder.divider.setVisibility(View.VISIBLE);
                listHolder.textView.setTextColor(Color.parseColor("#999999"));
                listHolder.textView.setBackgroundColor(Color.parseColor("#ffffff"));
            } else if (containsStr(AddHousetwoActivity.mFloorList, bean.getName())) {
                listHolder.divider.setVisibility(View.VISIBLE);
                listHolder.textView.setTextColor(Color.parseColor("#999999"));
                listHolder.textView.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                listHolder.divider.setVisibility(View.INVISIBLE);
                listHolder.textView.setTextColor(Color.parseColor("#333333"));
                listHolder.textView.setBackgroundColor(Color.parseColor("#f4f4f4"));
            }
            return v;
        }

        public void setSelectItem(int select) {
            item = select;
        }

        private class ListViewItem {
            TextView textView;
            View divider;
        }
    }

    private class GvAdapter extends BaseAdapter {
        Context context;
        List<Floor> list1;
        GridItemHolder gridHolder = new GridItemHolder();
        private LayoutInflater mInflater;

        int item = 0;

        public void setSelectItem(int select) {
            item = select;
        }

        public GvAdapter(Context context, List<Floor> list) {
            this.context = context;
            this.list1 = list;
            mInflater = LayoutInflater.from(RelativesBanActivity.this);
        }

        @Override
        public int getCount() {
            return list1.size();
        }

        @Override
        public Object getItem(int i) {
            return list1.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View v, ViewGroup viewGroup) {
            // As in the building list, a fresh cell is inflated each time, and gridHolder is one
            // holder shared by all cells.
            if (list1 != null && list1.size() > 0) {

                v = mInflater.inflate(R.layout.item_floor_gv, null);
                gridHolder.tv = (TextView) v.findViewById(R.id.item_florr_gvtv);
                gridHolder.bg = (LinearLayout) v.findViewById(R.id.item_floor_gvbg);
                v.setTag(gridHolder);
            } else {
                gridHolder = (GridItemHolder) v.getTag();
            }

            final Floor bean = list1.get(i);
            gridHolder.tv.setText(bean.getName());
            // An already picked floor gets white text and the floor_true background and no click
            // listener, so tapping it does nothing.
            if (contains(AddHousetwoActivity.mFloorList, bean)) {
                gridHolder.tv.setTextColor(Color.parseColor("#ffffff"));
                gridHolder.bg.setBackgroundResource(R.drawable.floor_true);
            } else {
                gridHolder.tv.setTextColor(Color.parseColor("#999999"));
                gridHolder.bg.setBackgroundResource(R.drawable.floor_false);
                gridHolder.bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The result intent carries no extras; the chosen floor is handed over
                        // only through the shared static list.
                        AddHousetwoActivity.mFloorList.add(bean);
                        Intent it = new Intent();
                        setResult(RESULT_OK, it);
                        finish();
                    }
                });
            }
            return v;
        }

        private class GridItemHolder {
            public TextView tv;
            public LinearLayout bg;
        }
    }

}
