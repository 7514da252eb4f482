/*
 * Shows a loading dialog with a spinning image and returns it, so the caller can dismiss it when
 * the work ends. Both methods inflate the same layout, start a constant-speed rotation on its
 * image, create and show an AlertDialog, and then put the inflated view in as the window content.
 * The content is set after show because AlertDialog builds its own layout the first time it is
 * shown, and that would replace a view set earlier. The back key closes the dialog, but a tap
 * outside it does not. The second method also replaces the layout's default text when it is given
 * a message.
 */
package com.cynonor.propertymaster.other;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynonor.propertymaster.R;

public class LodaingShow {

    /**
     * 显示一个自定义的加载框
     *
     * @param context 上下文对象
     */
    public static Dialog showCustomDialog(Context context) {
        // The cast needs the layout root to be a LinearLayout; any other root throws
        // ClassCastException.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ladaing_show, null);

        final ImageView img = (ImageView) view.findViewById(R.id.ls_img);
        // This method never changes the text, so the layout's own text is shown.
        final TextView text = (TextView) view.findViewById(R.id.ls_text);
        img.setImageResource(R.drawable.lodaing);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.version_image_rotate);
        // A linear interpolator keeps the rotation speed constant through each turn.
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        img.startAnimation(animation);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.create();
        // Back closes the dialog but a tap outside it does not, so a stray touch does not end the
        // loading state.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setContentView(view);
        return dialog;
    }

    /**
     * 显示一个自定义的加载框
     *
     * @param context 上下文对象
     */
    public static Dialog showCustomDialog(Context context,String mes) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ladaing_show, null);

        final ImageView img = (ImageView) view.findViewById(R.id.ls_img);
        final TextView text = (TextView) view.findViewById(R.id.ls_text);
        // A null message keeps the layout's default text.
        if(mes!=null){
            text.setText(mes);
        }
        img.setImageResource(R.drawable.lodaing);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.version_image_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        img.startAnimation(animation);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        // The content is set after show, for the same reason as in the first method.
        window.setContentView(view);
        return dialog;
    }




}
