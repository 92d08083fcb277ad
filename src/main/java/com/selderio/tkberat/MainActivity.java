/*
 * Plays one of three looping sound clips chosen by tapping image buttons, swapping the button
 * icons and the background picture, and loads a banner and an interstitial ad. onCreate sets up
 * the ads, the views and an unstarted looping player. fpause is the shared tap handler and
 * toggles: if a clip is playing it stops it and restores the idle visuals, otherwise it replaces
 * the player with the clip for the tapped view and starts the frame animation. The player field is
 * shared by onCreate, fpause and onDestroy.
 */
package com.selderio.tkberat;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {

    private boolean adIsLoaded = false;
    /**
     * The single current player; fpause replaces it and onDestroy releases it.
     */
    private MediaPlayer player;
    private AdRequest adRequestfull;
    private InterstitialAd interstitial;

    private ImageView play_button;
    private ImageView play_button2;
    private ImageView play_button3;
    private ImageView videoplayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.ad_unit_idfull));
        adRequestfull = new AdRequest.Builder().build();

        interstitial.loadAd(adRequestfull);

        videoplayer = findViewById(R.id.videoplayer);
        videoplayer.setBackgroundResource(R.drawable.ico);

        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.animalpha);
        videoplayer.setAnimation(fadeIn);

        play_button = findViewById(R.id.play_button);
        play_button2 = findViewById(R.id.play_button2);
        play_button3 = findViewById(R.id.play_button3);

        // Created here so that the first tap's isPlaying() check has a player; it is not started,
        // and the first tap releases and replaces it.
        player = MediaPlayer.create(MainActivity.this, R.raw.tak);

        player.setLooping(true);
    }

    /**
     * Tap handler for all three buttons. The toggle is global: tapping any button while a clip
     * plays stops that clip and resets all three icons.
     */
    public void fpause(View view) {
        if (interstitial.isLoaded()){
            interstitial.show();}
        else {
            // When the interstitial is not ready, a new ad object is built and a fresh load is
            // requested.
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getString(R.string.ad_unit_idfull));
            adRequestfull = new AdRequest.Builder().build();

            interstitial.loadAd(adRequestfull);
            interstitial.show();
        }

        if (player.isPlaying()) {
            // Stopped here rather than released, so isPlaying() is false on the next tap and the
            // else branch releases it.
            player.stop();
            play_button.setImageResource(R.drawable.hplay);
            play_button2.setImageResource(R.drawable.mplay);
            play_button3.setImageResource(R.drawable.bplay);
            videoplayer.setBackgroundResource(R.drawable.ico);
            Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.animalpha);
            videoplayer.setAnimation(fadeIn);

        } else {

            // The old player is released before the switch overwrites the field, so only one
            // player is held at a time.
            player.release();
            switch (view.getId()) {
                case R.id.play_button:
                    player = MediaPlayer.create(MainActivity.this, R.raw.tak);
                    play_button.setImageResource(R.drawable.hpause);
                    break;
                case R.id.play_button2:
                    player = MediaPlayer.create(MainActivity.this, R.raw.t2);
                    play_button2.setImageResource(R.drawable.mpause);
                    break;
                case R.id.play_button3:
                    player = MediaPlayer.create(MainActivity.this, R.raw.t3);
                    play_button3.setImageResource(R.drawable.bpause);
                    break;
            }
            // Each player from MediaPlayer.create is new, so looping has to be set again here.
            player.setLooping(true);

            player.start();


            Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.animalpha);
            videoplayer.setAnimation(fadeIn);
            // The background is set before getBackground() so that the cast receives the animation
            // drawable, which start() then runs.
            videoplayer.setBackgroundResource(R.drawable.mkh);
            AnimationDrawable frameAnimation =
                    (AnimationDrawable) videoplayer.getBackground();
            frameAnimation.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player the activity holds when the activity is destroyed.
        player.release();
        super.onDestroy();
    }
}
