/*
 * Shows a loading layout briefly, then opens a face screen chosen by the "state" extra and
 * finishes itself. A state of 0 opens the entry screen, 1 opens the check screen with every
 * incoming extra forwarded, and any other value, including the default -1 when the extra is
 * absent, just closes this screen.
 */
package com.cynonor.propertymaster.Face.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.cynonor.propertymaster.Face.FaceCheckActivity;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;

public class FaceLodaing extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView on the next line, or the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_face_lodaing);
        final int type = getIntent().getIntExtra("state",-1);

        Handler handler = new Handler();
        // The handler is bound to the thread running onCreate, so the runnable runs there after
        // 100 ms. finish() comes after both branches, so this screen closes whichever branch ran.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(type == 0){
                    Intent it = new Intent(FaceLodaing.this, FaceEnttryFiveActivity.class);
                    startActivity(it);
                }else if (type == 1){
                    Intent it = new Intent(FaceLodaing.this, FaceCheckActivity.class);
                    // Copies all extras of the incoming intent, including "state", onto the check
                    // screen's intent.
                    it.putExtras(getIntent());
                    startActivity(it);
                }
                FaceLodaing.this.finish();
            }
        }, 100);
    }
}
