/*
 * Shows the signed-in user's profile header (avatar, name, balance) above a two-row menu.
 * onCreateView reuses one cached root view, binds its widgets, starts an asynchronous
 * token-authenticated POST for the profile, and picks menu rows by the user type from
 * BaseActivity.getType(). Menu position 0, the avatar and the name each open InfoActivity with
 * request code 0; menu position 1 opens MySetupActivity06. When InfoActivity returns RESULT_OK for
 * code 0, onActivityResult fetches the profile again so the header shows the edits.
 */
package com.cynonor.propertymaster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.toolbox.ImageLoader;
import com.cynonor.propertymaster.PersonalCenter.MySetupActivity06;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.FF_second;
import com.cynonor.propertymaster.bean.MyMessages;
import com.cynonor.propertymaster.isLogin;
import com.cynonor.propertymaster.mlzq.MyApplication;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.User;
import com.cynonor.propertymaster.mlzq.utile.ImageTool;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.cynonor.propertymaster.mlzq.widget.CircleNetworkImageView;
import com.cynonor.propertymaster.mlzq.widget.ExpandListView;
import com.cynonor.propertymaster.user.InfoActivity;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalCenterFragment3 extends Fragment {
    @BindView(R.id.fp_Img)
    CircleNetworkImageView img;
    @BindView(R.id.fp_tv_name)
    TextView fpTvName;
    @BindView(R.id.fp_tv_money)
    TextView fpTvMoney;
    @BindView(R.id.fp_lv)
    ExpandListView fpLv;
    Unbinder unbinder;
    /**
     * Shared application ImageLoader, handed to img.setImageUrl so avatar downloads go through the
     * app-wide loader.
     */
    ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    /**
     * Replaced by getListViewMessages, and the adapter captures whatever list this field holds
     * when it is built, so the assignment has to come first.
     */
    List list = new ArrayList();
    private String State = "";
    BaseAdapter adapter;
    /**
     * Gets one id added on every convert call, re-renders included, so it grows as rows are
     * redrawn.
     */
    List<Integer> views = new ArrayList<>();
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated hierarchy is kept across onCreateView calls, so coming back from the back
        // stack reuses the same views instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_personalcenter3, null);
        }
        // A reused root can still be attached to the old container, and returning it while it has
        // a parent would make the framework throw when adding it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        unbinder = ButterKnife.bind(this, rootView);
        // The request is asynchronous; its callback writes to img and fpTvName, which is why
        // binding has to happen just before.
        GetMyMessage();
        // The type must be read before the adapter is built, because getListViewMessages swaps the
        // list object the adapter will wrap.
        State = BaseActivity.getType();
        getListViewMessages(State);
        adapter = new BaseAdapters<FF_second>(getActivity(), list, R.layout.item_personalcenter3_lv) {
            @Override
            public void convert(final BaseViewHolder helper, FF_second item) {
                // The row icon is a drawable resource id stored through setImageurl in
                // getLv1/getLv2, not a network URL.
                helper.setImage(R.id.item_personalcenter_img, 0, item.getImageurl());
                views.add(helper.getView(R.id.item_personalcenter_img).getId());
                helper.setText(R.id.item_personalcenter_text, item.getName());
            }
        };
        fpLv.setAdapter(adapter);
        fpLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The type is read again at click time and stored globally in User.Type before
                // branching.
                User.Type = BaseActivity.getType();
                // All three branches send position 0 to InfoActivity with request code 0, which
                // triggers the refresh in onActivityResult, and position 1 to MySetupActivity06
                // with no result. Other positions do nothing.
                if ("WX_Tenant".equals(User.Type)) {
                    switch (position) {
                        case 0:
                            Intent it = new Intent(getActivity(), InfoActivity.class);
                            startActivityForResult(it, 0);
                            break;
                        case 1:
                            it = new Intent(getActivity(), MySetupActivity06.class);
                            startActivity(it);
                            break;
                    }
                } else if ("WX_Repair".equals(User.Type)) {
                    switch (position) {
                        case 0:
                            Intent it = new Intent(getActivity(), InfoActivity.class);
                            startActivityForResult(it, 0);
                            break;
                        case 1:
                            it = new Intent(getActivity(), MySetupActivity06.class);
                            startActivity(it);
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            Intent it = new Intent(getActivity(), InfoActivity.class);
                            startActivityForResult(it, 0);
                            break;
                        case 1:
                            it = new Intent(getActivity(), MySetupActivity06.class);
                            startActivity(it);
                            break;
                    }
                }
            }
        });
        isLogin.isLoginok(getActivity());
        return rootView;
    }

    /**
     * Posts only the stored token. On success it parses the data payload's string form into
     * MyMessages and fills the header; on failure it shows the server's error message in a dialog.
     */
    private void GetMyMessage() {
        Map<String, String> map = new HashMap<>();
        map.put("token", User.getToken(getActivity()));
        MyHttpUtils.doPostToken("https://service.example/Employee/Get", map, new DataBack(getActivity()) {
            @Override
            public void onSuccess(DataBase response) {
                L.e("" + response.getData());
                MyMessages user = new GsonBuilder().serializeNulls().create().fromJson(response.getData().toString(), MyMessages.class);
                // 加载图片时候显示默认图片，加载失败时候显示错误图片
                img.setDefaultImageResId(R.drawable.img_default_head_image_one);
                // 两个参数：1.设置图片的URl，这里通过ImageTool.imgUrl(urlpath)转换成全路径的URL，2.是ImageLoader对象
                img.setImageUrl(ImageTool.imgUrl("" + user.getImage()), imageLoader);
                img.setErrorImageResId(R.drawable.img_default_head_image);
                fpTvName.setText(user.getName());
                // The balance is a fixed zero string and never comes from the response.
                fpTvMoney.setText("余额：￥0.00");
            }

            @Override
            public void onFile(DataBase response) {
                ShowDialog.showUniteDialog(getActivity(), response.getErrormsg());
            }
        });
    }

    /**
     * Avatar and name act like menu position 0: both use request code 0, so a RESULT_OK return
     * reloads the header.
     */
    @OnClick({R.id.fp_Img, R.id.fp_tv_name})
    public void onViewClicked(View view) {
        Intent it;
        switch (view.getId()) {
            case R.id.fp_Img:
                it = new Intent(getActivity(), InfoActivity.class);
                startActivityForResult(it, 0);
                break;
            case R.id.fp_tv_name:
                it = new Intent(getActivity(), InfoActivity.class);
                startActivityForResult(it, 0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 0 causes a reload; a cancelled InfoActivity leaves the
        // header as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    GetMyMessage();
                    break;
            }
        }
    }

    /**
     * The literal is the receiver of equals, so a null type does not throw and goes to the final
     * branch, which is the tenant list.
     */
    public void getListViewMessages(String type) {
        if ("WX_Tenant".equals(type)) {
            list = getLv1();
        } else if ("WX_Repair".equals(type)) {
            list = getLv2();
        } else {
            list = getLv1();
        }
    }

    //租户版
    private List<FF_second> getLv1() {
        // Row order matters, since onItemClick maps position 0 to the information screen and 1 to
        // settings.
        List<FF_second> list = new ArrayList<>();
        FF_second f = new FF_second();
        f.setImageurl(R.drawable.icon_my_message);
        f.setName(getString(R.string.f3_my_information));
        list.add(f);

        FF_second f5 = new FF_second();
        f5.setImageurl(R.drawable.icon_set_up);
        f5.setName(getString(R.string.f3_settings));
        list.add(f5);

        return list;
    }

    //维修版
    private List<FF_second> getLv2() {
        // Holds the same two rows in the same order as getLv1, so the shared position mapping in
        // onItemClick still holds.
        List<FF_second> list = new ArrayList<>();
        FF_second f = new FF_second();
        f.setImageurl(R.drawable.icon_my_message);
        f.setName(getString(R.string.f3_my_information));
        list.add(f);

        FF_second f3 = new FF_second();
        f3.setImageurl(R.drawable.icon_set_up);
        f3.setName(getString(R.string.f3_settings));
        list.add(f3);

        return list;
    }


}
