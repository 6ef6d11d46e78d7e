/*
 * RecyclerView calls getItemOffsets for each row during layout and adds the returned margins to
 * that row.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priteren.digitalforcefree.interactive.watchface.R;

/**
 * Puts the given spacing under every row, and room for the list's header above the first row.
 */
public class CustomItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public CustomItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.bottom = spacing;
        if (parent.getChildAdapterPosition(view) == 0) {
            // The header is found in the list's parent view, and its last measured height is used;
            // a header measured at 120 px pushes row 0 down 120 px.
            outRect.top = ((View) parent.getParent()).findViewById(R.id.header).getMeasuredHeight();
        }
    }
}
