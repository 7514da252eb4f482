/*
 * Checks a server for a newer app build, asks the user through a dialog, downloads the APK with
 * retries, verifies it and hands it to the system installer. getServiceVersion posts the app type,
 * compares the returned VersionCode with the installed versionCode and calls DialogShow. The
 * dialog's confirm button calls downApp, whose listener reports progress to an ongoing
 * notification and, through DownIsOk broadcasts, to any receiver of the download action. A
 * finished file must pass isSameSigner before smartInstall launches the installer. The static
 * isDown, download_num and PROGRESS_NUMBER are shared by every instance, so a check made while a
 * download runs only re-broadcasts the in-progress message.
 */
package com.cynonor.propertymaster.System;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cynonor.propertymaster.Download.DownloadUtil;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.UpdataBean;
import com.cynonor.propertymaster.mlzq.MyApplication;
import com.cynonor.propertymaster.mlzq.base.AppManager;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.utile.ImageTool;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class UpdateApp {
    /**
     * Set only by getServiceVersion and read by getNotification, so getServiceVersion must run on
     * this instance before a download starts from it.
     */
    Context context;

    Notification notification;
    /**
     * Assigned in CreateInform, which downApp calls before the download begins, so the listener
     * callbacks can cancel notification 101 through it.
     */
    NotificationManager notificationManager;

    /**
     * Last reported percentage; onDownloading acts only when a new value differs from it, and
     * downApp resets it to 0 for each attempt.
     */
    public static int PROGRESS_NUMBER = 0;

    //下载失败次数
    private static int download_num = 0;
    //是否正在下载
    private static boolean isDown = false;


    //判断界面显示
    public void DialogShow(final Context context, String data, final String url, String FileNo, final boolean isupdate, boolean isShow) {
        // Builds a non-cancelable dialog in one of two modes: with isShow false it only says the
        // app is current, and with isShow true it shows the HTML description in data with cancel
        // and update buttons.
        L.e("isShow:" + isShow);
        //初始化
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_updata, null);
        final TextView tv = (TextView) dialogView.findViewById(R.id.dialog_updata_Messages);
        TextView title = (TextView) dialogView.findViewById(R.id.updata_title_name);
        TextView tv_true = (TextView) dialogView.findViewById(R.id.dialog_updata_true);
        ImageView img = (ImageView) dialogView.findViewById(R.id.du_img);
        final TextView tv_false = (TextView) dialogView.findViewById(R.id.dialog_updata_false);
        tv.setText(Html.fromHtml(data));

        title.setText(context.getString(R.string.mysetup_updatashow_title));
        // In current-version mode the HTML text set above is replaced by a fixed message, the
        // cancel button is hidden and the greyed confirm button only dismisses.
        if (!isShow) {
            img.setImageResource(R.drawable.img_update_por);
            tv.setText(context.getString(R.string.mysetup_updatashow_messages));
            //根据情况展示控件
            tv_true.setBackgroundColor(Color.parseColor("#D4D4D4"));
            tv_true.setTextColor(Color.parseColor("#9F9F9F"));
            tv_true.setText(context.getString(R.string.mysetup_updatashow_btn3));
            tv_false.setVisibility(View.GONE);

            tv_true.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
        } else {

                tv_false.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //当前状态必须更新  点击取消 直接结束app
                        if(isupdate){
                            AppManager.getAppManager().finishAllActivity();
                            AppManager.getAppManager().onAppExit(context);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                //开始下载
                tv_true.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isDown is static, so a download started by any instance blocks a second
                        // one, and the user only gets an in-progress broadcast with num 100.
                        if (UpdateApp.isDown) {
                            UpdateApp.DownIsOk(context.getString(R.string.mysetup_updata_starting), true, 100);
                            dialog.dismiss();
                        } else {
                            // Resets the retry counter so each user-started download gets the full
                            // set of retries in onDownloadFailed.
                            download_num = 0;
                            UpdateApp.DownIsOk(context.getString(R.string.mysetup_updata_start), true, 0);
                            downApp(context, ImageTool.imgUrl(url));
                            dialog.dismiss();
                        }
                    }
                });

        }

        dialog.setContentView(dialogView);
        // With both flags off, the buttons are the only way to close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        /*布局位于Dialog中间**/
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; //宽度;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Posts the app type to the version endpoint and decides which dialog, if any, to show; name
     * is passed through as DialogShow's FileNo.
     */
    public void getServiceVersion(final Context context, int type, final String name, final boolean isShow) {
        L.e("HHHHHHHH");
        // Stored for getNotification, which builds notifications from this field rather than from
        // a parameter.
        this.context = context;
        Map<String, String> map = new HashMap<>();
        map.put("Type",""+type);
        MyHttpUtils.doPost(context, "https://update.example/AppVersionInfo/Get", map, new DataBack(context) {
            @Override
            public void onSuccess(DataBase response) {
                // An empty answer in any of these four forms ends the check silently without a
                // dialog.
                if (response.getData() == null || "null".equals(response.getData()) || "{}".equals(response.getData()) || "".equals(response.getData())) {
                    L.e("返回空");
                } else {
                    Log.e("升级软件", "" + response.getData());
                    if (!"{}".equals(response.getData())) {

                        try {
                            //获取升级内容的描述信息
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // The same data is parsed twice: Gson fills UpdataBean for the
                            // description and forced flag, and JsonParser below reads VersionCode
                            // and FileUrl.
                            UpdataBean updataBean = gson.fromJson("" + response.getData(), UpdataBean.class);
                            //获取本地版本号
                            int localcode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                            JsonParser parserapp = new JsonParser();  //创建JSON解析器
                            JsonObject objectapp = parserapp.parse(response.getData().toString()).getAsJsonObject(); //创建JsonObject对象
                            //获取服务器版本号
                            int servicecode = Integer.parseInt(objectapp.get("VersionCode").getAsString());
                            //获取升级的Url
                            String FileUrl = objectapp.get("FileUrl").getAsString();

                            // Example: server VersionCode "12" against installed 11 offers the
                            // update, while 11 against 11 takes the else branch and shows the
                            // current-version dialog only when isShow is true.
                            if (servicecode > localcode) {
                                L.e("版本不是最新版本，显示更新弹窗");
                                // While a download is running the dialog is skipped and the
                                // in-progress broadcast is sent instead.
                                if(!isDown)
                                    DialogShow(context, updataBean.getUpdateDescription(), FileUrl, name, updataBean.isForcedUpdate(), true);
                                else
                                    UpdateApp.DownIsOk(context.getString(R.string.mysetup_updata_starting), true, 100);
                            } else {
                                L.e("版本为最新版本，不需要更新");
                                if (isShow) {
                                    L.e("显示最新版本不需要更新弹窗");
                                    DialogShow(context, updataBean.getUpdateDescription(), FileUrl, name, updataBean.isForcedUpdate(), false);

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }
            }

            @Override
            public void onFile(DataBase response) {

            }
        });
    }

    /**
     * Starts one download attempt into the update folder of external storage; a failed attempt
     * calls downApp again with the same URL, so retries are recursive.
     */
    private void downApp(final Context context, String url) {
        Log.e("进入更新版本", "进入下载");
        // Each attempt restarts progress at 0 and posts the ongoing notification before
        // DownloadUtil reports anything.
        PROGRESS_NUMBER = 0;
        isDown = true;
        CreateInform(PROGRESS_NUMBER);
        DownloadUtil.getInstance().downloadapp(url, Environment.getExternalStorageDirectory().getAbsolutePath() + "/update", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {

                // A file whose package name or signature set differs from the installed app's is
                // deleted and reported as a failure instead of being installed.
                if (!isSameSigner(path, context)) {
                    isDown = false;
                    new File(path).delete();
                    notificationManager.cancel(101);
                    DownIsOk(context.getString(R.string.mysetup_updata_failure), true, 0);
                    return;
                }
                //安装并隐藏进度提示
                smartInstall(path, context);
                notificationManager.cancel(101);
                DownIsOk(context.getString(R.string.mysetup_updata_completed), true, 100);
            }

            @Override
            public void onDownloading(final int progress) {
                // Only changed percentages update the notification, and only multiples of 10 are
                // broadcast, with isOK false; for example 37 updates the notification alone, while
                // 40 also broadcasts num 40.
                if (progress != PROGRESS_NUMBER) {
                    isDown = true;
                    L.e("下载进度: " + progress + "%");
                    PROGRESS_NUMBER = progress;
                    //下载进度条
                    CreateInform(PROGRESS_NUMBER);

                    if (PROGRESS_NUMBER % 10 == 0) {
                        DownIsOk(context.getString(R.string.mysetup_updata_progress), false, PROGRESS_NUMBER);
                    }
                }
            }

            @Override
            public void onDownloadFailed() {
                // download_num counts retries: the first failure sees 0 and retries with the count
                // at 1, so the eleventh failed attempt sees 10 and stops with a failure broadcast.
                if (download_num == 10) {
                    L.e("HTML-Download：","———————————***第10次下载失败 结束下载服务***———————————");
                    isDown = false;
                    notificationManager.cancel(101);
                    DownIsOk(context.getString(R.string.mysetup_updata_failure), true, 0);
                } else {
                    L.e("HTML-Download：","———————————***下载失败***———————————");
                    try {
                        // Waits half a second before the next attempt, blocking whichever thread
                        // delivers this callback.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    download_num++;
                    // downApp sets isDown again at once, so the flag is true again before the
                    // retry starts.
                    isDown = false;
                    L.e("HTML-Download：","—————————————> 正在尝试第"+download_num+"次重新下载 <—————————————");
                    downApp(context, url);

                }
            }
        });
    }

    //创建通知栏进度
    public void Notify(Notification notification) {
        // Reposting with the same id 101 replaces the previous notification instead of adding one
        // per percentage.
        notificationManager.notify(101, notification);
    }

    //创建通知栏进度
    public void CreateInform(int progress) {
        // The manager is fetched again on every update from the application object, not from the
        // context field.
        notificationManager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Notify(getNotification(progress));
    }

    public Notification getNotification(int progress) {
        // The notification is ongoing, not auto-cancelling and at maximum priority, so it stays
        // until code cancels id 101; the last one built is also kept in the notification field.
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.mipmap.logo);
        builder.setTicker("");
        builder.setContentTitle("示例应用");
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setContentText("正在下载：" + progress + "%");
        notification = builder.build();
        return notification;
    }

    /**
     * 发送广播：下载
     */
    private static void DownIsOk(String Messages, boolean isOk, int num) {
        // Receivers registered for this action get the text under "content", the flag under "isOK"
        // (false only for the periodic progress broadcasts) and a percentage under "num".
        Intent intent = new Intent("com.cynonor.propertymaster.downapp");
        Bundle bundle = new Bundle();
        bundle.putString("content", Messages);
        bundle.putBoolean("isOK", isOk);
        bundle.putInt("num", num);
        intent.putExtras(bundle);
        MyApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 校验apk的包名与签名是否与当前应用一致
     */
    private static boolean isSameSigner(String apkPath, Context context) {
        // Returns false on any exception, an unreadable archive, a different package name or an
        // empty signature array on either side; otherwise the two signature arrays must match as
        // sets, ignoring order and duplicates.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archive.signatures)).equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 安装apk
     */
    private static void smartInstall(String apkPath, Context context) {
        // Clears the download flag before the installer launches, so a later version check can
        // start a new download.
        isDown = false;
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start even when context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android 7.0 the file is shared through the FileProvider authority with a read
        // grant; older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
            Uri apkUri = FileProvider.getUriForFile(context, "com.cynonor.propertymaster.fileprovider", file);//在AndroidManifest中的android:authorities值
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * 安装文件，一般是安装apk文件
     */
    public static void openFile(File f, Context context) {
        // Opens any file with a viewer chosen by the MIME type of its extension; if no app handles
        // it, a toast is shown instead of the exception propagating.
        Log.e("进入安装", "进入安装");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = getMIMEType(f);
        intent.setDataAndType(Uri.fromFile(f), type);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取文件mimetype
     */
    public static String getMIMEType(File f) {
        String fName = f.getName();
        // With no dot, lastIndexOf returns -1, so the whole lowercased name is used as the
        // extension; for example "update.APK" gives "apk".
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        // MimeTypeMap returns null for an unknown extension, and that null is passed on as the
        // intent type.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
    }
}
