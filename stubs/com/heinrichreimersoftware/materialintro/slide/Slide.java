package com.heinrichreimersoftware.materialintro.slide;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for material-intro's Slide: one page of an IntroActivity.
 */
public interface Slide {
    View createView(Context context);

    int getBackgroundDark();

    String[] getPermissions();
}
