/*
 * Base adapter for lists that can show one footer row after the data, for example while more items
 * load. footerCount is 0 or 1 and is added to the count only when data is non-empty. The footer
 * sits at index data.size() and has view type 1.
 */
package com.ixmeza.train.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter{

    protected List<T> data;
    protected Context context;
    protected LayoutInflater inflater;
    protected int footerCount;

    public LoadMoreAdapter(List<T> data, Context context) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * The footer row sits at data.size(); an empty list shows none, so nothing is announced then.
     */
    public void addFooter(){
        footerCount = 1;
        if (!data.isEmpty()) {
            notifyItemInserted(data.size());
        }
    }

    public void removeFooter(){
        footerCount = 0;
        if (!data.isEmpty()) {
            notifyItemRemoved(data.size());
        }
    }

    /**
     * Example: 10 items with the footer on gives 11 rows, and row 10 is the footer. An empty list
     * gives 0, whatever footerCount is.
     */
    @Override
    public int getItemCount() {
        int count = data.size();
        return count > 0 ? count + footerCount : count;
    }

    @Override
    public int getItemViewType(int position) {
        return position == data.size() ? 1 : 0;
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder{
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
