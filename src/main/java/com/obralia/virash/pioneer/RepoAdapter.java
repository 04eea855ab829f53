/*
 * Binds VehicleDetails rows into a RecyclerView, colours each row by its status, and opens an
 * alert or the Upload screen when a row is tapped. It keeps two lists: items, the full list from
 * the constructor, and filteredItems, which is what is shown; both start as the same list object.
 * The Filter computes a sublist of items on a worker thread, and publishResults swaps it into
 * filteredItems and redraws. Each bind stores the row in its holder's item field, so the click
 * listener, set once per holder, acts on the row currently bound.
 */
package com.obralia.virash.pioneer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists VehicleDetails rows and filters them by the getRcNo() value, which is shown in the rc
 * number view.
 */
class RepoAdapter extends RecyclerView.Adapter<RepoAdapter.RepoViewHolder> implements Filterable {
    /**
     * The full list. The adapter never modifies it, and every filter pass searches it.
     */
    List<VehicleDetails> items;
    /**
     * Adapter positions index this list, not items.
     */
    List<VehicleDetails> filteredItems;
    Context context;
    /**
     * A shared field that every bind overwrites. It holds the last bound row, not the row the user
     * tapped.
     */
    VehicleDetails selectedItem;

    public RepoAdapter(List<VehicleDetails> itm, Context cntxt) {
        context = cntxt;
        // Both fields point to the caller's list with no copy, so changes to that list show up
        // until a filter pass replaces filteredItems.
        filteredItems = itm;
        this.items = itm;

    }

    @Override
    public RepoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.repo_item, parent, false);
        return new RepoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RepoViewHolder holder, final int position) {

        // The position indexes filteredItems, so after a search it counts only the matching rows.
        selectedItem = filteredItems.get(position);

        // Shows as "date @ time".
        holder.dateView.setText(selectedItem.getDate()+" @ " + selectedItem.getTime());

        holder.rcNumberView.setText(selectedItem.getRcNo());

        // The status comes from getStatus() and must not be null. Matching is exact and
        // case-sensitive. An unlisted status clears the colour and text a reused holder showed.
        if (selectedItem.getStatus().equals("Pending")) {
            holder.statusView.setBackgroundResource(R.color.orange);
            holder.statusNewView.setBackgroundResource(R.color.orange);
            holder.statusNewView.setText("Pending");
        }
        else {
            if (selectedItem.getStatus().equals("Cancel")) {
                holder.statusView.setBackgroundResource(R.color.red);
                holder.statusNewView.setBackgroundResource(R.color.red);
                // An actor "X" with remarks "late" shows as "Cancelled by  X late", with two
                // spaces after "by".
                holder.statusNewView.setText("Cancelled by  " + selectedItem.getActionBy() + " " + selectedItem.getRemarks());
            }
            else {
                if (selectedItem.getStatus().equals("Confirm")) {
                    holder.statusView.setBackgroundResource(R.color.green);
                    holder.statusNewView.setBackgroundResource(R.color.green);
                    holder.statusNewView.setText("Confirm by  " + selectedItem.getActionBy() + " " + selectedItem.getRemarks());

                }

                else {
                    if (selectedItem.getStatus().equals("Barobar")) {
                        holder.statusView.setBackgroundResource(R.color.primary_text);
                        holder.statusNewView.setBackgroundResource(R.color.primary_text);
                        holder.statusNewView.setText("Barobar by  " + selectedItem.getActionBy() + " " + selectedItem.getRemarks());

                    }
                    else {
                        if (selectedItem.getStatus().equals("Hold")) {
                            holder.statusView.setBackgroundResource(R.color.Yellow);
                            holder.statusNewView.setBackgroundResource(R.color.Yellow);
                            holder.statusNewView.setText("Work in Progress by  " + selectedItem.getActionBy() + " " + selectedItem.getRemarks());

                        }
                        else {
                            // "Billed" gets the same green and the same "Confirm by" text as
                            // "Confirm".
                            if (selectedItem.getStatus().equals("Billed")) {
                                holder.statusView.setBackgroundResource(R.color.green);
                                holder.statusNewView.setBackgroundResource(R.color.green);
                                holder.statusNewView.setText("Confirm by  " + selectedItem.getActionBy() + " " + selectedItem.getRemarks());

                            }
                            else {
                                holder.statusView.setBackgroundResource(0);
                                holder.statusNewView.setBackgroundResource(0);
                                holder.statusNewView.setText("");
                            }

                        }
                    }
                }
            }
        }

        // The click listener reads this field when tapped, so a recycled holder acts on its newest
        // row.
        holder.item = selectedItem;
    }


    @Override
    public int getItemCount() {
        // Counting filteredItems is what makes a search shrink the visible list.
        return filteredItems.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list. Otherwise matching is a case-insensitive
                // substring test on getRcNo(), so "ab12" matches "AB12CD". A null getRcNo()
                // throws.
                String charString = charSequence.toString();
                // performFiltering runs on a worker thread, so only publishResults swaps the list.
                List<VehicleDetails> found;
                // An empty query returns items itself, the same object, not a copy.
                if (charString.isEmpty()) {
                    found = items;
                } else {
                    ArrayList<VehicleDetails> filteredList = new ArrayList<>();
                    for (VehicleDetails row : items) {
                        // match the RC number against the search phrase

                                if (row.getRcNo().toLowerCase().contains(charString.toLowerCase())) {
                                    filteredList.add(row);
                                    continue;

                            }
                    }
                    // A non-empty query always produces a new ArrayList, even when nothing
                    // matches, which gives an empty list.
                    found = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = found;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast needs items to be an ArrayList, because an empty query hands back items
                // itself.
                filteredItems = (ArrayList<VehicleDetails>) filterResults.values;
                // Redraws every row, since a filter pass can change any position.
                notifyDataSetChanged();
            }
        };
    }

    public class RepoViewHolder extends RecyclerView.ViewHolder {
        public TextView statusNewView, dateView, statusView, rcNumberView;
        VehicleDetails item;

        public RepoViewHolder(View itemView) {
            super(itemView);

            statusNewView = itemView.findViewById(R.id.tv_status_new);
            dateView = itemView.findViewById(R.id.repo_date);
            statusView = itemView.findViewById(R.id.tv_status);
            rcNumberView = itemView.findViewById(R.id.tv_rc_number);

            // Set once per holder. Which row it acts on depends on item at the moment of the tap.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only "Pending" and "Cancel" show an alert. "Billed", "Barobar", "Hold" and
                    // any other status all open Upload with the same three extras.
                    if (item.getStatus().equals("Pending")) {
                        showAlert("Vehicle Confirmation is Pending", "Status Pending");
                    }
                    else {
                        if (item.getStatus().equals("Cancel")) {
                            showAlert("This Vehicle is Cancelled", "Status Cancel");
                        }
                        else {
                            if (item.getStatus().equals("Billed")) {
                                Intent intent = new Intent(context, Upload.class);
                                // Each id goes as a string built with "" + value: a repo id of 42
                                // becomes "42", and a null field becomes "null".
                                intent.putExtra("repo_id", "" + item.getRepoId());
                                intent.putExtra("rc_no", "" + item.getRcNo());
                                intent.putExtra("sr_no", "" + item.getSrNo());
                                context.startActivity(intent);
                            }
                            else {
                                if (item.getStatus().equals("Barobar")) {
                                    Intent intent = new Intent(context, Upload.class);
                                    intent.putExtra("repo_id", "" + item.getRepoId());
                                    intent.putExtra("rc_no", "" + item.getRcNo());
                                    intent.putExtra("sr_no", "" + item.getSrNo());
                                    context.startActivity(intent);
                                }
                                else {
                                    if (item.getStatus().equals("Hold")) {
                                        Intent intent = new Intent(context, Upload.class);
                                        intent.putExtra("repo_id", "" + item.getRepoId());
                                        intent.putExtra("rc_no", "" + item.getRcNo());
                                        intent.putExtra("sr_no", "" + item.getSrNo());
                                        context.startActivity(intent);
                                    }
                                    else {
                                        Intent intent = new Intent(context, Upload.class);
                                        intent.putExtra("repo_id", "" + item.getRepoId());
                                        intent.putExtra("rc_no", "" + item.getRcNo());
                                        intent.putExtra("sr_no", "" + item.getSrNo());
                                        context.startActivity(intent);
                                    }
                                }


                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The dialog is built on the adapter's context, so that context has to be an Activity for the
     * window to show.
     */
    private void showAlert(String message, String status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Cancelable, so Back or a tap outside also closes the dialog.
        builder.setCancelable(true);
        builder.setTitle(status);
        builder.setIcon(R.drawable.ic_close_);
        builder.setMessage(message);
        // The listener is empty; the positive button closes the dialog on its own.
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog, int id) {

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
