/*
 * Shows a first-run intro built on the material-intro library, with seven feature slides followed,
 * on Android 6.0 and later, by an optional permissions slide. onCreate first sets up the buttons,
 * a call-to-action label in a chosen font and the page animation, and then adds the slides in
 * display order. The EXTRA_PERMISSIONS intent extra decides whether the permissions slide is
 * added. A navigation-blocked listener compares the blocked slide with that permissions slide to
 * show a hint, and autoplay then pages through the slides on a timer.
 */
package com.priteren.digitalforcefree.interactive.watchface;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.app.OnNavigationBlockedListener;
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;
import com.heinrichreimersoftware.materialintro.slide.Slide;

public class MainIntroActivity extends IntroActivity
{

    /**
     * Key of a boolean intent extra read in onCreate; the permissions slide is added unless a
     * caller passes false.
     */
    public static final String EXTRA_PERMISSIONS = "com.heinrichreimersoftware.materialintro.demo.EXTRA_PERMISSIONS";

    /**
     * Read once when the activity object is created. onCreate uses it to decide whether the
     * permissions slide and the blocked-navigation listener exist, and which permissions the slide
     * requests.
     */
    int currentapiVersion = android.os.Build.VERSION.SDK_INT;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // Back stays hidden, but its function is set to stepping back rather than skipping, so
        // only Next and the call-to-action button are visible.
        setButtonBackVisible(false);
        setButtonBackFunction(BUTTON_BACK_FUNCTION_BACK);

        setButtonNextVisible(true);

        setButtonCtaVisible(true);


        setFullscreen(false);
        setButtonCtaTintMode(BUTTON_CTA_TINT_MODE_BACKGROUND);

        String fontName;
        // sans-serif-medium is a platform font family from Lollipop (API 21) on; older versions
        // fall back to the other name.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            fontName = "sans-serif-medium";
        }
        else
        {
            fontName = "sans serif";
        }
        TypefaceSpan typefaceSpan = new TypefaceSpan(fontName);

        SpannableString label = SpannableString.valueOf(getString(R.string.label_button_cta_canteen_intro));
        // The span runs from index 0 to the label's length, so the whole call-to-action text uses
        // the chosen font. EXCLUSIVE_EXCLUSIVE keeps the span from spreading over text inserted at
        // either edge.
        label.setSpan(typefaceSpan, 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setButtonCtaLabel(label);

        // Page changes animate over 500 ms. The fast_out_slow_in interpolator below is a Lollipop
        // platform resource, which is why it is behind a version check.
        setPageScrollDuration(500);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            setPageScrollInterpolator(android.R.interpolator.fast_out_slow_in);
        }

        // Read before the slides are built, but consulted only on API 23 and later.
        boolean permissionsMarshmallow = intent.getBooleanExtra(EXTRA_PERMISSIONS, true);


        // The first slide uses its own layout and literal title text; the six that follow share
        // slide_canteen and take their text from string resources.
        addSlide(new SimpleSlide.Builder()
                .title("MARINE DIGITAL")
                .description("WATCH FACE")
                .image(R.drawable.intro2)
                .background(R.color.intro_color)
                .backgroundDark(R.color.intro_color)
                .layout(R.layout.slide_canteen1)
                .build());


        addSlide(new SimpleSlide.Builder()
                .title(R.string.intro_weather)
                .description(R.string.description_intro_weather)
                .image(R.drawable.intro_weather)
                .background(R.color.intro_color)
                .backgroundDark(R.color.intro_color)
                .layout(R.layout.slide_canteen)
                .build());

        addSlide(new SimpleSlide.Builder()
                .title(R.string.intro_Stopwatch)
                .description(R.string.description_intro_stopwatch)
                .image(R.drawable.intro_stopwatch)
                .background(R.color.intro_color)
                .backgroundDark(R.color.intro_color)
                .layout(R.layout.slide_canteen)
                .build());

        addSlide(new SimpleSlide.Builder()
                .title(R.string.intro_app_menu)
                .description(R.string.description_intro_app_menu)
                .image(R.drawable.menu1)
                .background(R.color.intro_color)
                .backgroundDark(R.color.intro_color)
                .layout(R.layout.slide_canteen)
                .build());

        addSlide(new SimpleSlide.Builder()
                .title(R.string.intro_phone_widget)
                .description(R.string.description_phone_widget)
                .image(R.drawable.intro_wallpaper)
                .background(R.color.intro_color)
                .backgroundDark(R.color.intro_color)
                .layout(R.layout.slide_canteen)
                .build());

        addSlide(new SimpleSlide.Builder()
                .title(R.string.intro_google_fit)
                .description(R.string.description_intro_googlefit)
                .image(R.drawable.intro_googlefit)
                .background(R.color.intro_color)
                .backgroundDark(R.color.intro_color)
                .layout(R.layout.slide_canteen)
                .build());

        addSlide(new SimpleSlide.Builder()
                .title(R.string.intro_app_themes)
                .description(R.string.description_intro_app_themes)
                .image(R.drawable.intro_theme)
                .background(R.color.intro_color)
                .backgroundDark(R.color.intro_color)
                .layout(R.layout.slide_canteen)
                .build());

        // Declared final so the anonymous listener below can compare against it. It is null when
        // the caller turned permissions off.
        final Slide permissionsSlide;
        // Runtime permissions exist from Android 6.0 (API 23), so older devices get neither the
        // permissions slide nor the listener.
        if (currentapiVersion >= android.os.Build.VERSION_CODES.M)
        {

            if (permissionsMarshmallow)
            {
                // The library holds the user on this slide until location and, from Android 10 on
                // where it is a runtime permission, activity recognition are granted.
                permissionsSlide = new SimpleSlide.Builder()
                        .title(R.string.title_permissions)
                        .description(R.string.description_permissions)
                        .background(R.color.intro_color)
                        .image(R.drawable.permissionicon)
                        .backgroundDark(R.color.intro_color)
                        .layout(R.layout.slide_canteen)
                        .permissions(currentapiVersion >= Build.VERSION_CODES.Q
                                ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION}
                                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                        .build();
                addSlide(permissionsSlide);
            }
            else
            {
                permissionsSlide = null;
            }

            // The library calls this when the user tries to move past a slide that blocks
            // navigation; position is that slide's index.
            addOnNavigationBlockedListener(new OnNavigationBlockedListener()
            {
                @Override
                public void onNavigationBlocked(int position, int leftOrRight)
                {
                    // The activity's content root is the anchor for the Snackbar; if it is not
                    // available, no message is shown.
                    final View coordinatorLayout = findViewById(android.R.id.content);
                    if (coordinatorLayout != null)
                    {
                        // This is a reference comparison, so only the permissions slide built
                        // above triggers the hint, and any other blocking slide stays silent.
                        if (getSlide(position) == permissionsSlide)
                        {
                            Snackbar.make(coordinatorLayout, R.string.label_grant_permissions, Snackbar.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            });
        }
        // Starts automatic paging with 2500 ms between slides; -1 is passed as the library's
        // repeat count.
        autoplay(2500, -1);
    }

}
