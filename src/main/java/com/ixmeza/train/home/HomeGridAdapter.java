/*
 * Binds the icon and label arrays into grid entries. The item count comes from labels, so icons
 * must hold at least as many entries. The view type only drives the span size that HomeActivity
 * sets; both types inflate the same layout. Clicks go to the listener passed in, which reads the
 * position tag.
 */
package com.ixmeza.train.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;

/**
 * Grid of icon and label entries, matched by index. Every third entry from 0 spans the whole row
 * (view type 1); the others take one of two columns (view type 2). The tag of each entry is its
 * position.
 */
public class HomeGridAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private final int[] icons;
    private final int[] labels;
    private final View.OnClickListener listener;

    public HomeGridAdapter(BaseActivity activity, int[] icons, int[] labels, View.OnClickListener listener) {
        this.inflater = LayoutInflater.from(activity);
        this.icons = icons;
        this.labels = labels;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    @Override
    public int getItemViewType(int position) {
        // e.g. with seven entries, positions 0, 3 and 6 give 1 and the rest give 2.
        return position % 3 == 0 ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous holder: the views are looked up again in onBindViewHolder on each
        // bind.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_home_grid, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView.findViewById(R.id.icon)).setImageResource(icons[position]);
        ((TextView) holder.itemView.findViewById(R.id.tv_text)).setText(labels[position]);
        // The tag is reset on every bind, because recycled views move to new positions.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(listener);
    }
}
