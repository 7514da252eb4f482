/*
 * Shows one image full screen from the "url" intent extra, loaded through the application's image
 * loader into a MatrixImageViewNet view. It uses no enable toggling and no logging callback.
 * Tapping the close button finishes the activity.
 */
package com.cynonor.propertymaster;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.mlzq.MyApplication;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.widget.MatrixImageViewNet;

public class ImageShowGesture extends BaseActivity {
    @BindView(R.id.ais_colse)
    ImageView mAisColse;
    @BindView(R.id.ais_img)
    MatrixImageViewNet mAisImg;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉Activity上面的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_show_gesture);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        mAisImg.setErrorImageResId(R.drawable.faile);
        // The view is passed as its own load callback, so it receives the result of the load it
        // starts.
        mAisImg.setImageUrl(url, MyApplication.getInstance().getImageLoader(),mAisImg);
    }
    @OnClick(R.id.ais_colse)
    public void onViewClicked() {
        finish();
    }
}
