package com.cynonor.propertymaster.Face;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;

import com.cynonor.propertymaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayUtilsTest {

    @Test
    public void promptsPlayOnlyWhileTheVoiceSettingIsOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SoundPlayUtils.init(context);
        Field pool = SoundPlayUtils.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(null));

        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("voice", false).commit();
        SoundPlayUtils.play(2);
        assertFalse(sounds.wasResourcePlayed(R.raw.bea_sound2));

        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("voice", true).commit();
        SoundPlayUtils.play(2);
        assertTrue(sounds.wasResourcePlayed(R.raw.bea_sound2));
    }
}
