package com.cynonor.propertymaster;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.cynonor.propertymaster.mlzq.utile.ImageTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ImageShowGestureTest {

    @Test
    public void theZoomableImageLoadsTakesGesturesAndCloses() throws Exception {
        TestBackend.start().store.putFile("core_gesture.png",
                Files.readAllBytes(Paths.get("src/main/res/drawable/faile.png")));
        final ImageShowGesture show = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(),
                ImageShowGesture.class).putExtra("url", ImageTool.imgUrl("/upload/core_gesture.png")));
        final ImageView img = (ImageView) show.findViewById(R.id.ais_img);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return img.isEnabled() && img.getDrawable() != null;
            }
        });
        show.findViewById(R.id.ais_colse).performClick();
        assertTrue(show.isFinishing());
    }

    @Test
    public void aMissingImageTakesNoGestures() throws Exception {
        TestBackend.start();
        final ImageShowGesture show = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(),
                ImageShowGesture.class).putExtra("url", ImageTool.imgUrl("/upload/core_none.png")));
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) show.findViewById(R.id.ais_img)).getDrawable() != null;
            }
        });
        assertFalse(show.findViewById(R.id.ais_img).isEnabled());
    }
}
