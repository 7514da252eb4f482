/*
 * Lets the user pick a building and then a floor, and returns the choice to the calling screen. On
 * start it posts for the buildings of the tenant id passed in the intent, shows them in a list,
 * and loads the floors of the selected building into a grid. Tapping a building reloads the grid.
 * Tapping a floor replaces AddHousetwoActivity.mFloorList with that floor and finishes with its id
 * and the chosen positions and names. The activity fields num1, str1 and fId are also written by
 * the list adapter as it draws the selected row, so their values depend on drawing as well as on
 * clicks.
 */
package com.cynonor.propertymaster.Face.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import com.cynonor.propertymaster.mlzq.widget.GridViews;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BanActivity extends BaseActivity {
    @BindView(R.id.aban_title)
    TextView abanTitle;
    @BindView(R.id.aban_lv)
    ListView abanLv;
    @BindView(R.id.aban_gv)
    GridViews abanGv;
    /**
     * Tenant id from the intent. It is sent as TenantId when the building list is requested.
     */
    private String Id = "";
    private String Name = "";
    /**
     * Id of the building whose floors are wanted. It is set on list taps and again whenever the
     * selected list row is drawn.
     */
    private String fId = "";
    /**
     * Id of the floor the user tapped. It is returned as the "fid" extra.
     */
    private String okID = "";
    //选择楼栋处：
    private int num1 = 0;
    //楼层：
    private int num2 = 0;
    //初始选中的楼栋位置
    private int num3 = 0;
    /**
     * Names of the chosen building and floor. They are returned with num1 and num2 so the caller
     * can show them and pass them back on the next visit.
     */
    private String str1 = "";
    private String str2 = "";
    /**
     * True when the caller passed an earlier selection. Only then is a floor drawn as selected.
     */
    private boolean is_Num = false;
    private boolean is1 = false;
    /**
     * Buildings shown in the list. The list object is created once in InitData and refilled on
     * each response.
     */
    private List<Floor.BuildingBean> list1;
    private ListViewAdapters adapter1;
    /**
     * Floors of the current building. A new list is created on every floor request, and that
     * identity is how stale responses are detected.
     */
    private List<Floor> list2;
    private GvAdapter adapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_ban);
        ButterKnife.bind(this);
        setTitleName("选择楼栋");
        setRightText("取消");
        setLeftVisiable(View.INVISIBLE);
        // The cancel button also finishes with RESULT_OK, but its intent has no extras. A caller
        // can only tell cancel from a pick by the missing "fid".
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                setResult(RESULT_OK, it);
                finish();
            }
        });

        // Any exception while reading the extras blanks the title. Fields already read before the
        // failure keep their values.
        try {
            Intent it = getIntent();
            Id = it.getStringExtra("id");
            is_Num = it.getBooleanExtra("isnum",false);
            if (is_Num){
                is1 = false;
            }else {
                is1 = true;
            }
            // num3 remembers the building selected on entry. num1 later follows the list
            // selection, and the grid compares the two to decide whether to highlight the saved
            // floor.
            if (is_Num){
                num1 = it.getIntExtra("num1",0);
                num2 = it.getIntExtra("num2",0);
                str1 = it.getStringExtra("str1");
                str2 = it.getStringExtra("str2");
                num3 = num1;
            }
            Name = it.getStringExtra("name");
            abanTitle.setText(Name);
        } catch (Exception e) {
            abanTitle.setText("");
        }
        // Starts the building request. The list has no adapter until it answers, so the item
        // listener below cannot fire before adapter1 exists.
        InitData();

        abanLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The redraw triggered here runs getView for the new row, which updates num1 and
                // str1 to that building.
                adapter1.setSelectItem(i);
                adapter1.notifyDataSetChanged();
                // The old floor list is emptied at once and the grid shows it empty until the
                // new request succeeds.
                list2.clear();
                // adapter2 is still null if no floor response has arrived yet.
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                }
                fId = list1.get(i).getId();
                initDataGv(fId, false);
            }
        });
    }

    /**
     * Posts for up to 3000 floors of building fid on page 1. The boolean argument is not read.
     */
    private void initDataGv(String fid, boolean boo) {
        // Every call creates a new list, and each response creates its own adapter. A response
        // whose list is no longer list2 (another building was tapped since) is ignored.
        list2 = new ArrayList<>();
        final List<Floor> floors = list2;
        Map<String, String> maptwo = new HashMap<String, String>();
        maptwo.put("pageNo", "1");
        maptwo.put("pageSize", "3000");
        maptwo.put("Building", fid);
        // onFile has an empty body, so that outcome leaves the grid empty for a newly tapped
        // building.
        MyHttpUtils.doPost(BanActivity.this, "https://api.property.example/Floor/Gets", maptwo, new DataBack(BanActivity.this) {
            @Override
            public void onFile(DataBase response) {
            }

            @Override
            public void onSuccess(DataBase response) {
                if (floors != list2) {
                    return;
                }
                // The response data is parsed as a JSON array, and each element is mapped to a
                // Floor by its own Gson instance.
                JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();
                list2.clear();
                for (int i = 0; i < array.size(); i++) {
                    Floor abean = new GsonBuilder().serializeNulls().create().fromJson(array.get(i), Floor.class);
                    list2.add(abean);
                }
                // A new adapter is set on every accepted response, so the grid is redrawn from
                // position 0 with the highlight rule in GvAdapter.
                adapter2 = new GvAdapter(BanActivity.this, list2);
                abanGv.setAdapter(adapter2);
            }
        });
    }

    /**
     * Requests up to 3000 buildings of tenant Id and, when they arrive, shows them and loads the
     * preselected building's floors.
     */
    private void InitData() {
        list1 = new ArrayList<>();
        Map<String, String> maptwo = new HashMap<String, String>();
        maptwo.put("pageNo", "1");
        maptwo.put("pageSize", "3000");
        maptwo.put("TenantId", Id);
        MyHttpUtils.doPost(BanActivity.this, "https://api.property.example/Building/Gets", maptwo, new DataBack(BanActivity.this) {
            @Override
            public void onFile(DataBase response) {
            }

            @Override
            public void onSuccess(DataBase response) {
                list1.clear();
                JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();
                for (int i = 0; i < array.size(); i++) {
                    Floor.BuildingBean abean = new GsonBuilder().serializeNulls().create().fromJson(array.get(i), Floor.BuildingBean.class);
                    list1.add(abean);
                }
                adapter1 = new ListViewAdapters(list1);
                // The building preselected on entry (num1, 0 without isnum) is selected and loaded.
                adapter1.setSelectItem(num1);
                abanLv.setAdapter(adapter1);
                // Guards against a saved position beyond the current list. For example, num1 = 5
                // with only 3 buildings loads no floors, and no row is marked selected.
                if (list1.size() > num1) {
                    initDataGv(list1.get(num1).getId(), false);
                }
            }
        });
    }

    /**
     * Count and items come from the activity's list1, while getView reads the list passed in. They
     * agree only because the adapter is built with list1 itself.
     */
    private class ListViewAdapters extends BaseAdapter {
        List<Floor.BuildingBean> list;
        private LayoutInflater mInflater;
        int item=0;
        /**
         * One holder object is shared by every row. Each getView overwrites its fields and tags
         * the new row with it.
         */
        private ListViewItem listHolder=new ListViewItem();
        public ListViewAdapters(List<Floor.BuildingBean>list){
            mInflater=LayoutInflater.from(BanActivity.this);
            this.list=list;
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
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            // A new row is inflated on every call while the list is non-empty, so recycled views
            // are not reused.
            if (list!=null&&list.size()>0){
                convertView=mInflater.inflate(R.layout.item_floor,null);
                listHolder.textView=(TextView)convertView.findViewById(R.id.item_floor_tv);
                listHolder.indicator=(View)convertView.findViewById(R.id.item_floor_view);
                convertView.setTag(listHolder);
            }else {
                listHolder=(ListViewItem)convertView.getTag();
            }
            Floor.BuildingBean bean=list.get(i);
            listHolder.textView.setText(bean.getName());
            // Drawing the selected row also records it. num1, str1 and fId take this row's
            // position, name and id. For example, tapping row 2 sets item = 2, and the redraw sets
            // num1 = 2.
            if (i==item){
                num1=i;
                str1=list.get(i).getName();
                listHolder.indicator.setVisibility(View.VISIBLE);
                listHolder.textView.setTextColor(Color.parseColor("#999999"));
                listHolder.textView.setBackgroundColor(Color.parseColor("#ffffff"));
                fId=list1.get(i).getId();
            }else {
                listHolder.indicator.setVisibility(View.INVISIBLE);
                listHolder.textView.setTextColor(Color.parseColor("#333333"));
                listHolder.textView.setBackgroundColor(Color.parseColor("#f4f4f4"));
            }
            return convertView;
        }
        private class ListViewItem{
            TextView textView;
            View indicator;
        }
        public void setSelectItem(int select){
            item=select;
        }
    }

    /**
     * Its list1 field holds floors and shadows the activity's building list of the same name, so
     * inside this class list1 means floors.
     */
    private class GvAdapter extends BaseAdapter{
        GridViewHolder gridHolder=new GridViewHolder();
        List<Floor>list1;
        Context context;
        private LayoutInflater mInflater;
        int item = 0;
        public void setSelectItem(int select){
            item = select;
        }
        public GvAdapter(Context context,List<Floor>list1){
            this.context=context;
            this.list1=list1;
            mInflater=LayoutInflater.from(BanActivity.this);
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
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            if (list1!=null&&list1.size()>0){
                convertView=mInflater.inflate(R.layout.item_floor_gv2,null);
                gridHolder.textView=(TextView)convertView.findViewById(R.id.item_florr_gvtv);
                gridHolder.background=(LinearLayout)convertView.findViewById(R.id.item_floor_gvbg);
                convertView.setTag(gridHolder);
            }else {
                gridHolder=(GridViewHolder)convertView.getTag();
            }
            final Floor bean=list1.get(i);
            gridHolder.textView.setText(bean.getName());

            // Each grid cell gets its own click listener that captures its floor and position.
            gridHolder.background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("数组：",""+AddHousetwoActivity.mFloorList.size());
                    // Clearing first leaves the static list holding exactly the tapped floor.
                    AddHousetwoActivity.mFloorList.clear();
                    AddHousetwoActivity.mFloorList.add(bean);
                    Log.e("数组：",""+AddHousetwoActivity.mFloorList.size());
                    okID=bean.getId();
                    num2=i;
                    str2=list1.get(i).getName();
                    // Returns the floor id, the building and floor positions, and their names.
                    // num1 and str1 are whatever the list last drew as selected.
                    Intent it=new Intent();
                    it.putExtra("fid",okID);
                    it.putExtra("num1",num1);
                    it.putExtra("num2",num2);
                    it.putExtra("str1",str1);
                    it.putExtra("str2",str2);
                    setResult(RESULT_OK,it);
                    finish();
                }
            });

            Log.e("Num2",""+num2);
            Log.e("is_Num",""+is_Num);
            Log.e("i",""+i);
            // A floor is highlighted only when the caller passed isnum, this is the saved floor
            // position, and the list still shows the entry building. For example, opened with num1
            // = 1 and num2 = 4, floor 4 of building 1 is highlighted. After tapping building 0,
            // num1 becomes 0 and no floor is highlighted.
            if ((is_Num)&&(i==num2)&&(num1==num3)){
                gridHolder.textView.setTextColor(Color.parseColor("#ffffff"));
                gridHolder.background.setBackgroundResource(R.drawable.floor_true);
            }else {
                gridHolder.textView.setTextColor(Color.parseColor("#999999"));
                gridHolder.background.setBackgroundResource(R.drawable.floor_false);
            }

            return convertView;
        }
        private class GridViewHolder{
            public TextView textView;
            public LinearLayout background;
        }
    }
}
