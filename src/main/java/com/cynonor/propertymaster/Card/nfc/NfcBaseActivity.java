package com.cynonor.propertymaster.Card.nfc;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;

import com.cynonor.propertymaster.mlzq.base.BaseActivity;

/**
 * A screen that reads NFC cards: after initNfc, every card laid on the phone while the screen
 * is in front comes to the listener as an ACTION_TAG_DISCOVERED Intent.
 */
public class NfcBaseActivity extends BaseActivity {

    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    private OnNewIntentInterface listener;

    /**
     * Tells the listener when the phone has no NFC or has it turned off.
     */
    public void initNfc(OnNewIntentInterface listener) {
        this.listener = listener;
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            listener.onNfcNonsupport();
        } else if (!nfcAdapter.isEnabled()) {
            listener.onNotOPenedNfc();
        } else {
            // FLAG_ACTIVITY_SINGLE_TOP brings each card to this same screen through onNewIntent,
            // rather than starting a new copy of it.
            pendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pendingIntent stays null when NFC is missing or off, so dispatch starts only after
        // initNfc found NFC enabled. Null filters take every tag. Dispatch may only be on while
        // the screen is resumed, hence onResume and onPause.
        if (pendingIntent != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pendingIntent != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (listener != null) {
            listener.onNewIntent(intent);
        }
    }
}
