package com.cynonor.propertymaster;

import static org.junit.Assert.assertEquals;

import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.StringReplace;
import com.cynonor.propertymaster.mlzq.utile.ImageTool;
import com.cynonor.propertymaster.other.isPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTextTest {

    @Test
    public void hidePhoneMasksTheMiddleFourDigits() {
        assertEquals("138****5678", isPhone.hidePhone("13812345678"));
    }

    @Test
    public void idCardIsMaskedFromTenToFourteen() {
        assertEquals("1101011990****1234", StringReplace.SubIDCard("110101199003071234", 10, 14));
    }

    @Test
    public void imgUrlKeepsAbsoluteUrlsAndCompletesRelativePaths() {
        String old = System.clearProperty(MyHttpUtils.SERVER_PROPERTY);
        try {
            assertEquals("http://cdn.example/a/b.png", ImageTool.imgUrl("http://cdn.example/a/b.png"));
            assertEquals(ImageTool.IMAGE_HOST + "upload/c.png", ImageTool.imgUrl("/upload/c.png"));
            System.setProperty(MyHttpUtils.SERVER_PROPERTY, "http://127.0.0.1:8080");
            assertEquals("http://127.0.0.1:8080/upload/c.png", ImageTool.imgUrl("upload/c.png"));
        } finally {
            if (old == null) {
                System.clearProperty(MyHttpUtils.SERVER_PROPERTY);
            } else {
                System.setProperty(MyHttpUtils.SERVER_PROPERTY, old);
            }
        }
    }
}
