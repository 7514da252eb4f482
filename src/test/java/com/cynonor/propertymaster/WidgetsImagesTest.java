/*
 * Robolectric tests of two picture screens. The first stores a PNG in the test backend, asks
 * ImageTool to show it from a bare activity, then builds the ImageShow activity from the intent
 * that call started and waits for its image view to become enabled with a drawable. The second
 * registers Gallery as the MediaStore provider so that ImageBucketChooseActivity sees exactly one
 * picture. It then clicks that picture, confirms with the title button and reads the chosen list
 * back from the activity's result intent.
 */
package com.cynonor.propertymaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.cynonor.propertymaster.mlzq.addpicture.ImageBucketChooseActivity;
import com.cynonor.propertymaster.mlzq.addpicture.ImageItem;
import com.cynonor.propertymaster.mlzq.addpicture.IntentConstants;
import com.cynonor.propertymaster.mlzq.utile.ImageTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WidgetsImagesTest {

    @Test
    public void imageOfADetailOpensFullScreenAndIsEnabledOnceLoaded() throws Exception {
        backend.Server server = TestBackend.start();
        // The bytes come from a drawable in the app's resources and are stored under the name that
        // the "/upload/wid_test.png" path on the next call refers to.
        server.store.putFile("wid_test.png", Files.readAllBytes(Paths.get("src/main/res/drawable/faile.png")));
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        ImageTool.showDialogImg(detail, ImageTool.imgUrl("/upload/wid_test.png"));
        // showDialogImg must start ImageShow before returning, because getNextStartedActivity
        // reads only intents already started and the next line dereferences the result.
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageShow.class.getName(), started.getComponent().getClassName());

        final ImageShow show = Robolectric.buildActivity(ImageShow.class, started).setup().get();
        // The view is checked as disabled before the wait, so the test shows that enabling depends
        // on the image arriving and does not happen during setup.
        assertFalse(show.mAisImg.isEnabled());
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled until true, because the picture reaches the view asynchronously after the
                // backend answers.
                return show.mAisImg.isEnabled();
            }
        });
        assertTrue(show.mAisImg.getDrawable() != null);
    }

    /** The gallery: one picture. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so Robolectric can use it for
            // MediaStore queries.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/a.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void picturePickerHandsTheChosenPicturesBack() {
        // Registering under MediaStore.AUTHORITY routes the picker's MediaStore queries to Gallery
        // instead of an empty device store.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // The permission is granted before the activity is built, so setup runs with it already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBucketChooseActivity.class);
        // The limit of 3 is above the single picture on offer, so choosing it stays within what
        // the picker allows.
        intent.putExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE, 3);
        ImageBucketChooseActivity picker = Robolectric.buildActivity(ImageBucketChooseActivity.class, intent).setup().get();

        GridView grid = (GridView) picker.findViewById(R.id.wid_choose_grid);
        // Clicks the first cell with a null view. The result list later holds one item, which
        // shows that this click selects the gallery's only picture.
        grid.performItemClick(null, 0, 0);
        // The right title button confirms the choice and sets the result that the assertions below
        // read.
        picker.findViewById(R.id.core_title_right).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The extra is read as Serializable and cast to a generic list, which is why the method
        // suppresses unchecked warnings.
        List<ImageItem> chosen = (List<ImageItem>) shadowOf(picker).getResultIntent().getSerializableExtra("image_list");
        assertEquals(1, chosen.size());
        assertEquals("/sdcard/DCIM/a.jpg", chosen.get(0).sourcePath);
    }
}
