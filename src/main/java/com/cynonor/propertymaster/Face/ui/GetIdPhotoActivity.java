/*
 * Runs a full-screen camera preview and keeps the newest NV21 frame. On the shutter it turns that
 * frame into a rotated JPEG on external storage, shows it, and returns the image's pixel size.
 * setupCamera records the preview size that savePhoto needs to read the frame, onPreview keeps the
 * frame, and showPhoto switches the screen between framing and reviewing. The confirm button
 * becomes visible only after a save has succeeded, so the returned size always belongs to a
 * written file.
 */
package com.cynonor.propertymaster.Face.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.guo.android_extend.widget.CameraFrameData;
import com.guo.android_extend.widget.CameraGLSurfaceView;
import com.guo.android_extend.widget.CameraSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍摄身份证: photographs one side of an ID card (extras "title", "type" 0 front / 1 back) into
 * <sd>/myimg/idcard{type}.jpg and returns its size as the extras "w" and "h".
 */
public class GetIdPhotoActivity extends BaseActivity implements CameraSurfaceView.OnCameraListener {
    @BindView(R.id.surfaceView)
    CameraSurfaceView mSurfaceView;
    @BindView(R.id.glsurfaceView)
    CameraGLSurfaceView mGlsurfaceView;
    @BindView(R.id.face_lin_showimg)
    LinearLayout mFaceLinShowimg;
    @BindView(R.id.face_btn_l_top)
    TextView mFaceBtnLTop;
    @BindView(R.id.face_btn_photograph)
    ImageView mFaceBtnPhotograph;
    @BindView(R.id.face_btn_r_ok)
    TextView mFaceBtnROk;
    @BindView(R.id.face_close)
    ImageView mFaceClose;
    @BindView(R.id.face_title)
    TextView mFaceTitle;
    @BindView(R.id.agip_view_bg)
    View mAgipViewBg;
    /**
     * Preview size recorded by setupCamera. The frame buffer is read with these dimensions.
     */
    private int mWidth, mHeight;
    private byte[] mImageNV21;//最近一帧预览数据
    private File file;
    /**
     * Size of the saved, rotated image, sent back as the extras "w" and "h".
     */
    private int w, h;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fac_activity_get_id_photo);
        ButterKnife.bind(this);
        mFaceTitle.setText(getIntent().getStringExtra("title"));
        // type picks the file name, so front and back shots are stored in separate files. A
        // missing extra falls back to type 0.
        file = new File(Environment.getExternalStorageDirectory().getPath() + "/myimg/idcard" + getIntent().getIntExtra("type", 0) + ".jpg");
        mSurfaceView.setOnCameraListener(this);
        mSurfaceView.setupGLSurafceView(mGlsurfaceView, true, false, 90);
        // Starts in framing mode, with the ID card outline visible and the retake and confirm
        // buttons hidden.
        showPhoto(false);
    }

    @OnClick({R.id.face_btn_l_top, R.id.face_btn_photograph, R.id.face_btn_r_ok, R.id.face_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.face_close:
                finish();
                break;
            case R.id.face_btn_photograph:
                // Stays null until the camera delivers its first preview frame.
                if (mImageNV21 == null) {
                    showToast("相机未就绪");
                } else if (savePhoto(mImageNV21)) {
                    showPhoto(true);
                } else {
                    showToast("拍照失败，请重试");
                }
                break;
            case R.id.face_btn_l_top://重拍
                showPhoto(false);
                break;
            case R.id.face_btn_r_ok:
                Intent it = new Intent();
                it.putExtra("w", w);
                it.putExtra("h", h);
                setResult(RESULT_OK, it);
                finish();
                break;
        }
    }

    /**
     * 预览帧转为JPEG，按预览方向旋转后写入文件
     */
    private boolean savePhoto(byte[] nv21) {
        ByteArrayOutputStream ops = new ByteArrayOutputStream();
        try {
            // The whole frame is encoded as JPEG at quality 90 and decoded back, because
            // BitmapFactory cannot read raw NV21 data.
            new YuvImage(nv21, ImageFormat.NV21, mWidth, mHeight, null).compressToJpeg(new Rect(0, 0, mWidth, mHeight), 90, ops);
            Bitmap bmp = BitmapFactory.decodeByteArray(ops.toByteArray(), 0, ops.size());
            Matrix matrix = new Matrix();
            // Turning by 90 degrees swaps the sides: for example, a 1280x720 frame becomes a
            // 720x1280 image, so w and h become 720 and 1280.
            matrix.postRotate(90);
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            // Creates the myimg folder on first use. A file already saved for the same type is
            // overwritten.
            file.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
            w = bmp.getWidth();
            h = bmp.getHeight();
            ImageView iv = new ImageView(this);
            iv.setImageBitmap(bmp);
            iv.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Replaces any earlier shot so that only the latest one is shown.
            mFaceLinShowimg.removeAllViews();
            mFaceLinShowimg.addView(iv);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * false: 取景（显示身份证框）; true: 显示拍好的照片（重拍 / 确定）
     */
    private void showPhoto(boolean shown) {
        if (!shown) {
            // Only framing mode clears the preview. Review mode relies on savePhoto having just
            // filled it.
            mFaceLinShowimg.removeAllViews();
        }
        // The photograph button is never toggled here, so the user can shoot again while
        // reviewing.
        mAgipViewBg.setVisibility(shown ? View.GONE : View.VISIBLE);
        mFaceBtnLTop.setVisibility(shown ? View.VISIBLE : View.GONE);
        mFaceBtnROk.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public Camera setupCamera() {
        // Camera.open() opens the first back-facing camera.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // NV21 is the format savePhoto gives to YuvImage, so the preview must deliver it.
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
        // Read after setParameters, so savePhoto decodes frames with the size the camera was
        // configured with.
        mWidth = parameters.getPreviewSize().width;
        mHeight = parameters.getPreviewSize().height;
        return camera;
    }

    @Override
    public void setupChanged(int format, int width, int height) {
    }

    @Override
    public boolean startPreviewLater() {
        return false;
    }

    @Override
    public Object onPreview(byte[] data, int width, int height, int format, long timestamp) {
        // Keeps only a reference to the newest frame; earlier frames are dropped.
        mImageNV21 = data;
        return new Rect[0];
    }

    @Override
    public void onBeforeRender(CameraFrameData data) {
    }

    @Override
    public void onAfterRender(CameraFrameData data) {
    }
}
