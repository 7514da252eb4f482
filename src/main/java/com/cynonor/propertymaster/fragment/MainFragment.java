/*
 * Shows the repair worker's home screen: a six-entry grid menu that opens other screens, and a
 * title with a tenant address and the worker's name fetched from the server. onCreateView reuses
 * one cached view, binds its fields and starts the profile request. It then fills the grid from
 * getMenu and routes taps by position. The request's success callback writes the static address
 * and the title later, possibly after onDestroyView has released the bindings.
 */
package com.cynonor.propertymaster.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynonor.propertymaster.AppLication.NoticeListActivity;
import com.cynonor.propertymaster.Master.MasterGetOrdersActivity;
import com.cynonor.propertymaster.Master.MasterOrderListActivity;
import com.cynonor.propertymaster.Master.RepairMoneyActivity;
import com.cynonor.propertymaster.PersonalCenter.MyExaminationActivity02;
import com.cynonor.propertymaster.PersonalCenter.MyMaintainActivity01;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.FF_second;
import com.cynonor.propertymaster.bean.MyMessages;
import com.cynonor.propertymaster.isLogin;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.cynonor.propertymaster.mlzq.widget.GridViews;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainFragment extends Fragment {

    /**
     * Inflated once and handed back each time the fragment's view is recreated.
     */
    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.fm_gridMenu)
    GridViews fmGridMenu;
    BaseAdapters<FF_second> adapter;
    /**
     * Holds the text of the last tenant in the profile response. It is static, so it outlives this
     * fragment instance and other classes can read it. It stays null until a request succeeds with
     * a non-empty tenant list.
     */
    public static String address;
    @BindView(R.id.address_title)
    TextView addressTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main, null);
        }
        // A view can only have one parent. The cached view may still sit in the container of an
        // earlier onCreateView, and returning it attached would make the fragment manager's
        // addView throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Must run before fmGridMenu or addressTitle is used; onDestroyView releases this binder.
        unbinder = ButterKnife.bind(this, rootView);

        GetMyMessage();
        // Rows come from getMenu, each showing its icon resource and its name.
        adapter = new BaseAdapters<FF_second>(getActivity(), getMenu(), R.layout.item_main_menu) {
            @Override
            public void convert(BaseViewHolder helper, FF_second item) {
                helper.setNetworkImageView(R.id.imm_imgmenu, item.getImageurl());
                helper.setText(R.id.imm_text, item.getName());
            }
        };
        fmGridMenu.setAdapter(adapter);
        fmGridMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of getMenu's arrays, so reordering or adding an entry
                // there needs the same change here; a position without a case does nothing.
                switch (position) {
                    case 0:
                        Intent it = new Intent(getActivity(), MasterGetOrdersActivity.class);
                        startActivity(it);
                        break;
                    case 1:
                        Intent it2 = new Intent(getActivity(), MasterOrderListActivity.class);
                        startActivity(it2);
                        break;
                    case 2:
                        Intent it3 = new Intent(getActivity(), RepairMoneyActivity.class);
                        startActivity(it3);
                        break;
                    case 3:
                        Intent it4 = new Intent(getActivity(), NoticeListActivity.class);
                        startActivity(it4);
                        break;
                    case 4:
                        Intent it5 = new Intent(getActivity(), MyMaintainActivity01.class);
                        startActivity(it5);
                        break;
                    case 5:
                        Intent it6 = new Intent(getActivity(), MyExaminationActivity02.class);
                        startActivity(it6);
                        break;
                }
            }
        });
        isLogin.isLoginok(getActivity());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 设置首页九宫格图标和名字
     */
    private List<FF_second> getMenu() {
        // menuStr and img are paired by index and must keep the same length. The loop runs over
        // menuStr, so a shorter img would throw ArrayIndexOutOfBoundsException.
        String[] menuStr = new String[]{"接单抢单", "我的维修单", "报修收费", "小区通知",
                "我的维护", "我的审批"};
        int[] img = new int[]{R.drawable.img_orders, R.drawable.img_repair_order, R.drawable.img_repair_charge,
                R.drawable.img_community_notice, R.drawable.img_my_maintain, R.drawable.img_examine};
        List<FF_second> list = new ArrayList<FF_second>();
        for (int i = 0; i < menuStr.length; i++) {
            FF_second ff = new FF_second();
            ff.setName(menuStr[i]);
            // Here the value is a drawable resource id from img.
            ff.setImageurl(img[i]);
            list.add(ff);
        }
        return list;
    }

    /**
     * 获取维修师傅信息
     */
    private void GetMyMessage() {
        // No parameters are sent with this request.
        Map<String, String> map = new HashMap<>();
        MyHttpUtils.doPostToken("https://master.door.example/Employee/Get", map, new DataBack(getActivity()) {
            @Override
            public void onSuccess(DataBase response) {
                L.e("" + response.getData());
                MyMessages user = new GsonBuilder().serializeNulls().create().fromJson(response.getData().toString(), MyMessages.class);
                if (user.getTenantName() != null) {
                    JsonParser parser = new JsonParser();
                    // The tenant name field holds a JSON array in text form, so it is parsed
                    // separately from the outer object.
                    JsonArray tenants = parser.parse(user.getTenantName()).getAsJsonArray();
                    if (tenants.size() > 0) {
                        // Each tenant overwrites address and the title, so only the last one
                        // remains. For tenants with texts "A" and "B" and worker name "N", address
                        // ends as "B" and the title as "B   -  N".
                        for (JsonElement e : tenants) {
                            MyMessages.TenantNameBean tbean = new GsonBuilder().serializeNulls().create().fromJson(e, MyMessages.TenantNameBean.class);
                            address = tbean.getText();
                            // The view is unbound once the user has left this screen.
                            if (addressTitle != null) {
                                addressTitle.setText(address + "   -  " + user.getName());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFile(DataBase response) {
                // The answer can arrive after the fragment has left its activity, and without an
                // activity there is nowhere to show the dialog.
                if (getActivity() != null) {
                    ShowDialog.showUniteDialog(getActivity(), response.getErrormsg());
                }
            }
        });
    }
}
