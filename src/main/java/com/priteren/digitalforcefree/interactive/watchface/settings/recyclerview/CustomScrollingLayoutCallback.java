package com.priteren.digitalforcefree.interactive.watchface.settings.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.wear.widget.WearableLinearLayoutManager;

/**
 * Shrinks each row by its distance from the middle of the list, so the centred row is the largest.
 */
public class CustomScrollingLayoutCallback extends WearableLinearLayoutManager.LayoutCallback {
    /**
     * The most a row shrinks, as a share of its size, at the top and bottom edges.
     */
    private static final float MAX_SHRINK = 0.65f;

    @Override
    public void onLayoutFinished(View child, RecyclerView parent) {
        float rowMiddle = (child.getY() + child.getHeight() / 2f) / parent.getHeight();
        float shrink = Math.min(Math.abs(0.5f - rowMiddle), MAX_SHRINK);
        child.setScaleX(1 - shrink);
        child.setScaleY(1 - shrink);
    }
}
