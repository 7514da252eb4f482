/*
 * Lets the user pick one floor of one building and hands the pick back to the calling screen.
 * InitData loads the tenant's buildings into the list. Tapping a building loads its floors through
 * getGvData and expands them as a grid. Tapping a floor stores it in the selection fields and
 * calls getFoolOK, which returns it with setResult. The static AddHousetwoActivity.mFloorList is
 * shared with the caller: it is read to mark or block floors already chosen, added to on return
 * when State is 0, and cleared by the whole-building toggle. When the type extra is 4, that toggle
 * can instead return a single "all buildings" flag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynonor.propertymaster.Face.bean.Floor;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdaptersshownumber;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.User;
import com.cynonor.propertymaster.mlzq.widget.GridViews;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBanActivity extends BaseActivity {

    @BindView(R.id.apl_lv)
    ListView aplLv;
    @BindView(R.id.aab_name_ban)
    TextView aabNameBan;
    private int Selected = -1;
    private ListViewAdapters adapter1;
    private List<BanBean> list;
    /**
     * Mode from the "type" extra; onCreate always overwrites this default, with 0 when the extra
     * is absent. Only the value 4 enables the whole-building toggle and the shortcut in getFoolOK.
     */
    private int Type = 1;
    /**
     * From the "State" extra. With 0, a returned floor is appended to
     * AddHousetwoActivity.mFloorList and floors already in it are highlighted. With 1, only the
     * current pick is highlighted. Any other value leaves floor backgrounds untouched.
     */
    private int State = 0;
    private boolean isAddWhole = false;
    private String buildingId = "";
    /**
     * The fields from here to Number describe the pending pick. getFoolOK accepts it only when Id
     * and Name are non-empty and Number is not -1.
     */
    private String fid = "";
    private String Id = "";
    private String Name = "";
    /**
     * Index of the picked floor inside its building's floor list, not an id.
     */
    private int Number = -1;
    /**
     * The picked Floor object itself, the item appended to the shared list when State is 0.
     */
    private Floor fbean = null;
    @BindView(R.id.aab_add_whole)
    TextView mAabAddWhole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_add_ban);
        ButterKnife.bind(this);
        setLeftListener();
        setTitleName(getString(R.string.ola_f_title));
        Type = getIntent().getIntExtra("type", 0);
        Id = "";
        Name = "";
        Number = -1;
        State = getIntent().getIntExtra("State", 0);
        // Only type 4 takes the caller's isAddWhole, so reopening the screen shows the earlier
        // "all" choice. For other types the toggle stays hidden.
        if (Type == 4) {
            isAddWhole = getIntent().getBooleanExtra("isAddWhole", false);
            //初始状态无全选楼栋的上一步继承
            if(isAddWhole){
                mAabAddWhole.setText(getString(R.string.ols_f_canceltheelection));
                aabNameBan.setText(getString(R.string.ols_f_all));
            }else{
                mAabAddWhole.setText(getString(R.string.ols_f_totalselection));
                aabNameBan.setText(getString(R.string.ola_f_not));
            }
            L.e("楼栋：接收 isAddWhole-"+isAddWhole);
        } else {
            mAabAddWhole.setVisibility(View.GONE);
            aabNameBan.setText(getString(R.string.ola_f_not));
        }
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        list = new ArrayList<>();
        adapter1 = new ListViewAdapters(this, list);
        aplLv.setAdapter(adapter1);
        // Floors are fetched only the first time a building is tapped, or while its list is still
        // empty. Later taps reuse the cached floors and just mark the row selected, so getView
        // expands or collapses it.
        aplLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.get(position).getFloor() == null || list.get(position).getFloor().size() == 0) {
                    getGvData(list.get(position).getBuildingBean().getId(), position, true);
                } else {
                    adapter1.setSelectItem(position);
                    adapter1.notifyDataSetChanged();
                    aplLv.setSelection(position);
                }
            }
        });
        Selected = -1;
        InitData();
    }

    /**
     * Builds the activity result. Worked case: type 4 with isAddWhole true returns only
     * isAddWhole=true. Otherwise a floor must have been picked, or a toast asks for one and the
     * screen stays open.
     */
    private void getFoolOK() {
        if (Type == 4 && isAddWhole) {
            Intent it = new Intent();
            L.e("楼栋：全选");
            it.putExtra("isAddWhole", isAddWhole);
            setResult(RESULT_OK, it);
            finish();
        } else {
        L.e("楼栋：不全选");
            if (!"".equals(Id) && !"".equals(Name) && -1 != Number) {
                Log.e("数组1：", "" + AddHousetwoActivity.mFloorList.size());
                if (Type == 1) {
                }
                // The picked floor is appended here, so the caller's list grows by one before the
                // result is sent.
                if (State == 0) {
                    AddHousetwoActivity.mFloorList.add(fbean);
                }
                Log.e("数组2：", "" + AddHousetwoActivity.mFloorList.size());
                // Id and fid hold the same floor id, so the second "fid" put leaves the same value
                // the caller reads. num2 is the floor index and str2 the "building floor" name.
                Intent it = new Intent();
                it.putExtra("fid", Id);
                it.putExtra("buildingId", buildingId);
                it.putExtra("fid", fid);
                it.putExtra("isAddWhole", false);
                it.putExtra("num2", Number);
                it.putExtra("str2", Name);
                setResult(RESULT_OK, it);
                finish();
            } else {
                showToast(getString(R.string.ols_f_pleasechoose));
            }
        }
    }

    /**
     * Requests a single page of up to 3000 buildings for the current tenant. Buildings beyond that
     * size are not loaded.
     */
    private void InitData() {
        Map<String, String> maptwo = new HashMap<>();
        maptwo.put("pageNo", "1");
        maptwo.put("pageSize", "3000");
        maptwo.put("TenantId", "" + User.getTenantid(AddBanActivity.this));
        MyHttpUtils.doPost(AddBanActivity.this, "https://api.server.example/Building/Gets", maptwo, new DataBack(this) {
            @Override
            public void onSuccess(DataBase dataBase) {
                // The list is cleared first, so a repeated load replaces rows rather than
                // appending.
                list.clear();
                JsonArray array = new JsonParser().parse(dataBase.getData().toString()).getAsJsonArray();
                for (int i = 0; i < array.size(); i++) {
                    BanBean bb = new BanBean();
                    // Each array element becomes a BuildingBean. Its floor list starts empty,
                    // which the row click reads as "not loaded yet".
                    bb.setBuildingBean(new GsonBuilder().serializeNulls().create().fromJson(array.get(i), Floor.BuildingBean.class));
                    list.add(bb);
                }
                // A new adapter starts with no selected row, so every building shows collapsed
                // after a reload.
                adapter1 = new ListViewAdapters(AddBanActivity.this, list);
                aplLv.setAdapter(adapter1);
                //全选楼栋 出现
                if (Type == 4) {
                    mAabAddWhole.setVisibility(View.VISIBLE);
                    // Both branches clear AddHousetwoActivity.mFloorList and the pending pick, so
                    // floors chosen earlier in the caller are dropped either way.
                    mAabAddWhole.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isAddWhole) {
                                //取消选举
                                isAddWhole = false;
                                AddHousetwoActivity.mFloorList.clear();
                                buildingId = "";
                                fid = "";
                                Id = "";
                                Name = "";
                                Number = -1;
                                fbean = null;
                                mAabAddWhole.setText(getString(R.string.ols_f_totalselection));
                                aabNameBan.setText(getString(R.string.ola_f_not));
                                if (adapter1 != null) {
                                    adapter1.notifyDataSetChanged();
                                }

                            } else {
                                isAddWhole = true;
                                AddHousetwoActivity.mFloorList.clear();
                                buildingId = "";
                                fid = "";
                                Id = "";
                                Name = "";
                                Number = -1;
                                fbean = null;
                                mAabAddWhole.setText(getString(R.string.ols_f_canceltheelection));
                                aabNameBan.setText(getString(R.string.ols_f_all));

                                if (adapter1 != null) {
                                    adapter1.notifyDataSetChanged();
                                }

                                // Switching to whole selection finishes the screen at once, with
                                // isAddWhole=true as the result.
                                getFoolOK();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFile(DataBase dataBase) {
            }
        });
    }

    /**
     * Loads the floors of one building (its id, sent as "Building") into row num. isUpdata also
     * marks the row as the selected one so that it expands. Both paths scroll to the row.
     */
    private void getGvData(String building, int num, final boolean isUpdata) {
        Map<String, String> maptwo = new HashMap<>();
        maptwo.put("pageNo", "1");
        maptwo.put("pageSize", "3000");
        // The building id chosen in the list filters the floor request.
        maptwo.put("Building", building);
        MyHttpUtils.doPost(AddBanActivity.this, "https://api.server.example/Floor/Gets", maptwo, new DataBack(this) {
            @Override
            public void onSuccess(DataBase dataBase) {
                JsonArray array = new JsonParser().parse(dataBase.getData().toString()).getAsJsonArray();
                List<Floor> listf = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    Floor abean = new GsonBuilder().serializeNulls().create().fromJson(array.get(i), Floor.class);
                    listf.add(abean);
                }
                // Both branches store the floors and refresh. Only the click path also marks the
                // row selected, so it expands.
                if (isUpdata) {
                    adapter1.setSelectItem(num);
                    list.get(num).setFloor(listf);
                    adapter1.notifyDataSetChanged();
                } else {
                    list.get(num).setFloor(listf);
                    adapter1.notifyDataSetChanged();
                }
                // Scrolls the list so the tapped building is in view.
                aplLv.setSelection(num);
            }

            @Override
            public void onFile(DataBase dataBase) {
            }
        });
    }

    /**
     * Feeds building rows to the ListView. Each row holds a grid of that building's floors. item
     * is the position of the expanded row, and -1 means none.
     */
    private class ListViewAdapters extends BaseAdapter {
        private ListViewItem vh = new ListViewItem();
        private LayoutInflater mInflater = LayoutInflater.from(AddBanActivity.this);
        List<BanBean> list;
        Context context;
        int item = -1;

        public ListViewAdapters(Context context, List<BanBean> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ListViewItem holder;
            if (list != null && list.size() > 0) {
                // 获取list_item布局文件的视图
                view = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.item_addban_lv, null);
                holder = new ListViewItem();
                // 获取控件对象
                holder.name = (TextView) view
                        .findViewById(R.id.item_payment_name);
                holder.img = (ImageView) view.findViewById(R.id.item_payment_img);
                holder.gv = (GridViews) view.findViewById(R.id.item_payment_gvs);
                holder.lin = (LinearLayout) view.findViewById(R.id.item_payment_LinLay1);
                view.setTag(holder);
            } else {
                holder = (ListViewItem) view.getTag();
            }
            final BanBean bean = list.get(i);
            holder.name.setText(bean.getBuildingBean().getName());
            // Each building row gets its own grid adapter over that building's floor list. An
            // unloaded building therefore shows an empty grid. convert sets one floor cell's name
            // and its highlight.
            final BaseAdapter adapter2 = new BaseAdaptersshownumber<Floor>(AddBanActivity.this, list.get(i).getFloor(),
                    R.layout.item_banl) {

                @Override
                public void convert(BaseViewHolder helper, Floor item, int p) {
                    helper.setText(R.id.item_del_textview, item.getName());
                    boolean isHuang = false;
                    // With State 0 and no whole selection, a floor is highlighted if its id is in
                    // mFloorList or equals the pending Id. Example: mFloorList holds a floor with
                    // id "7" and Id is "9". Floors 7 and 9 get the item_ban_huang background, and
                    // all others get item_ban_bai.
                    if (State == 0) {
                        if (Type == 4 && isAddWhole) {
                            //全选时第一位 黄色 剩下白的
                            if (p == 0) {
                                helper.getView(R.id.item_del_textview).setBackgroundResource(R.drawable.item_ban_huang);
                            } else {
                                helper.getView(R.id.item_del_textview).setBackgroundResource(R.drawable.item_ban_bai);
                            }
                        } else {
                            for (int i = 0; i < AddHousetwoActivity.mFloorList.size(); i++) {
                                if (item.getId().equals(AddHousetwoActivity.mFloorList.get(i).getId())) {
                                    helper.getView(R.id.item_del_textview).setBackgroundResource(R.drawable.item_ban_huang);
                                    isHuang = true;
                                    break;
                                }
                            }
                            if (!isHuang) {
                                if (!"".equals(Id)) {
                                    if (Id.equals(item.getId())) {
                                        helper.getView(R.id.item_del_textview).setBackgroundResource(R.drawable.item_ban_huang);
                                    } else {
                                        helper.getView(R.id.item_del_textview).setBackgroundResource(R.drawable.item_ban_bai);
                                    }
                                } else {
                                    helper.getView(R.id.item_del_textview).setBackgroundResource(R.drawable.item_ban_bai);
                                }
                            }
                        }
                    } else if (State == 1) {
                        // State 1 ignores the shared list, so only the floor just tapped is
                        // highlighted.
                        if (!"".equals(Id)) {
                            if (Id.equals(item.getId())) {
                                helper.getView(R.id.item_del_textview).setBackgroundResource(R.drawable.item_ban_huang);
                            } else {
                                helper.getView(R.id.item_del_textview).setBackgroundResource(R.drawable.item_ban_bai);
                            }
                        } else {
                            helper.getView(R.id.item_del_textview).setBackgroundResource(R.drawable.item_ban_bai);
                        }
                    }
                }
            };

            holder.gv.setAdapter(adapter2);
            // A floor tap does nothing except show a toast while whole selection is on. It also
            // shows a toast, and returns early, for a floor already in mFloorList. Otherwise the
            // floor becomes the pick and the screen returns at once through getFoolOK.
            holder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Type == 4 && isAddWhole) {
                        showToast(getString(R.string.ols_f_thebuilding));
                    } else {
                        for (int j = 0; j < AddHousetwoActivity.mFloorList.size(); j++) {
                            if (list.get(i).getFloor().get(position).getId().equals(AddHousetwoActivity.mFloorList.get(j).getId())) {
                                showToast("该楼栋已被选择");
                                return;
                            }
                        }
                        fbean = list.get(i).getFloor().get(position);
                        Id = list.get(i).getFloor().get(position).getId() + "";
                        buildingId = list.get(i).getFloor().get(position).getBuildingId() + "";
                        fid = list.get(i).getFloor().get(position).getId() + "";
                        // Name joins building and floor with a space, while the label uses ">".
                        // Example: building "A" and floor "3F" give Name "A 3F" and label "A>3F".
                        Name = bean.getBuildingBean().getName() + " " + list.get(i).getFloor().get(position).getName();
                        Number = position;

                        aabNameBan.setText(bean.getBuildingBean().getName() + ">" + list.get(i).getFloor().get(position).getName());
                        adapter2.notifyDataSetChanged();
                        getFoolOK();
                    }
                }
            });

            // The selected row switches its grid between shown and hidden. Every other row is
            // forced collapsed with the open icon.
            if (i == item) {
                // 展开或收起选中条目的楼层
                if (holder.gv.getVisibility() == View.GONE) {
                    holder.name.setTextColor(Color.parseColor("#333333"));
                    holder.gv.setVisibility(View.VISIBLE);
                    holder.img.setImageResource(R.drawable.btn_close);
                } else {
                    holder.gv.setVisibility(View.GONE);
                    holder.img.setImageResource(R.drawable.btn_open);
                }
            } else {
                holder.name.setTextColor(Color.parseColor("#999999"));
                holder.gv.setVisibility(View.GONE);
                holder.img.setImageResource(R.drawable.btn_open);
            }
            return view;
        }

        // 点击选中条目的方法，以自己定义的int值作为参数（需要创建适配器对象并调用该方法）
        public void setSelectItem(int select) {
            this.item = select;
        }

        // 定义ViewHolder类，免去了每次调用findViewById来获取子控件
        private class ListViewItem {
            // ListView 组件
            GridViews gv;
            TextView name; // 名字
            ImageView img;
            LinearLayout lin;
        }
    }

    /**
     * Pairs one building with its floors. An empty floor list means the floors have not been
     * fetched, and the row click uses that to decide whether to call getGvData.
     */
    private class BanBean {
        public Floor.BuildingBean getBuildingBean() {
            return buildingBean;
        }

        public void setBuildingBean(Floor.BuildingBean buildingBean) {
            this.buildingBean = buildingBean;
        }

        Floor.BuildingBean buildingBean = new Floor.BuildingBean();
        List<Floor> floor = new ArrayList<>();

        public List<Floor> getFloor() {
            return floor;
        }

        public void setFloor(List<Floor> floor) {
            this.floor = floor;
        }
    }
}
