/*
 * Sends the photo file with type 6 to the given url through MyHttpUtils.postFile and reports the
 * result to OnFaceImagesInterFace. Success passes the first element's Url, a rejected upload
 * passes the server message, and a transport error passes the exception message.
 */
package com.cynonor.propertymaster.Face;

import android.app.Activity;

import com.cynonor.propertymaster.Face.bean.FaceImagesBean;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.google.gson.JsonParser;

import okhttp3.Call;

/**
 * Uploads a face photo (File/Upload, file type 6) and hands back the URL the server gives it.
 */
public class FaceImagesUp {

    private static final int FACE_IMAGE = 6;

    public static void upFaceImage(Activity context, FaceImagesBean bean, String url, final OnFaceImagesInterFace callBack) {
        MyHttpUtils.postFile(context, FACE_IMAGE, bean.getFile(), url, new DataBack(context) {
            @Override
            public void onSuccess(DataBase response) {
                // The data must be a JSON array. Only element 0's "Url" string is used, and an
                // empty array or a missing Url throws here instead of reaching onUpImagesfalse.
                callBack.onUpImagesTrue(new JsonParser().parse("" + response.getData()).getAsJsonArray()
                        .get(0).getAsJsonObject().get("Url").getAsString());
            }

            @Override
            public void onFile(DataBase response) {
                callBack.onUpImagesfalse(response.getErrormsg());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // super.onError runs first so DataBack's own error handling still happens. The ""
                // + turns a null message into the text "null".
                super.onError(call, e, id);
                callBack.onUpImagesfalse("" + e.getMessage());
            }
        });
    }
}
