/*
 * Checks a live camera face against face features stored for one customer id. onCreate requests
 * the stored features over HTTP, sets up the camera views and the tracking engine, and starts
 * FRAbsLoop. onPreview runs the tracking engine on every frame and captures a frame once the
 * largest face holds still. The loop matches that frame against every stored feature and posts the
 * outcome to the handler, which shows a dialog and sets isok to stop further captures. mImageNV21
 * passes frames from onPreview to the loop: non-null means a frame is waiting, and the loop clears
 * it after matching.
 */
package com.cynonor.propertymaster.Face;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arcsoft.facerecognition.AFR_FSDKEngine;
import com.arcsoft.facerecognition.AFR_FSDKError;
import com.arcsoft.facerecognition.AFR_FSDKFace;
import com.arcsoft.facerecognition.AFR_FSDKMatching;
import com.arcsoft.facerecognition.AFR_FSDKVersion;
import com.arcsoft.facetracking.AFT_FSDKEngine;
import com.arcsoft.facetracking.AFT_FSDKError;
import com.arcsoft.facetracking.AFT_FSDKFace;
import com.arcsoft.facetracking.AFT_FSDKVersion;
import com.cynonor.propertymaster.Face.device.DeviceParamter;
import com.cynonor.propertymaster.Face.ui.FaceEnttryThreeActivity;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.FaceJiaoBean;
import com.cynonor.propertymaster.mlzq.ToastUtils;
import com.cynonor.propertymaster.mlzq.base.AppManager;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.other.ShowOk;
import com.cynonor.propertymaster.other.ShowOne;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.guo.android_extend.java.AbsLoop;
import com.guo.android_extend.tools.CameraHelper;
import com.guo.android_extend.widget.CameraFrameData;
import com.guo.android_extend.widget.CameraGLSurfaceView;
import com.guo.android_extend.widget.CameraSurfaceView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 人脸比对
 */
public class FaceCheckActivity extends BaseActivity implements CameraSurfaceView.OnCameraListener, View.OnTouchListener, Camera.AutoFocusCallback {
    /**
     * BACK and FRONT are the camera ids passed to Camera.open. currentCameraType is static so the
     * choice survives changeCamera, which restarts this activity.
     */
    private static final int BACK = 0;
    private static final int FRONT = 1;
    private static int currentCameraType = 0;
    /**
     * Requested preview format and size. setupCamera overwrites mWidth and mHeight with the size
     * the camera actually reports, and the recognition loop reads captured frames with these
     * dimensions.
     */
    private int mFormat;
    private int mWidth;
    private int mHeight;
    private Camera mCamera;
    boolean mCameraMirror;
    /**
     * Rotation handed to the GL view: 270 for the front camera, 90 otherwise.
     */
    int mCameraRotate;
    @BindView(R.id.surfaceView)
    CameraSurfaceView mSurfaceView;
    @BindView(R.id.glsurfaceView)
    CameraGLSurfaceView mGlsurfaceView;
    @BindView(R.id.face_img)
    ImageView mFaceImg;
    @BindView(R.id.face_close)
    ImageView mFaceClose;
    @BindView(R.id.face_title)
    TextView mFaceTitle;
    @BindView(R.id.face_lin_showimg)
    LinearLayout mFaceLinShowimg;
    @BindView(R.id.face_prompt_tv)
    TextView mFacePromptTv;
    /**
     * Tracking engine used only from onPreview. result is one list reused per frame; it is filled
     * by detection and cleared before onPreview returns.
     */
    AFT_FSDKEngine engine = new AFT_FSDKEngine();
    AFT_FSDKVersion version = new AFT_FSDKVersion();
    List<AFT_FSDKFace> result = new ArrayList<>();
    /**
     * Captured frame waiting for recognition; null means nothing is pending. onPreview sets it
     * only while it is null, and the loop sets it back to null.
     */
    byte[] mImageNV21 = null;
    /**
     * Face box and angle captured together with mImageNV21; the loop passes both to feature
     * extraction.
     */
    AFT_FSDKFace mAFT_FSDKFace = null;
    FRAbsLoop mFRAbsLoop = null;
    AFR_FSDKFace userface;
    /**
     * Written by the loop on each match and reused across iterations.
     */
    AFR_FSDKMatching score;
    AFR_FSDKError error;
    /**
     * Decoded stored features, up to three per server record, filled by getFaceData. onPreview
     * captures nothing while this is empty.
     */
    List<byte[]> list = new ArrayList<>();
    Bundle bundle;
    /**
     * Customer id from the "id" extra; it is sent as customerIds and passed on to the enrollment
     * screen.
     */
    String user_id = "";

    private boolean checkCamera() {
        return (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_face2);

        // Without a camera feature the screen shows a toast and finishes.
        if (!this.checkCamera()) {
            Toast.makeText(this, getString(R.string.fa_not), Toast.LENGTH_SHORT).show();
            this.finish();
        }
        ButterKnife.bind(this);
        onclick = true;
        // Extras are kept so changeCamera can restart with them and the mismatch dialog can
        // forward "type".
        bundle = getIntent().getExtras();
        user_id = bundle.getString("id", "");
        if ("".equals(user_id)) {
            ToastUtils.showToast(this, "传入参数错误");
            finish();
        }
        mFacePromptTv.setText("正在加载请稍候...");

        // The fetch starts before camera setup; until it fills list, onPreview only tracks and
        // draws faces.
        getFaceData();

        isok = false;
        try {
            //判断设备是否可以使用前置摄像头
            if (Camera.getNumberOfCameras() < 2) {
                mFaceImg.setVisibility(View.GONE);
            }
            //判断摄像头是否为前置摄像头
            if (currentCameraType == FRONT) {
                mCameraRotate = 270;
            } else if (currentCameraType == BACK) {
                mCameraRotate = 90;
            } else {
                mCameraRotate = 90;//默认是后置摄像头
            }
            mCameraMirror = false;
            // 1920x1080 NV21 is only a request; setupCamera reads back the size the camera
            // accepted.
            mWidth = 1920;
            mHeight = 1080;
            mFormat = ImageFormat.NV21;

            mGlsurfaceView.setOnTouchListener(this);

            mSurfaceView = (CameraSurfaceView) findViewById(R.id.surfaceView);
            mSurfaceView.setOnCameraListener(this);
            // Passes the GL view, mirror flag and rotation to the surface view, which calls back
            // into setupCamera and onPreview through this listener.
            mSurfaceView.setupGLSurafceView(mGlsurfaceView, true, mCameraMirror, mCameraRotate);
            mSurfaceView.debug_print_fps(false, false);

            // The result codes of init and version are only logged, so setup continues even when
            // the engine reports an error.
            AFT_FSDKError err = engine.AFT_FSDK_InitialFaceEngine(DeviceParamter.appid, DeviceParamter.ft_key, 5, 16, 5);
            Log.e("检测人脸：AFT_FSDK初始化：", err.getCode() + "");
            err = engine.AFT_FSDK_GetVersion(version);
            Log.e("检测人脸：版本", "AFT_FSDK_GetVersion:" + version.toString() + "," + err.getCode());
            // FRAbsLoop sets up its own recognition engine and then polls for captured frames.
            mFRAbsLoop = new FRAbsLoop();
            mFRAbsLoop.start();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // A tap retries the fetch only when getdatastate is 1, which messages 5 and 6 set after an
        // empty or failed fetch.
        mFacePromptTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getdatastate == 1) {
                    mFacePromptTv.setText("正在加载请稍候...");
                    getFaceData();
                }
            }
        });
        mFaceClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().removeActivity(FaceCheckActivity.this);
                AppManager.getAppManager().finishActivity(FaceCheckActivity.this);
            }
        });
    }

    private void getFaceData() {
        // The preview area stays black while loading and turns transparent once features arrive.
        mFaceLinShowimg.setBackgroundColor(Color.parseColor("#000000"));
        Map<String, String> params = new HashMap<>();
        params.put("customerIds", user_id);
        // Cleared first so a retry does not append duplicate features.
        list.clear();
        MyHttpUtils.doPostToken("https://api.property.example/Face/Gets", params, new DataBack(FaceCheckActivity.this) {
            @Override
            public void onSuccess(DataBase response) {
                JsonParser parser = new JsonParser();
                // The data is a JSON array of records. Each record's non-empty left, model and
                // right fields are Base64-decoded in that order, so two full records give six
                // features.
                JsonArray array = parser.parse(response.getData() + "").getAsJsonArray();
                L.e("SIZEARRAY:" + array.size());
                for (JsonElement el : array) {
                    FaceJiaoBean bean = new GsonBuilder().serializeNulls().create().fromJson(el, FaceJiaoBean.class);
                    if (list == null)
                        return;
                    if (!"".equals(bean.getLeftFace()))
                        list.add(android.util.Base64.decode(bean.getLeftFace(), Base64.DEFAULT));
                    if (!"".equals(bean.getFaceModel()))
                        list.add(android.util.Base64.decode(bean.getFaceModel(), Base64.DEFAULT));
                    if (!"".equals(bean.getRightFace()))
                        list.add(android.util.Base64.decode(bean.getRightFace(), Base64.DEFAULT));
                }
                // Message 4 reports a successful load; 5 reports that no usable feature came back.
                if (handler != null) {
                    if (list.size() > 0) {
                        Message mes = new Message();
                        mes.what = 4;
                        handler.sendMessage(mes);
                        mFaceLinShowimg.setBackgroundColor(Color.parseColor("#00000000"));
                    } else {
                        Message mes = new Message();
                        mes.what = 5;
                        handler.sendMessage(mes);
                    }
                }
            }

            @Override
            public void onFile(DataBase response) {
                // A failure reported by the server shows its message and, like an empty result,
                // allows retry through message 5.
                showToast(response.getErrormsg());
                Message mes = new Message();
                mes.what = 5;
                handler.sendMessage(mes);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                e.printStackTrace();
                L.e("错误信息：" + e.getMessage());
                Message mes = new Message();
                // A transport error posts message 6, shown as a timeout with retry allowed.
                mes.what = 6;
                handler.sendMessage(mes);
            }
        });
    }


    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            Log.e("捕获成功", "Camera Focus SUCCESS!");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch on the GL view starts focusing at the touch point, and onAutoFocus logs success.
        // Returning false leaves the event unconsumed.
        CameraHelper.touchFocus(mCamera, event, v, this);//通过底层封装好的接口，实现对焦
        return false;
    }

    @Override
    public Camera setupCamera() {
        mCamera = Camera.open(currentCameraType);
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPreviewSize(mWidth, mHeight);
            parameters.setPreviewFormat(mFormat);
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                Log.e("图片大小", "宽：" + size.width + ",高：" + size.height);
            }
            for (Integer format : parameters.getSupportedPreviewFormats()) {
                Log.e("相机格式", "FORMAT:" + format);
            }

            List<int[]> fps = parameters.getSupportedPreviewFpsRange();
            for (int[] count : fps) {
                Log.e("T", "T:" + count);
                for (int data : count) {
                    Log.e("V", "V:" + data);
                }
            }
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCamera != null) {
            mWidth = mCamera.getParameters().getPreviewSize().width;
            mHeight = mCamera.getParameters().getPreviewSize().height;
        }
        return mCamera;
    }

    /**
     * 切换摄像头
     */
    private void changeCamera() throws IOException {
        // Releases the camera, flips the static camera type (or forces BACK on a single-camera
        // device), and relaunches this activity with the same extras. The new instance opens the
        // chosen camera in setupCamera.
        mCamera.stopPreview();
        mCamera.release();//释放资源

        if (Camera.getNumberOfCameras() >= 2) {//切换摄像头，比如确定是否前后置
            if (currentCameraType == FRONT) {
                currentCameraType = BACK;
            } else if (currentCameraType == BACK) {
                currentCameraType = FRONT;
            }
        } else {
            currentCameraType = BACK;
        }
        Intent it = new Intent(FaceCheckActivity.this, FaceCheckActivity.class);
        it.putExtras(bundle);
        startActivity(it);
        finish();
    }

    @Override
    public void setupChanged(int format, int width, int height) {
    }

    @Override
    public boolean startPreviewLater() {
        return false;
    }

    /**
     * Frames are handled in pairs: the first records the left edge of the chosen face, the second
     * compares against it.
     */
    boolean isFirstDetect = true;
    Rect firstRect;
    int firstRectLeft = 0;

    @Override
    public Object onPreview(byte[] data, int width, int height, int format, long timestamp) {
        engine.AFT_FSDK_FaceFeatureDetect(data, width, height, AFT_FSDKEngine.CP_PAF_NV21, result);
        if (mImageNV21 == null && list != null && list.size() > 0 && !isok) {
            int maxRect = 0;
            int maxIndex = 0;
            if (!result.isEmpty()) {
                for (int i = 0; i < result.size(); i++) {
                    int area = getRectArea(result.get(i).getRect());
                    if (area > 3000 && maxRect < area) {
                        maxRect = area;
                        maxIndex = i;
                        Log.e("Rect:", "最大ect" + maxRect);
                    }
                }
                if (isFirstDetect) {
                    isFirstDetect = false;
                    firstRect = result.get(maxIndex).getRect();
                    firstRectLeft = firstRect.left;
                    Log.e("onPreview", "第一次：        left:" + firstRectLeft);
                } else {
                    isFirstDetect = true;
                    Rect rect = result.get(maxIndex).getRect();
                    Log.e("onPreview", "第二次：       left:" + rect.left);
                    Log.e("onPreview", "第一次：  left:" + firstRectLeft + "       第二次：    left:" + rect.left + "               两次相差：           " + (firstRectLeft - rect.left));
                    if (firstRectLeft == (rect.left)) {
                        steadyCount = steadyCount + 1;
                        // On the fourth steady pair the face and frame are copied, because result
                        // is cleared at the end of this method. For example, left edges 120/120
                        // four times in a row, with no mismatched pair between them, trigger the
                        // capture.
                        if (steadyCount == 4) {
                            mAFT_FSDKFace = result.get(maxIndex).clone();
                            mImageNV21 = data.clone();
                            steadyCount = 0;
                        }
                    } else {
                        // A mismatched pair after two or three steady pairs posts message 1, which
                        // falls to the handler's default branch.
                        if (steadyCount >= 2) {
                            Message msg = handler.obtainMessage();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                        steadyCount = 0;
                    }
                }
            }
        }
        // Copies of all detected face boxes are returned to the surface view, then result is
        // emptied for the next frame.
        Rect[] rects = new Rect[result.size()];
        for (int i = 0; i < result.size(); i++) {
            rects[i] = new Rect(result.get(i).getRect());
        }
        result.clear();
        return rects;
    }

    int steadyCount = 0;
    boolean onclick = true;

    private boolean isok = false;
    /**
     * Created on the main thread, so both the fetch callbacks and the loop can post UI updates
     * through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Match found: isok blocks further captures, and the dialog button closes this
                // screen.
                case 2:
                    //比对成功
                    isok = true;
                    L.e("人脸比对成功");
                    new ShowOne(FaceCheckActivity.this, true) {
                        @Override
                        public String setMessages() {
                            return "人脸比对成功";
                        }

                        @Override
                        public void ButtonOnClick() {
                            AppManager.getAppManager().removeActivity(FaceCheckActivity.this);
                            AppManager.getAppManager().finishActivity(FaceCheckActivity.this);
                        }
                    };
                    break;
                // No match: the first button opens enrollment with the id and type and closes this
                // screen. The second dismisses the dialog and clears isok so onPreview can capture
                // again.
                case 3:
                    isok = true;
                    L.e("您的人脸与录入的人脸数据不匹配");
                    new ShowOk(FaceCheckActivity.this, true) {
                        @Override
                        public String setTitleText() {
                            return "提示";
                        }

                        @Override
                        public String setMessages() {
                            return "您的人脸与录入的人脸数据不匹配";
                        }

                        @Override
                        public String setButton1Text() {
                            return "人脸补入";
                        }

                        @Override
                        public String setButton2Text() {
                            return "重新校验";
                        }

                        @Override
                        public void onButton1(Dialog dialog) {
                            getdatastate = 0;
                            Intent it = new Intent(FaceCheckActivity.this, FaceEnttryThreeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", user_id);
                            bundle.putInt("type",FaceCheckActivity.this.bundle.getInt("type", 0));
                            it.putExtras(bundle);
                            FaceCheckActivity.this.startActivityForResult(it, 10085);
                            AppManager.getAppManager().removeActivity(FaceCheckActivity.this);
                            AppManager.getAppManager().finishActivity(FaceCheckActivity.this);
                        }

                        @Override
                        public void onButton2(Dialog dialog) {
                            dialog.dismiss();
                            getdatastate = 0;
                            isok = false;
                        }
                    }.show();
                    break;
                case 4:
                    // 4 means the features loaded; 5 and 6 set getdatastate to 1 so tapping the
                    // prompt retries the fetch.
                    getdatastate = 0;
                    mFacePromptTv.setText("加载成功,请开始校验");
                    break;
                case 5:
                    getdatastate = 1;
                    mFacePromptTv.setText("未获取到人脸数据,点击重试");
                    break;
                case 6:
                    getdatastate = 1;
                    mFacePromptTv.setText("请求超时,点击重试");
                    break;
                default:
                    break;
            }
        }
    };
    private int getdatastate = 0;

    @Override
    public void onBeforeRender(CameraFrameData data) {

    }

    @Override
    public void onAfterRender(CameraFrameData data) {

    }

    private int getRectArea(Rect rect) {
        // Width times height; left 100, right 300, top 50, bottom 250 gives 200*200 = 40000.
        return (rect.right - rect.left) * (rect.bottom - rect.top);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with request code 10086 is logged; every other code falls through.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10086:
                    L.e("进入10086");
                    break;
            }
        }
    }

    @OnClick(R.id.face_img)
    public void onViewClicked() {
        // onclick blocks repeated taps during the switch; the relaunched instance sets it back to
        // true in onCreate.
        if (onclick) {
            onclick = false;
            try {
                changeCamera();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 旋转图片
     *
     * @param tmpBitmap
     * @param degrees
     * @return
     */
    public static Bitmap rotateToDegrees(Bitmap tmpBitmap, float degrees) {
        // Rotates the whole bitmap about its origin with filtering and returns the new bitmap from
        // Bitmap.createBitmap.
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setRotate(degrees);
        return Bitmap.createBitmap(tmpBitmap, 0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight(), matrix, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loop is shut down first, then the pending frame is dropped, the camera is released,
        // and the tracking engine is uninitialized.
        mFRAbsLoop.shutdown();
        mImageNV21 = null;
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        AFT_FSDKError err = engine.AFT_FSDK_UninitialFaceEngine();
        Log.e("退出销毁：", err.getCode() + "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen through AppManager, the same path the close button uses.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppManager.getAppManager().removeActivity(FaceCheckActivity.this);
            AppManager.getAppManager().finishActivity(FaceCheckActivity.this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Recognition worker with its own engine, version and feature holder. setup initializes the
     * engine with the recognition key, loop does work only when a captured frame is pending, and
     * over releases the engine.
     */
    class FRAbsLoop extends AbsLoop {

        AFR_FSDKVersion version = new AFR_FSDKVersion();
        AFR_FSDKEngine engine = new AFR_FSDKEngine();
        AFR_FSDKFace result = new AFR_FSDKFace();

        @Override
        public void setup() {
            AFR_FSDKError error = engine.AFR_FSDK_InitialEngine(DeviceParamter.appid, DeviceParamter.fr_key);
            error = engine.AFR_FSDK_GetVersion(version);
        }

        @Override
        public void loop() {
            if (mImageNV21 != null) {
                L.e("提取-----1");
                // The feature is taken from the captured frame using the face box and angle from
                // tracking, with the dimensions read back in setupCamera.
                error = engine.AFR_FSDK_ExtractFRFeature(mImageNV21, mWidth, mHeight, AFR_FSDKEngine.CP_PAF_NV21, mAFT_FSDKFace.getRect(), mAFT_FSDKFace.getDegree(), result);
                score = new AFR_FSDKMatching();
                L.e("提取-----2");
                // The best score over all stored features decides the outcome. For example, scores
                // 0.42, 0.71 and 0.55 give 0.71, which is over 0.6, so message 2; a best score of
                // exactly 0.6 counts as a mismatch and sends 3.
                float max = 0.0f;
                L.e("检测人脸：检测到人脸初始化：" + error.getCode());
                if (null != list && list.size() != 0) {
                    L.e("检测人脸：人脸数" + list.size());
                    for (int i = 0; i < list.size(); i++) {
                        error = engine.AFR_FSDK_FacePairMatching(result, new AFR_FSDKFace(list.get(i)), score);
                        Log.d("检测人脸:num:" + i, " Score:" + score.getScore() + "  Code:" + error.getCode());
                        if (max < score.getScore()) {
                            max = score.getScore();
                        }

                    }
                    Message mes = new Message();
                    if (max > 0.6f) {
                        mes.what = 2;
                    } else {
                        mes.what = 3;
                    }
                    handler.sendMessage(mes);
                    // Clearing the frame lets onPreview capture again whenever isok is false.
                    mImageNV21 = null;
                } else {
                    // With no stored features the frame is dropped and no message is posted.
                    mImageNV21 = null;
                    L.e("检测人脸：人脸数0");
                }
            }
        }

        @Override
        public void over() {
            AFR_FSDKError error = engine.AFR_FSDK_UninitialEngine();
            Log.e("销毁", "AFR_FSDK_UninitialEngine : " + error.getCode());
        }
    }
}
