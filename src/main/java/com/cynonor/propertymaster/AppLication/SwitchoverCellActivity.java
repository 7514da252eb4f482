/*
 * Lets the user pick a tenant from a tree of TenantBase nodes loaded from the server, shown in two
 * side-by-side lists: the left list holds the nodes at the current depth and the right list holds
 * the children of the highlighted left row. GetData loads the roots into list and list_1, then
 * showChildren fills list_2 for the highlighted row. Tapping a right-hand branch shifts the right
 * list into the left one and goes one level down, while Upper rebuilds both lists one level up.
 * The path is kept as depth Num plus indices Num1 to Num4, and each step walks list again from the
 * root with them. Tapping a node whose child list is null stores it through User.setTenant and
 * closes the activity.
 */
package com.cynonor.propertymaster.AppLication;

import android.app.Dialog;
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
import com.cynonor.propertymaster.bean.TenantBase;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.User;
import com.cynonor.propertymaster.other.ShowOk;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchoverCellActivity extends BaseActivity {

    @BindView(R.id.asc_Title)
    TextView ascTitle;
    /**
     * Hidden at the top level; the right-list handler shows it on any tap, and tapping it calls
     * Upper to step back one level.
     */
    @BindView(R.id.asc_upTv)
    TextView ascUp;
    @BindView(R.id.asc_lv1)
    ListView ascLv1;
    @BindView(R.id.asc_lv2)
    ListView ascLv2;

    /**
     * Root nodes as parsed from the server; deeper nodes are reached through getChilds. Navigation
     * never changes this list, so Upper and the click handlers rebuild both visible lists from it.
     */
    private List<TenantBase> list;
    /**
     * Rows of the left list. The left adapter holds this same object, so it is only cleared and
     * refilled in place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<TenantBase> list_1;
    /**
     * Rows of the right list, filled with the children of the row highlighted on the left.
     */
    private List<TenantBase> list_2;
    private ListViewAdapters adapters;
    private BaseAdapter adapter;

    /**
     * Num is the depth shown in the left list, where 0 means the roots. Num1 indexes list, Num2
     * indexes that node's children, Num3 and Num4 go one level further each; -1 means that level
     * has no choice yet.
     */
    private int Num1 = -1, Num2 = -1, Num3 = -1, Num4 = -1, Num = 0;
    /**
     * True when the first root has no children; then only the left list is shown and the adapter
     * highlights no row.
     */
    private boolean isOne=false;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so it replaces any breadcrumb path that navigation wrote into the
        // title with the name of the stored tenant.
        ascTitle.setText("当前小区：" + User.getTenantName(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_switchover_cell);
        setLeftListener();
        setTitleName("切换小区");
        // Binding must happen before any bound view is used below, since those fields stay null
        // until then.
        ButterKnife.bind(this);

        list = new ArrayList<>();
        list_1 = new ArrayList<>();
        list_2 = new ArrayList<>();
        isOne=false;
        // Navigation starts at depth 0, where there is no level above.
        ascUp.setVisibility(View.GONE);
        // The left adapter gets list_1 itself, not a copy, which is why later code only clears and
        // refills list_1.
        adapters = new ListViewAdapters(list_1);
        adapter = new BaseAdapters<TenantBase>(SwitchoverCellActivity.this, list_2, R.layout.item_textview) {
            @Override
            public void convert(BaseViewHolder helper, TenantBase item) {
                helper.setText(R.id.item_tv, item.getText());
                helper.setTextCenter(R.id.item_tv);
            }
        };
        ascLv1.setAdapter(adapters);
        ascLv2.setAdapter(adapter);

        ascUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Upper();
            }
        });
        // i indexes list_2, which was filled from the child list of the node on the current path,
        // so the long getChilds chains below name the same node as list_2.get(i).
        ascLv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ascUp.setVisibility(View.VISIBLE);
                // Example: roots [A, B], A has children [A0, A1], A1 has children [p, q]. After
                // loading, Num is 0, left is [A, B], right is [A0, A1]. Tapping A1 (i = 1) makes
                // left [A0, A1] with row 1 highlighted, right [p, q], Num 1, Num2 1 and the title
                // "A>A1".
                switch (Num) {
                    case 0://第一次点击
                        L.e("打印---->2---->0");
                        // Only a null child list counts as a leaf. A node with an empty list is
                        // opened like a branch and leaves the right list empty.
                        if (list.get(Num1).getChilds().get(i).getChilds() == null) {
                            Num2 = i;
                            User.setTenant(SwitchoverCellActivity.this, list_2.get(i).getTextId(), list_2.get(i).getText());
                            finish();
                        } else {
                            // The right rows must be copied into the left list before list_2 is
                            // cleared; in the other order the left list would end up empty.
                            list_1.clear();
                            for (int j = 0; j < list_2.size(); j++) {
                                list_1.add(list_2.get(j));
                            }
                            list_2.clear();
                            for (int j = 0; j < list.get(Num1).getChilds().get(i).getChilds().size(); j++) {
                                list_2.add(list.get(Num1).getChilds().get(i).getChilds().get(j));
                            }

                            adapter.notifyDataSetChanged();
                            // The tapped node keeps index i after moving into the left list, so i
                            // is the row to highlight there.
                            adapters.setSelectItem(i);
                            adapters.notifyDataSetChanged();
                            Num = 1;
                            // Recorded after the switch so that Upper and later taps can walk back
                            // to this node from list.
                            Num2 = i;

                            ascTitle.setText(list.get(Num1).getText() + ">" + list.get(Num1).getChilds().get(Num2).getText());
                        }
                        break;
                    case 1://2层
                        L.e("打印---->2---->1");
                        if (list.get(Num1).getChilds().get(Num2).getChilds().get(i).getChilds() == null) {
                            Num3 = i;
                            User.setTenant(SwitchoverCellActivity.this, list_2.get(i).getTextId(), list_2.get(i).getText());
                            finish();
                        } else {
                            list_1.clear();
                            for (int j = 0; j < list_2.size(); j++) {
                                list_1.add(list_2.get(j));
                            }
                            list_2.clear();
                            for (int j = 0; j < list.get(Num1).getChilds().get(Num2).getChilds().get(i).getChilds().size(); j++) {
                                list_2.add(list.get(Num1).getChilds().get(Num2).getChilds().get(i).getChilds().get(j));
                            }

                            adapter.notifyDataSetChanged();
                            adapters.setSelectItem(i);
                            adapters.notifyDataSetChanged();
                            Num = 2;
                            Num3 = i;

                            ascTitle.setText(list.get(Num1).getText() + ">" + list.get(Num1).getChilds().get(Num2).getText() +
                                    ">" + list.get(Num1).getChilds().get(Num2).getChilds().get(Num3).getText());
                        }
                        break;
                    case 2://3层
                        L.e("打印---->2---->2");
                        // Same step as the cases above, one level deeper: the path list[Num1] ->
                        // Num2 -> Num3 plus the tapped index i.
                        if (list.get(Num1).getChilds().get(Num2).getChilds().get(Num3).getChilds().get(i).getChilds() == null) {
                            Num4 = i;
                            User.setTenant(SwitchoverCellActivity.this, list_2.get(i).getTextId(), list_2.get(i).getText());
                            finish();
                        } else {
                            list_1.clear();
                            for (int j = 0; j < list_2.size(); j++) {
                                list_1.add(list_2.get(j));
                            }
                            list_2.clear();
                            for (int j = 0; j < list.get(Num1).getChilds().get(Num2).getChilds().get(Num3).getChilds().get(i).getChilds().size(); j++) {
                                list_2.add(list.get(Num1).getChilds().get(Num2).getChilds().get(Num3).getChilds().get(i).getChilds().get(j));
                            }
                            adapter.notifyDataSetChanged();
                            adapters.setSelectItem(i);
                            adapters.notifyDataSetChanged();
                            Num = 3;
                            Num4 = i;

                            ascTitle.setText(list.get(Num1).getText() + ">" + list.get(Num1).getChilds().get(Num2).getText() +
                                    ">" + list.get(Num1).getChilds().get(Num2).getChilds().get(Num3).getText() +
                                    ">" + list.get(Num1).getChilds().get(Num2).getChilds().get(Num3).getChilds().get(Num4).getText());
                        }
                        break;
                    // Deepest tracked level: Num becomes 4, but the tapped index is not stored and
                    // the title is not extended.
                    case 3://4层
                        L.e("打印---->2---->3");
                        if (list.get(Num1).getChilds().get(Num2).getChilds().get(Num3).getChilds().get(Num4).getChilds().get(i).getChilds() == null) {
                            User.setTenant(SwitchoverCellActivity.this, list_2.get(i).getTextId(), list_2.get(i).getText());
                            finish();
                        } else {
                            list_1.clear();
                            for (int j = 0; j < list_2.size(); j++) {
                                list_1.add(list_2.get(j));
                            }
                            list_2.clear();
                            for (int j = 0; j < list.get(Num1).getChilds().get(Num2).getChilds().get(Num3).getChilds().get(Num4).getChilds().get(i).getChilds().size(); j++) {
                                list_2.add(list.get(Num1).getChilds().get(Num2).getChilds().get(Num3).getChilds().get(Num4).getChilds().get(i).getChilds().get(j));
                            }
                            adapter.notifyDataSetChanged();
                            adapters.setSelectItem(i);
                            adapters.notifyDataSetChanged();
                            Num = 4;
                        }
                        break;
                }
            }
        });

        ascLv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tapped node with no children (a leaf, e.g. every root node of a flat tree) is
                // selected as the tenant at once, at any depth.
                if (list_1.get(i).getChilds() == null) {
                    User.setTenant(SwitchoverCellActivity.this, list_1.get(i).getTextId(), list_1.get(i).getText());
                    finish();
                } else {
                    // showChildren uses the current Num to decide which index i replaces. At depth 0
                    // it changes Num1, and at depth 2 it changes Num3.
                    showChildren(i);
                }
            }
        });

        // The lists stay empty until the server reply arrives in GetData.
        GetData();
    }

    /**
     * Steps back one level by rebuilding both lists from list using the stored indices, rather
     * than restoring saved copies. Example: at Num 2 with Num1 0 and Num2 1, the right list
     * becomes the children of list[0]'s child 1, the left list the children of list[0], row 1 is
     * highlighted and Num drops to 1.
     */
    private void Upper() {
        list_1.clear();
        list_2.clear();
        switch (Num) {
            case 1:
                // Back at the roots there is no level above, so the up control is hidden again.
                ascUp.setVisibility(View.GONE);
                for (int i = 0; i < list.get(Num1).getChilds().size(); i++) {
                    list_2.add(list.get(Num1).getChilds().get(i));
                }
                for (int i = 0; i < list.size(); i++) {
                    list_1.add(list.get(i));
                }
                adapters.setSelectItem(Num1);
                ascTitle.setText("" + list.get(Num1).getText());
                break;
            case 2:
                ascUp.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.get(Num1).getChilds().get(Num2).getChilds().size(); i++) {
                    list_2.add(list.get(Num1).getChilds().get(Num2).getChilds().get(i));
                }
                for (int i = 0; i < list.get(Num1).getChilds().size(); i++) {
                    list_1.add(list.get(Num1).getChilds().get(i));
                }
                adapters.setSelectItem(Num2);
                ascTitle.setText(list.get(Num1).getText() + ">" + list.get(Num1).getChilds().get(Num2).getText());
                break;
            case 3:
                ascUp.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.get(Num1).getChilds().get(Num2).getChilds().get(Num3).getChilds().size(); i++) {
                    list_2.add(list.get(Num1).getChilds().get(Num2).getChilds().get(Num3).getChilds().get(i));
                }
                for (int i = 0; i < list.get(Num1).getChilds().get(Num2).getChilds().size(); i++) {
                    list_1.add(list.get(Num1).getChilds().get(Num2).getChilds().get(i));
                }
                adapters.setSelectItem(Num3);
                ascTitle.setText(list.get(Num1).getText() + ">" + list.get(Num1).getChilds().get(Num2).getText() +
                        ">" + list.get(Num1).getChilds().get(Num2).getChilds().get(Num3).getText());
                break;
        }
        // Decremented only after the switch, because each case reads the depth being left.
        Num--;
        adapters.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the depth Num, replaces the path index for the left list's level with i, and refills
     * the right list with that node's children. Case 0 does not change the title, so at the top
     * level it keeps whatever onResume or Upper last wrote.
     */
    private void showChildren(int i) {
        list_2.clear();
        switch (Num) {
            case 0:
                L.e("打印---->1---->0");
                // At depth 0 the left rows are the roots, so i picks the root and all deeper
                // indices are reached from this one.
                Num1 = i;
                for (int j = 0; j < list.get(Num1).getChilds().size(); j++) {
                    TenantBase tb = list.get(Num1).getChilds().get(j);
                    list_2.add(tb);
                }
                break;
            case 1:
                L.e("打印---->1---->1");
                Num2 = i;
                for (int j = 0; j < list.get(Num1).getChilds().get(Num2).getChilds().size(); j++) {
                    TenantBase tb = list.get(Num1).getChilds().get(Num2).getChilds().get(j);
                    list_2.add(tb);
                }
                ascTitle.setText(list.get(Num1).getText() + ">" + list.get(Num1).getChilds().get(Num2).getText());
                break;
            case 2:
                L.e("打印---->1---->2");
                Num3 = i;
                for (int j = 0; j < list.get(Num1).getChilds().get(Num2).getChilds().get(Num3).getChilds().size(); j++) {
                    TenantBase tb = list.get(Num1).getChilds().get(Num2).getChilds().get(Num3).getChilds().get(j);
                    list_2.add(tb);
                }
                ascTitle.setText(list.get(Num1).getText() + ">" + list.get(Num1).getChilds().get(Num2).getText() +
                        ">" + list.get(Num1).getChilds().get(Num2).getChilds().get(Num3).getText());
                break;
            case 3:
                L.e("打印---->1---->3");
                Num4 = i;
                for (int j = 0; j < list.get(Num1).getChilds().get(Num2).getChilds().get(Num3).getChilds().get(Num4).getChilds().size(); j++) {
                    TenantBase tb = list.get(Num1).getChilds().get(Num2).getChilds().get(Num3).getChilds().get(Num4).getChilds().get(j);
                    list_2.add(tb);
                }
                ascTitle.setText(list.get(Num1).getText() + ">" + list.get(Num1).getChilds().get(Num2).getText() +
                        ">" + list.get(Num1).getChilds().get(Num2).getChilds().get(Num3).getText() +
                        ">" + list.get(Num1).getChilds().get(Num2).getChilds().get(Num3).getChilds().get(Num4).getText());
                break;
        }
        // The left rows do not change here, so it is enough to highlight i and redraw both
        // adapters.
        adapters.setSelectItem(i);
        adapters.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks before switching to list_2[position]: the first button stores that node as the tenant
     * and closes the activity, the second only closes the dialog.
     */
    private void show(final int position) {
        new ShowOk(SwitchoverCellActivity.this) {
            @Override
            public String setTitleText() {
                return "切换小区";
            }

            @Override
            public String setMessages() {
                return "您是否需要切换至" + list_2.get(position).getText();
            }

            @Override
            public String setButton1Text() {
                return "切换";
            }

            @Override
            public String setButton2Text() {
                return "取消";
            }

            @Override
            public void onButton1(Dialog dialog) {
                User.setTenant(SwitchoverCellActivity.this, list_2.get(position).getTextId(), list_2.get(position).getText());
                finish();
                dialog.dismiss();
            }

            @Override
            public void onButton2(Dialog dialog) {
                dialog.dismiss();
            }
        }.show();
    }

    /**
     * Requests the tenant tree with no parameters added here; on success it fills the roots and
     * picks the first root as the starting selection.
     */
    private void GetData() {
        String url = "https://api.example/Tenant/Gets";
        Map<String, String> map = new HashMap<>();
        MyHttpUtils.doPostToken(url, map, new DataBack(this) {
            @Override
            public void onSuccess(final DataBase response) {
                // The payload is turned back into text and parsed as a JSON array, and each
                // element is mapped to a TenantBase together with its nested children.
                JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();
                for (int i = 0; i < array.size(); i++) {
                    TenantBase tb = new GsonBuilder().serializeNulls().create().fromJson(array.get(i), TenantBase.class);
                    // The same root objects go into list (the tree) and list_1 (the left rows), so
                    // both refer to one set of nodes.
                    list.add(tb);
                    list_1.add(tb);
                }

                // Starts at depth 0 with the first root chosen, matching the adapter's default
                // highlighted row 0.
                Num1 = 0;
                Num = 0;
                // Flat or nested layout is decided from the first root alone; the other roots are
                // not checked.
                if (list.get(0).getChilds() == null) {
                    ascLv2.setVisibility(View.GONE);
                    ascLv1.setVisibility(View.VISIBLE);
                    isOne=true;
                } else {
                    ascLv2.setVisibility(View.VISIBLE);
                    ascLv1.setVisibility(View.VISIBLE);
                    isOne=false;
                    // With Num at 0 this sets Num1 to 0 and fills the right list with the first
                    // root's children.
                    showChildren(0);
                }

                // Needed in the flat branch, where nothing else redraws the left list after it was
                // filled in the loop.
                adapters.notifyDataSetChanged();
            }

            @Override
            public void onFile(DataBase response) {
                // On failure the lists stay empty and only the server's error message is shown.
                showToast(response.getErrormsg());
            }
        });
    }

    /**
     * Adapter for the left list; it reads the list it was given (list_1) directly and draws the
     * row at item as the selected one.
     */
    private class ListViewAdapters extends BaseAdapter {
        /**
         * One holder is shared by every row. It is only usable because getView refills label and divider
         * before each use.
         */
        private ListViewAdapters.ListViewItem vh = new ListViewAdapters.ListViewItem();
        private LayoutInflater mInflater = LayoutInflater.from(SwitchoverCellActivity.this);
        List<TenantBase> list1;
        /**
         * Index of the highlighted row, set through setSelectItem; it starts at 0, the first root
         * that GetData selects.
         */
        int item = 0;

        public ListViewAdapters(List<TenantBase> list) {
            this.list1 = list;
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // While there are rows, a new row view is inflated on every call, so the recycled view
            // passed in is not reused.
            if (list1 != null && list1.size() > 0) {
                view = mInflater.inflate(R.layout.item_floor, null);
                vh.label = (TextView) view.findViewById(R.id.item_floor_tv);
                vh.divider = view.findViewById(R.id.item_floor_view);
                view.setTag(vh);
            } else {
                vh = (ListViewItem) view.getTag();
            }
            TenantBase bean = list1.get(i);
            vh.label.setText(bean.getText());

            // The selected row gets a visible divider and grey text on white; other rows hide the
            // divider and use dark text on light grey. In flat mode no row gets the selected look.
            if (i == item && !isOne) {
                vh.divider.setVisibility(View.VISIBLE);
                vh.label.setTextColor(Color.parseColor("#999999"));
                vh.label.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                vh.divider.setVisibility(View.INVISIBLE);
                vh.label.setTextColor(Color.parseColor("#333333"));
                vh.label.setBackgroundColor(Color.parseColor("#f4f4f4"));
            }
            return view;
        }

        /**
         * Stores the index only; callers must call notifyDataSetChanged to redraw the rows.
         */
        public void setSelectItem(int select) {
            item = select;
        }

        private class ListViewItem {
            TextView label;
            View divider;
        }
    }
}
