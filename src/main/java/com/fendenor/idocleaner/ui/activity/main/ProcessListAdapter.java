/*
 * Binds a list of ProcessItem to RecyclerView rows that show each app's label and memory size. The
 * list is held by reference, so after the caller changes it the adapter's notify methods have to
 * be called for the rows to follow.
 */
package com.fendenor.idocleaner.ui.activity.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dotools.wifilj.R;

import java.util.List;

public class ProcessListAdapter extends RecyclerView.Adapter<ProcessListAdapter.Holder> {
    private Context context;
    private List<ProcessItem> items;

    /** memoryText is the overlay's total; the rows do not change it. */
    public ProcessListAdapter(Context context, List<ProcessItem> items, TextView memoryText) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_process, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ProcessItem item = items.get(position);
        holder.label.setText(item.getLabel());
        // Memory is stored in KB and multiplied by 1024 in long arithmetic to get bytes, so 2048
        // KB becomes 2097152 bytes before the platform turns it into a short size string.
        holder.memory.setText(Formatter.formatShortFileSize(context, item.getMemory() * 1024L));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the two text views once per inflated row so binding does not search the layout
     * again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView label;
        TextView memory;

        Holder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.process_label);
            memory = (TextView) view.findViewById(R.id.process_memory);
        }
    }
}
