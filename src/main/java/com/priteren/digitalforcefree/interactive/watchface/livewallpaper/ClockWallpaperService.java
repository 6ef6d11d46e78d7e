/*
 * Draws an analog-clock live wallpaper and runs three repeating jobs on the engine's handlers: a
 * redraw, a start of GoogleFitService every three minutes and a start of WeatherUpdateService
 * every hour. Each job's runnable removes its own pending callback and reposts itself only while
 * the engine is visible, so becoming visible restarts the loops and hiding or losing the surface
 * stops them. Every frame reads its settings from shared preferences, picks a background image
 * pre-scaled in onSurfaceChanged or a solid colour, then configures and draws the clock. A quick
 * double tap can speak the time through text-to-speech and step through stored colour presets,
 * depending on two preference flags.
 */
package com.priteren.digitalforcefree.interactive.watchface.livewallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.priteren.digitalforcefree.interactive.watchface.R;
import com.priteren.digitalforcefree.interactive.watchface.weather.WeatherUpdateService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClockWallpaperService extends WallpaperService {
    /**
     * Largest gap in milliseconds between two touch-downs for them to count as a double tap.
     */
    static final long RESET_THRESHOLD = 150;

    @Override
    public Engine onCreateEngine() {
        return new ClockWallpaperEngine();
    }

    private class ClockWallpaperEngine extends Engine {
        /**
         * Built with the no-argument constructor, so this handler and the two below post to the
         * looper of the thread that creates the engine.
         */
        private final Handler handler = new Handler();
        private final Handler fitHandler = new Handler();
        private final Handler weatherHandler = new Handler();
        /**
         * Passed unchanged to the clock on every frame.
         */
        private int[] colors = {Color.RED, Color.BLUE, 0xFFA2BC13};
        private Paint paint;
        private AnalogClock clock;
        private int width;
        private int height;
        private boolean visible = true;
        private boolean displayHandSec;
        private int bgColor;

        /**
         * Colour-preset counter for ColorchangeTap; it starts at 1, so the first colour-changing
         * double tap selects preset 2.
         */
        int Touchbackgroundswitcher = 1;
        int Red, Green, blue, Red1, Green1, blue1, Red_Wall, Green_Wall, blue_Wall;

        /**
         * Full-size decoded backgrounds, kept so they can be rescaled whenever the surface size
         * changes.
         */
        private Bitmap BgImage;
        private Bitmap BgImage1;
        private Bitmap BgImage2;
        private Bitmap BgImage3;
        private Bitmap BgImage4;
        private Bitmap BgImage5;
        private Bitmap BgImage6;
        private Bitmap BgImage7;
        private Bitmap BgImage8;
        private Bitmap BgImage9;
        private Bitmap BgImage10;
        
        private Bitmap Scaled_BgImage;
        private Bitmap Scaled_BgImage1;
        private Bitmap Scaled_BgImage2;
        private Bitmap Scaled_BgImage3;
        private Bitmap Scaled_BgImage4;
        private Bitmap Scaled_BgImage5;
        private Bitmap Scaled_BgImage6;
        private Bitmap Scaled_BgImage7;
        private Bitmap Scaled_BgImage8;
        private Bitmap Scaled_BgImage9;
        private Bitmap Scaled_BgImage10;
        /**
         * The scaled image chosen by "bgwallpaperselect"; it keeps its last choice when the
         * setting is outside 0 to 10.
         */
        private Bitmap Scaled_BgImage_Main;

        /**
         * Time of the last unpaired touch-down; 0 means no tap is waiting for a partner.
         */
        private long mLastTouch;
        private TextToSpeech mTTS;

        public ClockWallpaperEngine() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5f);

            BgImage = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image);
            BgImage1 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image1);
            BgImage2 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image2);
            BgImage3 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image3);
            BgImage4 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image4);
            BgImage5 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image5);
            BgImage6 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image6);
            BgImage7 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image7);
            BgImage8 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image8);
            BgImage9 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image9);
            BgImage10 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image10);
            clock = new AnalogClock(getApplicationContext());
            // Starts all three loops at once; if visibility posts them again, each runner removes
            // its pending callbacks before reposting, so only one copy per loop stays queued.
            handler.post(drawRunner);
            fitHandler.post(fitRunner);
            weatherHandler.post(weatherRunner);
            mLastTouch = 0;

        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            // A new TextToSpeech is created each time the wallpaper becomes visible and shut down
            // when it is hidden, so speech is only set up while shown.
            if (visible) {
                // Initialize Text to Speech
                mTTS = new TextToSpeech(ClockWallpaperService.this, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        // The language is set only after initialisation succeeds; on failure the
                        // instance is kept and the error is only logged.
                        if (status == TextToSpeech.SUCCESS) {
                            // set US English as language for tts
                            mTTS.setLanguage(Locale.US);
                        } else {
                            Log.e("TTS", "Initialization failed");
                        }
                    }
                });
                handler.post(drawRunner);
                fitHandler.post(fitRunner);
                weatherHandler.post(weatherRunner);
            } else {
                // Removing the callbacks stops pending runs; any runner already executing also
                // skips reposting because visible is now false.
                handler.removeCallbacks(drawRunner);
                fitHandler.removeCallbacks(fitRunner);
                weatherHandler.removeCallbacks(weatherRunner);
                if (mTTS != null) {
                    mTTS.stop();
                    mTTS.shutdown();
                }
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            // Without this the engine receives no touch events, so both double-tap features depend
            // on it.
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Cleared so a runner already executing does not reschedule itself after the surface
            // is gone.
            this.visible = false;
            handler.removeCallbacks(drawRunner);
            fitHandler.removeCallbacks(fitRunner);
            weatherHandler.removeCallbacks(weatherRunner);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                long thisTime = System.currentTimeMillis();
                // Example: touch-downs at 1000 and 1100 ms differ by 100, under 150, so the pair
                // acts; at 1000 and 1200 ms the second only becomes the new first tap.
                if (thisTime - mLastTouch < RESET_THRESHOLD) {
                    SharedPreferences prefs = getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // A stored 0 turns each feature on; with the defaults, speaking is on and
                    // colour change is off. A non-integer stored string makes parseInt throw.
                    float spk = Integer.parseInt(prefs.getString("speaktime", "0"));
                    float tapcc = Integer.parseInt(prefs.getString("tapchangecolor", "1"));
                    editor.apply();
                    Date now = new Date();
                    // Twelve-hour time with an AM/PM marker, such as 03:07 PM, formatted in US
                    // English to match the speech language.
                    SimpleDateFormat df = new SimpleDateFormat("hh:mm a", Locale.US);
                    String currentTime = df.format(now);
                    if (tapcc == 0) {
                        ColorchangeTap();
                    }
                    if (spk == 0) {
                        // Speak the current time
                        mTTS.speak(currentTime, TextToSpeech.QUEUE_FLUSH, null);
                    }
                    // Resetting means a third quick tap starts a new pair instead of firing again.
                    mLastTouch = 0;
                } else {
                    mLastTouch = thisTime;
                }
            }
        }

        @Override
        public void onDestroy() {
            if (mTTS != null) {
                mTTS.stop();
                mTTS.shutdown();
            }
            super.onDestroy();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            this.width = width;
            this.height = height;
            // Every background is stretched to exactly the surface size, so drawBitmap at (0, 0)
            // fills the screen; aspect ratio is not kept.
            Scaled_BgImage = Bitmap.createScaledBitmap(BgImage, width, height, true);
            Scaled_BgImage1 = Bitmap.createScaledBitmap(BgImage1, width, height, true);
            Scaled_BgImage2 = Bitmap.createScaledBitmap(BgImage2, width, height, true);
            Scaled_BgImage3 = Bitmap.createScaledBitmap(BgImage3, width, height, true);
            Scaled_BgImage4 = Bitmap.createScaledBitmap(BgImage4, width, height, true);
            Scaled_BgImage5 = Bitmap.createScaledBitmap(BgImage5, width, height, true);
            Scaled_BgImage6 = Bitmap.createScaledBitmap(BgImage6, width, height, true);
            Scaled_BgImage7 = Bitmap.createScaledBitmap(BgImage7, width, height, true);
            Scaled_BgImage8 = Bitmap.createScaledBitmap(BgImage8, width, height, true);
            Scaled_BgImage9 = Bitmap.createScaledBitmap(BgImage9, width, height, true);
            Scaled_BgImage10 = Bitmap.createScaledBitmap(BgImage10, width, height, true);

            super.onSurfaceChanged(holder, format, width, height);
        }

        private final Runnable drawRunner = new Runnable() {
            @Override
            public void run() {
                draw();
            }
        };
        private final Runnable fitRunner = new Runnable() {
            @Override
            public void run() {
                refreshFit();
            }
        };

        private final Runnable weatherRunner = new Runnable() {
            @Override
            public void run() {
                refreshWeather();
            }
        };

        private void draw() {
            try {
                SurfaceHolder holder = getSurfaceHolder();
                Canvas canvas = null;
                try {
                    // lockCanvas can return null when the surface is not ready; the frame is then
                    // skipped but the loop still reschedules.
                    canvas = holder.lockCanvas();
                    if (canvas != null) {
                        draw(canvas);
                    }
                } finally {
                    // Only a canvas that was actually locked is posted, and the finally block
                    // releases it even if drawing throws.
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            } catch (Exception e) {
            }
            // Removing first keeps exactly one pending redraw even when draw() is also called
            // directly from ColorchangeTap.
            handler.removeCallbacks(drawRunner);
            SharedPreferences prefs = getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            float shSec = Integer.parseInt(prefs.getString("showsecondhand", "1"));
            editor.apply();
            int rt;
            // With "showsecondhand" at 1, the default, frames come every 500 ms; any other value
            // redraws once a minute.
            if (shSec == 1) {
                rt = 500;
            } else {
                rt = 60000;
            }
            if (visible) {
                handler.postDelayed(drawRunner, rt);
            }
        }

        private void draw(Canvas canvas) {
            // Any exception while reading settings or drawing is dropped, so one bad frame does
            // not stop the redraw loop.
            try {
                SharedPreferences prefs = getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                float seekPosn1 = Integer.parseInt(prefs.getString("clocksize", "17"));
                float seekPosn2 = Integer.parseInt(prefs.getString("clockposition", "17"));
                float bwallpaper = Integer.parseInt(prefs.getString("bgwallpaper", "1"));
                float bwallpaperselect = Integer.parseInt(prefs.getString("bgwallpaperselect", "1"));

                editor.apply();


                SharedPreferences prefs3 = getSharedPreferences("mypref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor3 = prefs3.edit();

                prefs3.getInt("paidwatchfaceswitch", 1);

                editor3.apply();


                SharedPreferences prefs2 = getSharedPreferences("color", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();

                Red_Wall = prefs2.getInt("RED_BG_WALL", 30);
                Green_Wall = prefs2.getInt("GREEN_BG_WALL", 34);
                blue_Wall = prefs2.getInt("BLUE_BG_WALL", 36);

                editor2.apply();


                // Both settings default to 17: the size fraction becomes 17 / 20 = 0.85 of the
                // surface width and the position divisor 17 / 6 ≈ 2.83.
                float size_1 = seekPosn1 / 20;
                float position = seekPosn2 / 6;

                // Values 0 to 10 select one of the eleven scaled backgrounds.
                if (bwallpaperselect == 0) {
                    Scaled_BgImage_Main = Scaled_BgImage;
                } else if (bwallpaperselect == 1) {
                    Scaled_BgImage_Main = Scaled_BgImage1;
                } else if (bwallpaperselect == 2) {
                    Scaled_BgImage_Main = Scaled_BgImage2;
                } else if (bwallpaperselect == 3) {
                    Scaled_BgImage_Main = Scaled_BgImage3;
                } else if (bwallpaperselect == 4) {
                    Scaled_BgImage_Main = Scaled_BgImage4;
                } else if (bwallpaperselect == 5) {
                    Scaled_BgImage_Main = Scaled_BgImage5;
                } else if (bwallpaperselect == 6) {
                    Scaled_BgImage_Main = Scaled_BgImage6;
                } else if (bwallpaperselect == 7) {
                    Scaled_BgImage_Main = Scaled_BgImage7;
                } else if (bwallpaperselect == 8) {
                    Scaled_BgImage_Main = Scaled_BgImage8;
                } else if (bwallpaperselect == 9) {
                    Scaled_BgImage_Main = Scaled_BgImage9;
                } else if (bwallpaperselect == 10) {
                    Scaled_BgImage_Main = Scaled_BgImage10;
                }

                // 0 shows the chosen image; any other value fills with the stored wall colour,
                // default RGB 30, 34, 36.
                if (bwallpaper == 0) {
                    canvas.drawBitmap(Scaled_BgImage_Main, 0, 0, null);
                } else {
                    canvas.drawColor(Color.rgb(Red_Wall, Green_Wall, blue_Wall));
                }

                // Example: on a 1080 × 1920 surface with the defaults, the clock gets x 540, y
                // 1920 / 2.83 ≈ 678 and (int)(1080 × 0.85) = 918 as its size argument.
                clock.config(width / 2, height / position, (int) (width * size_1), new Date(), paint, colors, displayHandSec);
                clock.draw(canvas);
            } catch (Exception e) {
            }

        }

        private void refreshFit() {
            // Sends request type 1; from Android 8.0 (API 26) onward, starting a service from the
            // background needs startForegroundService.
            Intent intent = new Intent(getApplicationContext(), GoogleFitService.class);
            intent.putExtra("requestType", 1);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Checking android SDK is version 8(Oreo) or more
                getApplicationContext().startForegroundService(intent);
            } else {
                getApplicationContext().startService(intent);
            }

            fitHandler.removeCallbacks(fitRunner);
            if (visible) {
                // 180000 ms: repeats every three minutes while visible.
                fitHandler.postDelayed(fitRunner, 180000);
            }
        }

        private void refreshWeather() {
            Intent intent = new Intent(getApplicationContext(), WeatherUpdateService.class);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Checking android SDK is version 8(Oreo) or more
                getApplicationContext().startForegroundService(intent);
            } else {
                getApplicationContext().startService(intent);
            }

            weatherHandler.removeCallbacks(weatherRunner);
            if (visible) {
                // 3600000 ms: repeats every hour while visible.
                weatherHandler.postDelayed(weatherRunner, 3600000);
            }
        }

        private void ColorchangeTap() {


            // Loads the stored pair of colours; the defaults equal preset 1.
            SharedPreferences prefs = getSharedPreferences("color", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            Red = prefs.getInt("RED", 38);
            Green = prefs.getInt("GREEN", 44);
            blue = prefs.getInt("BLUE", 52);
            Red1 = prefs.getInt("RED1", 227);
            Green1 = prefs.getInt("GREEN1", 215);
            blue1 = prefs.getInt("BLUE1", 104);

            editor.apply();


            // The counter advances before a preset is chosen, stepping through presets 1 to 15;
            // the branches are not in numeric order, but each value appears once.
            Touchbackgroundswitcher = Touchbackgroundswitcher + 1;

            if (Touchbackgroundswitcher == 1) {
                Red = 38;
                Green = 44;
                blue = 52;
                Red1 = 227;
                Green1 = 215;
                blue1 = 104;
            } else if (Touchbackgroundswitcher == 2) {
                Red = 255;
                Green = 191;
                blue = 87;
                Red1 = 0;
                Green1 = 3;
                blue1 = 0;
            } else if (Touchbackgroundswitcher == 3) {
                Red = 45;
                Green = 100;
                blue = 127;
                Red1 = 252;
                Green1 = 102;
                blue1 = 27;
            } else if (Touchbackgroundswitcher == 5) {
                Red = 222;
                Green = 0;
                blue = 0;
                Red1 = 197;
                Green1 = 235;
                blue1 = 255;
            } else if (Touchbackgroundswitcher == 6) {
                Red = 24;
                Green = 108;
                blue = 106;
                Red1 = 210;
                Green1 = 253;
                blue1 = 156;
            } else if (Touchbackgroundswitcher == 7) {
                Red = 87;
                Green = 255;
                blue = 208;
                Red1 = 0;
                Green1 = 3;
                blue1 = 0;
            } else if (Touchbackgroundswitcher == 9) {
                Red = 45;
                Green = 56;
                blue = 127;
                Red1 = 252;
                Green1 = 221;
                blue1 = 27;
            } else if (Touchbackgroundswitcher == 8) {
                Red = 45;
                Green = 127;
                blue = 108;
                Red1 = 252;
                Green1 = 22;
                blue1 = 72;
            } else if (Touchbackgroundswitcher == 10) {
                Red = 71;
                Green = 186;
                blue = 252;
                Red1 = 0;
                Green1 = 0;
                blue1 = 90;
            } else if (Touchbackgroundswitcher == 4) {
                Red = 136;
                Green = 255;
                blue = 87;
                Red1 = 0;
                Green1 = 3;
                blue1 = 0;
            } else if (Touchbackgroundswitcher == 11) {
                Red = 255;
                Green = 245;
                blue = 87;
                Red1 = 0;
                Green1 = 3;
                blue1 = 0;
            } else if (Touchbackgroundswitcher == 12) {
                Red = 98;
                Green = 54;
                blue = 135;
                Red1 = 61;
                Green1 = 245;
                blue1 = 231;
            } else if (Touchbackgroundswitcher == 13) {
                Red = 255;
                Green = 87;
                blue = 147;
                Red1 = 0;
                Green1 = 3;
                blue1 = 0;
            } else if (Touchbackgroundswitcher == 14) {
                Red = 251;
                Green = 96;
                blue = 43;
                Red1 = 45;
                Green1 = 56;
                blue1 = 127;
            } else if (Touchbackgroundswitcher == 15) {
                Red = 206;
                Green = 87;
                blue = 255;
                Red1 = 0;
                Green1 = 3;
                blue1 = 0;
                // Wraps the cycle so the next tap's increment gives preset 1 again.
                Touchbackgroundswitcher = 0;
            }



            SharedPreferences prefs2 = getSharedPreferences("color", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor2 = prefs2.edit();

            // The chosen pair is written back under the same keys read above, so the next tap and
            // any other reader of "color" see it.
            editor2.putInt("RED", Red);
            editor2.putInt("GREEN", Green);
            editor2.putInt("BLUE", blue);
            editor2.putInt("RED1", Red1);
            editor2.putInt("GREEN1", Green1);
            editor2.putInt("BLUE1", blue1);

            editor2.apply();

            editor2.apply();

            // Redraws right away, with the colours just stored, so the change shows without
            // waiting for the next timed frame; this also reschedules the main loop.
            draw();
        }

    }
}
