/*
 * ConfigMainActivity passes in its row list and itself as the OnItemClickListener.
 * onCreateViewHolder builds a ListViewRowViewMain and attaches one click listener per holder.
 * onBindViewHolder fills the icon and text from the item at that position. A tap reports the
 * holder's current binding position to the listener.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priteren.digitalforcefree.interactive.watchface.settings.ListViewRowViewMain;

import java.util.List;

/**
 * Feeds ListViewItemR rows to a WearableRecyclerView and reports a tapped row's position. The list
 * is read at layout time, so rows added after the adapter is built still show.
 */
public class WearableRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<ListViewItemR> viewItemList;
    /**
     * Set through setOnItemClickListener before rows can be tapped; the click handler calls it
     * directly.
     */
    private OnItemClickListener onItemClickListener;

    public WearableRecyclerViewAdapter(Context context, List<ListViewItemR> viewItemList) {
        this.context = context;
        this.viewItemList = viewItemList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The empty anonymous subclass is there because RecyclerView.ViewHolder is abstract.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(new ListViewRowViewMain(context)) {
        };
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so a recycled holder reports the row it shows
                // now; it is NO_POSITION (-1) while the row is being removed.
                onItemClickListener.onItemClick(holder.getBindingAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListViewRowViewMain row = (ListViewRowViewMain) holder.itemView;
        ListViewItemR item = viewItemList.get(position);
        row.getImage().setImageResource(item.imageRes);
        row.getText().setText(item.text);
    }

    @Override
    public int getItemCount() {
        return viewItemList.size();
    }
}
