/*
 * Shows a list of NotificationItem values as RecyclerView rows. Each row inflates
 * notification_item and puts the item's message and date into two text views. The adapter keeps
 * the list it is given by reference and takes its row count from it. Each holder keeps the item it
 * was last bound to.
 */
package com.obralia.virash.pioneer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>
{

    /**
     * Overwritten on every bind, so it holds the last row bound, which need not be the row on
     * screen or the row tapped.
     */
    NotificationItem selectedItem;
    List<NotificationItem> items;

    public NotificationAdapter(List<NotificationItem> list, Context activity)
    {
       // The list is stored without a copy, so changes the caller makes to it show up here after a
       // notify call.
       items = list;

    }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int pos)
    {
        selectedItem = items.get(pos);
        holder.messageView.setText(selectedItem.getMessage());
        holder.dateView.setText(selectedItem.getDate());

        // Stored on the holder so that code working with a row reads the item bound to that
        // holder, not the shared selectedItem.
        holder.item = selectedItem;
    }

    @Override
    public NotificationAdapter.NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int type)
    {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_item, viewGroup, false);
        return new NotificationViewHolder(view);
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder
    {
        public TextView messageView;
        public TextView dateView;
        NotificationItem item;

        public NotificationViewHolder(View view)
        {
            super(view);

            messageView = view.findViewById(R.id.tv_noti_message);
            dateView = view.findViewById(R.id.tv_noti_date);
        }
    }
}
