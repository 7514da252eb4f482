/*
 * Loads one device record named by the "id" intent extra, fills the add-equipment form with it,
 * and lets the user change the type, maintenance cycle, responsible employee and enabled flag
 * before posting the edited values back. The activity's fields hold the state that is sent: Type1,
 * Time1, Id, AddressID and IsEnable carry the codes, while the text fields only show labels.
 * GetData fills those fields from the server; pickers and onActivityResult overwrite them on user
 * choice; the submit button validates them and calls SetAddEquipment, which finishes with
 * RESULT_OK on success. InitData must run before any picker opens, because the pickers read list1
 * to list3.
 */
package com.cynonor.propertymaster.Equipment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.AppLication.EquipmentListActivity;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.EquuipmentBean;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.User;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;
import com.cynonor.propertymaster.mlzq.widget.Pickers;
import com.cynonor.propertymaster.other.ShowDialogPicker;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyActivity extends BaseActivity {
    @BindView(R.id.ade_ced_Type1)
    ClearEditText adeCedType1;
    @BindView(R.id.ade_ced_Name2)
    ClearEditText adeCedName2;
    @BindView(R.id.ade_ced_Address3)
    ClearEditText adeCedAddress3;
    @BindView(R.id.ade_ced_Time4)
    ClearEditText adeCedTime4;
    @BindView(R.id.ade_ced_Name5)
    ClearEditText adeCedName5;
    @BindView(R.id.ade_ced_IsOk6)
    ClearEditText adeCedIsOk6;
    @BindView(R.id.ade_BtnUp)
    TextView adeBtnUp;
    @BindView(R.id.ade_ced_LinLay1)
    LinearLayout adeCedLinLay1;

    /**
     * -1 means no code has been chosen yet; submit refuses while either Type1 or Time1 is still
     * -1.
     */
    private int Type1 = -1;
    private int Time1 = -1;
    /**
     * Name is only shown; Id is the employee id that is sent, and an empty Id blocks submit.
     */
    private String Name = "";
    private String Id = "";
    private String EquipmentName = "";
    /**
     * Starts as the signed-in user's tenant and is replaced by the record's tenant once GetData
     * succeeds.
     */
    private String AddressID;
    private String AddressName;
    /**
     * Stays false unless the loaded record or the picker sets it true, so it needs no submit
     * check.
     */
    private boolean IsEnable;
    /**
     * Null when the intent carries no "id"; then nothing is loaded and SetAddEquipment posts to
     * Create instead of Modify.
     */
    private String id;
    private String IsEnablestr = "";
    private EquuipmentBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_add_equipment);
        ButterKnife.bind(this);
        setTitleName(getString(R.string.ela_modify_title));
        // Concatenating with "" makes both values strings that are never null, so the later
        // AddressID.equals check cannot throw.
        AddressID = "" + User.getTenantid(this);
        AddressName = "" + User.getTenantName(this);
        setLeftListener();
        // The form reuses activity_add_equipment, and this row is made visible for editing.
        adeCedLinLay1.setVisibility(View.VISIBLE);
        id = getIntent().getStringExtra("id");
        InitData();
        // Without an id no request is made and every field keeps its default.
        if (id != null) GetData(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the AddPersonnel launch in onViewClicked; any other code or a
        // cancelled result changes nothing.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 0:
                    // Both the shown name and the employee id sent on submit are replaced by the
                    // chosen person.
                    Name = data.getStringExtra("name");
                    Id = data.getStringExtra("id");
                    adeCedName5.setText(Name);
                    break;
                default:
                    break;
            }
    }

    private void GetData(String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        MyHttpUtils.doPostToken("https://api.example/Device/Get", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                // The data payload is turned into its string form and parsed into EquuipmentBean;
                // every field read below depends on this parse.
                bean = new GsonBuilder().serializeNulls().create().fromJson(response.getData().toString(), EquuipmentBean.class);
                Name = bean.getEmployeeName();
                adeCedName2.setText(bean.getName());
                Id = bean.getEmployeeId();
                L.e("原始名称：" + Name);
                L.e("原始Id：" + Id);

                AddressName = bean.getTenantName();
                adeCedAddress3.setText(AddressName);
                // Kept as a string because it goes straight into the request map.
                AddressID = "" + bean.getTenantId();

                // Type1 and Time1 hold the raw codes, and the text fields show their labels via
                // getTypeText and getCycleText.
                Type1 = bean.getType();
                adeCedType1.setText(getTypeText(Type1));

                Time1 = bean.getCycle();
                adeCedTime4.setText(getCycleText(Time1));

                adeCedName5.setText(Name);

                // Taken from the record, so submitting without touching the picker keeps the
                // stored flag.
                IsEnable = bean.isIsEnable();
                if (IsEnable) {
                    adeCedIsOk6.setText(getString(R.string.ela_lv_true));
                } else {
                    adeCedIsOk6.setText(getString(R.string.ela_lv_false));
                }
            }

            @Override
            public void onFile(DataBase response) {
                // On failure only the error dialog is shown; fields keep their defaults or earlier
                // values.
                ShowDialog.showUniteDialog(ModifyActivity.this, response.getErrormsg());
            }
        });
    }

    @OnClick({R.id.ade_ced_Type1, R.id.ade_ced_Time4, R.id.ade_ced_Name5, R.id.ade_ced_IsOk6, R.id.ade_BtnUp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ade_ced_Type1:
                new ShowDialogPicker(ModifyActivity.this, list1, "请选择设备类型") {
                    @Override
                    public void ButtonnOk(String Conetnt, String ID) {
                        adeCedType1.setText(Conetnt);
                        // The ids come from list1 ("1" to "3"), so a picked type is 1, 2 or 3,
                        // never 0.
                        Type1 = Integer.parseInt(ID);
                    }
                }.show();
                break;
            case R.id.ade_ced_Time4:
                new ShowDialogPicker(ModifyActivity.this, list2, "请选择维护周期") {
                    @Override
                    public void ButtonnOk(String Conetnt, String ID) {
                        adeCedTime4.setText(Conetnt);
                        // The picker ids are "1" to "4" from InitData, the same codes getCycleText
                        // decodes.
                        Time1 = Integer.parseInt(ID);
                    }
                }.show();
                break;
            case R.id.ade_ced_Name5:
                Intent it = new Intent(ModifyActivity.this, AddPersonnel.class);
                startActivityForResult(it, 0);
                break;
            case R.id.ade_ced_IsOk6:
                new ShowDialogPicker(ModifyActivity.this, list3, "请选择是否可用") {
                    @Override
                    public void ButtonnOk(String Conetnt, String ID) {
                        adeCedIsOk6.setText(Conetnt);
                        // list3 gives "1" for the true label and "0" for the false one; anything
                        // other than "1" counts as false.
                        if (ID.equals("1")) {
                            IsEnable = true;
                        } else {
                            IsEnable = false;
                        }
                    }
                }.show();
                break;
            case R.id.ade_BtnUp:
                // Checks run in order type, name, tenant, cycle, employee; the first that fails
                // shows its toast and returns without sending a request.
                if (Type1 == -1) {
                    showToast(getString(R.string.ela_add_show_sub_type));
                    return;
                }
                // Trimming means a name of only spaces counts as empty and is rejected.
                EquipmentName = adeCedName2.getText().toString().trim();
                if (EquipmentName.equals("")) {
                    showToast(getString(R.string.ela_add_show_sub_name));
                    return;
                }
                if (AddressID.equals("")) {
                    showToast(getString(R.string.ela_add_show_sub_address));
                    return;
                }
                if (Time1 == -1) {
                    showToast(getString(R.string.ela_add_show_sub_time));
                    return;
                }
                if (Id.equals("")) {
                    showToast(getString(R.string.ela_add_show_sub_id));
                    return;
                }
                SetAddEquipment(EquipmentName, AddressID, Type1, Time1, Id, IsEnable);

                break;
            default:
                break;
        }
    }

    /**
     * Sends the edited values for the device named by the intent id, or creates a device when
     * there is none (AddEquipmentActivity). The caller has already checked that type, cycle, name
     * and employee are set.
     */
    private void SetAddEquipment(String name, String tenanId, int type, int cycle, String employeeId, boolean isenable) {
        Map<String, String> map = new HashMap<String, String>();
        // Sent as it is even when null; the URL choice below keys on the same field.
        map.put("id", id);
        map.put("tenantId", tenanId);
        map.put("name", name);
        map.put("type", "" + type);
        map.put("cycle", "" + cycle);
        map.put("employeeId", employeeId);
        // String concatenation turns the boolean into "true" or "false".
        map.put("isenable", "" + isenable);
        MyHttpUtils.doPostToken(id == null ? "https://api.example/Device/Create" : "https://api.example/Device/Modify", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                Intent it = new Intent(ModifyActivity.this, EquipmentListActivity.class);
                // The result intent only names EquipmentListActivity and carries no extras, so the
                // caller learns only that the save succeeded.
                setResult(RESULT_OK, it);
                finish();
            }

            @Override
            public void onFile(DataBase response) {
                ShowDialog.showUniteDialog(ModifyActivity.this, response.getErrormsg());
            }
        });
    }

    /**
     * Filled once by InitData in onCreate; each entry pairs a display label with the code sent to
     * the server.
     */
    List<Pickers> list1 = new ArrayList<>();
    List<Pickers> list2 = new ArrayList<>();
    List<Pickers> list3 = new ArrayList<>();

    // Picker ids match the codes decoded by getTypeText/getCycleText and the "1" check for enabled
    private void InitData() {
        list3.add(new Pickers(getString(R.string.ela_lv_true), "1"));
        list3.add(new Pickers(getString(R.string.ela_lv_false), "0"));

        list1.add(new Pickers(getString(R.string.ela_type2), "1"));
        list1.add(new Pickers(getString(R.string.ela_type3), "2"));
        list1.add(new Pickers(getString(R.string.ela_type4), "3"));

        list2.add(new Pickers(getString(R.string.ela_time1), "1"));
        list2.add(new Pickers(getString(R.string.ela_time2), "2"));
        list2.add(new Pickers(getString(R.string.ela_time3), "3"));
        list2.add(new Pickers(getString(R.string.ela_time4), "4"));
    }

    /**
     * Maps codes 0 to 3 to ela_type1 through ela_type4 and any other value to ela_type5. Code 0
     * can only arrive from server data, since list1 never offers it; for example a record with
     * type 0 shows ela_type1, and Type1 stays 0, so submit is still allowed.
     */
    private String getTypeText(int type) {
        String a = "";
        switch (type) {
            case 0:
                a = getString(R.string.ela_type1);
                break;
            case 1:
                a = getString(R.string.ela_type2);
                break;
            case 2:
                a = getString(R.string.ela_type3);
                break;
            case 3:
                a = getString(R.string.ela_type4);
                break;
            default:
                a = getString(R.string.ela_type5);
                break;
        }
        return a;
    }

    /**
     * Maps codes 1 to 4 to ela_time1 through ela_time4; any other code leaves the empty string.
     * For example cycle 0 shows a blank field while Time1 stays 0, which still passes the -1 check
     * on submit.
     */
    private String getCycleText(int cycle) {
        String a = "";
        switch (cycle) {
            case 1:
                a = getString(R.string.ela_time1);
                break;
            case 2:
                a = getString(R.string.ela_time2);
                break;
            case 3:
                a = getString(R.string.ela_time3);
                break;
            case 4:
                a = getString(R.string.ela_time4);
                break;
        }
        return a;
    }

}
