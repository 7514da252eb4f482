/*
 * Shows a paged list of records, each with a code, a mobile number and a creation time, fetched
 * from the server; the user can filter, refresh and copy a code. Every load goes through
 * getData(), which posts the page number, the fixed page size and the filter word, then appends
 * the parsed records to list, the list the adapter displays. Page 1 is reloaded into a cleared
 * list on each resume, search and pull-to-refresh, while load-more appends the next page.
 */
package com.cynonor.propertymaster.SmsInfo;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynonor.propertymaster.Card.BaseAdapters;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.SmsBean;
import com.cynonor.propertymaster.mlzq.ToastUtils;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;
import com.cynonor.propertymaster.mlzq.widget.ExpandListView;
import com.cynonor.propertymaster.other.LodaingShow;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SmsInfoActivity extends BaseActivity {
    @BindView(R.id.aola_view)
    View aolaView;
    @BindView(R.id.aol_lv)
    ExpandListView aolLv;
    @BindView(R.id.homepage_aol)
    SmartRefreshLayout homepageExamination;
    @BindView(R.id.asi_edit)
    ClearEditText asiEdit;
    /**
     * The page to request; it is reset to 1 before each fresh load and grows only through
     * load-more.
     */
    private int pageNo = 1;
    private final int pageSize = 30;

    private String MutliWord = "";
    /**
     * The adapter holds this same list, so it is changed in place with clear and add and never
     * reassigned.
     */
    private List<SmsBean> list = new ArrayList<>();
    private BaseAdapter adapter;
    private Dialog dialog;
    /**
     * Counts the loads of page 1 (return, search, refresh); an answer to a request sent before the
     * latest of them is dropped.
     */
    int loads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_sms_info);
        setLeftListener();
        ButterKnife.bind(this);
        setTitleName("短信信息");

        asiEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // The keyboard's send action or an Enter key starts a search; for any other action
                // the method returns false, leaving the event to the system.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent
                        .KEYCODE_ENTER)) {
                    //搜索
                    MutliWord = asiEdit.getText().toString().trim();
                    // The page is reset and the list cleared before getData(), so the search
                    // results replace the current rows instead of extending them.
                    pageNo = 1;
                    list.clear();
                    getData(pageNo, true);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SmsInfoActivity.this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    flag = true;
                }
                return flag;
            }
        });

        aolLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long
                    id) {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("text", list.get(position).getCode()));
                ToastUtils.showToast(SmsInfoActivity.this, "已将验证码复制到剪贴板");
                // Returning true consumes the long press, so no ordinary click fires for it.
                return true;
            }
        });

        homepageExamination.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                MutliWord = "";
                list.clear();
                // Clearing the box keeps the visible text in step with the emptied filter; setText
                // does not fire the editor action, so no second load starts.
                asiEdit.setText("");
                getData(pageNo, false);
            }
        });

        homepageExamination.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // pageNo is raised before the request, so it already names the page being fetched,
                // and the filter word is kept, so more rows of the same search are appended.
                pageNo++;
                getData(pageNo, false);
            }
        });

        adapter = new BaseAdapters<SmsBean>(this, list, R.layout.item_sms_lv) {
            @Override
            public void convert(BaseViewHolder helper, SmsBean item, int position) {
                helper.setText(R.id.isl_code_tv, "" + item.getCode());
                helper.setText(R.id.isl_phone_tv, "" + item.getMobilePhone());
                helper.setText(R.id.isl_time_tv, "" + item.getCreateTime());
            }
        };
        aolLv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first start after onCreate, and
        // reloads page 1 with the filter cleared and the dialog shown.
        pageNo = 1;
        MutliWord = "";
        list.clear();
        getData(pageNo, true);
    }

    /**
     * The caller must clear list and set pageNo to 1 for a fresh load, because results are always
     * appended; isshow decides whether the loading dialog appears.
     */
    private void getData(final int pageno, final boolean isshow) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageno);
        map.put("pageSize", "" + pageSize);
        if (MutliWord == null)
            MutliWord = "";
        map.put("MutliWord", "" + MutliWord);
        if (isshow) {
            if (dialog == null)
                dialog = LodaingShow.showCustomDialog(SmsInfoActivity.this);
            dialog.show();
        }
        // Only page-1 loads take a new number, and later pages reuse the current one. Example:
        // with loads at 2, a search raises it to 3 and tags its request 3, and a load-more then
        // also tags 3; if the user refreshes before that answer arrives, loads becomes 4 and the
        // 3-tagged answer is dropped.
        final int load = pageno == 1 ? ++loads : loads;

        MyHttpUtils.doPostToken("https://service.example/VerificationCode/Gets", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                if (load != loads) {
                    return;
                }
                // The data payload is turned into text and parsed as a JSON array, and each
                // element becomes one SmsBean appended in order.
                JsonArray jsonArray = new JsonParser().parse("" + response.getData())
                        .getAsJsonArray();
                for (JsonElement e : jsonArray) {
                    list.add(new GsonBuilder().serializeNulls().create().fromJson(e, SmsBean
                            .class));
                }
                adapter.notifyDataSetChanged();
                // Both finish calls run on every answer, since the request may come from either a
                // refresh or a load-more.
                homepageExamination.finishRefresh();
                homepageExamination.finishLoadmore();
                // The dialog is closed after any page-1 answer, whether or not this request showed
                // it.
                if (pageno == 1 && dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFile(DataBase response) {
                // The answer's error message is shown, the indicators are stopped and list is left
                // as it was.
                ToastUtils.showToast(SmsInfoActivity.this, response.getErrormsg());
                homepageExamination.finishRefresh();
                homepageExamination.finishLoadmore();
                if (isshow && dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base DataBack handling runs first; then the exception is logged and a fixed
                // toast is shown.
                super.onError(call, e, id);
                e.printStackTrace();
                ToastUtils.showToast(SmsInfoActivity.this, "网络异常");
                homepageExamination.finishRefresh();
                homepageExamination.finishLoadmore();
                if (isshow && dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

}
