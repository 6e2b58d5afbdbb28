/*
 * Adapter for the notice list: one row per MessageModel plus a footer slot after the last row,
 * using the data, context and inflater it inherits from LoadMoreAdapter. Each row shows time,
 * title and content rendered as HTML, and stores its notice id as the view tag, so a single shared
 * listener can open MessageDetailActivity for whichever row was tapped.
 */
package com.ixmeza.train.jointrain.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.base.LoadMoreAdapter;

import java.util.List;

public class MessageAdapter extends LoadMoreAdapter<MessageModel> {

    public MessageAdapter(List<MessageModel> data, Context ctx) {
        super(data, ctx);
    }

    /**
     * One instance serves every row; it calls onItemClick with the tapped view.
     */
    View.OnClickListener itemClickListener = MessageItemClickListener.create(this);

    final void onItemClick(View v) {
        Intent i = new Intent(context, MessageDetailActivity.class);
        // The tag is the boxed id set in onBindViewHolder; the detail screen reads it back as the
        // int extra id.
        Integer id = (Integer) v.getTag();
        i.putExtra("id", id.intValue());
        context.startActivity(i);
    }

    @Override
    public int getItemViewType(int position) {
        // Position data.size() is the slot just after the last row and becomes type 1, the footer;
        // with 5 notices, positions 0 to 4 are rows and position 5 is the footer.
        return position == data.size() ? 1 : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < data.size()) {
            ResourceViewHolder h = (ResourceViewHolder) holder;
            MessageModel bean = data.get(position);
            h.mTvTime.setText(bean.getCreate_time());
            h.mTvTitle.setText(bean.getTitle());
            String content = bean.getContent();
            // A missing content or the literal text null is shown as empty instead.
            if (content == null || "null".equals(content)) {
                content = "";
            }
            h.mTvDesc.setText(Html.fromHtml(content));
            h.itemView.setTag(bean.getId());
            h.itemView.setOnClickListener(itemClickListener);
        } else {
            FooterViewHolder h = (FooterViewHolder) holder;
            // The footer view is made visible every time it is bound.
            h.itemView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates a notice row; any other type gets the footer layout.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_recent_train_sub, parent, false);
            return new ResourceViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.layout_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    static class ResourceViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_time) TextView mTvTime;
        @Bind(R.id.tv_title) TextView mTvTitle;
        @Bind(R.id.tv_desc) TextView mTvDesc;

        public ResourceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
