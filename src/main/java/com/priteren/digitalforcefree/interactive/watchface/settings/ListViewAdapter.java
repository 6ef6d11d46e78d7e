/*
 * Feeds a list of ListViewItem entries to a WearableListView, creating one ListViewRowViewMain per
 * row and filling its image from imageRes and its text from text.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.view.ViewGroup;

import java.util.List;

public class ListViewAdapter extends WearableListView.Adapter {

    private Context context;

    private List<ListViewItem> listViewItems;

    public ListViewAdapter(Context context, List<ListViewItem> listViewItems) {
        this.context = context;
        this.listViewItems = listViewItems;
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is a new ListViewRowViewMain built with the stored context, whatever the
        // viewType.
        return new WearableListView.ViewHolder(
                new ListViewRowViewMain(context));
    }

    @Override
    public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates ListViewRowViewMain rows.
        ListViewRowViewMain itemView = (ListViewRowViewMain) holder.itemView;

        ListViewItem item = listViewItems.get(position);
        itemView.getImage().setImageResource(item.imageRes);
        itemView.getText().setText(item.text);
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the list passed to the constructor.
        return listViewItems.size();
    }
}
