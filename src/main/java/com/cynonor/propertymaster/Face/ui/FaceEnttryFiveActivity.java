/*
 * Guides a user through five face captures (head raised, facing front, lowered, turned left,
 * turned right) and then passes the extracted features on. onPreview runs face tracking on every
 * camera preview frame. After a shutter tap it keeps one frame and its largest face, and FRAbsLoop
 * extracts a recognition feature from them on its own thread. Results come back as messages to the
 * main-thread handler, which stores that step's feature and advances State. State, isPhoto,
 * mAFT_FSDKFace and mImageNV21 are shared by the camera callback, the loop thread and the UI.
 */
package com.cynonor.propertymaster.Face.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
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
import com.arcsoft.facerecognition.AFR_FSDKVersion;
import com.arcsoft.facetracking.AFT_FSDKEngine;
import com.arcsoft.facetracking.AFT_FSDKError;
import com.arcsoft.facetracking.AFT_FSDKFace;
import com.arcsoft.facetracking.AFT_FSDKVersion;
import com.cynonor.propertymaster.Face.ImageUtile;
import com.cynonor.propertymaster.Face.SoundPlayUtils;
import com.cynonor.propertymaster.Face.device.DeviceParamter;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.UpdataFacePhotosBean;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.google.gson.Gson;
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

/**
 * 人脸录入
 */

public class FaceEnttryFiveActivity extends BaseActivity implements CameraSurfaceView.OnCameraListener, View.OnTouchListener, Camera.AutoFocusCallback {
    /**
     * Created in onCreate on the main thread, so messages from the preview callback and from
     * FRAbsLoop are handled on the UI thread. Message 2 carries an extracted feature, 3 means no
     * usable face or a failed extraction, and 4 means the face was too small.
     */
    private Handler handler;
    private final static int BACK = 0;
    private final static int FRONT = 1;
    /**
     * Static, so the choice survives changeCamera, which flips it and relaunches this activity. It
     * is passed directly to Camera.open as the camera id.
     */
    private static int currentCameraType = 0;
    @BindView(R.id.face_close)
    ImageView mFaceClose;
    @BindView(R.id.face_img)
    ImageView mFaceImg;
    @BindView(R.id.glsurfaceView)
    CameraGLSurfaceView mGlsurfaceView;
    @BindView(R.id.surfaceView)
    CameraSurfaceView mSurfaceView;
    @BindView(R.id.face_lin_showimg)
    LinearLayout mFaceLinShowimg;
    @BindView(R.id.face_btn_l_top)
    TextView mFaceBtnLTop;
    @BindView(R.id.face_btn_photograph)
    ImageView mFaceBtnPhotograph;
    @BindView(R.id.face_btn_r_bottom)
    TextView mFaceBtnRBottom;
    @BindView(R.id.face_btn_r_ok)
    TextView mFaceBtnROk;
    @BindView(R.id.face_prompt_tv)
    TextView mFacePromptTv;
    @BindView(R.id.face_title)
    TextView mFaceTitle;
    @BindView(R.id.face_btn_again_l)
    ImageView mFaceBtnAgainL;
    SharedPreferences sp;

    /**
     * Current step. It is static, so it outlives one activity instance; onCreate and onDestroy
     * reset it to 0. Each even value (DETERMINE) waits for a shot, and the odd value after it
     * (PRESS) holds a captured shot awaiting confirmation. State++ and State-- therefore move
     * between the two, and step n is shot at State 2(n-1).
     */
    private static int State = 0;
    private final int PHOTO_STEP1_DETERMINE = 0;
    private final int PHOTO_STEP1_PRESS = 1;
    private final int PHOTO_STEP2_DETERMINE = 2;
    private final int PHOTO_STEP2_PRESS = 3;
    private final int PHOTO_STEP3_DETERMINE = 4;
    private final int PHOTO_STEP3_PRESS = 5;
    private final int PHOTO_STEP4_DETERMINE = 6;
    private final int PHOTO_STEP4_PRESS = 7;
    private final int PHOTO_STEP5_DETERMINE = 8;
    private final int PHOTO_STEP5_PRESS = 9;
    AFR_FSDKFace userface;
    /**
     * Features for the five steps in capture order: raised, front, lowered, left, right. The
     * handler fills each one while State is that step's DETERMINE value. Each is cleared when the
     * user returns to that step or an earlier one.
     */
    AFR_FSDKFace userface_1;
    AFR_FSDKFace userface_2;
    AFR_FSDKFace userface_3;
    AFR_FSDKFace userface_4;
    AFR_FSDKFace userface_5;
    /**
     * The requested preview size and format. setupCamera overwrites width and height with the size
     * the camera actually kept, and FRAbsLoop passes them to extraction, so they must describe the
     * frames held in mImageNV21.
     */
    private int mWidth, mHeight, mFormat;
    private Camera mCamera;
    /**
     * Capture handshake: -1 idle, 0 shutter tapped, 1 frame taken by onPreview, 2 extraction
     * running in FRAbsLoop. The handler and addImage set it back to -1 when a capture ends,
     * whether it succeeded or not.
     */
    private int isPhoto = -1;//是否在点击拍照
    /**
     * Customer id from the launching intent. An empty id makes the OK button hand the features to
     * AddHousetwoActivity; otherwise they are posted to the server for this id.
     */
    String user_id = "";
    /**
     * Read from the "user" preferences. When false, SoundPlayUtils is neither initialized nor
     * played anywhere in this class.
     */
    boolean voiceOn = true;

    /**
     * Display rotation in degrees: 270 for the front camera, 90 otherwise. It is used for the GL
     * preview and for rotating thumbnails in addImage.
     */
    int mCameraRotate = 90;
    boolean mCameraMirror;


    int i;
    /**
     * Guards the camera switch so repeated taps start only one relaunch. It never needs resetting
     * because the activity finishes.
     */
    boolean onclick;
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_face3);
        if (!checkCamera()) {
            Toast.makeText(FaceEnttryFiveActivity.this, getString(R.string.fa_not), Toast.LENGTH_SHORT).show();
            finish();
        }
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2://赋值
                        L.e("PHOTO:开始赋值人脸特征");
                        // Only DETERMINE values are matched, so a feature arriving in any other
                        // state is dropped. The index passed to addImage equals State and names
                        // both the thumbnail file and the ub slot.
                        if (State == PHOTO_STEP1_DETERMINE) {
                            userface_1 = (AFR_FSDKFace) msg.obj;
                            addImage(true, 0);
                        } else if (State == PHOTO_STEP2_DETERMINE) {
                            userface_2 = (AFR_FSDKFace) msg.obj;
                            addImage(true, 2);
                        } else if (State == PHOTO_STEP3_DETERMINE) {
                            userface_3 = (AFR_FSDKFace) msg.obj;
                            addImage(true, 4);
                        } else if (State == PHOTO_STEP4_DETERMINE) {
                            userface_4 = (AFR_FSDKFace) msg.obj;
                            addImage(true, 6);
                        } else if (State == PHOTO_STEP5_DETERMINE) {
                            userface_5 = (AFR_FSDKFace) msg.obj;
                            addImage(true, 8);
                        }
                        break;
                    // FRAbsLoop also sends this message when extraction fails. Clearing isPhoto
                    // and the saved frame lets the next shutter tap start over.
                    case 3://未监测到人脸code!=0
                        showToast("未检测到人脸");
                        isPhoto = -1;
                        mImageNV21 = null;
                        break;
                    case 4://人脸太小
                        showToast("请靠近一些");
                        isPhoto = -1;
                        mImageNV21 = null;
                        break;
                }
            }
        };
        sp = getSharedPreferences("user", MODE_PRIVATE);
        voiceOn = sp.getBoolean("voice", true);
        if (voiceOn) {
            SoundPlayUtils.init(FaceEnttryFiveActivity.this);
        }
        onclick = true;
        try {
            if (Camera.getNumberOfCameras() >= 2) {

            }
            // Rotation follows the static camera type, which a previous changeCamera may have
            // flipped.
            if (currentCameraType == FRONT) {
                mCameraRotate = 270;
            } else if (currentCameraType == BACK) {
                mCameraRotate = 90;
            } else {
                mCameraRotate = 90;
            }
            mCameraMirror = false;
            // 1920x1080 NV21 is only a request; setupCamera reads back the size the camera
            // actually kept.
            mWidth = 1920;
            mHeight = 1080;
            mFormat = ImageFormat.NV21;
            mGlsurfaceView.setOnTouchListener(this);
            mSurfaceView = (CameraSurfaceView) findViewById(R.id.surfaceView);
            // The surface view obtains its camera from setupCamera and calls onPreview for each
            // frame. The GL view is set up with the same mirror flag and rotation.
            mSurfaceView.setOnCameraListener(this);
            mSurfaceView.setupGLSurafceView(mGlsurfaceView, true, mCameraMirror, mCameraRotate);
            mSurfaceView.debug_print_fps(false, false);

            //初始化人脸检测
            AFT_FSDKError err = engine.AFT_FSDK_InitialFaceEngine(DeviceParamter.appid, DeviceParamter.ft_key, AFT_FSDKEngine.AFT_OPF_0_HIGHER_EXT, 16, 5);
            Log.e("AFT_FSDK初始化：", err.getCode() + "");
            err = engine.AFT_FSDK_GetVersion(version);
            Log.e("版本", "AFT_FSDK_GetVersion:" + version.toString() + "," + err.getCode());
            //初始化识别引擎
            mFRAbsLoop = new FRAbsLoop();
            mFRAbsLoop.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts at step 1 with no frame and no features. setPhotoState also clears the thumbnail
        // and plays the first prompt.
        State = 0;
        mImageNV21 = null;
        userface_1 = null;
        userface_2 = null;
        userface_3 = null;
        userface_4 = null;
        userface_5 = null;
        setPhotoState(State);
        try {
            // getExtras() returns null when the intent carries no extras, so the
            // NullPointerException is caught and the id falls back to empty.
            user_id = getIntent().getExtras().getString("id", "");
        } catch (NullPointerException e) {
            user_id = "";
        } catch (Exception e) {
            user_id = "";
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            Log.e("捕获成功", "Camera Focus SUCCESS!");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Tap-to-focus through the helper, with this activity receiving onAutoFocus. Returning
        // false leaves the touch event unconsumed.
        CameraHelper.touchFocus(mCamera, event, v, this);
        return false;
    }

    /**
     * Sets the buttons, prompt and title for a state. The first block sets base visibility: back
     * is hidden at step 1, and next is hidden until step 1 is confirmed. The second block shows OK
     * only at STEP5_PRESS, and the switch then overrides per case. Each DETERMINE case clears that
     * step's feature and all later ones, removes the thumbnail and plays that step's prompt sound
     * (2 to 6). For example, State 3 (STEP2_PRESS) shows back, next and retake and hides OK.
     */
    private void setPhotoState(int state) {
        if (state == PHOTO_STEP1_DETERMINE) {
            mFaceBtnLTop.setVisibility(View.INVISIBLE);
            mFaceBtnRBottom.setVisibility(View.INVISIBLE);
        } else {
            if (state == PHOTO_STEP1_PRESS) {
                mFaceBtnLTop.setVisibility(View.INVISIBLE);
                mFaceBtnRBottom.setVisibility(View.VISIBLE);
            } else {
                mFaceBtnLTop.setVisibility(View.VISIBLE);
                mFaceBtnRBottom.setVisibility(View.VISIBLE);
            }
        }
        if (state == PHOTO_STEP5_DETERMINE) {
            mFaceBtnRBottom.setVisibility(View.INVISIBLE);
            mFaceBtnROk.setVisibility(View.GONE);
        } else if (state == PHOTO_STEP5_PRESS) {
            mFaceBtnRBottom.setVisibility(View.GONE);
            mFaceBtnROk.setVisibility(View.VISIBLE);
        } else {
            if (state != PHOTO_STEP1_DETERMINE && state != PHOTO_STEP1_PRESS) {
                mFaceBtnRBottom.setVisibility(View.VISIBLE);
            }
            mFaceBtnROk.setVisibility(View.GONE);
        }
        switch (state) {
            // Step 1 clears all five features, so coming back here discards every capture.
            case PHOTO_STEP1_DETERMINE:
                mFacePromptTv.setText("请将头微微抬起");
                mFaceTitle.setText("仰视拍照");
                mFaceBtnAgainL.setVisibility(View.GONE);
                mFaceBtnRBottom.setVisibility(View.INVISIBLE);
                userface_1 = null;
                userface_2 = null;
                userface_3 = null;
                userface_4 = null;
                userface_5 = null;
                addImage(false, -1);
                if (voiceOn) {
                    SoundPlayUtils.play(2);
                }
                break;
            case PHOTO_STEP1_PRESS:
                mFaceTitle.setText("仰视拍照");
                mFaceBtnAgainL.setVisibility(View.VISIBLE);
                mFaceBtnRBottom.setVisibility(View.VISIBLE);
                break;
            case PHOTO_STEP2_DETERMINE:
                mFacePromptTv.setText("请将头正对屏幕");
                mFaceTitle.setText("正视拍照");
                mFaceBtnAgainL.setVisibility(View.GONE);
                mFaceBtnRBottom.setVisibility(View.INVISIBLE);
                userface_2 = null;
                userface_3 = null;
                userface_4 = null;
                userface_5 = null;
                addImage(false, -1);
                if (voiceOn) {
                    SoundPlayUtils.play(3);
                }
                break;
            case PHOTO_STEP2_PRESS:
                mFaceTitle.setText("正视拍照");
                mFaceBtnAgainL.setVisibility(View.VISIBLE);
                mFaceBtnRBottom.setVisibility(View.VISIBLE);
                break;

            case PHOTO_STEP3_DETERMINE:
                mFacePromptTv.setText("请将头微微低下");
                mFaceTitle.setText("俯视拍照");
                mFaceBtnAgainL.setVisibility(View.GONE);
                mFaceBtnRBottom.setVisibility(View.INVISIBLE);
                userface_3 = null;
                userface_4 = null;
                userface_5 = null;
                addImage(false, -1);
                if (voiceOn) {
                    SoundPlayUtils.play(4);
                }
                break;
            case PHOTO_STEP3_PRESS:
                mFaceTitle.setText("俯视拍照");
                mFaceBtnAgainL.setVisibility(View.VISIBLE);
                mFaceBtnRBottom.setVisibility(View.VISIBLE);
                break;
            case PHOTO_STEP4_DETERMINE:
                mFacePromptTv.setText("请将头微微向左边");
                mFaceTitle.setText("左侧拍照");
                mFaceBtnAgainL.setVisibility(View.GONE);
                mFaceBtnRBottom.setVisibility(View.INVISIBLE);
                userface_4 = null;
                userface_5 = null;
                addImage(false, -1);
                if (voiceOn) {
                    SoundPlayUtils.play(5);
                }
                break;
            case PHOTO_STEP4_PRESS:
                mFaceTitle.setText("左侧拍照");
                mFaceBtnAgainL.setVisibility(View.VISIBLE);
                mFaceBtnRBottom.setVisibility(View.VISIBLE);
                break;
            case PHOTO_STEP5_DETERMINE:
                mFacePromptTv.setText("请将头微微向右边");
                mFaceTitle.setText("右侧拍照");
                mFaceBtnAgainL.setVisibility(View.GONE);
                mFaceBtnRBottom.setVisibility(View.INVISIBLE);
                userface_5 = null;
                addImage(false, -1);
                if (voiceOn) {
                    SoundPlayUtils.play(6);
                }
                break;
            // The next button is not set here; the block above already made it GONE so that OK
            // takes its place.
            case PHOTO_STEP5_PRESS:
                mFaceTitle.setText("右侧拍照");
                mFaceBtnAgainL.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public Camera setupCamera() {
        // This camera object is also the one used by touch focus, thumbnail conversion,
        // changeCamera and onDestroy.
        mCamera = Camera.open(currentCameraType);
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPreviewSize(mWidth, mHeight);
            parameters.setPreviewFormat(mFormat);

            // These loops only log the supported sizes, formats and fps ranges; they do not change
            // the parameters.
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
        // Reads back the preview size actually in effect, since setParameters may have thrown
        // inside the try above. FRAbsLoop reads mImageNV21 with these dimensions.
        if (mCamera != null) {
            mWidth = mCamera.getParameters().getPreviewSize().width;
            mHeight = mCamera.getParameters().getPreviewSize().height;

        }

        return mCamera;
    }

    @Override
    public void setupChanged(int format, int width, int height) {

    }

    @Override
    public boolean startPreviewLater() {
        return false;
    }

    /**
     * Called for each preview frame. Every call runs tracking into result and returns copies of
     * the face rectangles to the surface view. Only when no frame is held and isPhoto is 0 does it
     * also take a shot. It sets isPhoto to 1 first, so later frames skip this branch until the
     * handshake is reset.
     */
    @Override
    public Object onPreview(byte[] data, int width, int height, int format, long timestamp) {
        //人脸检测
        AFT_FSDKError err = engine.AFT_FSDK_FaceFeatureDetect(data, width, height, AFT_FSDKEngine.CP_PAF_NV21, result);

        if (mImageNV21 == null && isPhoto == 0) {
            isPhoto = 1;
            if (err.getCode() != 0) {
                Message msg = handler.obtainMessage();
                msg.what = 3;
                L.e("PHOTO:未监测到人脸弹窗code!=0 code==" + err.getCode());
                handler.sendMessage(msg);
            } else {
                L.e("PHOTO:开始拍照");
                // Keeps the largest face whose area exceeds 3000. For example, areas 2500 and 4000
                // give maxIndex 1. Areas 2500 and 2800 leave maxIndex at -1, which sends message
                // 4, "move closer".
                int maxRect = 0;
                int i = 0;
                int maxIndex = -1;
                for (; i < result.size(); i++) {
                    int area = getRectArea(result.get(i).getRect());
                    if (area > 3000) {//获取合适的大小
                        if (maxRect < area) {
                            maxRect = area;//检测最大值
                            maxIndex = i;//记录下索引 只需要识别一张人脸
                            Log.e("Rect:", "最大ect" + maxRect);
                        }
                    }

                }
                if (!result.isEmpty()) {
                    if (maxIndex == -1) {
                        L.e("PHOTO:未监测到人脸弹窗 人脸不够大");
                        Message msg = handler.obtainMessage();
                        msg.what = 4;
                        handler.sendMessage(msg);
                    } else {
                        L.e("PHOTO:开始提取特征");
                        // The face is stored before the frame. FRAbsLoop starts once mImageNV21 is
                        // non-null with isPhoto 1, and by then mAFT_FSDKFace is already set. Both
                        // are copies, so later frames reusing the shared result list do not alter
                        // the shot.
                        mAFT_FSDKFace = result.get(maxIndex).clone();//记录要识别的人脸数据
                        mImageNV21 = data.clone();//记录缩略图的数据
                    }
                } else {
                    L.e("PHOTO:未监测到人脸弹窗 result.isEmpty()");
                    Message msg = handler.obtainMessage();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }

            }

        }

        // Rectangles are copied out before result is cleared, so the shared list is empty when the
        // next frame's tracking fills it.
        Rect[] rects = new Rect[result.size()];
        for (int i = 0; i < result.size(); i++) {
            rects[i] = new Rect(result.get(i).getRect());
        }
        result.clear();
        return rects;
    }

    @Override
    public void onBeforeRender(CameraFrameData data) {

    }

    @Override
    public void onAfterRender(CameraFrameData data) {

    }

    /**
     * 获取识别范围的矩形面积
     *
     * @param rect 识别范围
     * @return 面积
     */
    private int getRectArea(Rect rect) {
        // Width times height. For example, left 100, top 50, right 160, bottom 110 gives 60 * 60 =
        // 3600, which passes the 3000 threshold in onPreview.
        return (rect.right - rect.left) * (rect.bottom - rect.top);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 10086 is only logged.
                case 10086:
                    L.e("进入10086");
                    break;
            }
        }
    }

    @OnClick(R.id.setface)
    public void onViewClicked() {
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
     * Switches cameras by restarting the activity. The camera is stopped and released first so the
     * new instance can open one. The static type is flipped, or forced to BACK when there are
     * fewer than two cameras. The customer id is forwarded so the upload target is kept. Captured
     * steps are not carried over, since the new onCreate starts again at step 1.
     */
    private void changeCamera() throws IOException {
        mCamera.stopPreview();
        mCamera.release();
        int cameraCount = Camera.getNumberOfCameras();
        if (cameraCount >= 2) {
            if (currentCameraType == FRONT) {
                currentCameraType = BACK;
            } else if (currentCameraType == BACK) {
                currentCameraType = FRONT;
            }
        } else {
            currentCameraType = BACK;
        }
        Intent it = new Intent(FaceEnttryFiveActivity.this, FaceEnttryFiveActivity.class);
        it.putExtra("id", user_id);
        startActivity(it);
        finish();
    }

    @OnClick({R.id.face_close, R.id.face_btn_l_top, R.id.face_btn_photograph, R.id.face_btn_r_bottom, R.id.face_btn_r_ok, R.id.face_btn_again_l})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.face_close:
                finish();
                break;
            case R.id.face_btn_l_top:
                // Goes back one step: from either state of step n to step n-1's DETERMINE, which
                // clears that step's feature and all later ones. At step 1 there is no earlier
                // step, so nothing happens.
                if (State == PHOTO_STEP2_DETERMINE || State == PHOTO_STEP2_PRESS) {
                    State = PHOTO_STEP1_DETERMINE;
                    setPhotoState(State);
                } else if (State == PHOTO_STEP3_DETERMINE || State == PHOTO_STEP3_PRESS) {
                    State = PHOTO_STEP2_DETERMINE;
                    setPhotoState(State);
                } else if (State == PHOTO_STEP4_DETERMINE || State == PHOTO_STEP4_PRESS) {
                    State = PHOTO_STEP3_DETERMINE;
                    setPhotoState(State);
                } else if (State == PHOTO_STEP5_DETERMINE || State == PHOTO_STEP5_PRESS) {
                    State = PHOTO_STEP4_DETERMINE;
                    setPhotoState(State);
                }
                break;
            case R.id.face_btn_photograph:
                if (State == PHOTO_STEP1_DETERMINE || State == PHOTO_STEP2_DETERMINE || State == PHOTO_STEP3_DETERMINE || State == PHOTO_STEP4_DETERMINE || State == PHOTO_STEP5_DETERMINE) {
                    // Requests a shot: the next preview frame takes it, because isPhoto is 0 and
                    // no frame is held. State only advances once a feature arrives.
                    isPhoto = 0;
                    L.e("PHOTO:开始拍照");
                    mImageNV21 = null;
                    try {
                        if (voiceOn) {
                            SoundPlayUtils.play(1);
                        }
                    } catch (Exception e) {

                    }
                } else if (State == PHOTO_STEP1_PRESS || State == PHOTO_STEP2_PRESS || State == PHOTO_STEP3_PRESS || State == PHOTO_STEP4_PRESS || State == PHOTO_STEP5_PRESS) {
                    showToast("请进行下一步操作");
                }
                break;
            case R.id.face_btn_r_bottom:
                if (State == PHOTO_STEP1_DETERMINE || State == PHOTO_STEP2_DETERMINE || State == PHOTO_STEP3_DETERMINE || State == PHOTO_STEP4_DETERMINE || State == PHOTO_STEP5_DETERMINE) {
                    showToast("请进行下一步操作");
                } else if (State == PHOTO_STEP1_PRESS || State == PHOTO_STEP2_PRESS || State == PHOTO_STEP3_PRESS || State == PHOTO_STEP4_PRESS || State == PHOTO_STEP5_PRESS) {
                    // From a PRESS state, ++ reaches the next step's DETERMINE; for example, 1
                    // (step 1 confirmed) becomes 2 (step 2 waiting).
                    State++;
                    setPhotoState(State);
                }
                break;
            case R.id.face_btn_r_ok:
                if (State == PHOTO_STEP5_PRESS) {
                    // All five features must exist; otherwise the whole capture restarts from step
                    // 1.
                    if (userface_1 == null || userface_2 == null || userface_3 == null || userface_4 == null || userface_5 == null) {
                        showToast("人脸模糊，请重新录入");
                        State = 0;
                        mImageNV21 = null;
                        userface_1 = null;
                        userface_2 = null;
                        userface_3 = null;
                        userface_4 = null;
                        userface_5 = null;
                        setPhotoState(State);
                    } else {
                        // Without a customer id, the features go to AddHousetwoActivity as extras
                        // face1 to face5 in capture order, along with ub's thumbnail paths as
                        // JSON. The features are Base64 with flag 0, Base64.DEFAULT. This activity
                        // then finishes.
                        if ("".equals(user_id)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("images", new Gson().toJson(ub));
                            bundle.putString("face1", Base64.encodeToString(userface_1.getFeatureData(), 0, userface_1.getFeatureData().length, 0));
                            bundle.putString("face2", Base64.encodeToString(userface_2.getFeatureData(), 0, userface_2.getFeatureData().length, 0));
                            bundle.putString("face3", Base64.encodeToString(userface_3.getFeatureData(), 0, userface_3.getFeatureData().length, 0));
                            bundle.putString("face4", Base64.encodeToString(userface_4.getFeatureData(), 0, userface_4.getFeatureData().length, 0));
                            bundle.putString("face5", Base64.encodeToString(userface_5.getFeatureData(), 0, userface_5.getFeatureData().length, 0));
                            Intent it = new Intent(FaceEnttryFiveActivity.this, AddHousetwoActivity.class);
                            it.putExtras(bundle);
                            startActivity(it);
                            State = 0;
                            mImageNV21 = null;
                            userface_1 = null;
                            userface_2 = null;
                            userface_3 = null;
                            userface_4 = null;
                            userface_5 = null;
                            finish();
                        } else {
                            // With a customer id, the front view is sent as facemodel and the
                            // other four under their direction names. On success, a broadcast with
                            // state 1 and the id announces the update and the activity finishes.
                            // On failure the server's error message is shown and State stays at
                            // STEP5_PRESS, so OK can be tapped again.
                            Map<String, String> params = new HashMap<>();
                            params.put("customerIds", user_id);
                            params.put("facemodel", Base64.encodeToString(userface_2.getFeatureData(), 0, userface_2.getFeatureData().length, 0));
                            params.put("upperface", Base64.encodeToString(userface_1.getFeatureData(), 0, userface_1.getFeatureData().length, 0));
                            params.put("lowerface", Base64.encodeToString(userface_3.getFeatureData(), 0, userface_3.getFeatureData().length, 0));
                            params.put("leftface", Base64.encodeToString(userface_4.getFeatureData(), 0, userface_4.getFeatureData().length, 0));
                            params.put("rightface", Base64.encodeToString(userface_5.getFeatureData(), 0, userface_5.getFeatureData().length, 0));
                            MyHttpUtils.doPostToken("https://master.door.example/Face/Modify", params, new DataBack<DataBase>(FaceEnttryFiveActivity.this) {
                                @Override
                                public void onSuccess(DataBase response) {
                                    Intent filter = new Intent("com.cynonor.propertymaster.isupface");
                                    L.e("customerIds:" + user_id);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("state", 1);
                                    bundle.putString("ok", "人脸信息录入成功");
                                    bundle.putString("id", user_id);
                                    filter.putExtras(bundle);
                                    sendBroadcast(filter);
                                    L.e("发送成功广播");
                                    State = 0;
                                    mImageNV21 = null;
                                    userface_1 = null;
                                    userface_2 = null;
                                    userface_3 = null;
                                    userface_4 = null;
                                    userface_5 = null;
                                    finish();
                                }

                                @Override
                                public void onFile(DataBase response) {
                                    FaceEnttryFiveActivity.this.showToast(response.getErrormsg());
                                }
                            });
                        }
                    }
                } else {
                    showToast("请完成所有步骤");
                }
                break;
            case R.id.face_btn_again_l:
                if (State == PHOTO_STEP1_DETERMINE || State == PHOTO_STEP2_DETERMINE || State == PHOTO_STEP3_DETERMINE || State == PHOTO_STEP4_DETERMINE || State == PHOTO_STEP5_DETERMINE) {
                    showToast("请点击拍照");
                } else if (State == PHOTO_STEP1_PRESS || State == PHOTO_STEP2_PRESS || State == PHOTO_STEP3_PRESS || State == PHOTO_STEP4_PRESS || State == PHOTO_STEP5_PRESS) {
                    // Retake: from a PRESS state, -- returns to the same step's DETERMINE, which
                    // clears that step's feature and thumbnail.
                    State--;
                    setPhotoState(State);
                }
                break;
        }
    }

    /**
     * 添加控件，显示拍摄图片的缩略图
     */
    private void addImage(boolean isok, int type) {
        // With isok and a held frame, it replaces the thumbnail with the rotated frame and
        // completes the capture. State moves from DETERMINE to PRESS, the handshake resets, and
        // the image path goes into ub under the step index type (0, 2, 4, 6 or 8). Otherwise it
        // only removes the thumbnail.
        if (isok && mImageNV21 != null) {
            L.e("PHOTO:开始显示照片");
            ImageView iv;
            if (mFaceLinShowimg.getChildCount() > 0) {
                mFaceLinShowimg.removeAllViews();
            }
            iv = new ImageView(this);
            // The stored path uses the same file name passed to ImageUtile.getBitmap, placed under
            // the external storage directory.
            String path = Environment.getExternalStorageDirectory().getPath() + "/PropertyMasterFaceImages/face_activity" + type + ".jpg";
            Bitmap bitmap = ImageUtile.getBitmap(mImageNV21, mCamera, mCameraRotate, "face_activity" + type + ".jpg");
            iv.setImageBitmap(bitmap);
            // -1 is MATCH_PARENT, so the thumbnail fills its container, stretched by FIT_XY.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(-1, -1);
            iv.setLayoutParams(linearParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            mFaceLinShowimg.addView(iv);
            // The handler has already stored the feature. State++ turns this step's DETERMINE into
            // PRESS, and setPhotoState then shows retake and next.
            State++;
            setPhotoState(State);
            isPhoto = -1;
            mImageNV21 = null;
            switch (type) {
                case 0:
                    ub.setPath1(path);
                    break;
                case 2:
                    ub.setPath2(path);
                    break;
                case 4:
                    ub.setPath3(path);
                    break;
                case 6:
                    ub.setPath4(path);
                    break;
                case 8:
                    ub.setPath5(path);
                    break;
            }
            L.e("PHOTO:显示完成");
        } else {
            //清空
            L.e("PHOTO:false 清空相片布局-->" + State);
            if (mFaceLinShowimg.getChildCount() > 0) {
                mFaceLinShowimg.removeAllViews();
            }
        }
    }

    /**
     * Thumbnail paths per step, filled by addImage and serialized to JSON for AddHousetwoActivity.
     */
    UpdataFacePhotosBean ub = new UpdataFacePhotosBean();

    private boolean checkCamera() {
        // Only checks that the device declares a camera feature.
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * @param tmpBitmap 需要旋转的图片
     * @param degrees   旋转的角度
     * @return 一个旋转过后的Bitmap；
     */
    public static Bitmap rotateToDegrees(Bitmap tmpBitmap, float degrees) {
        // Builds a new, filtered bitmap rotated by the given degrees. createBitmap sizes the
        // result to the rotated bounds, so 90 degrees on a 1920x1080 bitmap gives 1080x1920.
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setRotate(degrees);
        return Bitmap.createBitmap(tmpBitmap, 0, 0,
                tmpBitmap.getWidth(), tmpBitmap.getHeight(), matrix, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shutting the loop down runs its over(), which releases the recognition engine. This
        // method releases the camera and the tracking engine itself and resets State for the next
        // instance.
        mFRAbsLoop.shutdown();
        mImageNV21 = null;
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        State = 0;
        AFT_FSDKError err = engine.AFT_FSDK_UninitialFaceEngine();
        Log.e("退出销毁：", err.getCode() + "");
    }

    int firstRectLeft = 0;

    Rect firstRect;
    boolean isFirstDetect = true;

    /**
     * Tracking engine, version holder and the face list that onPreview fills and empties on every
     * frame.
     */
    AFT_FSDKEngine engine = new AFT_FSDKEngine();
    AFT_FSDKVersion version = new AFT_FSDKVersion();
    List<AFT_FSDKFace> result = new ArrayList<>();


    //提取到的人脸图片的数据，传给识别线程
    byte[] mImageNV21 = null;
    FRAbsLoop mFRAbsLoop = null;
    /**
     * Face chosen by onPreview for the pending shot, read by FRAbsLoop together with mImageNV21.
     */
    AFT_FSDKFace mAFT_FSDKFace = null;

    /**
     * Background worker. setup initializes the recognition engine on its own thread, loop keeps
     * polling for a pending shot, and over releases the engine after shutdown. Its engine, version
     * and result fields shadow the outer ones of the same names.
     */
    class FRAbsLoop extends AbsLoop {

        AFR_FSDKVersion version = new AFR_FSDKVersion();
        AFR_FSDKEngine engine = new AFR_FSDKEngine();
        AFR_FSDKFace result = new AFR_FSDKFace();

        @Override
        public void setup() {
            //在后台线程中，初始化人脸识别引擎
            AFR_FSDKError error = engine.AFR_FSDK_InitialEngine(DeviceParamter.appid, DeviceParamter.fr_key);
            error = engine.AFR_FSDK_GetVersion(version);
        }


        @Override
        public void loop() {
            // Setting isPhoto to 2 before extracting keeps the next pass from starting the same
            // shot again.
            if (mImageNV21 != null && isPhoto == 1) {
                isPhoto = 2;
                //特征提取
                AFR_FSDKError error = engine.AFR_FSDK_ExtractFRFeature(mImageNV21, mWidth, mHeight, AFR_FSDKEngine.CP_PAF_NV21, mAFT_FSDKFace.getRect(), mAFT_FSDKFace.getDegree(), result);
                L.e("PHOTO:提取人脸特征完成");
                if (error.getCode() == error.MOK) {
                    L.e("PHOTO:提取人脸特征成功");
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    // The filled face object goes to the handler and a fresh one replaces it, so
                    // the next extraction cannot overwrite the feature the main thread has stored.
                    msg.obj = result;
                    result = new AFR_FSDKFace();
                    handler.sendMessage(msg);
                } else {
                    L.e("PHOTO:提取人脸特征失败");
                    // A failure reuses message 3, so the user sees the no-face prompt and can
                    // shoot again.
                    Message msg = handler.obtainMessage();
                    msg.what = 3;
                    handler.sendMessage(msg);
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
