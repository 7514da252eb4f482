/*
 * Callbacks an activity implements to receive NFC tag Intents or learn NFC is unsupported or off.
 */
package com.cynonor.propertymaster.Card.nfc;

import android.content.Intent;

/**
 * activity监听nfc的接口
 */

public interface OnNewIntentInterface {
    void onNewIntent(Intent intent);//收到NFC的Intent时调用此方法

    void onNfcNonsupport();//用户手机不支持nfc功能时调用此方法

    void onNotOPenedNfc();//用户手机支持nfc，但没有打开NFC时调用此方法
}
