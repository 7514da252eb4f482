/*
 * Builds a full-screen filter popup with a keyword field, a type field backed by a wheel dialog
 * and start and end date fields, and hands the chosen values to the subclass through onSuccess. A
 * constructor stores the activity, the anchor view, the wheel entries and hints; Init must then
 * run before show, TypeGone or any tap, because it creates the popup and its views and copies the
 * stored strings into them. The public string fields are shared state: Init seeds the views from
 * them, reset clears them, and the wheel dialog rewrites TypeStr and TypeID. Tapping complete
 * packs the view texts into a SearchBaen, closes the popup and calls onSuccess.
 */
package com.cynonor.propertymaster.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.FF_second;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;
import com.cynonor.propertymaster.mlzq.widget.PickerScrollView;
import com.cynonor.propertymaster.mlzq.widget.Pickers;
import com.cynonor.propertymaster.mlzq.widget.SupportPopupWindow;

import java.util.List;

/**
 * Subclasses supply onSuccess, which runs once for each tap on complete.
 */
public abstract class CurrencyShow {

    private Activity context;
    /**
     * Wheel of the most recently opened type dialog; ShowDialog reassigns it before GetType fills
     * it.
     */
    PickerScrollView psv;
    private Dialog area_dialog;
    /**
     * Type field of the popup, assigned in Init; tapping it opens the wheel dialog, and its text
     * decides whether complete reports a type.
     */
    public EditText textType;
    private LinearLayout type_linlay;
    private List<FF_second> type_list;
    private SupportPopupWindow window;
    /**
     * Defaults used when the constructor or setters do not replace them; Init reads them only
     * once, when it builds the views.
     */
    public String TypeNameHint = "请选择类型";
    public String EndTimeNameHint = "请选择结束日期";
    public String StartTimeNameHint = "请选择开始日期";
    public String TypeTitle = "选择类型:";
    public String StartTitle = "开始时间:";
    public String EndTitle = "结束时间:";
    /**
     * Keyword and dates copied into the fields by Init and cleared by reset; complete reads the
     * keyword and dates from the views, not from these fields.
     */
    public String MutliWord = "";
    public String StartTime = "";
    public String EndTime = "";

    TextView Tv_time1;
    TextView Tv_time2;
    /**
     * When true, complete reports an empty type ID and name no matter what is stored.
     */
    private boolean isTypeLinGone = false;

    /**
     * Entries of the type wheel; GetType makes the first one the current type each time the wheel
     * opens.
     */
    private List<Pickers> typePickers;
    String searchHint = "";
    /**
     * View under which show drops the popup.
     */
    private View anchor;

    /**
     * Every constructor clears the keyword, dates and type and shows the type row, so each
     * instance starts empty.
     */
    public CurrencyShow(Activity context, List<Pickers> type_list, View view, String TypeNameHint) {
        this.context = context;
        typePickers = type_list;
        anchor = view;
        this.TypeNameHint = TypeNameHint;
        MutliWord = "";
        StartTime = "";
        EndTime = "";
        // TypeStr and TypeID are declared further down, but field initializers run before any
        // constructor body, so these assignments are the ones that stay.
        TypeStr = "";
        TypeID = "";
        isTypeLinGone=false;
    }

    /**
     * Same as the first constructor, plus hints for the two date fields.
     */
    public CurrencyShow(Activity context, List<Pickers> type_list, View view, String TypeNameHint, String StartTimeNameHint, String EndTimeNameHint) {
        this.context = context;
        typePickers = type_list;
        anchor = view;
        this.TypeNameHint = TypeNameHint;
        this.StartTimeNameHint = StartTimeNameHint;
        this.EndTimeNameHint = EndTimeNameHint;
        MutliWord = "";
        StartTime = "";
        EndTime = "";
        TypeStr = "";
        TypeID = "";
        isTypeLinGone=false;
    }

    /**
     * This constructor leaves typePickers null, so opening the type picker later throws
     * NullPointerException in GetType.
     */
    public CurrencyShow(Activity context, View view) {
        this.context = context;

        anchor = view;
        MutliWord = "";
        StartTime = "";
        EndTime = "";
        TypeStr = "";
        TypeID = "";
        isTypeLinGone=false;
    }

    /**
     * Keeps the default type hint.
     */
    public CurrencyShow(Activity context, List<Pickers> type_list, View view) {
        this.context = context;
        typePickers = type_list;
        anchor = view;
        MutliWord = "";
        StartTime = "";
        EndTime = "";
        TypeStr = "";
        TypeID = "";
        isTypeLinGone=false;
    }

    /**
     * Needs Init first, since type_linlay is null until then and this would throw
     * NullPointerException.
     */
    public void TypeGone() {
        isTypeLinGone=true;
        type_linlay.setVisibility(View.GONE);
    }

    public void SetHint(String hint) {
        searchHint = hint;
    }

    /**
     * Takes effect at the next show, which anchors under whatever view is stored then.
     */
    public void SetView(View view) {
        anchor = view;
    }

    /**
     * These setters reach the views only if called before Init, which copies the values once.
     */
    public void setMutliWord(String name) {
        MutliWord = name;
    }

    public void setTypeNameHint(String name) {
        TypeNameHint = name;
    }

    public void setTime1Title(String name) {
        StartTitle = name;
    }

    public void setTime2Title(String name) {
        EndTitle = name;
    }

    /**
     * Current type name and ID, filled by the wheel or setType; complete reports them only while
     * the type field shows text.
     */
    public String TypeStr = "";
    public String TypeID = "";

    public void setTypeStr(String name) {
        TypeStr = name;
    }

    public void setTypeId(String name) {
        TypeID = name;
    }

    public void setTypeTitle(String name) {
        TypeTitle = name;
    }

    public void setEndTime(String name) {
        EndTime = name;
    }

    public void setStartTime(String name) {
        StartTime = name;
    }

    public void setType(String type, String id) {
        TypeStr = type;
        TypeID = id;
    }

    /**
     * Needs Init first; window is null until then.
     */
    public void show() {
        // The popup is dismissed first so that a call while it is already showing re-anchors it
        // under the anchor view.
        window.dismiss();
        window.showAsDropDown(anchor);
    }

    /**
     * Each call builds a new popup and replaces window, so the views show the stored strings as
     * they are at this moment.
     */
    public void Init() {
        View view = context.getLayoutInflater().inflate(R.layout.dialog_filter, null);
        // The popup fills the screen; the dialog_View area in it acts as the outside region that
        // closes it.
        window = new SupportPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setAnimationStyle(R.style.ActionSheetDialogStyle);

        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));

        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();  //刷新状态

        //获取自定义布局中的控件
        textType = (EditText) view.findViewById(R.id.df_titletype);
        EditText txt_EndTime = (EditText) view.findViewById(R.id.df_endtime);
        EditText txt_StartTime = (EditText) view.findViewById(R.id.df_starttime);
        ClearEditText txt_search = (ClearEditText) view.findViewById(R.id.df_edtsearch);
        TextView TextReset = (TextView) view.findViewById(R.id.df_reset);
        TextView sousuo = (TextView) view.findViewById(R.id.tv_df_search);
        TextView TextOk = (TextView) view.findViewById(R.id.df_complete);
        TextView typename = (TextView) view.findViewById(R.id.df_Name1);
        View view1 = view.findViewById(R.id.dialog_View);
        type_linlay = (LinearLayout) view.findViewById(R.id.df_LinLay1);
        Tv_time1 = (TextView) view.findViewById(R.id.df_time1);
        Tv_time2 = (TextView) view.findViewById(R.id.df_time2);

        sousuo.setText(context.getString(R.string.nla_search_for));
        textType.setHint(TypeNameHint);
        txt_StartTime.setHint(StartTimeNameHint);
        txt_EndTime.setHint(EndTimeNameHint);
        TextReset.setText(context.getString(R.string.nla_reset));
        TextOk.setText(context.getString(R.string.nla_carry_out));

        // Seed the views from the stored values, so setters called before Init show up here.
        textType.setText(TypeStr);
        txt_StartTime.setText(StartTime);
        txt_EndTime.setText(EndTime);
        txt_search.setText(MutliWord);
        txt_search.setHint(searchHint);
        typename.setText(TypeTitle);
        Tv_time1.setText(context.getString(R.string.nla_starting_time));
        Tv_time2.setText(context.getString(R.string.nla_end_time));
        //点击弹框以外  弹框消失
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        //重置的点击事件
        TextReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears both the stored values and the views but leaves the popup open and
                // does not call onSuccess.
                MutliWord = "";
                StartTime = "";
                EndTime = "";
                TypeStr = "";
                TypeID = "";
                txt_search.setText("");
                textType.setText("");
                txt_StartTime.setText("");
                txt_EndTime.setText("");

            }
        });
        //完成的点击事件
        TextOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchBaen baen = new SearchBaen();
                baen.setMessages(txt_search.getText().toString());

                // With the type row hidden, or with an empty type field, complete reports the type
                // as two empty strings.
                if (!isTypeLinGone) {
                    // An empty type field reports no type, whatever type is stored.
                    if (!"".equals(textType.getText().toString())) {
                        baen.setTypeID(TypeID);
                        baen.setTypeName(TypeStr);
                    } else {
                        baen.setTypeID("");
                        baen.setTypeName("");
                    }

                } else {
                    baen.setTypeID("");
                    baen.setTypeName("");
                }
                // This compares a String with an Editable and never holds, so the field text is
                // always passed on, "" when empty.
                if ("".equals(txt_StartTime.getText())) {
                    baen.setStartTime("");
                } else {
                    baen.setStartTime(txt_StartTime.getText().toString());
                }

                // The same String-to-Editable comparison as for the start date, so the end field
                // text is passed on as it is.
                if ("".equals(txt_EndTime.getText())) {
                    baen.setEndTime("");
                } else {
                    baen.setEndTime(txt_EndTime.getText().toString());
                }
                // The popup closes before onSuccess runs.
                window.dismiss();
                onSuccess(baen);
            }
        });
        long sysTime = System.currentTimeMillis();//获取当前时间
        // Today's date is split into numbers; MM and dd give two-digit text that parseInt reduces,
        // so "07" becomes 7.
        final int year = Integer.parseInt(DateFormat.format("yyyy", sysTime).toString());
        final int month = Integer.parseInt(DateFormat.format("MM", sysTime).toString());
        final int day = Integer.parseInt(DateFormat.format("dd", sysTime).toString());
        // A value of -1 marks an unset field, so today's date fills these only on the first Init
        // and later calls keep them.
        if (sYear == -1) {
            sYear = year;
        }
        if (eYear == -1) {
            eYear = year;
        }
        if (sMonth == -1) {
            sMonth = month;
        }
        if (eMonth == -1) {
            eMonth = month;
        }
        if (sDay == -1) {
            sDay = day;
        }
        if (eDay == -1) {
            eDay = day;
        }

        textType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog(textType);
            }
        });

        txt_StartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date dialog always opens at today's date, whatever the field holds; the
                // result is written without padding, so month 7 and day 5 end in "-7-5".
                ShowTime st = new ShowTime(context, year, month, day, context.getString(R.string.nla_please_starting)) {
                    @Override
                    public void ButtonOkOnClick(int year, int month, int day) {
                        txt_StartTime.setText(year + "-" + month + "-" + day);
                    }
                };
                st.show();
            }
        });

        txt_EndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowTime st = new ShowTime(context, year, month, day, context.getString(R.string.nla_please_end)) {
                    @Override
                    public void ButtonOkOnClick(int year, int month, int day) {
                        txt_EndTime.setText(year + "-" + month + "-" + day);
                    }
                };
                st.show();
            }
        });
    }


    /**
     * Start and end date parts; -1 means not set yet.
     */
    private int sYear = -1;
    private int sMonth = -1;

    private int sDay = -1;
    private int eYear = -1;
    private int eMonth = -1;
    private int eDay = -1;

    /**
     * Opens a bottom sheet one third of the screen high with a type wheel. Confirm copies the
     * current TypeStr into txtview, and scrolling updates TypeID, TypeStr and the text live;
     * closing or cancelling it puts back those from before it opened.
     */
    public void ShowDialog(final TextView txtview) {

        // A new dialog is built on every tap, so no wheel state carries over from the last
        // opening.
        area_dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sex, null);
        final TextView tv_close = (TextView) view.findViewById(R.id.area_close);
        final TextView tv_confirm = (TextView) view.findViewById(R.id.area_confirm);
        final TextView tv_title = (TextView) view.findViewById(R.id.dialog_type);
        psv = (PickerScrollView) view.findViewById(R.id.area_listsex);
        //点击空白区域不消失
        context.setFinishOnTouchOutside(false);

        //添加视图
        area_dialog.setContentView(view);
        //获取窗体对象
        area_dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager manager = context.getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = area_dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        // The sheet takes a third of the display height, for example 640 pixels on a
        // 1920-pixel-high display.
        lp.height = display.getHeight() / 3;
        area_dialog.getWindow().setAttributes(lp);

        //区域取消点击事件
        tv_title.setText(TypeNameHint);
        // Snapshot taken before GetType overwrites TypeStr and TypeID with the first entry, so
        // that cancelling can restore them.
        final String oldTypeStr = TypeStr;
        final String oldTypeID = TypeID;
        final String oldText = txtview.getText().toString();
        // Runs when close is tapped or the dialog is cancelled with back; confirm uses dismiss,
        // which does not reach this listener.
        area_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                TypeStr = oldTypeStr;
                TypeID = oldTypeID;
                txtview.setText(oldText);
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area_dialog.cancel();
            }
        });

        //区域确定点击事件
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the wheel was never scrolled, TypeStr still holds the first entry set by
                // GetType, so confirming at once picks that entry.
                txtview.setText(TypeStr);
                area_dialog.dismiss();
            }
        });

        // GetType fills the wheel and shows the dialog; the select listener is attached only
        // afterwards, so only later scrolls reach it.
        GetType();
        PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(Pickers pickers) {
                TypeID = pickers.getShowId();
                TypeStr = pickers.getShowConetnt();
                txtview.setText(TypeStr);
            }
        };

        psv.setOnSelectListener(pickerListener);

    }


    /**
     * Needs typePickers to be non-null. With an empty list the type values stay unchanged and the
     * wheel is hidden but the dialog still opens.
     */
    private void GetType() {


        // The first entry becomes the current type before any scroll, overwriting whatever type
        // was stored.
        if (typePickers.size() > 0) {
            TypeStr = typePickers.get(0).getShowConetnt();
            TypeID = ""+typePickers.get(0).getShowId();
        }


        // 设置数据，默认选择第一条
        psv.setData(typePickers);
        psv.setSelected(0);

        // The dialog is shown here rather than in ShowDialog, so GetType must run before it can
        // appear.
        area_dialog.show();
        if(typePickers.size()==0){
            psv.setVisibility(View.INVISIBLE);
        }else{
            psv.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Gets the filter after the popup has closed; unset values arrive as empty strings, and the
     * dates as the text of the date fields.
     */
    public abstract void onSuccess(SearchBaen baen);


}
