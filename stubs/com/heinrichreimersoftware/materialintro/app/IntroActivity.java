/*
 * Draws one slide at a time in a plain frame, with a three-button bar built in code on the first
 * onStart. It has no swipeable pager like material-intro's, so slides change only through the
 * buttons or autoplay.
 */
package com.heinrichreimersoftware.materialintro.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.heinrichreimersoftware.materialintro.slide.Slide;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for material-intro's IntroActivity (that library is not served): shows one slide at a
 * time with back, next and call-to-action buttons. A slide whose permissions are not all granted
 * blocks moving on: the intro tells its OnNavigationBlockedListeners, and asks for the permissions
 * the first time it blocks on a visit and on each press of next or the call-to-action. Autoplay
 * moves on by itself; the call-to-action on the last slide finishes the intro.
 */
public class IntroActivity extends Activity {
    private static final int DIRECTION_FORWARD = 1;
    public static final int BUTTON_BACK_FUNCTION_BACK = 1;
    public static final int BUTTON_CTA_TINT_MODE_BACKGROUND = 1;
    private static final int REQUEST_PERMISSIONS = 1;

    private final List<Slide> slides = new ArrayList<>();
    private final List<OnNavigationBlockedListener> blockedListeners = new ArrayList<>();
    private final Handler autoplayHandler = new Handler();
    private FrameLayout page;
    private Button back;
    private Button next;
    private Button cta;
    private int position = -1;
    private boolean backVisible = true;
    private boolean nextVisible = true;
    private boolean ctaVisible = true;
    private int backFunction;
    private int ctaTintMode;
    private CharSequence ctaLabel = "Done";
    private long pageScrollDuration = 300;
    private int pageScrollInterpolator = android.R.interpolator.accelerate_decelerate;
    private long autoplayDelay;
    private boolean permissionsAsked;

    private final Runnable autoplayStep = new Runnable() {
        @Override
        public void run() {
            moveTo(position < slides.size() - 1 ? position + 1 : 0, false);
            autoplayHandler.postDelayed(this, autoplayDelay);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        if (page == null) {
            buildLayout();
            show(0);
        }
    }

    private void buildLayout() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        page = new FrameLayout(this);
        root.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        back = addButton(bar, "Back");
        next = addButton(bar, "Next");
        cta = addButton(bar, ctaLabel);
        root.addView(bar);
        setContentView(root);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAutoplay();
                show(backFunction == BUTTON_BACK_FUNCTION_BACK ? position - 1 : slides.size() - 1);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAutoplay();
                moveTo(position + 1, true);
            }
        });
        cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAutoplay();
                if (moveTo(position + 1, true) && position == slides.size() - 1) {
                    finish();
                }
            }
        });
    }

    private Button addButton(LinearLayout bar, CharSequence label) {
        Button button = new Button(this);
        button.setText(label);
        bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * Moves to the given slide unless the current one still misses permissions, which are asked for
     * when ask is set or not yet asked on this visit; returns whether navigation was allowed.
     */
    private boolean moveTo(int target, boolean ask) {
        List<String> missing = new ArrayList<>();
        for (String permission : slides.get(position).getPermissions()) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            if (ask || !permissionsAsked) {
                requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSIONS);
                permissionsAsked = true;
            }
            for (OnNavigationBlockedListener listener : blockedListeners) {
                listener.onNavigationBlocked(position, DIRECTION_FORWARD);
            }
            return false;
        }
        if (target < slides.size()) {
            show(target);
        }
        return true;
    }

    private void show(int target) {
        if (target < 0 || target == position) {
            return;
        }
        Slide slide = slides.get(target);
        View view = slide.createView(this);
        TranslateAnimation slideIn = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, target > position ? 1 : -1, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        slideIn.setDuration(pageScrollDuration);
        slideIn.setInterpolator(this, pageScrollInterpolator);
        position = target;
        permissionsAsked = false;
        page.removeAllViews();
        page.addView(view);
        view.startAnimation(slideIn);
        int dark = getColor(slide.getBackgroundDark());
        getWindow().setStatusBarColor(dark);
        if (ctaTintMode == BUTTON_CTA_TINT_MODE_BACKGROUND) {
            cta.setBackgroundTintList(ColorStateList.valueOf(dark));
        }
        boolean last = position == slides.size() - 1;
        back.setVisibility(backVisible && position > 0 ? View.VISIBLE : View.GONE);
        next.setVisibility(nextVisible && !last ? View.VISIBLE : View.GONE);
        cta.setVisibility(ctaVisible && last ? View.VISIBLE : View.GONE);
    }

    public boolean addSlide(Slide slide) {
        return slides.add(slide);
    }

    public Slide getSlide(int position) {
        return slides.get(position);
    }

    public void addOnNavigationBlockedListener(OnNavigationBlockedListener listener) {
        blockedListeners.add(listener);
    }

    /**
     * Moves on every delay ms; after the last slide it starts over, without end (the app's
     * repeatCount is -1).
     */
    public void autoplay(long delay, int repeatCount) {
        // The repeatCount argument is never read, so autoplay loops until a button is pressed or
        // the activity is destroyed, unlike material-intro, which stops after the given number of
        // rounds.
        autoplayDelay = delay;
        autoplayHandler.removeCallbacks(autoplayStep);
        autoplayHandler.postDelayed(autoplayStep, delay);
    }

    private void stopAutoplay() {
        autoplayHandler.removeCallbacks(autoplayStep);
    }

    @Override
    protected void onDestroy() {
        stopAutoplay();
        super.onDestroy();
    }

    public void setButtonBackVisible(boolean visible) {
        backVisible = visible;
    }

    public void setButtonBackFunction(int function) {
        backFunction = function;
    }

    public void setButtonNextVisible(boolean visible) {
        nextVisible = visible;
    }

    public void setButtonCtaVisible(boolean visible) {
        ctaVisible = visible;
    }

    public void setButtonCtaTintMode(int tintMode) {
        ctaTintMode = tintMode;
    }

    public void setButtonCtaLabel(CharSequence label) {
        ctaLabel = label;
    }

    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setPageScrollDuration(long duration) {
        pageScrollDuration = duration;
    }

    public void setPageScrollInterpolator(int interpolatorRes) {
        pageScrollInterpolator = interpolatorRes;
    }
}
