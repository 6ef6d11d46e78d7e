package com.priteren.digitalforcefree.interactive.watchface.settings.recyclerview;

import com.priteren.digitalforcefree.interactive.watchface.settings.ListViewItem;

/**
 * One row of a WearableRecyclerView settings list: an icon and its text.
 */
public class ListViewItemR extends ListViewItem {

    public ListViewItemR(int imageRes, String text) {
        super(imageRes, text);
    }
}
