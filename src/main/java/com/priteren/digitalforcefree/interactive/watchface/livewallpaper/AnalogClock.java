/*
 * Renders a digital watch face as an Android View. It draws a tinted round or square background, a
 * weekday dial graphic, the date, segment-style time over a faint "00 00" layer, phone battery,
 * optional memory use and step count, and a weather icon with temperature. The constructor runs
 * init, which builds paints, opens the preference files and loads every source bitmap; config must
 * then be called with a centre, size and Paint, since onDraw draws nothing while that Paint is
 * null. config rereads settings, rescales bitmaps to the given size, samples the battery and
 * recolours paints and tint filters. onDraw then draws background, face and weather in that order,
 * each reading the live clock and the fields init and config left behind; weather text and battery
 * level sit in static fields shared by every instance.
 */
package com.priteren.digitalforcefree.interactive.watchface.livewallpaper;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;

import com.priteren.digitalforcefree.interactive.watchface.R;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalogClock extends View {
    /**
     * Preference files opened once in init: color holds the two tint colours, mypref the layout
     * switches and goals, weather the cached forecast text; the file named Name is opened into
     * sharedpreferencesName.
     */
    SharedPreferences Color_preferences;
    public static final String ColorMyPREFERENCES = "color";
    SharedPreferences preferences;
    public static final String MyPREFERENCES = "mypref";
    SharedPreferences weathersharedpreferences;
    public static final String WeatherPREFERENCES = "weather";
    SharedPreferences sharedpreferencesName;
    public static final String MyPREFERENCESName = "Name";

    /**
     * Set only by config; onDraw uses it solely as a null check, so nothing is drawn until config
     * has run at least once.
     */
    private Paint paint;
    private int[] colors;
    /**
     * Centre of the face in canvas pixels, copied from config; every drawing position is x or y
     * plus a fraction of radius.
     */
    private float x, y;
    /**
     * Half the size passed to config; all text sizes and offsets are fractions of it, e.g. a
     * config size of 400 gives radius 200 and a 98 px time font (200 × 0.49).
     */
    private int radius;

    /**
     * Receives the Date given to config; the drawing methods read the current time through
     * mCalendar instead.
     */
    private Calendar cal = Calendar.getInstance();

    /**
     * Compared with config's size argument to decide whether to rescale; starting at -1 means the
     * first config call with a real size always rescales.
     */
    private int sizeScaled = -1;

    Paint mPaint_date;
    Paint mPaint_date1;
    Paint name;


    // color-setting
    int Colors;
    int Colors1;
    int Red;
    int Green;
    int blue;
    int Red1;
    int Green1;
    int blue1;

    /**
     * Label drawn near the top of the face; init and config replace it from the mypref key Name,
     * falling back to the same text.
     */
    String Name = "MARINE DIGITAL";
    /**
     * Value 2 selects the layout with the time shifted right, the memory readout and the step
     * counter; any other value centres the time and leaves both out.
     */
    int paidwatchfaceswitcher;
    int Background_setting_switcher = 0;
    int Top_Complication;
    int Bottom_Complication;
    int Left_Complication;
    int Right_Complication;
    /**
     * 0 draws the oversized shadow variant of the marker overlay, any other value the plain
     * marker.
     */
    int Clock_Shadow=0;


    int Clockhandswitcher = 0;
    /**
     * Cached forecast strings copied from the weather preferences by init and config; "00" doubles
     * as the no-data value drawWeather checks, and drawWeather may rewrite Temp3 with a leading
     * zero.
     */
    static String Temp3 = "0";
    static String fTemp3 = "0";
    static String MaxTemp3 = "0";
    static String fMaxTemp3 = "0";
    static String LowTemp3 = "0";
    static String fLowTemp3 = "0";
    static String Text3 = "0";
    static String SunSet = "?";
    static String SunRise = "?";

    /**
     * 0 or 2 shows Celsius from Temp3, 1 shows Fahrenheit from fTemp3; any other value draws no
     * temperature.
     */
    int celsiusswitcher = 0;
    /**
     * 1 selects 12-hour text with AM and PM labels, 0 selects 24-hour text from used24hours1;
     * other values draw only the colon and the faint digit layer.
     */
    int digiclockswitcher = 1;
    /**
     * 0 pads single-digit hours with a zero, any other value leaves them bare; minutes are padded
     * to two digits either way.
     */
    int leadingzero;
    int Minimal_clock = 1;
    int Middle_lines = 0;
    /**
     * 0 picks the round artwork and offsets, any other value the square set.
     */
    int Widget_shape = 0;
    int Transparent_widget_bg = 1;
    int Show_seconds_hand = 0;

    Calendar mCalendar;

    int weekday;
    int dates;
    int month;
    int t12hours;
    int t24hours;
    String Steps_Goal;
    String Distance_Goal;
    String Calorie_Goal;
    int twntmintues;
    /**
     * Text forms of the current date and time, rebuilt from the clock by drawWatchface and
     * Calendar_data on every frame.
     */
    String usedweekday = "DD";
    String usedmonth = "MM";
    String useddate = "";
    String used12hours;
    String used24hours;
    String used24hours1;
    String usedtwntymintues;
    /**
     * Set to "AM" or "PM" by config and drawWatchface and reset to "Am" at the start of each time
     * rebuild; the AM and PM labels on screen are fixed strings, not this field.
     */
    String am = "Am";
    int calories = 0;
    /**
     * Whole-number part of the distance, used to decide when decimals are dropped from miles2.
     */
    int milesforif;

    /**
     * miles keeps the full decimal text of the distance; miles2 is the shortened form derived from
     * it in Calendar_data.
     */
    String miles = "0";
    String miles2 = "0";
    /**
     * Distance per step. It starts as 0.762 with unit " m", and Calendar_data replaces it with the
     * same stride in kilometres (0.000762) or miles (0.762 / 1609.344 ≈ 0.00047348).
     */
    double valusefordistance = 0.762;
    String distanceunit = " m";
    int distanceswitcher = 0;


    /**
     * Minute and hour hand angles in degrees plus a second count, recomputed each frame;
     * Calendar_data shows the formulas with examples.
     */
    float secondss ;
    float minutess;
    float hourss;

    int colrset1;
    int Battery_progress;

    private BroadcastReceiver receiver;

    /**
     * Battery percentage as text, written by config and parsed back to an int by drawWatchface;
     * static, so the last sampled level is shared between instances, and it reads "00" until
     * config samples the battery.
     */
    public static String mSmartPhoneLevel = "00";
    private BatteryManager mBatteryManager;

    Paint mPaintDigital_time_Hour;
    /**
     * mPaintDigital_time_Min draws the digits at full alpha, while mPaintDigital_time_Min1 uses
     * the same font at alpha 20 for the faint layer beneath them.
     */
    Paint mPaintDigital_time_Min;
    Paint mPaintDigital_time_Min1;

    /**
     * AM/PM pair: config gives one alpha 255 and the other alpha 45 according to the hour, so the
     * current half of the day stands out.
     */
    Paint mPaintDigital_time_AM_PM;

    Paint mPaintDigital_time_AM_PM1;
    Paint mPaint_complication_bg;
    Paint mPaintBatteryText;

    Paint mPaintWeather_Temp;
    /**
     * Step count parsed from key fit_steps in the steps preference file; drawn as text and the
     * base for the calorie and distance figures.
     */
    private int mStepsTotal = 0;

    Paint mPaintWeather_Max_Low_temp;
    Paint mPaintPedometer_Steps;



    /**
     * Source artwork loaded at resource size in init; config writes size-matched copies into the
     * Scaled_ fields, and drawing uses only those.
     */
    Bitmap Bg_wall;
    Bitmap Marker;
    Bitmap MarkerShadow;

    Bitmap Marker_free;
    Bitmap MarkerShadow_free;
    Bitmap Bg_wall_square;
    Bitmap Marker_square;
    Bitmap Marker_squareShadow;
    Bitmap Marker_square_free;
    Bitmap Marker_squareShadow_free;

    Bitmap Sund;
    Bitmap Mon;
    Bitmap Tue;
    Bitmap Wed;
    Bitmap Thu;
    Bitmap Fri;
    Bitmap Sat;

    Bitmap Scaled_Sund;
    Bitmap Scaled_Mon;
    Bitmap Scaled_Tue;
    Bitmap Scaled_Wed;
    Bitmap Scaled_Thu;
    Bitmap Scaled_Fri;
    Bitmap Scaled_Sat;




    /**
     * Battery ring images in tenths; unlike the other artwork, config stores the scaled result
     * back into these same fields.
     */
    Bitmap Progress10;
    Bitmap Progress20;
    Bitmap Progress30;
    Bitmap Progress40;
    Bitmap Progress50;
    Bitmap Progress60;
    Bitmap Progress70;
    Bitmap Progress80;
    Bitmap Progress90;
    Bitmap Progress100;
    /**
     * Refers to whichever Progress bitmap matches the battery level; it is a reference to that
     * bitmap, not a separate image.
     */
    Bitmap Scaled_progress;


    /**
     * scaledmFilterPaint draws the marker overlays untinted with bitmap filtering;
     * scaledmFilterPaint2 adds a black shadow layer of radius 3.5.
     */
    private Paint scaledmFilterPaint, scaledmFilterPaint2;

    Bitmap Scaled_Bg_wall_square;

    Bitmap Scaled_Bg_wall;
    Bitmap Scaled_marker;
    Bitmap Scaled_markerShadow;
    Bitmap Scaled_marker_square;
    Bitmap Scaled_marker_squareShadow;
    Bitmap Scaled_marker_free;
    Bitmap Scaled_markerShadow_free;
    Bitmap Scaled_marker_square_free;
    Bitmap Scaled_marker_squareShadow_free;

    /**
     * colorfilter_rgb and ColorFilterRGB tint with the RED/GREEN/BLUE colour and serve the
     * background; colorfilter_rgb1 and ColorFilterRGB1 use RED1/GREEN1/BLUE1 for dials, icons and
     * rings. SRC_ATOP keeps each bitmap's alpha and replaces its colour, so the artwork acts as a
     * mask.
     */
    ColorFilter colorfilter_rgb;
    Paint ColorFilterRGB;
    ColorFilter colorfilter_rgb1;
    Paint ColorFilterRGB1;
    /**
     * Anchor of the temperature text, recomputed from x, y and radius on every drawWeather call.
     */
    float Weather_Temp_X_offset;
    float Weather_Temp_Y_offset;

    /**
     * Weather icon sources; drawWeather rescales all ten into the Scaled_ fields on each call.
     */
    Bitmap sun;
    Bitmap partly_cloudy;
    Bitmap cloudy;
    Bitmap cloudy_night;
    Bitmap broken_cloud;
    Bitmap thunderstorm;
    Bitmap showers;
    Bitmap snow;
    Bitmap night;
    Bitmap wind;
    Bitmap Scaled_sun;
    Bitmap Scaled_partly_cloudy;
    Bitmap Scaled_cloudy;
    Bitmap Scaled_cloudy_night;
    Bitmap Scaled_broken_cloud;
    Bitmap Scaled_thunderstorm;
    Bitmap Scaled_showers;
    Bitmap Scaled_snow;
    Bitmap Scaled_night;
    Bitmap Scaled_wind;
    Bitmap sunrise_icon;
    Bitmap sunset_icon;
    Bitmap Calorie_icon;
    Bitmap Steps_icon;
    Bitmap Steps_icon_small;
    Bitmap Distance_icon;
    Bitmap Phone_icon;
    Bitmap Ram_icon;
    Bitmap Scaled_sunrise_icon;
    Bitmap Scaled_sunset_icon;
    Bitmap Scaled_Calorie_icon;
    Bitmap Scaled_Ram_icon;
    Bitmap Scaled_Phone_icon;
    Bitmap Scaled_Steps_icon;
    Bitmap Scaled_Steps_small_icon;
    Bitmap Scaled_Distance_icon;




    /**
     * Only a Context constructor exists; init runs here so that preferences, paints and source
     * bitmaps exist before the first config call needs them.
     */
    public AnalogClock(Context context) {
        super(context);
        init();
    }

    /**
     * Stores the centre and Paint, rereads every preference and, when the size changes, rebuilds
     * the scaled bitmaps, samples the battery and recolours the paints. The date argument only
     * sets cal.
     */
    public void config(float x, float y, int radius, Date date, Paint paint,
                       int[] colors, boolean displayHandSec) {

        this.x = x;
        this.y = y;
        this.paint = paint;
        this.colors = colors;
        this.displayHandSec = displayHandSec;
        cal.setTime(date);


        // The size is halved into radius while bitmaps are scaled to the full size, so for 400 the
        // radius is 200 and a 400 px bitmap drawn at x - 200 is centred on x.
        this.radius = radius/2;


        // Rereads the same keys as init so that settings changed since construction take effect;
        // the defaults must stay in step with init's.
        Red=Color_preferences.getInt("RED", 38);
        Green=Color_preferences.getInt("GREEN", 44);
        blue=Color_preferences.getInt("BLUE", 52);

        Colors=Color_preferences.getInt("colr", -16553);

        Red1=Color_preferences.getInt("RED1", 227);
        Green1=Color_preferences.getInt("GREEN1", 215);
        blue1=Color_preferences.getInt("BLUE1",104);

        Colors1=Color_preferences.getInt("colr1", -16579837);

        paidwatchfaceswitcher=preferences.getInt("paidwatchfaceswitch", 1);

        Name=preferences.getString("Name","MARINE DIGITAL");

        Clock_Shadow =preferences.getInt("clockshadowsettings",0);

        // The Bottom_Complication default is 3 here but 1 in init, so with the key absent the
        // field depends on which of the two ran last.
        Top_Complication =preferences.getInt("Top_Complication_Setting_Switcher",1);
        Bottom_Complication =preferences.getInt("Bottom_Complication_Setting_Switcher",3);
        Background_setting_switcher =preferences.getInt("Background_setting_switcher",1);

        Clockhandswitcher=preferences.getInt("clockhandswitchersetting", 0);


        // Weather strings default to "00", the value drawWeather treats as no data.
        Temp3 =weathersharedpreferences.getString("Temp2", "00");
        fTemp3 =weathersharedpreferences.getString("fTemp2", "00");
        MaxTemp3 =weathersharedpreferences.getString("MaxTemp2", "00");
        fMaxTemp3 =weathersharedpreferences.getString("fMaxTemp2", "00");
        LowTemp3 =weathersharedpreferences.getString("LowTemp2", "00");
        fLowTemp3 =weathersharedpreferences.getString("fLowTemp2", "00");
        SunSet =weathersharedpreferences.getString("SunSet2", "6.38 pm");
        SunRise =weathersharedpreferences.getString("SunRise2", "5.28 am");


        celsiusswitcher =preferences.getInt("temp", 0);
        digiclockswitcher=preferences.getInt("digitalclockltp", 1);
        leadingzero=preferences.getInt("leadingzerosettings", 0);
        Minimal_clock=preferences.getInt("Minimal_Watch_face_Switcher", 1);
        Middle_lines=preferences.getInt("hideglowlinessettings", 0);
        Widget_shape =preferences.getInt("Widgetshapesettingswitcher", 0);
        Transparent_widget_bg=preferences.getInt("transparentbgsettings", 1);
        Show_seconds_hand=preferences.getInt("showsecondhandsettings", 1);

        Steps_Goal=preferences.getString("Steps_Goal","10000");
        Distance_Goal=preferences.getString("Distance_Goal","10");
        Calorie_Goal=preferences.getString("Calorie_Goal","2000");

        // The step count is stored as a string; the default "00" parses to 0, and a non-numeric
        // value throws NumberFormatException out of config because this parse is not caught.
        SharedPreferences sharedPreferences_steps_99 = getContext().getSharedPreferences("steps", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor__steps_99 = sharedPreferences_steps_99.edit();
        mStepsTotal=Integer.parseInt(sharedPreferences_steps_99.getString("fit_steps","00"));
        editor__steps_99.apply();


        distanceswitcher=preferences.getInt("Fit_distance_Setting_Switcher",0);

        // The comparison uses the size argument, not the halved radius. Everything below to the
        // end of the method, including battery sampling and paint colours, runs only inside this
        // block, so a call with an unchanged size skips all of it.
        if (radius != sizeScaled){
            // The plain marker is scaled to the full size (2 × radius) and its shadow variant to
            // 2.66 × radius, e.g. 532 px for radius 200; drawBg centres the shadow by its own
            // width because it overhangs the face.
            double radius_marker_double = this.radius;
            Scaled_marker = Bitmap.createScaledBitmap(Marker,
                    radius, radius, true);
            Scaled_markerShadow = Bitmap.createScaledBitmap(MarkerShadow,
                    (int) (radius_marker_double*2.66), (int)(radius_marker_double*2.66), true);

            Scaled_marker_square = Bitmap.createScaledBitmap(Marker_square,
                    radius, radius, true);
            Scaled_marker_squareShadow = Bitmap.createScaledBitmap(Marker_squareShadow,
                    (int) (radius_marker_double*2.66), (int)(radius_marker_double*2.66), true);


            Scaled_marker_free = Bitmap.createScaledBitmap(Marker_free,
                    radius, radius, true);
            Scaled_markerShadow_free = Bitmap.createScaledBitmap(MarkerShadow_free,
                    (int) (radius_marker_double*2.66), (int)(radius_marker_double*2.66), true);

            Scaled_marker_square_free = Bitmap.createScaledBitmap(Marker_square_free,
                    radius, radius, true);
            Scaled_marker_squareShadow_free = Bitmap.createScaledBitmap(Marker_squareShadow_free,
                    (int) (radius_marker_double*2.66), (int)(radius_marker_double*2.66), true);


            // Background images match the face size so that drawing at x - radius, y - radius
            // covers it exactly.
            Scaled_Bg_wall = Bitmap.createScaledBitmap(Bg_wall,
                    radius, radius, true);

            Scaled_Bg_wall_square = Bitmap.createScaledBitmap(Bg_wall_square,
                    radius, radius, true);

            // Each weekday dial is a full-face image, drawn at the same top-left corner as the
            // background.
            Scaled_Sund = Bitmap.createScaledBitmap(Sund,
                    radius, radius, true);
            Scaled_Mon = Bitmap.createScaledBitmap(Mon,
                    radius, radius, true);
            Scaled_Tue = Bitmap.createScaledBitmap(Tue,
                    radius, radius, true);
            Scaled_Wed = Bitmap.createScaledBitmap(Wed,
                    radius, radius, true);
            Scaled_Thu = Bitmap.createScaledBitmap(Thu,
                    radius, radius, true);
            Scaled_Fri = Bitmap.createScaledBitmap(Fri,
                    radius, radius, true);
            Scaled_Sat = Bitmap.createScaledBitmap(Sat,
                    radius, radius, true);


            // Battery ring edge is 0.355 × radius, e.g. 71 px for radius 200 once the cast
            // truncates.
            double radius_marker_double2 = this.radius*0.355;


            Progress10 = Bitmap.createScaledBitmap(Progress10,
                    (int)radius_marker_double2, (int)radius_marker_double2, true);

            Progress20 = Bitmap.createScaledBitmap(Progress20,
                    (int)radius_marker_double2, (int)radius_marker_double2, true);
            Progress30 = Bitmap.createScaledBitmap(Progress30,
                    (int)radius_marker_double2, (int)radius_marker_double2, true);
            Progress40 = Bitmap.createScaledBitmap(Progress40,
                    (int)radius_marker_double2, (int)radius_marker_double2, true);
            Progress50 = Bitmap.createScaledBitmap(Progress50,
                    (int)radius_marker_double2, (int)radius_marker_double2, true);
            Progress60 = Bitmap.createScaledBitmap(Progress60,
                    (int)radius_marker_double2, (int)radius_marker_double2, true);
            Progress70 = Bitmap.createScaledBitmap(Progress70,
                    (int)radius_marker_double2, (int)radius_marker_double2, true);
            Progress80 = Bitmap.createScaledBitmap(Progress80,
                    (int)radius_marker_double2, (int)radius_marker_double2, true);
            Progress90 = Bitmap.createScaledBitmap(Progress90,
                    (int)radius_marker_double2, (int)radius_marker_double2, true);
            Progress100 = Bitmap.createScaledBitmap(Progress100,
                    (int)radius_marker_double2, (int)radius_marker_double2, true);


// Phone battery level

            JSONObject json = new JSONObject();
            try {
                // Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky
                // battery broadcast without subscribing to further updates.
                IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                Intent batteryStatus = getContext().registerReceiver(null, iFilter);

                // Level and scale fall back to -1 when the broadcast lacks those extras.
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                json.put("capacity", (int) ((level * 100) / (float) scale));
                DecimalFormat mDecimalFormat = new DecimalFormat("00");
                // Percentage text with at least two digits: 57 of 100 gives "57", 5 gives "05" and
                // a full battery "100"; DecimalFormat rounds half-even, so 113 of 200 (56.5)
                // becomes "56".
                mSmartPhoneLevel=mDecimalFormat.format(((float) level / (float) scale) * 100.0f);

            } catch (JSONException e) {
                Log.e("ContentValues", e.getStackTrace().toString());
            }

            // setARGB sets alpha as well as colour, so every text paint is fully opaque here and
            // the dimmed paints get their lower alpha explicitly.
            mPaint_date.setARGB(255, Red1,Green1,blue1);
            mPaint_date1.setARGB(255, Red1,Green1,blue1);
            mPaint_complication_bg.setARGB(255, Red1,Green1,blue1);
            // t24hours holds the hour from the last drawn frame, 0 before any draw, so the
            // highlight follows that hour rather than the moment of this call; from 12 on, the PM
            // paint is full and the AM paint 45, before 12 the reverse.
            if(t24hours>=12){
                am = "PM";
                mPaintDigital_time_AM_PM1.setARGB(255, Red1,Green1,blue1);
                mPaintDigital_time_AM_PM.setARGB(45, Red1,Green1,blue1);
            }else{
                am = "AM";
                mPaintDigital_time_AM_PM1.setARGB(45, Red1,Green1,blue1);
                mPaintDigital_time_AM_PM.setARGB(255, Red1,Green1,blue1);
            }
            mPaintDigital_time_Min.setARGB(255, Red1,Green1,blue1);
            // Alpha 20 keeps the "00 00" and colon layer faint behind the full-alpha digits.
            mPaintDigital_time_Min1.setARGB(20, Red1,Green1,blue1);

            mPaintWeather_Temp.setARGB(255, Red1,Green1,blue1);
            mPaintBatteryText.setARGB(255, Red1,Green1,blue1);
            mPaintPedometer_Steps.setARGB(255, Red1,Green1,blue1);

            // Filters and their Paints are rebuilt from the current colours; the drawing methods
            // read these fields directly, so the next frame shows the new tint.
            colorfilter_rgb1 = new PorterDuffColorFilter(Color.rgb(Red1, Green1, blue1), PorterDuff.Mode.SRC_ATOP);
            ColorFilterRGB1 = new Paint();
            ColorFilterRGB1.setFilterBitmap(true);
            ColorFilterRGB1.setColorFilter(colorfilter_rgb1);


            colorfilter_rgb = new PorterDuffColorFilter(Color.rgb(Red, Green, blue), PorterDuff.Mode.SRC_ATOP);
            ColorFilterRGB = new Paint();
            ColorFilterRGB.setFilterBitmap(true);
            ColorFilterRGB.setColorFilter(colorfilter_rgb);

        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until config supplies a Paint, the view draws nothing beyond what View.onDraw does.
        if (paint != null) {


            // Background goes first so the dial, text and weather drawn after it sit on top.
            drawBg(canvas);



            drawWatchface(canvas);

            drawWeather(canvas);

            // Runs after the drawing calls, so the date, time and distance fields it sets are the
            // ones left in place when the frame ends.
            Calendar_data();


        }
    }


    /**
     * Creates paints, opens the preference files, reads settings and loads the source bitmaps; it
     * has to finish before config, which scales the bitmaps loaded here and reads the preference
     * objects opened here.
     */
    public void init() {


        mCalendar = Calendar.getInstance();

        long timeInMilliseconds = System.currentTimeMillis();
        mCalendar.setTimeInMillis(timeInMilliseconds);

        mBatteryManager = (BatteryManager) getContext().getSystemService(Context.BATTERY_SERVICE);
        Color_preferences = getContext().getSharedPreferences(ColorMyPREFERENCES, Context.MODE_PRIVATE);


        preferences = getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        weathersharedpreferences = getContext().getSharedPreferences(WeatherPREFERENCES, Context.MODE_PRIVATE);
        sharedpreferencesName=  getContext().getSharedPreferences(MyPREFERENCESName, Context.MODE_PRIVATE);



        // Both marker paints enable bitmap filtering, which smooths bitmaps drawn at a scale other
        // than their own size.
        scaledmFilterPaint = new Paint();
        scaledmFilterPaint.setFilterBitmap(true);

        scaledmFilterPaint2 = new Paint();
        scaledmFilterPaint2.setFilterBitmap(true);
        scaledmFilterPaint2.setShadowLayer(3.5f, 0.0f, 0.0f, Color.BLACK);


        // Text paints share one pattern: a font from assets, centred alignment so drawText's x is
        // the text's centre, and antialiasing. Their starting colours are replaced below once the
        // preferences are read, and their sizes are set at draw time from radius.
        mPaint_date = new TextPaint();
        mPaint_date.setARGB(255, 250, 250, 250);
        mPaint_date.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "DS-DIGIB.TTF"));
        mPaint_date.setTextAlign(Paint.Align.CENTER);

        mPaint_date.setAntiAlias(true);


        mPaint_date1 = new TextPaint();
        mPaint_date1.setARGB(255, 250, 250, 250);
        mPaint_date1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "DS-DIGIB.TTF"));
        mPaint_date1.setTextAlign(Paint.Align.CENTER);
        mPaint_date1.setAntiAlias(true);


        mPaintWeather_Temp = new TextPaint();
        mPaintWeather_Temp.setARGB(250, 250, 250, 250);
        mPaintWeather_Temp.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "DS-DIGIB.TTF"));
        mPaintWeather_Temp.setTextAlign(Paint.Align.CENTER);
        mPaintWeather_Temp.setAntiAlias(true);

        mPaintWeather_Max_Low_temp = new TextPaint();
        mPaintWeather_Max_Low_temp.setARGB(250, 250, 250, 250);
        mPaintWeather_Max_Low_temp.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "octinStencil.ttf"));
        mPaintWeather_Max_Low_temp.setTextAlign(Paint.Align.CENTER);
        mPaintWeather_Max_Low_temp.setAntiAlias(true);

        mPaintBatteryText = new TextPaint();
        mPaintBatteryText.setARGB(250, 250, 250, 250);
        mPaintBatteryText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "DS-DIGIB.TTF"));
        mPaintBatteryText.setTextAlign(Paint.Align.CENTER);
        mPaintBatteryText.setAntiAlias(true);


        // The hour paint uses the stencil font; the digit and ghost paints below share the segment
        // font so the two layers line up.
        mPaintDigital_time_Hour = new TextPaint();
        mPaintDigital_time_Hour.setARGB(250, 250, 250, 250);
        mPaintDigital_time_Hour.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "octinStencil.ttf"));
        mPaintDigital_time_Hour.setTextAlign(Paint.Align.CENTER);
        mPaintDigital_time_Hour.setAntiAlias(true);

        mPaintDigital_time_Min = new TextPaint();
        mPaintDigital_time_Min.setARGB(250, 250, 250, 250);
        mPaintDigital_time_Min.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "auto_digital.ttf"));
        mPaintDigital_time_Min.setTextAlign(Paint.Align.CENTER);
        mPaintDigital_time_Min.setAntiAlias(true);

        mPaintDigital_time_Min1 = new TextPaint();
        mPaintDigital_time_Min1.setARGB(250, 250, 250, 250);
        mPaintDigital_time_Min1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "auto_digital.ttf"));
        mPaintDigital_time_Min1.setTextAlign(Paint.Align.CENTER);
        mPaintDigital_time_Min1.setAntiAlias(true);

        mPaintDigital_time_AM_PM = new TextPaint();
        mPaintDigital_time_AM_PM.setARGB(250, 250, 250, 250);
        mPaintDigital_time_AM_PM.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "DS-DIGIB.TTF"));
        mPaintDigital_time_AM_PM.setTextAlign(Paint.Align.CENTER);
        mPaintDigital_time_AM_PM.setAntiAlias(true);

        mPaintDigital_time_AM_PM1 = new TextPaint();
        mPaintDigital_time_AM_PM1.setARGB(250, 250, 250, 250);
        mPaintDigital_time_AM_PM1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "DS-DIGIB.TTF"));
        mPaintDigital_time_AM_PM1.setTextAlign(Paint.Align.CENTER);
        mPaintDigital_time_AM_PM1.setAntiAlias(true);

        mPaintPedometer_Steps = new TextPaint();
        mPaintPedometer_Steps.setARGB(250, 250, 250, 250);
        mPaintPedometer_Steps.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "DS-DIGIB.TTF"));
        mPaintPedometer_Steps.setTextAlign(Paint.Align.CENTER);
        mPaintPedometer_Steps.setAntiAlias(true);

        // Stroke width 40 applies to line or outline drawing with this paint; it takes the
        // RED1/GREEN1/BLUE1 colour below.
        mPaint_complication_bg = new Paint();
        mPaint_complication_bg.setStrokeWidth(40);
        mPaint_complication_bg.setAntiAlias(true);



        // The name paint keeps a fixed colour that no preference changes; its size of 29 is
        // replaced by radius × 0.08 on every frame.
        name = new TextPaint();
        name.setARGB(200, 255, 255, 80);
        name.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "euro.ttf"));
        name.setTextSize(29);
        name.setFakeBoldText(true);
        name.setTextAlign(Paint.Align.CENTER);


        // Same keys and defaults as config, apart from the Bottom_Complication default noted
        // there.
        Red=Color_preferences.getInt("RED", 38);
        Green=Color_preferences.getInt("GREEN", 44);
        blue=Color_preferences.getInt("BLUE", 52);

        Colors=Color_preferences.getInt("colr", -16553);

        Red1=Color_preferences.getInt("RED1", 227);
        Green1=Color_preferences.getInt("GREEN1", 215);
        blue1=Color_preferences.getInt("BLUE1",104);

        Colors1=Color_preferences.getInt("colr1", -16579837);

        paidwatchfaceswitcher=preferences.getInt("paidwatchfaceswitch", 1);

        Name=preferences.getString("Name","MARINE DIGITAL");

        Clock_Shadow =preferences.getInt("clockshadowsettings",0);

        Top_Complication =preferences.getInt("Top_Complication_Setting_Switcher",1);
        Bottom_Complication =preferences.getInt("Bottom_Complication_Setting_Switcher",1);
        Background_setting_switcher =preferences.getInt("Background_setting_switcher",1);

        Clockhandswitcher=preferences.getInt("clockhandswitchersetting", 0);


        Temp3 =weathersharedpreferences.getString("Temp2", "00");
        fTemp3 =weathersharedpreferences.getString("fTemp2", "00");
        MaxTemp3 =weathersharedpreferences.getString("MaxTemp2", "00");
        fMaxTemp3 =weathersharedpreferences.getString("fMaxTemp2", "00");
        LowTemp3 =weathersharedpreferences.getString("LowTemp2", "00");
        fLowTemp3 =weathersharedpreferences.getString("fLowTemp2", "00");
        SunSet =weathersharedpreferences.getString("SunSet2", "6.38 pm");
        SunRise =weathersharedpreferences.getString("SunRise2", "5.28 am");


        celsiusswitcher =preferences.getInt("temp", 0);
        digiclockswitcher=preferences.getInt("digitalclockltp", 1);
        leadingzero=preferences.getInt("leadingzerosettings", 0);
        Minimal_clock=preferences.getInt("Minimal_Watch_face_Switcher", 1);
        Middle_lines=preferences.getInt("hideglowlinessettings", 0);
        Widget_shape =preferences.getInt("Widgetshapesettingswitcher", 0);
        Transparent_widget_bg=preferences.getInt("transparentbgsettings", 1);
        Show_seconds_hand=preferences.getInt("showsecondhandsettings", 1);

        Steps_Goal=preferences.getString("Steps_Goal","10000");
        Distance_Goal=preferences.getString("Distance_Goal","10");
        Calorie_Goal=preferences.getString("Calorie_Goal","2000");

        /**
         * STEPS_EDITOR
         **/
        SharedPreferences sharedPreferences_steps_99 = getContext().getSharedPreferences("steps", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor__steps_99 = sharedPreferences_steps_99.edit();
        // The default "00" parses to 0; non-numeric text would throw out of init and so out of the
        // constructor.
        mStepsTotal=Integer.parseInt(sharedPreferences_steps_99.getString("fit_steps","00"));
        editor__steps_99.apply();


        distanceswitcher=preferences.getInt("Fit_distance_Setting_Switcher",0);


            // t24hours is still 0 during init, so this always takes the AM branch: the AM paint at
            // full alpha and the PM paint at 45.
            mPaint_date.setARGB(255, Red1,Green1,blue1);
            mPaint_date1.setARGB(255, Red1,Green1,blue1);
            mPaint_complication_bg.setARGB(255, Red1,Green1,blue1);
            if(t24hours>=12){
                am = "PM";
                mPaintDigital_time_AM_PM1.setARGB(255, Red1,Green1,blue1);
                mPaintDigital_time_AM_PM.setARGB(45, Red1,Green1,blue1);
            }else{
                am = "AM";
                mPaintDigital_time_AM_PM1.setARGB(45, Red1,Green1,blue1);
                mPaintDigital_time_AM_PM.setARGB(255, Red1,Green1,blue1);
            }
            mPaintDigital_time_Min.setARGB(255, Red1,Green1,blue1);
            mPaintDigital_time_Min1.setARGB(20, Red1,Green1,blue1);

            mPaintWeather_Temp.setARGB(255, Red1,Green1,blue1);
            mPaintBatteryText.setARGB(255, Red1,Green1,blue1);
            mPaintPedometer_Steps.setARGB(255, Red1,Green1,blue1);

            colorfilter_rgb1 = new PorterDuffColorFilter(Color.rgb(Red1, Green1, blue1), PorterDuff.Mode.SRC_ATOP);
            ColorFilterRGB1 = new Paint();
            ColorFilterRGB1.setFilterBitmap(true);
            ColorFilterRGB1.setColorFilter(colorfilter_rgb1);


            colorfilter_rgb = new PorterDuffColorFilter(Color.rgb(Red, Green, blue), PorterDuff.Mode.SRC_ATOP);
            ColorFilterRGB = new Paint();
            ColorFilterRGB.setFilterBitmap(true);
            ColorFilterRGB.setColorFilter(colorfilter_rgb);



        // getDrawable with a null theme loads the raw resource; the cast requires each one to be a
        // bitmap image, otherwise a ClassCastException is thrown.
        Marker = ((BitmapDrawable) getResources().getDrawable(R.drawable.round_marker, null)).getBitmap();
        MarkerShadow = ((BitmapDrawable) getResources().getDrawable(R.drawable.round_marker_shadow, null)).getBitmap();

        Marker_free = ((BitmapDrawable) getResources().getDrawable(R.drawable.bg_free_round, null)).getBitmap();
        MarkerShadow_free = ((BitmapDrawable) getResources().getDrawable(R.drawable.bg_free_round_shadow, null)).getBitmap();

        Bg_wall = ((BitmapDrawable) getResources().getDrawable(R.drawable.bg_wall_round, null)).getBitmap();


        Marker_square = ((BitmapDrawable) getResources().getDrawable(R.drawable.marker_square, null)).getBitmap();
        Marker_squareShadow = ((BitmapDrawable) getResources().getDrawable(R.drawable.marker_square_shadow, null)).getBitmap();
        Marker_square_free = ((BitmapDrawable) getResources().getDrawable(R.drawable.marker_square_free, null)).getBitmap();
        Marker_squareShadow_free = ((BitmapDrawable) getResources().getDrawable(R.drawable.marker_square_free_shadow, null)).getBitmap();


        Bg_wall_square = ((BitmapDrawable) getResources().getDrawable(R.drawable.bg_wall, null)).getBitmap();





        // Battery ring images load at resource size; config replaces each with its scaled copy.
        Progress10 = ((BitmapDrawable) getResources().getDrawable(R.drawable.progres10, null)).getBitmap();
        Progress20 = ((BitmapDrawable) getResources().getDrawable(R.drawable.progres20, null)).getBitmap();
        Progress30 = ((BitmapDrawable) getResources().getDrawable(R.drawable.progres30, null)).getBitmap();
        Progress40 = ((BitmapDrawable) getResources().getDrawable(R.drawable.progres40, null)).getBitmap();
        Progress50 = ((BitmapDrawable) getResources().getDrawable(R.drawable.progres50, null)).getBitmap();
        Progress60 = ((BitmapDrawable) getResources().getDrawable(R.drawable.progres60, null)).getBitmap();
        Progress70 = ((BitmapDrawable) getResources().getDrawable(R.drawable.progres70, null)).getBitmap();
        Progress80 = ((BitmapDrawable) getResources().getDrawable(R.drawable.progres80, null)).getBitmap();
        Progress90 = ((BitmapDrawable) getResources().getDrawable(R.drawable.progres90, null)).getBitmap();
        Progress100 = ((BitmapDrawable) getResources().getDrawable(R.drawable.progres100, null)).getBitmap();



        // Loaded Sunday to Saturday, matching Calendar.DAY_OF_WEEK values 1 to 7 that
        // drawWatchface uses to choose one.
        Sund = ((BitmapDrawable) getResources().getDrawable(R.drawable.sunday, null)).getBitmap();
        Mon = ((BitmapDrawable) getResources().getDrawable(R.drawable.mon, null)).getBitmap();
        Tue = ((BitmapDrawable) getResources().getDrawable(R.drawable.tues, null)).getBitmap();
        Wed = ((BitmapDrawable) getResources().getDrawable(R.drawable.wed, null)).getBitmap();
        Thu = ((BitmapDrawable) getResources().getDrawable(R.drawable.thrus, null)).getBitmap();
        Fri = ((BitmapDrawable) getResources().getDrawable(R.drawable.fri, null)).getBitmap();
        Sat = ((BitmapDrawable) getResources().getDrawable(R.drawable.sat, null)).getBitmap();

        sun= ((BitmapDrawable) getResources().getDrawable(R.drawable.sun, null)).getBitmap();
        partly_cloudy= ((BitmapDrawable) getResources().getDrawable(R.drawable.partlycloud, null)).getBitmap();
        cloudy= ((BitmapDrawable) getResources().getDrawable(R.drawable.cloud, null)).getBitmap();
        cloudy_night= ((BitmapDrawable) getResources().getDrawable(R.drawable.cloud_night, null)).getBitmap();
        broken_cloud= ((BitmapDrawable) getResources().getDrawable(R.drawable.broken_cloud, null)).getBitmap();
        thunderstorm= ((BitmapDrawable) getResources().getDrawable(R.drawable.thunderstorm, null)).getBitmap();
        showers= ((BitmapDrawable) getResources().getDrawable(R.drawable.showrs, null)).getBitmap();
        snow= ((BitmapDrawable) getResources().getDrawable(R.drawable.snow, null)).getBitmap();
        night= ((BitmapDrawable) getResources().getDrawable(R.drawable.night, null)).getBitmap();
        wind= ((BitmapDrawable) getResources().getDrawable(R.drawable.wind, null)).getBitmap();


        // Sunrise, sunset, phone, memory, step and distance icons; the phone, memory and step
        // icons are rescaled from these sources at draw time.
        sunrise_icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.sunrise_big, null)).getBitmap();
        sunset_icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.sunset_big, null)).getBitmap();
        Phone_icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.smartphone_white, null)).getBitmap();
        Ram_icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.ram_icon, null)).getBitmap();
        Steps_icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.run_icon, null)).getBitmap();
        Steps_icon_small = ((BitmapDrawable) getResources().getDrawable(R.drawable.steps, null)).getBitmap();
        Distance_icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.distance_icon, null)).getBitmap();



    }

    /**
     * Set by config from its displayHandSec argument.
     */
    private boolean displayHandSec;


    /**
     * Draws the background tinted with the RED/GREEN/BLUE colour, then one of eight untinted
     * marker overlays selected by Widget_shape, Middle_lines and Clock_Shadow.
     */
    private void drawBg(Canvas canvas) {//BACKGROUND1


            // The filter is attached again on every call, so the background uses whatever
            // colorfilter_rgb holds now.
            ColorFilterRGB.setFilterBitmap(true);
            ColorFilterRGB.setColorFilter(colorfilter_rgb);


            //Widget Background


                if (Widget_shape==0) {
                    // Round face: the background is 2 × radius wide, so placing it at x - radius,
                    // y - radius centres it on the face.
                    canvas.drawBitmap(Scaled_Bg_wall, x - radius, y - radius, ColorFilterRGB);

                    // Middle_lines 0 uses the standard marker artwork; any other value switches to
                    // the _free variants.
                    if (Middle_lines==0) {
                        // The shadow image is larger than the face, so it is centred by half its
                        // own size: at radius 200 it is 532 px wide and starts at x - 266.
                        if (Clock_Shadow == 0) {
                            canvas.drawBitmap(Scaled_markerShadow, x - (Scaled_markerShadow.getWidth()/2.0F), y - (Scaled_markerShadow.getHeight()/2.0F), scaledmFilterPaint);
                        }else{
                            canvas.drawBitmap(Scaled_marker, x - radius, y - radius, scaledmFilterPaint);

                        }
                    }else {
                        if (Clock_Shadow == 0) {
                            canvas.drawBitmap(Scaled_markerShadow_free, x - (Scaled_markerShadow_free.getWidth() / 2.0F), y - (Scaled_markerShadow_free.getHeight() / 2.0F), scaledmFilterPaint);
                        } else {
                            canvas.drawBitmap(Scaled_marker_free, x - radius, y - radius, scaledmFilterPaint);

                        }
                    }

            }else{
                    // Square face follows the same choices with the square artwork set.
                    canvas.drawBitmap(Scaled_Bg_wall_square, x - radius, y - radius, ColorFilterRGB);
                    if (Middle_lines==0){
                        if (Clock_Shadow == 0) {
                            canvas.drawBitmap(Scaled_marker_squareShadow, x - (Scaled_marker_squareShadow.getWidth() / 2.0F), y - (Scaled_marker_squareShadow.getHeight() / 2.0F), scaledmFilterPaint);
                        }else {
                            canvas.drawBitmap(Scaled_marker_square, x - radius, y - radius, scaledmFilterPaint);
                        }
                    }else {
                        if (Clock_Shadow == 0){
                        canvas.drawBitmap(Scaled_marker_squareShadow_free, x-(Scaled_marker_squareShadow_free.getWidth()/2.0F), y-(Scaled_marker_squareShadow_free.getHeight()/2.0F), scaledmFilterPaint);
                    }else {
                            canvas.drawBitmap(Scaled_marker_square_free, x - radius, y - radius, scaledmFilterPaint);

                        }
                    }

                }



        }//end of drawBg(Canvas canvas)



    /**
     * Rebuilds the time, date and step-derived text fields from a fresh calendar; it draws
     * nothing.
     */
    private void Calendar_data(){

        // A new Calendar per call picks up the current default time zone and locale.
        mCalendar = Calendar.getInstance();

        long timeInMilliseconds = System.currentTimeMillis();
        mCalendar.setTimeInMillis(timeInMilliseconds);

        // Seconds with a millisecond fraction, e.g. 12.5 at 12 s 500 ms.
        secondss = mCalendar.get(Calendar.SECOND) + (mCalendar.get(Calendar.MILLISECOND) / 1000f);
        // Minute angle at 6 degrees per minute, so 30 minutes gives 180.
        minutess = 6f * mCalendar.get(Calendar.MINUTE);
        // Hour angle moves 30 degrees per hour plus half a degree per minute: at 3:30 it is 90 +
        // 15 = 105; HOUR runs 0 to 11, so noon and midnight both start at 0.
        hourss = mCalendar.get(Calendar.MINUTE)/2f + 30 * mCalendar.get(Calendar.HOUR);

        // Calendar.MONTH counts from 0, so 0 maps to JAN and 11 to DEC below.
        month = mCalendar.get(Calendar.MONTH);
        dates = mCalendar.get(Calendar.DATE);
        weekday = mCalendar.get(Calendar.DAY_OF_WEEK);

        // HOUR_OF_DAY runs 0 to 23; HOUR below runs 0 to 11 and is 0 at both midnight and noon.
        t24hours = mCalendar.get(Calendar.HOUR_OF_DAY);

        used24hours="" +t24hours;
        used24hours1="" +t24hours;

        t12hours =mCalendar.get(Calendar.HOUR);
        used12hours="" +t12hours;
        am="Am";

        twntmintues=mCalendar.get(Calendar.MINUTE);
        usedtwntymintues=""+twntmintues;

        if (month==Calendar.JANUARY){
            usedmonth= "JAN";
        }  else if (month==Calendar.FEBRUARY){
            usedmonth= "FEB";
        }else if (month==Calendar.MARCH){
            usedmonth= "MAR";
        }else if (month==Calendar.APRIL){
            usedmonth= "APR";
        }else if (month==Calendar.MAY){
            usedmonth= "MAY";
        }else if (month==Calendar.JUNE){
            usedmonth= "JUN";
        }else if (month==Calendar.JULY){
            usedmonth= "JUL";
        }else if (month==Calendar.AUGUST){
            usedmonth= "AUG";
        }else if (month==Calendar.SEPTEMBER){
            usedmonth= "SEP";
        } else if (month==Calendar.OCTOBER){
            usedmonth= "OCT";
        } else if (month==Calendar.NOVEMBER){
            usedmonth= "NOV";
        } else if (month==Calendar.DECEMBER){
            usedmonth= "DEC";
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        if (weekday==Calendar.MONDAY){
            usedweekday= "MON";
        }  else if (weekday==Calendar.TUESDAY){
            usedweekday= "TUE";
        }  else if (weekday==Calendar.WEDNESDAY){
            usedweekday= "WED";
        }  else if (weekday==Calendar.THURSDAY){
            usedweekday= "THU";
        }  else if (weekday==Calendar.FRIDAY){
            usedweekday= "FRI";
        }  else if (weekday==Calendar.SATURDAY){
            usedweekday= "SAT";
        }  else if (weekday==Calendar.SUNDAY){
            usedweekday= "SUN";
        }


        // Day of month is always two digits, e.g. 7 becomes "07".
        if (dates < 10) {
            useddate= "0" + dates;
        } else {
            useddate= "" + dates;
        }

        // With leadingzero 0, hours under 10 gain a zero (7 becomes "07"); minutes are padded in
        // both branches, so 9 minutes always reads "09"; hour 0 of the 12-hour clock is then
        // replaced by "12".
        if (leadingzero==0) {
            if (t12hours < 10) {
                used12hours="0" + t12hours;
            }
            if (twntmintues<10){
                usedtwntymintues="0" + twntmintues;
            }
            if (t24hours<10){
                used24hours="0" + t24hours;
                used24hours1="0" + t24hours;
            }
            if (twntmintues<10){
                usedtwntymintues="0" + twntmintues;
            }

            if (t12hours==0){
                used12hours="12";
            }
            // When t12hours is 0 (midnight or noon) used24hours also becomes "12", while
            // used24hours1 keeps the 24-hour value, e.g. "00" at midnight.
            if (t12hours==0){
                used24hours="12";
            }
        }else{
            // Without padding, hour 7 stays "7"; t12hours 0 still turns into "12" just below.
            if (t12hours < 10) {
                used12hours="" + t12hours;
            }
            if (twntmintues<10){
                usedtwntymintues="0" + twntmintues;
            }
            if (t24hours<10){
                used24hours="" + t24hours;
                used24hours1="" + t24hours;
            }
            if (twntmintues<10){
                usedtwntymintues="0" + twntmintues;
            }

            if (t12hours==0){
                used12hours="12";
            }
            if (t12hours==0){
                used24hours="12";
            }
        }


        // Chooses the per-step factor in kilometres or miles; any other switch value keeps the
        // previous factor and unit, which start as 0.762 and " m".
        if (distanceswitcher == 0) {
            valusefordistance=0.000762;
            distanceunit=" KM";
        }else if (distanceswitcher==1){
            valusefordistance=0.0004734848484848;
            distanceunit=" Mi";
        }



        // Calories at 0.045 per step, truncated by the cast: 10000 steps gives 450.
        double mStepsTotal_complet= mStepsTotal*0.045;
        try {
            calories = (int) mStepsTotal_complet;
        }catch (Exception e){
        }

        try {

            // Distance is steps × factor: 10000 steps gives 7.62 km, or about 4.73 mi with the
            // mile factor.
            double mStepsTotal_for_miles=mStepsTotal* valusefordistance;

            // Double's text form can carry a long fraction, which is why a shortened copy is made
            // below.
            miles = ""+(mStepsTotal_for_miles);
            milesforif = (int) (mStepsTotal * valusefordistance);

            // Keeping four characters leaves two decimals under 10 (7.62 stays "7.62") and one
            // from 10 to 99 (12.345 becomes "12.3"); from 100 only the part before the dot
            // remains, e.g. 114.3 becomes "114".
            miles2=miles;
            if (distanceswitcher==0){
                miles2=miles.substring(0, 4);
                if (milesforif>=100){
                    miles2=new StringTokenizer(miles, ".").nextToken();// whole number part only
                }
            }else if (distanceswitcher==1){
                miles2=miles.substring(0, 4);
                if (milesforif>=100){
                    miles2=new StringTokenizer(miles, ".").nextToken();// whole number part only
                }
            }

        } catch (Exception e){
            // texts shorter than four characters keep the full value
        }



    }


    /**
     * Draws everything except background and weather: weekday dial, date, segment time, optional
     * memory, battery ring, optional steps and the name. It rebuilds its own time strings first,
     * so it does not depend on Calendar_data.
     */
    private void drawWatchface(Canvas canvas) {

        {


            mCalendar = Calendar.getInstance();

            long timeInMilliseconds = System.currentTimeMillis();
            mCalendar.setTimeInMillis(timeInMilliseconds);

                // Seconds here are whole, unlike Calendar_data's fractional value.
                secondss = mCalendar.get(Calendar.SECOND);
                minutess = 6f * mCalendar.get(Calendar.MINUTE);
                hourss = mCalendar.get(Calendar.MINUTE) / 2f + 30 * mCalendar.get(Calendar.HOUR);


            month = mCalendar.get(Calendar.MONTH);
            dates = mCalendar.get(Calendar.DATE);
            weekday = mCalendar.get(Calendar.DAY_OF_WEEK);

            t24hours = mCalendar.get(Calendar.HOUR_OF_DAY);

            used24hours="" +t24hours;
            used24hours1="" +t24hours;

            t12hours =mCalendar.get(Calendar.HOUR);
            used12hours="" +t12hours;
            am="Am";

            twntmintues=mCalendar.get(Calendar.MINUTE);
            usedtwntymintues=""+twntmintues;

            if (dates < 10) {
                useddate = "0" + dates;
            } else {
                useddate = "" + dates;
            }

            // In 12-hour mode am follows HOUR_OF_DAY (12 to 23 is PM), and hour 0 is shown as
            // "12".
            if (digiclockswitcher == 1) {
                if (t12hours == 0) {//24hour mode
                    used24hours = "12";
                }
                if (t24hours == 0) {
                    used24hours = "12";
                }
                if (t24hours >= 12) {
                    am = "PM";
                } else {
                    am = "AM";
                }
                if (t24hours == 24) {
                    am = "AM";
                }
                if (t12hours == 0) {
                    used12hours = "12";
                }
            }

            // Same padding rules as Calendar_data, run after the 12-hour block and overriding it:
            // at 3 o'clock with leadingzero 0, used12hours becomes "03".
            if (leadingzero == 0) {
                if (t12hours < 10) {
                    used12hours = "0" + t12hours;
                }
                if (twntmintues < 10) {
                    usedtwntymintues = "0" + twntmintues;
                }
                if (t24hours < 10) {
                    used24hours = "0" + t24hours;
                    used24hours1 = "0" + t24hours;
                }
                if (twntmintues < 10) {
                    usedtwntymintues = "0" + twntmintues;
                }
                if (t12hours == 0) {//12hour mode
                    used12hours = "12";
                }
                if (t12hours == 0) {//24hour mode
                    used24hours = "12";
                }
            } else {//lead zero is on
                if (t12hours < 10) {
                    used12hours = "" + t12hours;
                }
                if (twntmintues < 10) {
                    usedtwntymintues = "0" + twntmintues;
                }
                if (t24hours < 10) {
                    used24hours = "" + t24hours;
                    used24hours1 = "" + t24hours;
                }
                if (twntmintues < 10) {
                    usedtwntymintues = "0" + twntmintues;
                }
                if (t12hours == 0) {//12hour mode
                    used12hours = "12";
                }
                if (t12hours == 0) {//24hour mode
                    used24hours = "12";
                }
            }



            // Dial chosen by DAY_OF_WEEK (1 is Sunday); each is a full-face bitmap tinted with
            // ColorFilterRGB1 and placed at the face's top-left corner.
            if (Widget_shape==0) {//start of round style icon drawing


                if (weekday == Calendar.SUNDAY) {
                    canvas.drawBitmap(Scaled_Sund, x - radius, y - radius, ColorFilterRGB1);


                }else if (weekday == Calendar.MONDAY) {
                    canvas.drawBitmap(Scaled_Mon, x - radius, y - radius, ColorFilterRGB1);

                } else if (weekday == Calendar.TUESDAY) {

                    canvas.drawBitmap(Scaled_Tue, x - radius, y - radius, ColorFilterRGB1);

                }  else if (weekday == Calendar.WEDNESDAY) {

                    canvas.drawBitmap(Scaled_Wed, x - radius, y - radius, ColorFilterRGB1);

                }else if (weekday == Calendar.THURSDAY) {

                    canvas.drawBitmap(Scaled_Thu, x - radius, y - radius, ColorFilterRGB1);

                }else if (weekday == Calendar.FRIDAY) {

                    canvas.drawBitmap(Scaled_Fri, x - radius, y - radius, ColorFilterRGB1);

                }else if (weekday == Calendar.SATURDAY) {

                    canvas.drawBitmap(Scaled_Sat, x - radius, y - radius, ColorFilterRGB1);

                }




            }else{//square style icon drawing

                // Square layout shifts each dial a further 5% of radius left, e.g. 10 px at radius
                // 200.
                if (weekday == Calendar.SUNDAY) {
                    canvas.drawBitmap(Scaled_Sund, (float) (x - radius*1.05), y - radius, ColorFilterRGB1);


                } else if (weekday == Calendar.MONDAY) {

                    canvas.drawBitmap(Scaled_Mon, (float) (x - radius*1.05), y - radius, ColorFilterRGB1);


                } else if (weekday == Calendar.TUESDAY) {

                    canvas.drawBitmap(Scaled_Tue, (float) (x - radius*1.05), y - radius, ColorFilterRGB1);

                }  else if (weekday == Calendar.WEDNESDAY) {

                    canvas.drawBitmap(Scaled_Wed, (float) (x - radius*1.05), y - radius, ColorFilterRGB1);

                }else if (weekday == Calendar.THURSDAY) {

                    canvas.drawBitmap(Scaled_Thu, (float) (x - radius*1.05), y - radius, ColorFilterRGB1);

                }else if (weekday == Calendar.FRIDAY) {

                    canvas.drawBitmap(Scaled_Fri, (float) (x - radius*1.05), y - radius, ColorFilterRGB1);

                }else if (weekday == Calendar.SATURDAY) {

                    canvas.drawBitmap(Scaled_Sat, (float) (x - radius*1.05), y - radius, ColorFilterRGB1);

                }


            }//end of style icon drawing

            // Date sizes scale with radius, 0.28 for the day and 0.20 for the month, i.e. 56 and
            // 40 px at radius 200; x values are text centres because these paints are
            // centre-aligned.
            if(Widget_shape==0){//day number and month name - start

                mPaint_date.setTextSize((float)(radius*0.28)); // update font size for date number
                mPaint_date1.setTextSize((float)(radius*0.20)); // update font size for month name
                canvas.drawText(useddate, (float) (x + radius*0.04), (float) (y + radius*0.62), mPaint_date); // day number
                canvas.drawText(usedmonth,(float) (x + radius*0.37), (float) (y + radius*0.59), mPaint_date1); // month name


            }else{

                mPaint_date.setTextSize((float)(radius*0.28)); // update font size for date number
                mPaint_date1.setTextSize((float)(radius*0.20)); // update font size for month name
                canvas.drawText(useddate, (float) (x - radius*0.01), (float) (y + radius*0.63), mPaint_date); // day number
                canvas.drawText(usedmonth, (float) (x + radius*0.41),(float) (y + radius*0.61), mPaint_date1); // month name

            }



            // Time text is 0.49 × radius; AM/PM, memory and battery text 0.13 ×, e.g. 26 px at
            // radius 200.
            mPaintDigital_time_Min.setTextSize((float)(radius*0.49));
            mPaintDigital_time_Min1.setTextSize((float)(radius*0.49));

            mPaintDigital_time_AM_PM.setTextSize((float)(radius*0.13));
            mPaintDigital_time_AM_PM1.setTextSize((float)(radius*0.13));




            // The switch is read from the livewallpaper file as a string on every frame; a
            // non-numeric value makes parseInt throw out of onDraw.
            SharedPreferences sharedPreferences_livewallpaper_again = getContext().getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor__livewallpaper = sharedPreferences_livewallpaper_again.edit();
            float showsecondhandlocal=Integer.parseInt(sharedPreferences_livewallpaper_again.getString("showsecondhand","1"));
            editor__livewallpaper.apply();

            // Layout 2 centres the time at x + 0.17 radius, with memory, AM/PM labels and steps
            // arranged around it.
            if (paidwatchfaceswitcher == 2) {

                // With the switch at 1, the faint colon always stays while the full-alpha one
                // comes and goes each half second; any other value draws a steady full-alpha
                // colon.
                if (showsecondhandlocal==1) {
                    // colon blinks: shown during the first half of every second
                    boolean Clock_even_odd =System.currentTimeMillis()%1000L<500L;

                    if (Clock_even_odd) {
                        canvas.drawText(":", (float) (x + radius * 0.17), (float) (y + radius * 0.1),mPaintDigital_time_Min);
                    }
                    canvas.drawText(":", (float) (x + radius * 0.17), (float) (y + radius * 0.1),mPaintDigital_time_Min1);

                }else{
                    canvas.drawText(":", (float) (x + radius * 0.17), (float) (y + radius * 0.1),mPaintDigital_time_Min);

                }
                // Faint "00 00" shares the digits' anchor; the digit strings also use a space
                // between hour and minute, so the colon lands in the same gap.
                canvas.drawText("00 00", (float) (x + radius * 0.17), (float) (y + radius * 0.1),mPaintDigital_time_Min1);



                // Icon is rescaled on every frame to 0.13 × radius square, e.g. 26 px at radius
                // 200.
                Scaled_Ram_icon = Bitmap.createScaledBitmap(Ram_icon,
                        (int)(float)(radius*0.13), (int)(float)(radius*0.13), true);

                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.getMemoryInfo(memInfo);
                long availableMegs = memInfo.availMem / 1048576L;

                // Used memory is 100 minus available/total × 100: 1.5 GB free of 4 GB gives 62.5,
                // which "##" formats with half-even rounding as "62".
                double remainderDouble = 100.0 - ( (double)memInfo.availMem / (double)memInfo.totalMem * 100.0 );

                DecimalFormat mDecimalFormat_rem = new DecimalFormat("##");
                String remainder = mDecimalFormat_rem.format(remainderDouble);

                if (Widget_shape==0){

                    canvas.drawBitmap(Scaled_Ram_icon, (float) (x - radius * 0.215), (float) (y + radius * 0.165),ColorFilterRGB1);
                    // The same text is drawn with both AM/PM paints at one spot; one of them is
                    // always at full alpha, so the value shows at full strength either way.
                    canvas.drawText(remainder + "%",(float) (x + radius*0.08), (float) (y + radius * 0.275),mPaintDigital_time_AM_PM); // used memory
                    canvas.drawText(remainder + "%",(float) (x +radius*0.08), (float) (y + radius * 0.275),mPaintDigital_time_AM_PM1); // used memory

                }else{

                    canvas.drawBitmap(Scaled_Ram_icon, (float) (x - radius * 0.29), (float) (y + radius * 0.165),ColorFilterRGB1);
                    canvas.drawText(remainder + "%",(float) (x + radius*0.02), (float) (y + radius * 0.275),mPaintDigital_time_AM_PM); // used memory
                    canvas.drawText(remainder + "%",(float) (x +radius*0.02), (float) (y + radius * 0.275),mPaintDigital_time_AM_PM1); // used memory

                }



                // Both AM and PM labels are drawn every frame; the alphas config gave their paints
                // decide which stands out.
                if (digiclockswitcher == 1) {
                    String fist_hlaf = used12hours + " " + usedtwntymintues;


                    canvas.drawText(fist_hlaf, (float) (x + radius * 0.17), (float) (y + radius * 0.1),mPaintDigital_time_Min);

                    canvas.drawText("AM",(float) (x +radius*0.4), (float) (y + radius * 0.28),mPaintDigital_time_AM_PM);
                    canvas.drawText("PM",(float) (x +radius*0.59), (float) (y + radius * 0.28),mPaintDigital_time_AM_PM1);

                } else if (digiclockswitcher == 0) {
                    // 24-hour text uses used24hours1, so hour 0 shows "00", or "0" without
                    // padding, rather than the "12" held in used24hours.
                    String fist_hlaf = used24hours1 + " " + usedtwntymintues;
                    canvas.drawText(fist_hlaf, (float) (x + radius * 0.17), (float) (y + radius * 0.1),mPaintDigital_time_Min);
                }




            } else{
                // Other layouts centre the colon, ghost digits and time on x, a little lower at y
                // + 0.13 radius.
                if (showsecondhandlocal==1) {
                    // colon blinks: shown during the first half of every second
                    boolean Clock_even_odd = System.currentTimeMillis() % 1000L < 500L;
                    if (Clock_even_odd) {
                        canvas.drawText(":", (float) (x), (float) (y + radius * 0.13), mPaintDigital_time_Min);
                    }
                    canvas.drawText(":", (float) (x), (float) (y + radius * 0.13), mPaintDigital_time_Min1);

                }else{
                    canvas.drawText(":", (float) (x), (float) (y + radius * 0.13), mPaintDigital_time_Min);

                }
                    canvas.drawText("00 00", (float) (x), (float) (y + radius * 0.13), mPaintDigital_time_Min1);


                if (digiclockswitcher==1) {

                    String fist_hlaf = used12hours + " " + usedtwntymintues;


                    canvas.drawText(fist_hlaf, (float) (x), (float) (y + radius * 0.13),mPaintDigital_time_Min);

                    // AM and PM labels sit below the time, at x + 0.01 and x + 0.4 radius in this
                    // layout.
                    canvas.drawText("AM",(float) (x +radius*0.01), (float) (y + radius * 0.28),mPaintDigital_time_AM_PM);
                    canvas.drawText("PM",(float) (x +radius*0.4), (float) (y + radius * 0.28),mPaintDigital_time_AM_PM1);

                } else if(digiclockswitcher==0){

                    String fist_hlaf_s = used24hours1 + " " + usedtwntymintues;
                    canvas.drawText(fist_hlaf_s, (float) (x), (float) (y + radius * 0.13),mPaintDigital_time_Min);

                }


            }

            mPaintBatteryText.setTextSize(((float)(radius * 0.13))); // update font size for battery level

            // Phone icon is rebuilt each frame at 0.13 × radius, the same size as the memory icon.
            Scaled_Phone_icon = Bitmap.createScaledBitmap(Phone_icon,
                    (int)(float)(radius*0.13), (int)(float)(radius*0.13), true);

            // Parses the text config produced; before config samples the battery it is "00", i.e.
            // 0, and values such as "05" or "100" parse normally.
            Battery_progress = Integer.parseInt(mSmartPhoneLevel);




            // Picks the ring for the tenth the level falls in, rounding up: 57 selects Progress60,
            // while 10 and 0 both select Progress10; above 100 no branch matches and the previous
            // choice stays.
            if (Battery_progress<=10){
                Scaled_progress=Progress10;
            }else if (Battery_progress<=20){
                Scaled_progress=Progress20;
            }else if (Battery_progress<=30){
                Scaled_progress=Progress30;
            }else if (Battery_progress<=40){
                Scaled_progress=Progress40;
            }else if (Battery_progress<=50){
                Scaled_progress=Progress50;
            }else if (Battery_progress<=60){
                Scaled_progress=Progress60;
            }else if (Battery_progress<=70){
                Scaled_progress=Progress70;
            }else if (Battery_progress<=80){
                Scaled_progress=Progress80;
            }else if (Battery_progress<=90){
                Scaled_progress=Progress90;
            }else if (Battery_progress<=100){
                Scaled_progress=Progress100;
            }


           if (Widget_shape==0){

                // Three identical draws at one spot stack their alpha, so partly transparent
                // pixels of the ring appear stronger than after one draw.
                canvas.drawBitmap(Scaled_progress, (float) (x - radius * 0.571), (float) ((float) y +radius*0.329),ColorFilterRGB1);
               canvas.drawBitmap(Scaled_progress, (float) (x - radius * 0.571), (float) ((float) y +radius*0.329),ColorFilterRGB1);
               canvas.drawBitmap(Scaled_progress, (float) (x - radius * 0.571), (float) ((float) y +radius*0.329),ColorFilterRGB1);
               canvas.drawBitmap(Scaled_Phone_icon, (float) (x - radius * 0.46), (float) ((float) y +radius*0.42),ColorFilterRGB1);
               // Percentage text sits below the phone icon, centred at x - 0.39 radius.
               canvas.drawText(mSmartPhoneLevel + "%", (float) (x - radius*0.39), (float)((float) y + radius*0.65),mPaintBatteryText);

            }else {

               // Square layout moves the ring, icon and text 0.14 radius further left than the
               // round one.
               canvas.drawBitmap(Scaled_progress, (float) (x - radius * 0.71), (float) ((float) y +radius*0.329),ColorFilterRGB1);
               canvas.drawBitmap(Scaled_progress, (float) (x - radius * 0.71), (float) ((float) y +radius*0.329),ColorFilterRGB1);
               canvas.drawBitmap(Scaled_progress, (float) (x - radius * 0.71), (float) ((float) y +radius*0.329),ColorFilterRGB1);
               canvas.drawBitmap(Scaled_Phone_icon, (float) (x - radius * 0.6), (float) ((float) y +radius*0.42),ColorFilterRGB1);
               canvas.drawText(mSmartPhoneLevel + "%", (float) (x - radius*0.53), (float)((float) y + radius*0.65),mPaintBatteryText);

            }



            // The step counter appears only in layout 2, next to a running icon 0.16 × radius
            // square.
            if (paidwatchfaceswitcher==2) {


                mPaintPedometer_Steps.setTextSize((float)(radius*0.13));

                Scaled_Steps_icon = Bitmap.createScaledBitmap(Steps_icon,
                        (int)(float)(radius*0.16), (int)(float)(radius*0.16), true);

                canvas.drawBitmap(Scaled_Steps_icon, (float) (x - radius * 0.66), (float) (y - radius * 0.16),ColorFilterRGB1);

                // Raw step count with no padding or grouping, e.g. "10000".
                canvas.drawText(mStepsTotal+"", (float) (x - radius*0.58), (float) (y + radius * 0.14),mPaintPedometer_Steps);

            }

            // Name text is 0.08 × radius (16 px at radius 200) and sits slightly higher on the
            // square face than on the round one.
            name.setTextSize((float)(radius*0.08));

            if (Widget_shape==0) {
                canvas.drawText(Name, x, (float) (y - radius * 0.73), name);
            }else{
                canvas.drawText(Name, x, (float) (y - radius * 0.76), name);
            }


        }

    } // </ drawWatchface method >


    /**
     * Rescales all ten weather icons on every call, picks one from the cached icon code, then
     * draws the temperature in the unit chosen by celsiusswitcher.
     */
    private void drawWeather(Canvas canvas) {

// Dynamic radius size variables


        double bmpSize_weather = radius*0.18;

        // Icons are 0.18 × radius square, e.g. 36 px at radius 200.
        Scaled_sun = Bitmap.createScaledBitmap(sun,
                (int)bmpSize_weather, (int)bmpSize_weather, true);
        Scaled_thunderstorm = Bitmap.createScaledBitmap(thunderstorm,
                (int)bmpSize_weather, (int)bmpSize_weather, true);
        Scaled_cloudy = Bitmap.createScaledBitmap(cloudy,
                (int)bmpSize_weather, (int)bmpSize_weather, true);
        Scaled_partly_cloudy = Bitmap.createScaledBitmap(partly_cloudy,
                (int)bmpSize_weather, (int)bmpSize_weather, true);
        Scaled_cloudy_night = Bitmap.createScaledBitmap(cloudy_night,
                (int)bmpSize_weather, (int)bmpSize_weather, true);
        Scaled_broken_cloud = Bitmap.createScaledBitmap(broken_cloud,
                (int)bmpSize_weather, (int)bmpSize_weather, true);
        Scaled_wind = Bitmap.createScaledBitmap(wind,
                (int)bmpSize_weather, (int)bmpSize_weather, true);
        Scaled_showers = Bitmap.createScaledBitmap(showers,
                (int)bmpSize_weather, (int)bmpSize_weather, true);
        Scaled_snow = Bitmap.createScaledBitmap(snow,
                (int)bmpSize_weather, (int)bmpSize_weather, true);
        Scaled_night = Bitmap.createScaledBitmap(night,
                (int)bmpSize_weather, (int)bmpSize_weather, true);


        //WEATHER///////////////////////////////////////////////////////////////////////////////////////////////

        Text3 = weathersharedpreferences.getString("mainIcon", "32");



        // Temp3 of "00" or "290" counts as no data: no icon is drawn and a placeholder replaces
        // the temperature below.
        if (!Temp3.equals("00") && !Temp3.equals("290")) {


            // Icon's top-left corner sits right of and above the centre, at x + 0.24 radius and y
            // - 0.655 radius.
            float Weather_offset_x = (float) (x+(double)(radius*0.24));
            float Weather_offset_y = (float) (y-(double)(radius*0.655));

            // The icon code is read each frame from key mainIcon, default "32", and compared as
            // strings; both plain numbers and codes ending in d or n appear, and a code in no
            // group draws no icon.
            if (Text3.equals("32") || Text3.equals("34")|| Text3.equals("36") || Text3.equals("01d")){//sunny day

                canvas.drawBitmap(Scaled_sun, Weather_offset_x, Weather_offset_y,ColorFilterRGB1);

            }else if (Text3.equals("19") ||Text3.equals("20") ||Text3.equals("21") ||Text3.equals("22")||Text3.equals("23")||Text3.equals("24") ||Text3.equals("50d")||Text3.equals("50n")){ //windy  DAY

                canvas.drawBitmap(Scaled_wind, Weather_offset_x, Weather_offset_y,ColorFilterRGB1);

            }else if (Text3.equals("11") || Text3.equals("12") || Text3.equals("17") || Text3.equals("18")|| Text3.equals("35") || Text3.equals("40")|| Text3.equals("09d")|| Text3.equals("09n")|| Text3.equals("10d")|| Text3.equals("10n")){ //showers

                canvas.drawBitmap(Scaled_showers, Weather_offset_x, Weather_offset_y,ColorFilterRGB1);

            }else if (Text3.equals("5") || Text3.equals("6") || Text3.equals("7") || Text3.equals("8") || Text3.equals("9")|| Text3.equals("10") || Text3.equals("13")|| Text3.equals("14")|| Text3.equals("15")|| Text3.equals("16")|| Text3.equals("41")|| Text3.equals("42")|| Text3.equals("43")|| Text3.equals("46")|| Text3.equals("13d")|| Text3.equals("13n")){ //snow

                canvas.drawBitmap(Scaled_snow, Weather_offset_x, Weather_offset_y,ColorFilterRGB1);

            }else if (Text3.equals("0") || Text3.equals("1") || Text3.equals("2") || Text3.equals("3") || Text3.equals("4")|| Text3.equals("37") || Text3.equals("38")|| Text3.equals("39")|| Text3.equals("45")|| Text3.equals("47")|| Text3.equals("11d")|| Text3.equals("11n")){//thunderstorm

                canvas.drawBitmap(Scaled_thunderstorm, Weather_offset_x, Weather_offset_y,ColorFilterRGB1);

            }else if (Text3.equals("25") || Text3.equals("26") || Text3.equals("27") || Text3.equals("28")|| Text3.equals("03d")|| Text3.equals("03n")){//cloudy

                canvas.drawBitmap(Scaled_cloudy, Weather_offset_x, Weather_offset_y,ColorFilterRGB1);

            }else if (Text3.equals("30") || Text3.equals("44")|| Text3.equals("02d")){//partly cloudy

                canvas.drawBitmap(Scaled_partly_cloudy, Weather_offset_x, Weather_offset_y,ColorFilterRGB1);

            }else if (Text3.equals("29") || Text3.equals("02n")){//partly cloudy night

                canvas.drawBitmap(Scaled_cloudy_night, Weather_offset_x, Weather_offset_y,ColorFilterRGB1);
            }else if (Text3.equals("31") || Text3.equals("33")|| Text3.equals("01n")){//night

                canvas.drawBitmap(Scaled_night, Weather_offset_x, Weather_offset_y,ColorFilterRGB1);
            }else if (Text3.equals("04d")|| Text3.equals("04n")){//broken clouds

                canvas.drawBitmap(Scaled_broken_cloud, Weather_offset_x, Weather_offset_y,ColorFilterRGB1);
            }
        }


        // Temperature text is centred at x + 0.33 radius, y - 0.36 radius, just below the icon.
        Weather_Temp_X_offset = (float) (x+(double)(radius*0.33));
        Weather_Temp_Y_offset = (float) (y-(double)(radius*0.36));


        mPaintWeather_Temp.setTextSize((float)(radius*0.17)); // update font size for temperature
        // Temperatures from 1 to 9 gain a leading zero, so "5" becomes "05"; 0, negatives, larger
        // values and non-numeric text stay as they are, the parse failure being swallowed. The
        // padded value stays in the static field until config rereads it.
        try {
            int Temp_high=Integer.parseInt(Temp3);
            if (Temp_high<10 && Temp_high>0) {
                Temp3="0" + Temp_high;
            }
        }catch (Exception e){

        }
        if (Temp3.equals("00") ||Temp3.equals("290") ){

            // Placeholder uses a larger size, 0.25 × radius, at a slightly different anchor from
            // the temperature.
            mPaintWeather_Temp.setTextSize((float)(radius*0.25)); // update font size for temperature placeholder
            canvas.drawText("- -", (float) (x + radius*0.36), (float) (y - radius*0.4), mPaintWeather_Temp);


        }else {

            // Celsius cases draw Temp3 and the Fahrenheit case draws fTemp3, each followed by the
            // degree sign and unit letter.
            switch (celsiusswitcher) {
                case 0: //Celsius
                    canvas.drawText(Temp3 + "\u00B0" + "C", Weather_Temp_X_offset, Weather_Temp_Y_offset, mPaintWeather_Temp);
                    break;
                case 1:
                    canvas.drawText(fTemp3 + "\u00B0" + "F", Weather_Temp_X_offset, Weather_Temp_Y_offset, mPaintWeather_Temp);
                    break;
                case 2:
                    canvas.drawText(Temp3 + "\u00B0" + "C", Weather_Temp_X_offset, Weather_Temp_Y_offset, mPaintWeather_Temp);
                    break;

            }
        }


    }// end of drawWeather


} // </ AnalogClock class>
