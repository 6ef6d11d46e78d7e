/*
 * Shows an animated full-screen splash with two logos and plays a short sound on a background
 * thread that starts 1400 ms after creation. At 2000 ms it opens Newconfig and finishes itself.
 * Both delays are posted to one Handler, which onDestroy clears so neither fires after the
 * activity is gone.
 */
package com.priteren.digitalforcefree.interactive.watchface;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SplashActivity extends Activity {


    MediaPlayer music;
    Thread timer;
    ImageView logo,logo1;
    /**
     * Created along with the activity on the main thread, so both delayed runnables run on the
     * main thread.
     */
    private final Handler waitHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Sets immersive sticky mode with the navigation bar hidden; the fullscreen window flag
        // set after the layout also hides the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // The player is created and started off the main thread and released when the sound
        // ends; the 5 s sleep only keeps this thread alive afterwards.
        timer = new Thread(){
            public void run(){
                try{
                    music = MediaPlayer.create(SplashActivity.this, R.raw.short_circuit);
                    music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer player) {
                            player.release();
                        }
                    });
                    music.start();
                    sleep(5000);

                }catch (InterruptedException e){

                }
            }
        };

        // The sound thread is only constructed above. It starts at 1400 ms, shortly before the
        // 2000 ms hand-off, so the sound can keep playing on its own thread after the splash has
        // finished.
        waitHandler.postDelayed(new Runnable() {
            public void run() {
                timer.start();
            }
        }, 1400);

        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        logo = findViewById(R.id.logo);
        logo1 = findViewById(R.id.logo1);

        // Each logo gets its own animation resource, and both animations start together.
        Animation myFabSrcAnim = AnimationUtils.loadAnimation(this, R.anim.animation1);
        logo.startAnimation(myFabSrcAnim);
        Animation myFabSrcAnim1 = AnimationUtils.loadAnimation(this, R.anim.animation);
        logo1.startAnimation(myFabSrcAnim1);

        // After 2000 ms the splash hands over to Newconfig.
        waitHandler.postDelayed(waitCallback, 2000);

    }


    @Override
    protected void onPause()
    {
        super.onPause();

    }


    private final Runnable waitCallback = new Runnable()
    {
        @Override
        public void run()
        {
            Intent i = new Intent(SplashActivity.this, Newconfig.class);
            startActivity(i);
            // finish() takes the splash off the back stack, so pressing Back from Newconfig does
            // not return here.
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the pending callbacks stops the sound and Newconfig from starting after the
        // splash has already been destroyed.
        waitHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
