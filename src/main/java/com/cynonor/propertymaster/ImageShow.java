/*
 * Shows one image full screen with a close button that finishes the activity. The image comes from
 * the "url" intent extra and loads through the application's shared image loader into a
 * MatrixImageViewNetCallBack view. The view starts disabled. The load callback enables it only
 * when it reports the image as shown, and keeps it disabled on the false and error results. Each
 * result is logged with its code and content.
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
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.widget.MatrixImageViewNetCallBack;

public class ImageShow extends BaseActivity {
    @BindView(R.id.ais_colse)
    ImageView mAisColse;
    @BindView(R.id.ais_img)
    MatrixImageViewNetCallBack mAisImg;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉Activity上面的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_show);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        // Disabled before the load starts, so it stays off unless onShowImageTrue runs.
        mAisImg.setEnabled(false);
        // Set before setImageUrl so the error drawable is already in place when the load begins.
        mAisImg.setErrorImageResId(R.drawable.faile);
        mAisImg.setImageUrl(url, MyApplication.getInstance().getImageLoader(), new MatrixImageViewNetCallBack.CallBack() {
            @Override
            public void onShowImageTrue(int code, String content) {
                L.e("Code:"+code+" Content:"+content);
                mAisImg.setEnabled(true);
            }

            @Override
            public void onShowImageFalse(int code, String content) {
                L.e("Code:"+code+" Content:"+content);
                mAisImg.setEnabled(false);
            }

            @Override
            public void onShowImageError(int code, String content) {
                L.e("Code:"+code+" Content:"+content);
                mAisImg.setEnabled(false);
            }
        });
    }
    @OnClick(R.id.ais_colse)
    public void onViewClicked() {
        finish();
    }
}
