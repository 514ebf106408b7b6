package com.fendadex.obberen.pad.function.audio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A sound a page stopped (a help audio, say) plays again when it is asked for once more. */
@RunWith(RobolectricTestRunner.class)
public class AudioUtilTest {
    private static final String URL = "https://cdn.app.example/audio/help.mp3";

    @Test
    public void stoppedSoundPlaysAgain() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(5000, 0));
        AudioUtil player = AudioUtil.getInstance();
        player.loadPlaySoundEffects(URL);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isSoundPlaying());

        player.allStop();
        player.loadPlaySoundEffects(URL);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(player.isSoundPlaying());
    }
}
