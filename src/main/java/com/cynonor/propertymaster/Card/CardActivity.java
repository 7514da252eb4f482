/*
 * Shows a four-entry menu of card operations in a ListView and starts a screen for the tapped
 * entry. getData builds the entries in a fixed order, and the click handler maps each position to
 * an activity by that same order. Position 0 opens ReadCardActivity, and positions 1 to 3 open
 * SearchActivity with a "type" extra of 0, 1 and 2. Reordering getData without changing the switch
 * would send taps to the wrong screen.
 */
package com.cynonor.propertymaster.Card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.FF_second;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CardActivity extends BaseActivity {
    @BindView(R.id.card_lv)
    ListView cardLv;
    /**
     * Adapter over getData's list, created once in onCreate.
     */
    BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_card);
        ButterKnife.bind(this);
        setTitleName("磁卡管理");
        setLeftListener();
        // getData is called only here, so the menu content stays fixed for the activity's life.
        adapter = new BaseAdapters<FF_second>(this, getData(), R.layout.item_card_lv) {
            @Override
            public void convert(BaseViewHolder helper, FF_second item) {
                // Each row shows the item's icon, taken from the drawable id stored in imageurl,
                // and its name.
                helper.setImage(R.id.card_lv_img, 0, item.getImageurl());
                helper.setText(R.id.card_lv_name, item.getName());
            }
        };
        cardLv.setAdapter(adapter);
        cardLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow getData's order. For example, tapping the third row gives
                // position 2, the third entry, and opens SearchActivity with type 1. Positions
                // outside 0 to 3 do nothing.
                switch (position) {
                    case 0:
                        Intent intent1 = new Intent(CardActivity.this, ReadCardActivity.class);
                        startActivity(intent1);
                        break;
                    case 1:
                        Intent intent2 = new Intent(CardActivity.this, SearchActivity.class);
                        // The type extra is always the position minus one.
                        intent2.putExtra("type",0);
                        startActivity(intent2);
                        break;
                    case 2:
                        Intent intent3 = new Intent(CardActivity.this, SearchActivity.class);
                        intent3.putExtra("type",1);
                        startActivity(intent3);
                        break;
                    case 3:
                        Intent intent4 = new Intent(CardActivity.this, SearchActivity.class);
                        intent4.putExtra("type",2);
                        startActivity(intent4);
                        break;
                }
            }
        });
    }

    /**
     * Builds a new list on each call; the order here is what the switch in onItemClick relies on.
     */
    private List<FF_second> getData() {
        List<FF_second> list = new ArrayList<>();
        FF_second f1 = new FF_second();
        f1.setName("磁卡写卡");
        // imageurl holds a drawable resource id rather than a URL.
        f1.setImageurl(R.drawable.icon_write);
        list.add(f1);
        FF_second f2 = new FF_second();
        f2.setName("开卡激活");
        f2.setImageurl(R.drawable.icon_activation);
        list.add(f2);
        FF_second f3=new FF_second();
        f3.setName("解除绑定");
        f3.setImageurl(R.drawable.icon_free);
        list.add(f3);
        FF_second f4 = new FF_second();
        f4.setName("磁卡注销");
        f4.setImageurl(R.drawable.icon_cancel);
        list.add(f4);
        return list;
    }
}
