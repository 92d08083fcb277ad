package com.selderio.tkberat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts MainActivity in its host, Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        // Robolectric decodes no media: each raw track is made known to its MediaPlayer shadow.
        for (int track : new int[] {R.raw.tak, R.raw.t2, R.raw.t3}) {
            ShadowMediaPlayer.addMediaInfo(source(track), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        // Frames don't move the clock on, so the logo's one-second fade-in is still set when read.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void opensMainScreen() {
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        assertShowsLogo();
        assertShows(R.drawable.hplay, button(R.id.play_button).getDrawable());
        assertShows(R.drawable.mplay, button(R.id.play_button2).getDrawable());
        assertShows(R.drawable.bplay, button(R.id.play_button3).getDrawable());
    }

    private ImageView button(int id) {
        return activity.findViewById(id);
    }

    private void assertShowsLogo() {
        ImageView logo = button(R.id.videoplayer);
        assertShows(R.drawable.ico, logo.getBackground());
        assertTrue(logo.getAnimation() instanceof AlphaAnimation);
    }

    private static void assertShows(int drawable, Drawable shown) {
        assertEquals(drawable, shadowOf(shown).getCreatedFromResId());
    }

    private static DataSource source(int track) {
        return DataSource.toDataSource("android.resource://com.selderio.tkberat/" + track);
    }
}
