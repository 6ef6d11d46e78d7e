package com.priteren.digitalforcefree.interactive.watchface.settings;

/**
 * One row of a settings list: an icon and its text.
 */
public class ListViewItem {
    public final int imageRes;
    public final String text;

    public ListViewItem(int imageRes, String text) {
        this.imageRes = imageRes;
        this.text = text;
    }
}
