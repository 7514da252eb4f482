package com.cynonor.propertymaster.Equipment;

import android.os.Bundle;
import android.view.View;

import com.cynonor.propertymaster.R;

/**
 * 添加设备: the form of ModifyActivity started without a device id, so nothing is loaded and the
 * submit creates a device in the current community (the community row stays hidden).
 */
public class AddEquipmentActivity extends ModifyActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName(getString(R.string.mas_add_equipment_title));
        // Hides the community row. A new device always goes into the current community, so there
        // is nothing to pick.
        adeCedLinLay1.setVisibility(View.GONE);
    }
}
