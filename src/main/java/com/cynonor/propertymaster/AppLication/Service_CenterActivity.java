/*
 * Service-centre screen whose four tiles open the repair list or the feedback list, and a static
 * builder for four name-and-icon entries. onCreate sets the layout and title, binds the views and
 * passes the activity to isLogin.isLoginok. Tile clicks go through one ButterKnife handler that
 * starts the matching screen.
 */
package com.cynonor.propertymaster.AppLication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.NetworkImageView;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.FF_second;
import com.cynonor.propertymaster.isLogin;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Service_CenterActivity extends BaseActivity {


    @BindView(R.id.ii_img1)
    NetworkImageView iiImg1;
    @BindView(R.id.ii_img2)
    NetworkImageView iiImg2;
    @BindView(R.id.ii_img3)
    NetworkImageView iiImg3;
    @BindView(R.id.ii_img4)
    NetworkImageView iiImg4;
    @BindView(R.id.ii_LinLay1)
    RelativeLayout iiLinLay1;
    @BindView(R.id.ii_LinLay2)
    RelativeLayout iiLinLay2;
    @BindView(R.id.ii_LinLay3)
    RelativeLayout iiLinLay3;
    @BindView(R.id.ii_LinLay4)
    RelativeLayout iiLinLay4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_service__center);
        setTitleName(getString(R.string.sca_title_name));
        setLeftListener();
        ButterKnife.bind(this);
        isLogin.isLoginok(Service_CenterActivity.this);


    }


    /**
     * Builds a new list on each call with four entries in fixed order, each with a label and a
     * drawable resource id set through setImageurl.
     */
    public static List<FF_second> sf_servicecenter() {
        List<FF_second> secondgrid_list = new ArrayList<FF_second>();
        FF_second ff_second = new FF_second();
        ff_second.setName("报修");
        ff_second.setImageurl(R.drawable.btn_repair_my);
        secondgrid_list.add(ff_second);
        FF_second ff_seconds = new FF_second();
        ff_seconds.setName("投诉");
        ff_seconds.setImageurl(R.drawable.btn_complain_my);
        secondgrid_list.add(ff_seconds);
        FF_second ff_secondx = new FF_second();
        ff_secondx.setName("咨询");
        ff_secondx.setImageurl(R.drawable.btn_await_my);
        secondgrid_list.add(ff_secondx);
        FF_second ff_secondy = new FF_second();
        ff_secondy.setName("其他");
        ff_secondy.setImageurl(R.drawable.btn_other);
        secondgrid_list.add(ff_secondy);

        return secondgrid_list;
    }

    /**
     * The first tile opens RepairListActivity with no extras; the other three open
     * FeedbackListActivity with "type" 1, 2 or 3 in tile order.
     */
    @OnClick({R.id.ii_LinLay1, R.id.ii_LinLay2, R.id.ii_LinLay3, R.id.ii_LinLay4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ii_LinLay1://我的报修

                Intent it = new Intent(Service_CenterActivity.this, RepairListActivity.class);
                startActivity(it);

                break;
            case R.id.ii_LinLay2:
                // Reuses the Intent variable declared in the first case, since all cases share one
                // switch scope.
                it = new Intent(Service_CenterActivity.this, FeedbackListActivity.class);
                it.putExtra("type", 1);
                startActivity(it);

                break;
            case R.id.ii_LinLay3:
                it = new Intent(Service_CenterActivity.this, FeedbackListActivity.class);
                it.putExtra("type", 2);
                startActivity(it);

                break;
            case R.id.ii_LinLay4:
                it = new Intent(Service_CenterActivity.this, FeedbackListActivity.class);
                it.putExtra("type", 3);
                startActivity(it);
                break;
        }
    }
}
