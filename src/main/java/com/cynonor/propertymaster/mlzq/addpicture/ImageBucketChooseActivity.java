/*
 * Shows the device's gallery pictures in a grid, newest first, and lets the user tick up to a
 * maximum number of them. Tapping a picture toggles it, and the button text shows the chosen count
 * against the maximum. The pictures are loaded only once reading storage is allowed, either at
 * once or after the permission dialog. Until then, or when the user denies it, the grid shows its
 * empty view.
 */
package com.cynonor.propertymaster.mlzq.addpicture;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to EXTRA_CAN_ADD_IMAGE_SIZE pictures of the gallery. "完成" hands them back as the
 * result (RESULT_OK) in the extra EXTRA_IMAGE_LIST, an ArrayList of ImageItem.
 */
public class ImageBucketChooseActivity extends BaseActivity {

    private final List<ImageItem> images = new ArrayList<>();
    /**
     * Declared as an ArrayList because it is put directly into the result intent. Its order is the
     * order in which pictures were tapped.
     */
    private final ArrayList<ImageItem> chosen = new ArrayList<>();
    private int max;
    private BaseAdapters<ImageItem> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.wid_activity_image_choose);
        setTitleName(getString(R.string.wid_choose_title));
        setLeftListener();
        // When the caller passes no limit, CustomConstants.MAX_IMAGE_SIZE applies, which is 3
        // unless some screen has changed it.
        max = getIntent().getIntExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE, CustomConstants.MAX_IMAGE_SIZE);
        // Called before any picture is loaded, so the button starts showing 0 of max.
        showCount();
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The list goes back even when it is empty, so a caller gets RESULT_OK with no
                // pictures if nothing was ticked.
                data.putExtra(IntentConstants.EXTRA_IMAGE_LIST, chosen);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        GridView grid = (GridView) findViewById(R.id.wid_choose_grid);
        grid.setEmptyView(findViewById(R.id.wid_choose_empty));
        // The adapter is given the images list itself, so load only fills that list and notifies
        // the adapter.
        adapter = new BaseAdapters<ImageItem>(this, images, R.layout.wid_item_image) {
            @Override
            public void convert(BaseViewHolder helper, ImageItem item) {
                Glide.with(ImageBucketChooseActivity.this).load(item.sourcePath).centerCrop().into((ImageView) helper.getView(R.id.wid_item_img));
                // The tick uses contains, that is ImageItem's equals, to decide whether a cell
                // shows as chosen.
                helper.getView(R.id.wid_item_check).setVisibility(chosen.contains(item) ? View.VISIBLE : View.GONE);
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = images.get(position);
                // With max 3 and three already chosen, tapping a chosen picture removes it, while
                // tapping a new one only shows the limit toast and changes nothing.
                if (chosen.contains(item)) {
                    chosen.remove(item);
                } else if (chosen.size() < max) {
                    chosen.add(item);
                } else {
                    showToast(getString(R.string.wid_choose_max, max));
                }
                showCount();
                // Redraws every cell, because the tick marks depend on the chosen list, not on the
                // tapped cell alone.
                adapter.notifyDataSetChanged();
            }
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            // The request code 1 is not checked in the result callback, which reads only the first
            // grant.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When the permission is denied, load never runs and the grid keeps showing its empty
        // view.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            load();
        }
    }

    private void showCount() {
        setRightText(getString(R.string.wid_choose_done, chosen.size(), max));
    }

    /** The gallery's pictures, newest first. */
    private void load() {
        // Only the DATA column, the file path, is asked for, sorted by DATE_ADDED descending, so
        // the newest picture comes first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The query can return null, and then the list stays empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                // Column 0 is DATA, the only column asked for, and it becomes the path that Glide
                // loads.
                item.sourcePath = cursor.getString(0);
                images.add(item);
            }
            cursor.close();
        }
        // Notifies even when the cursor was null, so the grid is refreshed and shows its empty
        // view.
        adapter.notifyDataSetChanged();
    }
}
