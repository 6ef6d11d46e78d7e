/*
 * Both list adapters build this row in code. The constructor places an ImageView and a TextView
 * side by side, sized from a 40 dp icon, and the adapters fill them through getImage and getText
 * on each bind.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row view of the settings lists: an icon followed by its text.
 */
public class ListViewRowViewMain extends LinearLayout {
    private final ImageView image;
    private final TextView text;

    public ListViewRowViewMain(Context context) {
        super(context);
        // 40 dp in pixels; at density 1.5 this is 60 px, which gives 15 px of padding round the
        // row and 20 px before the text.
        int iconSize = (int) (40 * getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(iconSize / 4, iconSize / 4, iconSize / 4, iconSize / 4);
        // RecyclerView.LayoutParams are used so a RecyclerView parent can lay out the row: full
        // width, with height from the content.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        image = new ImageView(context);
        addView(image, new LayoutParams(iconSize, iconSize));
        text = new TextView(context);
        text.setTextSize(16);
        text.setPadding(iconSize / 3, 0, 0, 0);
        addView(text);
    }

    public ImageView getImage() {
        return image;
    }

    public TextView getText() {
        return text;
    }
}
