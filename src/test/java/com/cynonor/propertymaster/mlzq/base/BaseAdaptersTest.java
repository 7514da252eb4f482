package com.cynonor.propertymaster.mlzq.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.cynonor.propertymaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseAdaptersTest {
    @Test
    public void convertFillsEachRowOfTheList() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> names = new ArrayList<>(Arrays.asList("阳光花园", "翠湖小区"));
        BaseAdapters<String> adapter = new BaseAdapters<String>(context, names, R.layout.core_activity_base) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.core_title_name, item);
            }
        };
        FrameLayout parent = new FrameLayout(context);
        View first = adapter.getView(0, null, parent);
        assertEquals("阳光花园", ((TextView) first.findViewById(R.id.core_title_name)).getText().toString());
        View reused = adapter.getView(1, first, parent);
        assertEquals("翠湖小区", ((TextView) reused.findViewById(R.id.core_title_name)).getText().toString());
        assertEquals(2, adapter.getCount());
    }
}
