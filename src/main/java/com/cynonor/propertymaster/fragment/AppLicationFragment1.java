/*
 * Builds the property-management home screen: a header showing the current tenant name and two
 * grids of shortcut tiles, each tile position opening a fixed activity. onCreateView reuses one
 * cached layout, rebinds the views, registers a broadcast receiver once, rebuilds both tile lists,
 * and wires adapters and click listeners. The position switches in the click listeners depend on
 * the order in which InitData1 and InitData2 add tiles, so the lists and the switches must change
 * together. The receiver reacts to property-application results by showing a two-button dialog.
 * That dialog either leads on to face checking or owner management, or returns to face entry.
 * onResume refreshes the header, and onDestroy unregisters the receiver.
 */
package com.cynonor.propertymaster.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cynonor.propertymaster.AppLication.EquipmentListActivity;
import com.cynonor.propertymaster.AppLication.ExaminationListActivity;
import com.cynonor.propertymaster.AppLication.NoticeListActivity;
import com.cynonor.propertymaster.AppLication.OwnerListActivity;
import com.cynonor.propertymaster.AppLication.PaymentListActivity;
import com.cynonor.propertymaster.AppLication.Processing_CenterActivity;
import com.cynonor.propertymaster.AppLication.Service_CenterActivity;
import com.cynonor.propertymaster.AppLication.SwitchoverCellActivity;
import com.cynonor.propertymaster.Card.CardActivity;
import com.cynonor.propertymaster.Face.FaceCheckActivity;
import com.cynonor.propertymaster.Face.ui.FaceEnttryFiveActivity;
import com.cynonor.propertymaster.Face.ui.FaceEnttryThreeActivity;
import com.cynonor.propertymaster.NoneActivity;
import com.cynonor.propertymaster.PersonalCenter.MyExaminationActivity02;
import com.cynonor.propertymaster.PersonalCenter.MyMaintainActivity01;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.SmsInfo.SmsInfoActivity;
import com.cynonor.propertymaster.bean.FF_second;
import com.cynonor.propertymaster.isLogin;
import com.cynonor.propertymaster.mlzq.MyApplication;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.User;
import com.cynonor.propertymaster.mlzq.widget.GridViews;
import com.cynonor.propertymaster.other.ShowFangOK;

import java.util.ArrayList;
import java.util.List;

public class AppLicationFragment1 extends Fragment {
    @BindView(R.id.fa_tv_name)
    TextView faTvName;
    @BindView(R.id.fa_gv_function)
    GridView faGvFunction;
    @BindView(R.id.fa_gv_function2)
    GridViews faGvFunction2;
    @BindView(R.id.fa_tv_switch)
    TextView faTvSwitch;
    Unbinder unbinder;

    /**
     * Kept across onCreateView calls, so the layout is inflated only on the first call and its
     * views are reused afterwards.
     */
    private View rootView;
    private BaseAdapter adapter;
    private BaseAdapter adapter2;
    private List<FF_second> list1;
    private List<FF_second> list2;
    private IntentFilter intentFilter;
    /**
     * Its null check in onCreateView also serves as the "already registered" flag.
     */
    private MyCardReceiver myBroadcastReceiver;

    @Override
    public void onResume() {
        // Runs after onCreateView has bound faTvName. The name is reread on every resume, so a
        // tenant switch made in another screen shows up on return.
        super.onResume();
        L.e(User.getTenantName(getActivity()));
        faTvName.setText(User.getTenantName(MyApplication.getInstance()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with no parent. The detach step below then covers the case where a reused
            // view is still attached.
            rootView = inflater.inflate(R.layout.fragment_application1, null);
        }
        //缓存的rootView需要判断是否已经被加过parent，
        //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binds again on every call, pointing the fields at the views of the cached root view. The
        // previous unbinder is overwritten.
        unbinder = ButterKnife.bind(this, rootView);
        // Built on every call, but used only in the first registration below.
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.cynonor.propertymaster.isupface");
        // A view made again (back stack) keeps the one receiver, unregistered in onDestroy.
        if (myBroadcastReceiver == null) {
            myBroadcastReceiver = new MyCardReceiver();
            getContext().registerReceiver(myBroadcastReceiver, intentFilter);
        }

        L.e("小区Name:"+User.getTenantName(getContext()));
        L.e("小区Id:"+User.getTenantid(getContext()));
        // Both lists are recreated before refilling, so tiles do not pile up when the view is
        // created again.
        list1 = new ArrayList<>();
        InitData1();
        list2 = new ArrayList<>();
        InitData2();
        // Each tile's icon comes from the drawable resource id that the InitData methods store on
        // the item.
        adapter = new BaseAdapters<FF_second>(getActivity(), list1, R.layout.item_fa_gv1) {
            @Override
            public void convert(BaseViewHolder helper, FF_second item) {
                helper.setImage(R.id.item_fg_Img, 0, item.getImageurl());
                helper.setText(R.id.item_fa_TvName, item.getName());
            }
        };

        // Uses a different BaseAdapters class, whose convert also receives the item position. That
        // position is not used here.
        adapter2 = new com.cynonor.propertymaster.Card.BaseAdapters<FF_second>(getActivity(), list2, R.layout.item_fa_gv2) {
            @Override
            public void convert(BaseViewHolder helper, FF_second item, int p) {
                helper.setImage(R.id.item_fg_Img2, 0, item.getImageurl());
                helper.setText(R.id.item_fa_TvName2, item.getName());
            }
        };
        faGvFunction.setAdapter(adapter);
        faGvFunction2.setAdapter(adapter2);
        faGvFunction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow InitData1: 0 opens the service center and 1 the processing
                // center. Any other position does nothing.
                switch (position) {
                    case 0:
                        Intent it = new Intent(getActivity(), Service_CenterActivity.class);
                        startActivity(it);
                        break;
                    case 1:
                        Intent it2 = new Intent(getActivity(), Processing_CenterActivity.class);
                        startActivity(it2);
                        break;
                }
            }
        });
        faGvFunction2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the 13 entries of InitData2, from 0 to 12. Inserting a tile
                // there means shifting every later case here.
                switch (position) {
                    case 0://小区通知
                        Intent it = new Intent(getActivity(), NoticeListActivity.class);
                        startActivity(it);
                        break;
                    case 1://设备维修
                        Intent it7 = new Intent(getActivity(), EquipmentListActivity.class);
                        startActivity(it7);
                        break;
                    case 2://我的维修
                        Intent it7_ = new Intent(getActivity(), MyMaintainActivity01.class);
                        startActivity(it7_);
                        break;
                    case 3://业主管理
                        Intent it3 = new Intent(getActivity(), OwnerListActivity.class);
                        startActivity(it3);
                        break;
                    case 4://我的审批
                        Intent it5 = new Intent(getActivity(), MyExaminationActivity02.class);
                        startActivity(it5);
                        break;
                    case 5://审批管理
                        Intent it6 = new Intent(getActivity(), ExaminationListActivity.class);
                        startActivity(it6);
                        break;
                    case 6:// 缴费管理
                        Intent it9 = new Intent(getActivity(), PaymentListActivity.class);
                        startActivity(it9);
                        break;
                    case 7:// 人脸录入
                        Intent it10=new Intent(getActivity(), FaceEnttryThreeActivity.class);
                        // Started for a result with the same request code that the receiver's
                        // "continue entering" buttons use.
                        startActivityForResult(it10,10086);
                        break;
                    case 8:// 磁卡录入
                        Intent it11=new Intent(getActivity(), CardActivity.class);
                        startActivity(it11);
                        break;
                    case 9:// 短信信息
                        Intent it12=new Intent(getActivity(), SmsInfoActivity.class);
                        startActivity(it12);
                        break;
                    case 10://投票管理
                        // Cases 10 to 12 open the same activity and differ only in the title
                        // extra. Each also sets the "isshow" flag to true.
                        Intent it15 = new Intent(getActivity(), NoneActivity.class);
                        Bundle bundle9 = new Bundle();
                        bundle9.putBoolean("isshow", true);
                        bundle9.putString("title", "投票管理");
                        it15.putExtras(bundle9);
                        startActivity(it15);
                        break;
                    case 11://交房验房
                        Intent it13 = new Intent(getActivity(), NoneActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putBoolean("isshow", true);
                        bundle2.putString("title", "交房验房");
                        it13.putExtras(bundle2);
                        startActivity(it13);
                        break;
                    case 12://敬请期待
                        Intent it14 = new Intent(getActivity(), NoneActivity.class);
                        Bundle bundle3 = new Bundle();
                        bundle3.putBoolean("isshow", true);
                        bundle3.putString("title", "敬请期待");
                        it14.putExtras(bundle3);
                        startActivity(it14);
                        break;
                }
            }
        });
        isLogin.isLoginok(getActivity());
        return rootView;
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException, a RuntimeException, when the
        // receiver is not registered. Any such failure is swallowed here.
        super.onDestroy();
        try {
            getContext().unregisterReceiver(myBroadcastReceiver);
        }catch (RuntimeException e){}
    }

    /**
     * Connected through AppLicationFragment1_ViewBinding, which calls this through a debounced
     * click listener.
     */
    @OnClick(R.id.fa_tv_switch)
    public void onViewClicked() {
        Intent it = new Intent(getActivity(), SwitchoverCellActivity.class);
        startActivity(it);
    }

    /**
     * Adds the two tiles for the first grid; their order sets positions 0 and 1 in its click
     * switch.
     */
    private void InitData1() {
        FF_second f = new FF_second();
        f.setName(getString(R.string.f1_service_center));
        f.setImageurl(R.drawable.icon_service_centre);
        list1.add(f);
        FF_second f2 = new FF_second();
        f2.setName(getString(R.string.f1_processing_center));
        f2.setImageurl(R.drawable.icon_consulting_management);
        list1.add(f2);
    }

    /**
     * Adds the 13 second-grid tiles in click-switch order. The card-entry and SMS tiles use
     * literal names, while the rest come from string resources.
     */
    private void InitData2() {
        FF_second f2 = new FF_second();
        f2.setName(getString(R.string.f1_cell_notification));
        f2.setImageurl(R.drawable.icon_announcement_management);
        list2.add(f2);
        FF_second f3 = new FF_second();
        f3.setName(getString(R.string.f1_equipment_maintenance));
        f3.setImageurl(R.drawable.icon_device_management);
        list2.add(f3);
        FF_second f31 = new FF_second();
        f31.setName(getString(R.string.f1_my_maintenance));
        f31.setImageurl(R.drawable.icon_my_maintenance);
        list2.add(f31);
        FF_second f = new FF_second();
        f.setName(getString(R.string.f1_owner_management));
        f.setImageurl(R.drawable.icon_proprietor_management);
        list2.add(f);
        FF_second f32 = new FF_second();
        f32.setName(getString(R.string.f1_my_approval));
        f32.setImageurl(R.drawable.icon_my_approval);
        list2.add(f32);
        FF_second f4 = new FF_second();
        f4.setName(getString(R.string.f1_approval_management));
        f4.setImageurl(R.drawable.icon_examination_and_approval_management);
        list2.add(f4);
        FF_second f41 = new FF_second();
        f41.setName(getString(R.string.f1_payment_management));
        f41.setImageurl(R.drawable.icon_payformoney);
        list2.add(f41);
        FF_second f421 = new FF_second();
        f421.setName(getString(R.string.f1_face_entry));
        f421.setImageurl(R.drawable.icon_face_entry);
        list2.add(f421);
        FF_second f422 = new FF_second();
        f422.setName("磁卡录入");
        f422.setImageurl(R.drawable.icon_card);
        list2.add(f422);
        FF_second f51 = new FF_second();
        f51.setName("短信信息");
        f51.setImageurl(R.drawable.icon_message);
        list2.add(f51);
        FF_second f5 = new FF_second();
        f5.setName(getString(R.string.f1_voting_management));
        f5.setImageurl(R.drawable.icon_voting_management);
        list2.add(f5);
        FF_second f6 = new FF_second();
        f6.setName(getString(R.string.f1_checkroom_inspection));
        f6.setImageurl(R.drawable.icon_others);
        list2.add(f6);
        FF_second f61 = new FF_second();
        f61.setName(getString(R.string.f1_stay_tuned));
        f61.setImageurl(R.drawable.icon_unopened);
        list2.add(f61);

    }

    /**
     * Registered for the action set in onCreateView. A broadcast with no extras shows the "apply
     * for property review" prompt, and one with extras shows a dialog chosen by its state value.
     */
    class MyCardReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) throws RuntimeException {
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {//有消息
                    // A missing state gives -1, which matches neither case. The dialog then shows
                    // an empty title and message, but its buttons still work.
                    int state = bundle.getInt("state", -1);
                    String data = bundle.getString("ok", "");
                    String id = bundle.getString("id", "");
                    String StrData = "";
                    String title = "";
                    L.e("收到的ID:" + id);
                    switch (state) {
                        // The comma-separated "ok" text becomes a numbered list. For example,
                        // "A,B" gives "1. A\n2. B\n", and the success header is then put in front
                        // of it.
                        case 0:
                            StrData = "";
                            String[] strings = data.split(",");
                            L.e("长度：" + strings.length);
                            for (int i = 0; i < strings.length; i++) {
                                StrData += ((i + 1) + ". " + strings[i] + "\n");
                            }
                            StrData = "您已成功录入以下房产：\n" + StrData;
                            title = "申请房产审核成功";
                            break;
                        case 1:
                            // State 1 shows the received text as it stands, under a generic title.
                            StrData = data;
                            title = "提示";
                            break;
                    }
                    // Copied into finals so the anonymous dialog class can capture them.
                    final String finalStrData = StrData;
                    final String finalTitle = title;
                    new ShowFangOK(getActivity()) {
                        @Override
                        public String setTitleText() {
                            return finalTitle;
                        }

                        @Override
                        public String setMessages() {
                            return finalStrData;
                        }

                        @Override
                        public String setButton1Text() {
                            return "验证人脸";
                        }

                        @Override
                        public String setButton2Text() {
                            return "继续录入";
                        }

                        @Override
                        public void onButton1(Dialog dialog) {
                            dialog.dismiss();
                            Intent it = new Intent(getActivity(), FaceCheckActivity.class);
                            Bundle bundle = new Bundle();
                            // Passes the broadcast's id and type 0 on to face checking, under a
                            // request code that differs from the face-entry one.
                            bundle.putString("id", id);
                            bundle.putInt("type", 0);
                            it.putExtras(bundle);
                            startActivityForResult(it,10085);
                        }

                        @Override
                        public void onButton2(Dialog dialog) {
                            dialog.dismiss();
                            Intent it = new Intent(getActivity(), FaceEnttryThreeActivity.class);
                            startActivityForResult(it,10086);
                        }

                    }.show();
                } else {//申请房产审核
                    // The no-extras branch offers owner management, or continues entry in
                    // FaceEnttryFiveActivity. The branch with extras continues in
                    // FaceEnttryThreeActivity instead.
                    new ShowFangOK(getActivity()) {
                        @Override
                        public String setTitleText() {
                            return "申请房产审核";
                        }

                        @Override
                        public String setMessages() {
                            return "请前往业主管理确认您申请审批的房产";
                        }

                        @Override
                        public String setButton1Text() {
                            return "这就去";
                        }

                        @Override
                        public String setButton2Text() {
                            return "继续录入";
                        }

                        @Override
                        public void onButton1(Dialog dialog) {
                            dialog.dismiss();//跳转到业主管理
                            Intent it = new Intent(getActivity(), OwnerListActivity.class);
                            startActivity(it);
                        }

                        @Override
                        public void onButton2(Dialog dialog) {
                            dialog.dismiss();
                            Intent it = new Intent(getActivity(), FaceEnttryFiveActivity.class);
                            startActivityForResult(it,10086);
                        }

                    }.show();//显示
                }
            }catch (RuntimeException e){
                L.e("ERROR1:"+e.getMessage());
            }catch (Exception e){
                L.e("ERROR2:"+e.getMessage());
            }

        }
    }
}
