/*
 * Shows one notice passed whole as JSON in the "data" extra. Gson parses it into a
 * ProclamationBean, the title and time go into text views, an optional head image is loaded
 * through the application's shared image loader, and the content is rendered as HTML in a WebView.
 */
package com.cynonor.propertymaster.AppLication;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.ProclamationBean;
import com.cynonor.propertymaster.mlzq.MyApplication;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.utile.ImageTool;
import com.google.gson.GsonBuilder;

/**
 * 公告详情：列表把整条公告以 JSON 放在 "data" 里传来
 */
public class NoticeMessageActivity extends BaseActivity {

    @BindView(R.id.tv_aad_title)
    TextView tvAadTitle;
    @BindView(R.id.tv_aad_time)
    TextView tvAadTime;
    @BindView(R.id.img_aad_image)
    NetworkImageView imgAadImage;
    @BindView(R.id.web_aadcontent)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.apl_activity_notice_message);
        ButterKnife.bind(this);
        setLeftListener();
        setTitleName(getString(R.string.apl_notice_title));
        // The "data" extra must be present, because Gson returns null for a null string and bean
        // is used without a check.
        ProclamationBean bean = new GsonBuilder().serializeNulls().create()
                .fromJson(getIntent().getStringExtra("data"), ProclamationBean.class);
        tvAadTitle.setText(bean.getTitle());
        tvAadTime.setText(bean.getCreateTime());
        // Concatenating with "" makes the check work whatever type getHeadFigure returns. A null
        // or empty value hides the image view.
        if (bean.getHeadFigure() == null || "".equals("" + bean.getHeadFigure())) {
            imgAadImage.setVisibility(View.GONE);
        } else {
            // The same drawable is shown while the image loads and when loading fails.
            imgAadImage.setDefaultImageResId(R.drawable.faile);
            imgAadImage.setErrorImageResId(R.drawable.faile);
            imgAadImage.setImageUrl(ImageTool.imgUrl("" + bean.getHeadFigure()), MyApplication.getInstance().getImageLoader());
        }
        // With a null base URL the content loads as plain HTML, and null content renders an empty
        // page.
        webview.loadDataWithBaseURL(null, bean.getContent() == null ? "" : "" + bean.getContent(), "text/html", "utf-8", null);
    }
}
