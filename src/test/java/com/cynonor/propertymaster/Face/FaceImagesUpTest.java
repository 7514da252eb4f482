package com.cynonor.propertymaster.Face;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cynonor.propertymaster.Face.bean.FaceImagesBean;
import com.cynonor.propertymaster.TestBackend;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.MyUrl;
import com.cynonor.propertymaster.mlzq.http.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Server;

@RunWith(RobolectricTestRunner.class)
public class FaceImagesUpTest {

    private final String[] url = new String[1];

    @Test
    public void anUploadedFacePhotoComesBackAsTheServersUrl() throws Exception {
        Server server = TestBackend.start();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> map = new HashMap<>();
        map.put("username", "admin");
        map.put("password", MyUrl.getSignature("123456"));
        map.put("fromurl", "android");
        MyHttpUtils.doPost(activity, "http://api.example/Employee/Login", map, new DataBack(activity) {
            @Override
            public void onSuccess(DataBase response) {
                User.TOKEN = response.getTicket();
            }

            @Override
            public void onFile(DataBase response) {
            }
        });
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return User.TOKEN != null;
            }
        });

        byte[] photo = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9};
        File file = File.createTempFile("face", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(photo);
        out.close();
        FaceImagesUp.upFaceImage(activity, new FaceImagesBean(file, 1), "http://property.example/File/Upload",
                new OnFaceImagesInterFace() {
                    @Override
                    public void onUpImagesTrue(List<String> urls) {
                    }

                    @Override
                    public void onUpImagesTrue(String u) {
                        url[0] = u;
                    }

                    @Override
                    public void onUpImagesfalse(String error) {
                        url[0] = "failed: " + error;
                    }
                });
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return url[0] != null;
            }
        });

        assertTrue(url[0], url[0].startsWith(server.origin() + "/upload/"));
        InputStream in = new URL(url[0]).openStream();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            got.write(b);
        }
        in.close();
        assertArrayEquals(photo, got.toByteArray());
    }
}
