/*
 * Lets the user enter or edit one material line (name, count, unit price, remark) and returns it
 * to the calling screen as JSON. If the launching intent carries extras, the form is first filled
 * from the MaterialBean JSON in its data extra. Pressing the title bar's right-hand button checks
 * the fields, computes the cost, and finishes with result code 3 and the new bean's JSON in the
 * same data key.
 */
package com.cynonor.propertymaster.Master;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynonor.propertymaster.Master.bean.MaterialBean;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AddMaterialActivity extends BaseActivity {

    @BindView(R.id.aam_name)
    EditText aamName;
    @BindView(R.id.aam_count)
    EditText aamCount;
    @BindView(R.id.aam_price)
    EditText aamPrice;
    @BindView(R.id.aam_allprice)
    EditText aamAllprice;
    @BindView(R.id.aam_remark)
    EditText aamRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout, title text and back behaviour come from BaseActivity helpers; ButterKnife binds
        // the views only after the content is set.
        setContent(R.layout.activity_add_material);
        setRightText("提交");
        setTitleName("添加材料");
        setLeftListener();
        ButterKnife.bind(this);
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The data extra defaults to an empty string when absent; the fields are filled by
                // concatenating each bean value onto an empty string.
                String data = bundle.getString("data", "");
                Gson gson = new GsonBuilder().serializeNulls().create();
                MaterialBean bean = gson.fromJson(data, MaterialBean.class);
                aamName.setText("" + bean.getName());
                aamCount.setText("" + bean.getNumber());
                aamPrice.setText("" + bean.getPrice());
                aamRemark.setText("" + bean.getRemark());
            }
            setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Name, count and price are checked untrimmed, so a field of only spaces
                        // passes this test and is then trimmed before parsing.
                        if ("".equals(aamName.getText().toString()) ||
                                "".equals(aamCount.getText().toString()) ||
                                "".equals(aamPrice.getText().toString())) {
                            ShowDialog.showUniteDialog(AddMaterialActivity.this, "请填写完整");
                        } else {
                            MaterialBean bean = new MaterialBean();
                            bean.setName(aamName.getText().toString().trim());
                            // Non-numeric price or count makes the parse throw; the catch below
                            // only logs it, so the screen stays open with no result set.
                            bean.setPrice(Double.parseDouble(aamPrice.getText().toString().trim()));
                            bean.setNumber(Double.valueOf(aamCount.getText().toString().trim()));
                            L.e(bean.getNumber() + "money__" + Double.valueOf(aamCount.getText().toString().trim()));
                            // Cost is price times count. Example: price 2.5 and count 4 give a
                            // cost of 10.0.
                            bean.setCost(Double.valueOf(aamPrice.getText().toString().trim()) * Double.valueOf(aamCount.getText().toString().trim()));
                            bean.setRemark(aamRemark.getText().toString().trim());
                            Intent it = new Intent(AddMaterialActivity.this, MaintainIngActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("data", new Gson().toJson(bean));
                            it.putExtras(bundle);
                            // The caller receives result code 3 with the bean serialised by a
                            // default Gson under data, the same key used to read the prefilled
                            // value.
                            setResult(3, it);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
