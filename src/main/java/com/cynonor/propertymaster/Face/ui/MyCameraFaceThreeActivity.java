/*
 * Runs a three-pose face capture: a frontal, a left-turned and a right-turned shot, each producing
 * a face feature, which are then handed to a follow-up screen or posted to the server. A button
 * click sets isPhoto; the next preview frame is checked by the tracking engine on the main thread,
 * and the largest face is stored with its frame in mImageNV21 and mAFT_FSDKFace. The FRAbsLoop
 * thread watches those fields, extracts a feature and posts it through handler, which files it
 * under the current step and advances State. State steps through six values, a DETERMINE (ready to
 * shoot) and a PRESS (shot taken, awaiting choice) per pose, and setPhotoState redraws the
 * controls for each.
 */
package com.cynonor.propertymaster.Face.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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
import com.cynonor.propertymaster.Face.SoundPlayUtils;
import com.cynonor.propertymaster.Face.device.DeviceParamter;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.UpdataFacePhotosBean;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.guo.android_extend.image.ImageConverter;
import com.guo.android_extend.java.AbsLoop;
import com.guo.android_extend.java.ExtByteArrayOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 三面拍照录入人脸界面
 */
public class MyCameraFaceThreeActivity extends BaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.face_close)
    ImageView mFaceClose;
    @BindView(R.id.face_title)
    TextView mFaceTitle;
    @BindView(R.id.face_lin_showimg)
    LinearLayout mFaceLinShowimg;
    @BindView(R.id.face_prompt_tv)
    TextView mFacePromptTv;
    @BindView(R.id.face_btn_l_top)
    TextView mFaceBtnLTop;
    @BindView(R.id.face_img)
    ImageView mFaceImg;
    @BindView(R.id.face_btn_photograph)
    ImageView mFaceBtnPhotograph;
    @BindView(R.id.face_btn_again_l)
    ImageView mFaceBtnAgainL;
    @BindView(R.id.face_btn_r_bottom)
    TextView mFaceBtnRBottom;
    @BindView(R.id.face_btn_r_ok)
    TextView mFaceBtnROk;
    @BindView(R.id.test_surface)
    SurfaceView camera_sf;
    /**
     * Static so it outlives this instance: changeCamera relaunches the activity, and the new
     * instance opens whichever camera this value names; it starts at 0, the back-facing constant.
     */
    private static int currentCameraType = 0;//摄像头类型
    private static final int BACK = Camera.CameraInfo.CAMERA_FACING_BACK;//后置摄像头
    private static final int FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;//前置摄像头
    /**
     * Current step, 0..5, read by the handler, addImage and every button. It is static, so
     * onCreate and onDestroy both set it back to 0.
     */
    private static int State = 0;
    SharedPreferences sp;
    private Camera mCamera;
    private SurfaceHolder mHolder;
    private int mWidth;
    private int mHeight;
    private int mFormat;
    /**
     * Used both as the preview display orientation and as the rotation applied to saved photos;
     * onCreate sets it to 90 in every branch.
     */
    int mCameraRotate = 90;
    boolean mCameraMirror;
    /**
     * Tracking engine used on the main thread to find faces in a preview frame; initialised in
     * onCreate and uninitialised in onDestroy.
     */
    AFT_FSDKEngine engine = new AFT_FSDKEngine();
    AFT_FSDKVersion version = new AFT_FSDKVersion();
    /**
     * Reused detection output list, cleared before each detect call.
     */
    List<AFT_FSDKFace> result = new ArrayList<>();
    /**
     * Frame captured for the current shot; non-null together with isPhoto == 1 is the signal the
     * FRAbsLoop thread waits for.
     */
    byte[] mImageNV21 = null;
    Bundle bundle;
    boolean voiceOn;
    /**
     * Copy of the largest accepted face from the captured frame; its rect and degree tell the
     * recognition engine where to extract.
     */
    AFT_FSDKFace mAFT_FSDKFace = null;
    AFR_FSDKFace userface;//用户人脸
    AFR_FSDKFace userface_1;//人脸特征1
    AFR_FSDKFace userface_2;//人脸特征2
    AFR_FSDKFace userface_3;//人脸特征3
    /**
     * Worker thread that owns the recognition engine; started in onCreate, shut down in onDestroy.
     */
    FRAbsLoop mFRAbsLoop = null;
    /**
     * Steps come in pairs: an even DETERMINE value waits for a shot, and the odd PRESS value after
     * it holds a finished shot, so State + 1 and State - 1 move between the two halves of a step.
     */
    private final int PHOTO_STEP1_DETERMINE = 0;
    private final int PHOTO_STEP1_PRESS = 1;
    private final int PHOTO_STEP2_DETERMINE = 2;
    private final int PHOTO_STEP2_PRESS = 3;
    private final int PHOTO_STEP3_DETERMINE = 4;
    private final int PHOTO_STEP3_PRESS = 5;
    /**
     * Capture handshake: -1 idle, 0 shot requested, 1 frame taken and waiting for extraction, 2
     * extraction begun. A new request is accepted only when the value is neither 0 nor 1.
     */
    private int isPhoto = -1;//判断是否点击拍照
    /**
     * Read from the "id" extra; empty means a new entry handed to AddHousetwoActivity, otherwise
     * the three features are posted as a modification for that id.
     */
    String user_id = "";//人员ID,当前为空时是录入人脸
    /**
     * Collects the saved photo path of each pose; serialised with Gson into the "images" extra for
     * a new entry.
     */
    UpdataFacePhotosBean ub = new UpdataFacePhotosBean();
    Dialog dialog;
    /**
     * Created on the main thread, so messages sent from FRAbsLoop and the preview callback are
     * handled on the UI thread, where the views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 2: a feature was extracted; it is stored in the slot matching the current
                // DETERMINE step.
                case 2:
                    L.e("PHOTO:\u5f00\u59cb\u8d4b\u503c\u4eba\u8138\u7279\u5f81");
                    if (State == PHOTO_STEP1_DETERMINE) {
                        userface_1 = (AFR_FSDKFace) msg.obj;
                    } else if (State == PHOTO_STEP2_DETERMINE) {
                        userface_2 = (AFR_FSDKFace) msg.obj;
                    } else if (State == PHOTO_STEP3_DETERMINE) {
                        userface_3 = (AFR_FSDKFace) msg.obj;
                    }
                    // Moving from a DETERMINE step to its PRESS partner, e.g. 2 to 3 after the
                    // left shot, which shows the retake and next buttons.
                    State = State + 1;
                    setPhotoState(State);
                    break;
                // Code 3: no face found, or extraction failed. The shot is dropped and isPhoto
                // returns to -1, so the button can be pressed again.
                case 3:
                    showToast("\u672a\u68c0\u6d4b\u5230\u4eba\u8138");
                    isPhoto = -1;
                    addImage(false);
                    mCamera.startPreview();
                    mImageNV21 = null;
                    break;
                // Code 4: faces were found but none exceeded the size threshold; recovery is the
                // same as for code 3.
                case 4:
                    showToast("\u8bf7\u9760\u8fd1\u4e00\u4e9b");
                    isPhoto = -1;
                    addImage(false);
                    mCamera.startPreview();
                    mImageNV21 = null;
                    break;
            }
        }

        ;
    };

    /**
     * Sets button visibility in three passes, each able to override the one before: a general
     * pass, a pass for the last step, then a per-state pass that also sets texts. Entering a
     * DETERMINE state clears the feature of that pose and of every later pose, and removes the
     * preview photo.
     */
    private void setPhotoState(int state) {
        if (state == PHOTO_STEP1_DETERMINE) {
            mFaceBtnLTop.setVisibility(View.INVISIBLE);
            mFaceBtnRBottom.setVisibility(View.INVISIBLE);
        } else {
            if (state == PHOTO_STEP1_PRESS) {
                mFaceBtnLTop.setVisibility(View.INVISIBLE);
            } else {
                mFaceBtnLTop.setVisibility(View.VISIBLE);
            }
            mFaceBtnRBottom.setVisibility(View.VISIBLE);
        }
        // Final step: the next button gives way to the confirm button once the right-side shot is
        // taken (state 5); the confirm button is hidden in every other state.
        if (state == PHOTO_STEP3_DETERMINE) {
            mFaceBtnRBottom.setVisibility(View.INVISIBLE);
            mFaceBtnROk.setVisibility(View.GONE);
        } else if (state == PHOTO_STEP3_PRESS) {
            mFaceBtnRBottom.setVisibility(View.GONE);
            mFaceBtnROk.setVisibility(View.VISIBLE);
        } else {
            if (state != PHOTO_STEP1_DETERMINE && state != PHOTO_STEP1_PRESS) {//不是前两个状态时显示下一步按钮
                mFaceBtnRBottom.setVisibility(View.VISIBLE);
            }
            mFaceBtnROk.setVisibility(View.GONE);
        }
        // Per-state pass. Example, state 3 (left shot taken): the top button is visible, the
        // retake button visible, the next button visible and confirm gone.
        switch (state) {
            case PHOTO_STEP1_DETERMINE://正视端详态
                mFacePromptTv.setText("\u8bf7\u5c06\u5934\u6b63\u5bf9\u5c4f\u5e55");
                mFaceTitle.setText("\u6b63\u89c6\u62cd\u7167");
                mFaceBtnAgainL.setVisibility(View.GONE);
                mFaceBtnRBottom.setVisibility(View.INVISIBLE);
                // Returning to step 1 discards all three features, so the set is always rebuilt
                // from the first pose onward.
                userface_1 = null;
                userface_2 = null;
                userface_3 = null;
                addImage(false);
                if (voiceOn) {
                    SoundPlayUtils.play(3);
                }
                break;
            case PHOTO_STEP1_PRESS://正视等待操作态
                mFacePromptTv.setText("");
                mFaceTitle.setText("\u6b63\u89c6\u62cd\u7167");
                mFaceBtnAgainL.setVisibility(View.VISIBLE);
                mFaceBtnRBottom.setVisibility(View.VISIBLE);
                break;
            case PHOTO_STEP2_DETERMINE://左视端详态
                mFacePromptTv.setText("\u8bf7\u5c06\u5934\u5fae\u5fae\u5411\u5de6");
                mFaceTitle.setText("\u5de6\u89c6\u62cd\u7167");
                mFaceBtnAgainL.setVisibility(View.GONE);
                mFaceBtnRBottom.setVisibility(View.INVISIBLE);
                userface_2 = null;
                userface_3 = null;
                addImage(false);
                if (voiceOn) {
                    SoundPlayUtils.play(5);
                }
                break;
            case PHOTO_STEP2_PRESS://左视等待操作态
                mFaceTitle.setText("\u5de6\u89c6\u62cd\u7167");
                mFacePromptTv.setText("");
                mFaceBtnAgainL.setVisibility(View.VISIBLE);
                mFaceBtnRBottom.setVisibility(View.VISIBLE);
                break;
            case PHOTO_STEP3_DETERMINE://右视端详态
                mFacePromptTv.setText("\u8bf7\u5c06\u5934\u5fae\u5fae\u5411\u53f3");
                mFaceTitle.setText("\u53f3\u4fa7\u62cd\u7167");
                mFaceBtnAgainL.setVisibility(View.GONE);
                mFaceBtnRBottom.setVisibility(View.INVISIBLE);
                userface_3 = null;
                addImage(false);
                if (voiceOn) {
                    SoundPlayUtils.play(6);
                }
                break;
            case PHOTO_STEP3_PRESS://右视等待操作态
                mFaceTitle.setText("\u53f3\u4fa7\u62cd\u7167");
                mFacePromptTv.setText("");
                mFaceBtnAgainL.setVisibility(View.VISIBLE);
                break;
        }
    }

    //判断摄像机
    private boolean checkCamera() {
        return this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    //切换摄像机
    private void changeCamera() throws IOException {
        // The camera is released before relaunching, so the new instance can open the other one.
        mCamera.stopPreview();
        mCamera.release();
        // With two or more cameras the static type toggles between front and back; with fewer it
        // is forced to back.
        int camera_num = Camera.getNumberOfCameras();
        if (camera_num >= 2) {
            if (currentCameraType == FRONT) {//后置
                currentCameraType = BACK;
            } else if (currentCameraType == BACK) {//前置
                currentCameraType = FRONT;
            }
        } else {
            currentCameraType = BACK;
        }
        // Relaunches this same activity with the original extras, so the user id and type carry
        // over while currentCameraType picks the new camera.
        Intent it = new Intent(this, getClass());
        it.putExtras(bundle);
        startActivity(it);
        finish();

    }

    /**
     * Guards the camera-switch tap so that repeated taps cannot launch the relaunch more than
     * once.
     */
    boolean onclick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_camera_face_three);
        ButterKnife.bind(this);
        boolean hasCamera = this.checkCamera();
        if (!hasCamera) {
            Toast.makeText(this, getString(R.string.fa_not), Toast.LENGTH_SHORT).show();
            finish();
        }
        ButterKnife.bind(this);
        // The "voice" preference, default true, decides whether sounds are loaded and whether
        // every SoundPlayUtils.play call in this class runs.
        sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        voiceOn = sp.getBoolean("voice", true);
        if (voiceOn) {
            SoundPlayUtils.init(this);
        }
        try {
            int camera_num = Camera.getNumberOfCameras();
            if (camera_num < 2) {
                //单摄像头
            }
            if (currentCameraType == FRONT) {//前置
                mCameraRotate = 90;
            } else if (currentCameraType == BACK) {//后置
                mCameraRotate = 90;
            } else {
                mCameraRotate = 90;
            }
            mCameraMirror = false;
            // Requested preview size and format; getCustomCamera reads these, then overwrites
            // mWidth and mHeight with the size the camera actually accepted.
            mWidth = 1920;
            mHeight = 1080;
            mFormat = ImageFormat.NV21;
            //初始化人脸追踪引擎
            AFT_FSDKError err = engine.AFT_FSDK_InitialFaceEngine(DeviceParamter.appid, DeviceParamter.ft_key, AFT_FSDKEngine.AFT_OPF_0_HIGHER_EXT, 16, 5);
            Log.e("AFT_FSDK\u521d\u59cb\u5316\uff1a", err.getCode() + "");
            err = engine.AFT_FSDK_GetVersion(version);
            Log.e("\u7248\u672c", "AFT_FSDK_GetVersion:" + version.toString() + "," + err.getCode());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // State is static, so it is reset here in case a previous instance left it mid-sequence.
        State = 0;
        mImageNV21 = null;
        userface_1 = null;
        userface_2 = null;
        userface_3 = null;
        setPhotoState(State);
        try {
            // A missing extras bundle makes getString throw; both catches fall back to an empty
            // id, which means a new entry.
            bundle = getIntent().getExtras();
            user_id = bundle.getString("id", "");//获取id  为空则是录入 ，存在则为修改
        } catch (NullPointerException e) {
            user_id = "";
            bundle = new Bundle();
        } catch (Exception e) {
            user_id = "";
            bundle = new Bundle();
        }
        onclick = true;
        camera_sf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCamera != null) {
                    mCamera.autoFocus(null);
                }
            }
        });
        // surfaceCreated and surfaceChanged call previceCamera again once the surface exists or is
        // resized.
        mHolder = camera_sf.getHolder();
        mHolder.addCallback(this);
        // Must run after mWidth, mHeight and mFormat are set above, because getCustomCamera
        // configures the preview from them.
        mCamera = getCustomCamera();
        if (mHolder != null) {
            previceCamera(mCamera, mHolder);
        }
        // Tapping the face image switches between the front and back camera by relaunching the
        // activity.
        mFaceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclick) {
                    onclick = false;
                    try {
                        changeCamera();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //启动人脸识别引擎
        mFRAbsLoop = new FRAbsLoop();
        // Starting the worker runs setup, which initialises the recognition engine on that thread,
        // before loop begins polling.
        mFRAbsLoop.start();
        // Delivered on the main thread for every preview frame; work is done only on the first
        // frame after a photograph click (isPhoto == 0).
        mCamera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                L.e("\u56de\u8c03");
                if (isPhoto == 0) {//点击拍照按钮
                    // Set at once so that later frames skip detection while this one is processed
                    // and extracted.
                    isPhoto = 1;
                    L.e("\u6444\u50cf\u5934\uff1a" + camera.getParameters().getPreviewFormat() + " NV21:" + ImageFormat.NV21);
                    result.clear();
                    // Detection uses mWidth and mHeight, the actual preview size, so the NV21
                    // buffer is read with the right dimensions.
                    AFT_FSDKError err = engine.AFT_FSDK_FaceFeatureDetect(data, mWidth, mHeight, AFT_FSDKEngine.CP_PAF_NV21, result);
                    if (err.getCode() != err.MOK) {
                        Message msg = handler.obtainMessage();
                        msg.what = 3;
                        L.e("PHOTO:\u672a\u76d1\u6d4b\u5230\u4eba\u8138\u5f39\u7a97code!=0 code==" + err.getCode());
                        handler.sendMessage(msg);
                    } else {
                        // Picks the largest face over 3000 square pixels. Example: a 100x40 rect
                        // (4000) qualifies, a 50x50 rect (2500) does not; if both are present,
                        // index 0 of the 100x40 face is kept.
                        int maxRect = 0;//人脸框存储大小
                        int maxIndex = -1;//最大脸的标识
                        for (int i = 0; i < result.size(); i++) {
                            int area = getRectArea(result.get(i).getRect());
                            if (area > 3000) {
                                if (maxRect < area) {//取最大的脸
                                    maxRect = area;
                                    maxIndex = i;
                                    Log.e("Rect:", "\u6700\u5927ect" + maxRect);
                                }
                            }
                        }
                        // Three outcomes: faces present but all too small gives code 4, a
                        // qualifying face is kept for extraction, and no faces gives code 3.
                        if (!result.isEmpty()) {//判断人脸是否存在
                            if (maxIndex == -1) {//无符合大小的人脸
                                L.e("PHOTO:\u672a\u76d1\u6d4b\u5230\u4eba\u8138\u5f39\u7a97 \u4eba\u8138\u4e0d\u591f\u5927");
                                Message msg = handler.obtainMessage();
                                msg.what = 4;
                                if (voiceOn) {
                                    SoundPlayUtils.play(1);
                                }
                                handler.sendMessage(msg);
                            } else {
                                L.e("PHOTO:\u5f00\u59cb\u63d0\u53d6\u7279\u5f81");
                                // Both the face and the frame are cloned, because the detection
                                // list is reused and the preview buffer belongs to the camera;
                                // setting mImageNV21 is what releases the worker thread to
                                // extract.
                                mAFT_FSDKFace = result.get(maxIndex).clone();
                                mImageNV21 = data.clone();
                                if (voiceOn) {
                                    SoundPlayUtils.play(1);
                                }
                                // Shows and saves the photo now, while State is still the
                                // DETERMINE value, so it is filed under the right pose.
                                addImage(true);
                            }
                        } else {
                            L.e("PHOTO:\u672a\u76d1\u6d4b\u5230\u4eba\u8138\u5f39\u7a97 result.isEmpty()");
                            Message msg = handler.obtainMessage();
                            msg.what = 3;
                            if (voiceOn) {
                                SoundPlayUtils.play(1);
                            }
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.face_close, R.id.face_btn_l_top, R.id.face_btn_photograph, R.id.face_btn_r_bottom, R.id.face_btn_r_ok, R.id.face_btn_again_l})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.face_close://返回
                finish();
                break;
            case R.id.face_btn_l_top://改
                // Goes back one whole pose, not just one shot: from any left-pose state to frontal
                // shooting, from any right-pose state to left shooting; setPhotoState then clears
                // the later features.
                if (State == PHOTO_STEP2_DETERMINE || State == PHOTO_STEP2_PRESS) {
                    State = PHOTO_STEP1_DETERMINE;
                    setPhotoState(State);
                } else if (State == PHOTO_STEP3_DETERMINE || State == PHOTO_STEP3_PRESS) {
                    State = PHOTO_STEP2_DETERMINE;
                    setPhotoState(State);
                }
                break;
            case R.id.face_btn_photograph://拍照
                // A shot can be requested only in a DETERMINE state; values 6 to 9 are never
                // reached by the six steps above.
                if (State == PHOTO_STEP1_DETERMINE || State == PHOTO_STEP2_DETERMINE
                        || State == PHOTO_STEP3_DETERMINE || State == 6 || State == 8) {//确定
                    // While a request is pending or a frame awaits extraction the click is
                    // ignored; after success isPhoto is left at 2, which allows the next request.
                    if (isPhoto == 0 || isPhoto == 1) {
                        //正在拍照请稍等
                    } else {
                        mImageNV21 = null;//为空
                        isPhoto = 0;
                    }
                } else if (State == PHOTO_STEP1_PRESS || State == PHOTO_STEP2_PRESS
                        || State == PHOTO_STEP3_PRESS || State == 7 || State == 9) {//等待点击拍照
                    showToast("\u8bf7\u8fdb\u884c\u4e0b\u4e00\u6b65\u64cd\u4f5c");
                }
                break;
            case R.id.face_btn_r_bottom://下一步
                // In a DETERMINE state the next button only shows a toast; it is meant for after a
                // shot exists.
                if (State == PHOTO_STEP1_DETERMINE || State == PHOTO_STEP2_DETERMINE
                        || State == PHOTO_STEP3_DETERMINE || State == 6 || State == 8) {//一级确定拍照动作
                    showToast("\u8bf7\u8fdb\u884c\u4e0b\u4e00\u6b65\u64cd\u4f5c");
                } else if (State == PHOTO_STEP1_PRESS || State == PHOTO_STEP2_PRESS
                        || State == PHOTO_STEP3_PRESS || State == 7 || State == 9) {//进入下一级拍照动作
                    // From a PRESS state to the next pose's DETERMINE state, e.g. 1 to 2, which
                    // prompts the left-turned shot.
                    State = State + 1;
                    setPhotoState(State);
                }
                break;
            case R.id.face_btn_r_ok://人脸确定
                // Confirmation is accepted only on the last PRESS state (5); if any of the three
                // features is missing there, the whole sequence restarts at the frontal step.
                if (State != PHOTO_STEP3_PRESS) {
                    showToast("\u8bf7\u5b8c\u6210\u6240\u6709\u6b65\u9aa4");
                } else {
                    if (userface_1 != null) {
                        if (userface_2 != null) {
                            if (userface_3 != null) {
                                // New entry: paths and features go to AddHousetwoActivity.
                                // Features travel as Base64 text of their raw feature bytes.
                                if ("".equals(user_id)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("images", new Gson().toJson(ub));
                                    bundle.putString("face1", Base64.encodeToString(userface_1.getFeatureData(), 0, userface_1.getFeatureData().length, Base64.DEFAULT));
                                    bundle.putString("face2", Base64.encodeToString(userface_2.getFeatureData(), 0, userface_2.getFeatureData().length, Base64.DEFAULT));
                                    bundle.putString("face3", Base64.encodeToString(userface_3.getFeatureData(), 0, userface_3.getFeatureData().length, Base64.DEFAULT));
                                    Intent it = new Intent(this, AddHousetwoActivity.class);
                                    it.putExtras(bundle);
                                    startActivity(it);
                                    State = 0;
                                    mImageNV21 = null;
                                    userface_1 = null;
                                    userface_2 = null;
                                    userface_3 = null;
                                    finish();
                                } else {
                                    // Modification: the three features are posted with the id
                                    // under customerIds; the dialog is dismissed in each of the
                                    // three callbacks.
                                    dialog = ShowDialog.showCustomDialog(this);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("customerIds", user_id);
                                    map.put("facemodel", Base64.encodeToString(userface_1.getFeatureData(), 0, userface_1.getFeatureData().length, Base64.DEFAULT));
                                    map.put("leftface", Base64.encodeToString(userface_2.getFeatureData(), 0, userface_2.getFeatureData().length, Base64.DEFAULT));
                                    map.put("rightface", Base64.encodeToString(userface_3.getFeatureData(), 0, userface_3.getFeatureData().length, Base64.DEFAULT));

                                    MyHttpUtils.doPostToken("https://server.example/Face/Modify", map, new DataBack(this) {
                                        @Override
                                        public void onSuccess(DataBase response) {
                                            dialog.dismiss();
                                            // The broadcast action depends on the "type" extra of
                                            // the launching intent: 1 selects the isupface2
                                            // action, any other value, or none, selects isupface.
                                            Intent myintent = new Intent(MyCameraFaceThreeActivity.this.bundle.getInt("type", 0) == 1 ? "com.cynonor.propertymaster.isupface2" : "com.cynonor.propertymaster.isupface");
                                            L.e("customerIds:" + user_id);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("state", 1);
                                            bundle.putString("ok", "\u4eba\u8138\u4fe1\u606f\u5f55\u5165\u6210\u529f");
                                            bundle.putString("id", user_id);
                                            myintent.putExtras(bundle);
                                            sendBroadcast(myintent);
                                            L.e("\u53d1\u9001\u6210\u529f\u5e7f\u64ad");
                                            State = 0;
                                            mImageNV21 = null;
                                            userface_1 = null;
                                            userface_2 = null;
                                            userface_3 = null;
                                            finish();
                                        }

                                        @Override
                                        public void onFile(DataBase response) {
                                            dialog.dismiss();
                                            showToast(response.getErrormsg());
                                        }

                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            super.onError(call, e, id);
                                            dialog.dismiss();
                                            e.printStackTrace();
                                            L.e("\u9519\u8bef\uff1a" + e.getMessage());
                                            showToast("\u8bf7\u6c42\u8d85\u65f6");
                                        }
                                    });
                                }
                            } else {
                                // Reached when only the right-side feature is missing; the reset
                                // matches the two branches below.
                                showToast("\u4eba\u8138\u6a21\u7cca\uff0c\u8bf7\u91cd\u65b0\u5f55\u5165");
                                State = 0;
                                mImageNV21 = null;
                                userface_1 = null;
                                userface_2 = null;
                                userface_3 = null;
                                setPhotoState(State);
                            }
                        } else {
                            showToast("\u4eba\u8138\u6a21\u7cca\uff0c\u8bf7\u91cd\u65b0\u5f55\u5165");
                            State = 0;
                            mImageNV21 = null;
                            userface_1 = null;
                            userface_2 = null;
                            userface_3 = null;
                            setPhotoState(State);
                        }
                    } else {
                        showToast("\u4eba\u8138\u6a21\u7cca\uff0c\u8bf7\u91cd\u65b0\u5f55\u5165");
                        State = 0;
                        mImageNV21 = null;
                        userface_1 = null;
                        userface_2 = null;
                        userface_3 = null;
                        setPhotoState(State);
                    }
                }
                break;
            case R.id.face_btn_again_l://返回
                // The retake button works only after a shot; in a DETERMINE state it asks for a
                // photo instead.
                if (State == PHOTO_STEP1_DETERMINE || State == PHOTO_STEP2_DETERMINE
                        || State == PHOTO_STEP3_DETERMINE || State == 6 || State == 8) {//一级确定拍照动作
                    showToast("\u8bf7\u70b9\u51fb\u62cd\u7167");
                } else if (State == PHOTO_STEP1_PRESS || State == PHOTO_STEP2_PRESS
                        || State == PHOTO_STEP3_PRESS || State == 7 || State == 9) {//返回上一级拍照动作
                    // Back to this pose's DETERMINE state, e.g. 3 to 2, which clears the left and
                    // right features and removes the shown photo.
                    State = State - 1;
                    setPhotoState(State);
                }
                break;
        }
    }

    //将Bitmap转换为NV21数据
    private byte[] getBitmapData(Bitmap bitmap) {
        // NV21 needs width x height luma bytes plus half as many interleaved chroma bytes, e.g.
        // 640x480 gives 307200 * 3 / 2 = 460800 bytes.
        byte[] data = new byte[bitmap.getWidth() * bitmap.getHeight() * 3 / 2];
        ImageConverter convert = new ImageConverter();
        convert.initial(bitmap.getWidth(), bitmap.getHeight(), ImageConverter.CP_PAF_NV21);
        if (convert.convert(bitmap, data)) {
            Log.d("", "convert ok!");
        }
        convert.destroy();
        return data;
    }

    //将相片数据以PNG写入外部存储
    private File dealWithCameraData(byte[] data) {
        // Decodes the bytes as a compressed image and writes them as a PNG into a myimg folder at
        // the external storage root, under a fixed name, so each call overwrites the last file.
        String url1 = Environment.getExternalStorageDirectory().getPath() + "/myimg/";
        File appDir = new File(url1);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File file = new File(appDir, "my_face_activity.jpg");
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] buffer = bos.toByteArray();
        if (buffer != null) {
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                outputStream.write(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }


    /**
     * Polling worker: loop is called over and over on its own thread, and it acts only when the
     * main thread has published a frame, then reports back through handler.
     */
    class FRAbsLoop extends AbsLoop {
        AFR_FSDKVersion version = new AFR_FSDKVersion();
        AFR_FSDKEngine engine = new AFR_FSDKEngine();
        AFR_FSDKFace result = new AFR_FSDKFace();
        /**
         * Runs on the worker thread before any loop call, so the recognition engine is created and
         * used on that one thread.
         */
        @Override
        public void setup() {
            //启动引擎
            engine.AFR_FSDK_InitialEngine(DeviceParamter.appid, DeviceParamter.fr_key);
            //获取引擎版本
            engine.AFR_FSDK_GetVersion(version);
        }

        @Override
        public void loop() {
            // Both conditions are needed: mImageNV21 alone can still hold a frame, but isPhoto ==
            // 1 marks it as one not yet taken for extraction.
            if (mImageNV21 != null && isPhoto == 1) {//获取视频数据并且捕获到它
                // Claimed before extraction so that the next loop pass does not extract the same
                // frame again.
                isPhoto = 2;
                // Uses the frame size of the detection step and the rect and degree of the face
                // chosen on the main thread.
                AFR_FSDKError error = engine.AFR_FSDK_ExtractFRFeature(mImageNV21, mWidth, mHeight, AFR_FSDKEngine.CP_PAF_NV21, mAFT_FSDKFace.getRect(), mAFT_FSDKFace.getDegree(), result);
                L.e("PHOTO:\u63d0\u53d6\u4eba\u8138\u7279\u5f81\u5b8c\u6210");
                if (error.getCode() == error.MOK) {
                    L.e("PHOTO:\u63d0\u53d6\u4eba\u8138\u7279\u5f81\u6210\u529f");
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = result;
                    //每次提取后使用新对象，避免几张人脸特征指向同一块内存
                    result = new AFR_FSDKFace();
                    handler.sendMessage(msg);
                } else {
                    L.e("PHOTO:\u63d0\u53d6\u4eba\u8138\u7279\u5f81\u5931\u8d25");
                    Message msg = handler.obtainMessage();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            }
        }

        /**
         * Runs on shutdown from onDestroy and releases the recognition engine on its own thread.
         */
        @Override
        public void over() {
            AFR_FSDKError error = engine.AFR_FSDK_UninitialEngine();
            Log.e("\u9500\u6bc1", "AFR_FSDK_UninitialEngine : " + error.getCode());
        }
    }

    /**
     * 增加图片
     */
    private void addImage(boolean is) {
        // With true and a frame present, the frame is rotated, saved, recorded in ub and shown as
        // the only child of the photo layout; any other call just empties that layout.
        if (is && mImageNV21 != null) {
            L.e("PHOTO:\u5f00\u59cb\u663e\u793a\u7167\u7247");
            if (mFaceLinShowimg.getChildCount() > 0) {
                mFaceLinShowimg.removeAllViews();
            }
            ImageView im = new ImageView(this);
            Camera.Parameters parameters = mCamera.getParameters();
            int PreviewSizeWidth = parameters.getPreviewSize().width;
            int PreviewSizeHeight = parameters.getPreviewSize().height;
            L.e("\u663e\u793a\u7167\u7247\uff1a" + PreviewSizeWidth + " " + PreviewSizeHeight);
            // The file name carries the step, so the three poses are saved apart:
            // face_activity0.jpg, face_activity2.jpg and face_activity4.jpg.
            File img_file = setBitmap(mImageNV21, mCamera, mCameraRotate, "face_activity" + State + ".jpg");
            if (img_file == null) {//相片转换失败，不显示
                return;
            }
            // Maps DETERMINE steps to slots: 0 to path1, 2 to path2, any other to path3.
            if (State == PHOTO_STEP1_DETERMINE) {
                ub.setPath1(img_file.getPath());
            } else if (State == PHOTO_STEP2_DETERMINE) {
                ub.setPath2(img_file.getPath());
            } else {
                ub.setPath3(img_file.getPath());
            }
            // Memory and disk caching are skipped because the same file names are rewritten on
            // each retake, and a cached copy would show the old photo.
            Glide.with(this).load(img_file).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(im);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            im.setLayoutParams(linearParams);
            im.setScaleType(ImageView.ScaleType.FIT_XY);
            mFaceLinShowimg.addView(im);
            L.e("PHOTO:\u663e\u793a\u5b8c\u6210");
        } else {
            L.e("PHOTO:false \u6e05\u7a7a\u76f8\u7247\u5e03\u5c40-->" + State);
            if (mFaceLinShowimg.getChildCount() > 0) {
                mFaceLinShowimg.removeAllViews();
            }
        }

    }

    /**
     * 将摄像头捕获相片数据转换为Bitmap
     */
    public Bitmap getBitMap(byte[] data, Camera camera, int rotation) {
        Bitmap faceBitmap = null;
        try {
            String url1 = Environment.getExternalStorageDirectory().getPath();
            Camera.Parameters parameters = camera.getParameters();
            int PreviewSizeWidth = parameters.getPreviewSize().width;
            int PreviewSizeHeight = parameters.getPreviewSize().height;

            // The frame is compressed to JPEG at quality 80 through YuvImage and decoded again,
            // since Bitmap cannot take NV21 bytes directly.
            YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, PreviewSizeWidth, PreviewSizeHeight, null);
            ExtByteArrayOutputStream ops = new ExtByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, PreviewSizeWidth, PreviewSizeHeight), 80, ops);
            faceBitmap = BitmapFactory.decodeByteArray(ops.getByteArray(), 0, ops.getByteArray().length);
            ops.close();
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // Rotates the decoded bitmap by the given degrees; with 90 a 1920x1080 frame becomes
            // 1080x1920.
            faceBitmap = Bitmap.createBitmap(faceBitmap, 0, 0, faceBitmap.getWidth(), faceBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return faceBitmap;
    }


    /**
     * 将摄像头捕获相片数据转换为Bitmap并保存为文件，转换失败时返回null
     */
    public File setBitmap(byte[] data, Camera camera, int rotation, String name) {
        Bitmap faceBitmap = null;
        String url1 = Environment.getExternalStorageDirectory().getPath();
        try {

            // The preview size is read back from the camera, so the NV21 buffer has to match the
            // current preview configuration.
            Camera.Parameters parameters = camera.getParameters();
            int PreviewSizeWidth = parameters.getPreviewSize().width;
            int PreviewSizeHeight = parameters.getPreviewSize().height;

            YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, PreviewSizeWidth, PreviewSizeHeight, null);
            ExtByteArrayOutputStream ops = new ExtByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, PreviewSizeWidth, PreviewSizeHeight), 80, ops);
            faceBitmap = BitmapFactory.decodeByteArray(ops.getByteArray(), 0, ops.getByteArray().length);
            ops.close();
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            faceBitmap = Bitmap.createBitmap(faceBitmap, 0, 0, faceBitmap.getWidth(), faceBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            //相机已释放或帧数据有误，再转换也会失败
            e.printStackTrace();
            return null;
        }
        // Saved as JPEG quality 80 at the external storage root under the given name.
        return saveImage(faceBitmap, url1, name);
    }

    //根据URL将Bitmap写入
    public static File saveImage(Bitmap bmp, String uri, String name) {
        // The folder is created if missing; the file is returned even when writing fails, with
        // only a stack trace printed.
        File appDir = new File(uri);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = name;
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Binds the preview once the surface exists.
        previceCamera(mCamera, holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Preview is stopped before it is rebound to the changed surface and restarted.
        mCamera.stopPreview();
        previceCamera(mCamera, holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    private void previceCamera(Camera camera, SurfaceHolder holder) {
        try {
            // Display orientation uses the same angle as the photo rotation, so the preview and
            // the saved image match.
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(mCameraRotate);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //获取摄像头
    private Camera getCustomCamera() {
        // Opens and configures the camera only once; later calls return the same instance.
        if (mCamera == null) {
            mCamera = Camera.open(currentCameraType);
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                boolean iscamera = false;
                // Selects 1920x1080 when it is among the supported sizes; otherwise the first
                // listed size is used, both with the requested format.
                for (Camera.Size avaliablePreviewSize : parameters.getSupportedPreviewSizes()) {
                    Log.e("\u56fe\u7247\u5927\u5c0f", "\u5bbd\uff1a" + avaliablePreviewSize.width + ",\u9ad8\uff1a" + avaliablePreviewSize.height);
                    if (avaliablePreviewSize.width == 1920 && avaliablePreviewSize.height == 1080) {
                        iscamera = true;
                        parameters.setPreviewSize(mWidth, mHeight);
                        parameters.setPreviewFormat(mFormat);
                    }
                }
                if (!iscamera) {
                    parameters.setPreviewSize(parameters.getSupportedPreviewSizes().get(0).width, parameters.getSupportedPreviewSizes().get(0).height);
                    parameters.setPreviewFormat(mFormat);
                }
                for (Integer integer : parameters.getSupportedPreviewFormats()) {
                    Log.e("\u76f8\u673a\u683c\u5f0f", "FORMAT:" + integer);
                }
                List<int[]> fps = parameters.getSupportedPreviewFpsRange();
                for (int[] count : fps) {
                    Log.e("T", "T:" + count);
                    for (int data : count) {
                        Log.e("V", "V:" + data);
                    }

                }
                // If setting the parameters throws, the exception is printed and the camera keeps
                // whatever it accepted.
                mCamera.setParameters(parameters);

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mCamera != null) {
                // Width and height are read back from the camera so detection, extraction and
                // photo saving all use the size actually in effect.
                mWidth = mCamera.getParameters().getPreviewSize().width;
                mHeight = mCamera.getParameters().getPreviewSize().height;
            }
        }
        return mCamera;
    }

    private int getRectArea(Rect rect) {
        // Width times height of the rect, e.g. left 10, right 110, top 20, bottom 60 gives 100 *
        // 40 = 4000.
        return (rect.right - rect.left) * (rect.bottom - rect.top);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Order of teardown: stop the recognition thread, drop the frame, release the camera,
        // reset the static step, then uninitialise the tracking engine.
        if (mFRAbsLoop != null) {
            mFRAbsLoop.shutdown();
        }
        mImageNV21 = null;
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        // State is static, so it is cleared here so the next instance does not start mid-sequence.
        State = 0;
        AFT_FSDKError err = engine.AFT_FSDK_UninitialFaceEngine();
        Log.e("\u9000\u51fa\u9500\u6bc1\uff1a", err.getCode() + "");
    }


}
