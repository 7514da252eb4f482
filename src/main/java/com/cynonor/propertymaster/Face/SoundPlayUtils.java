package com.cynonor.propertymaster.Face;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.cynonor.propertymaster.R;

/**
 * The voice prompts of face enrolment: 1 shutter, 2 head up, 3 face the screen, 4 head down,
 * 5 turn left, 6 turn right. The callers check the voice setting.
 */
public class SoundPlayUtils {

    private static final int[] SOUNDS = {R.raw.bea_sound1, R.raw.bea_sound2, R.raw.bea_sound3,
            R.raw.bea_sound4, R.raw.bea_sound5, R.raw.bea_sound6};

    private static SoundPool soundPool;
    private static int[] soundIds;

    /**
     * Loading happens once per process, and later calls do nothing while soundPool is set. The
     * pool gets the application context, not the caller's.
     */
    public static void init(Context ctx) {
        Context context = ctx.getApplicationContext();
        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundIds = new int[SOUNDS.length];
            for (int i = 0; i < SOUNDS.length; i++) {
                soundIds[i] = soundPool.load(context, SOUNDS[i], 1);
            }
        }
    }

    public static void play(int id) {
        if (soundPool != null) {
            // id is 1-based, so play(1) uses soundIds[0]. Values outside 1 to 6 throw
            // ArrayIndexOutOfBoundsException. Calls before init do nothing.
            soundPool.play(soundIds[id - 1], 1, 1, 0, 0, 1);
        }
    }
}
