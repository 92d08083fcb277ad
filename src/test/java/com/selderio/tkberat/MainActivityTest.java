/*
 * Drives MainActivity under Robolectric: before each test the three raw tracks are registered with
 * the MediaPlayer shadow, every MediaPlayer created is collected in players, frame callbacks are
 * paused, and the activity is set up. Tests then tap the three image buttons and check player
 * state, button drawables, the logo's animation and the ad stubs' log lines. last() means the
 * newest player, so it must be read after the tap that created it.
 */
package com.selderio.tkberat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts MainActivity in its host, Robolectric, and taps its buttons as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Filled by the create listener in creation order; a replaced player stays in the list, so
     * tests can still check its state.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // Robolectric decodes no media: each raw track is made known to its MediaPlayer shadow.
        for (int track : new int[] {R.raw.tak, R.raw.t2, R.raw.t3}) {
            // MediaInfo(500, 0) gives each track a 500 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(source(track), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Frames don't move the clock on, so the logo's one-second fade-in is still set when read.
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void opensMainScreen() {
        // One AdView log line means the banner was requested exactly once during setup.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        assertShowsLogo();
        assertShowsPlayImages();
    }

    @Test
    public void tapPlaysThatButtonsTrackLooping() {
        // Each row is {button id, raw track it plays, drawable the button shows while playing}.
        int[][] cases = {
            {R.id.play_button, R.raw.tak, R.drawable.hpause},
            {R.id.play_button2, R.raw.t2, R.drawable.mpause},
            {R.id.play_button3, R.raw.t3, R.drawable.bpause},
        };
        for (int[] c : cases) {
            view(c[0]).performClick();
            assertPlaying(c[1]);
            assertShows(c[2], view(c[0]).getDrawable());
            AnimationDrawable logo = (AnimationDrawable) view(R.id.videoplayer).getBackground();
            assertTrue(logo.isRunning());
            view(c[0]).performClick(); // stops it, so that the next button's tap plays
        }
    }

    @Test
    public void tapWhilePlayingStopsAndResets() {
        view(R.id.play_button2).performClick();
        // Kept so its state can be checked after a later tap has created a newer player.
        MediaPlayer playing = last();

        // A tap on a different button while a track plays only stops the current one; it does not
        // start this button's track.
        view(R.id.play_button3).performClick();

        assertFalse(playing.isPlaying());
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(playing).getState());
        assertShowsPlayImages();
        assertShowsLogo();

        view(R.id.play_button3).performClick();
        assertPlaying(R.raw.t3);
        // The stopped player is released when the next track's player replaces it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }

    @Test
    public void leavingReleasesThePlayer() {
        view(R.id.play_button).performClick();
        // Runs the lifecycle through onDestroy, after which the player last created must be
        // released.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last()).getState());
    }

    @Test
    public void everyTapShowsAFullScreenAd() {
        view(R.id.play_button).performClick(); // the ad preloaded in onCreate
        view(R.id.play_button).performClick(); // none left loaded: a fresh one
        // The stub logs only when show() finds an ad loaded and then clears it, so two lines prove
        // a new load happened between the taps.
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    private ImageView view(int id) {
        return activity.findViewById(id);
    }

    private MediaPlayer last() {
        // Fails with an index error if no player has been created yet.
        return players.get(players.size() - 1);
    }

    private void assertPlaying(int track) {
        MediaPlayer player = last();
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // Compared against the same URI form that source builds, so the player's data source must
        // be exactly that resource URI.
        assertEquals(source(track), shadowOf(player).getDataSource());
    }

    private void assertShowsPlayImages() {
        assertShows(R.drawable.hplay, view(R.id.play_button).getDrawable());
        assertShows(R.drawable.mplay, view(R.id.play_button2).getDrawable());
        assertShows(R.drawable.bplay, view(R.id.play_button3).getDrawable());
    }

    private void assertShowsLogo() {
        ImageView logo = view(R.id.videoplayer);
        assertShows(R.drawable.ico, logo.getBackground());
        assertTrue(logo.getAnimation() instanceof AlphaAnimation);
    }

    private static void assertShows(int drawable, Drawable shown) {
        // Matches on the resource id the drawable was inflated from, which works for both a
        // button's image and the logo's background.
        assertEquals(drawable, shadowOf(shown).getCreatedFromResId());
    }

    private static DataSource source(int track) {
        return DataSource.toDataSource("android.resource://com.selderio.tkberat/" + track);
    }
}
