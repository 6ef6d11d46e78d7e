package com.heinrichreimersoftware.materialintro.app;

/**
 * Stand-in for material-intro's listener: told when IntroActivity refuses to move on from a slide.
 */
public interface OnNavigationBlockedListener {
    void onNavigationBlocked(int position, int direction);
}
