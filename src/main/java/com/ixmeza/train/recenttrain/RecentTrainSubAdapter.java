/*
 * Extends LoadMoreAdapter with two row looks, fixed by the type at construction. View type 0 is a
 * data row; any other type is the footer. Data rows are read from the list shared with
 * ResourcePageActivity, and positions past its end belong to the footer. Article rows carry their
 * id as a tag and share one click listener made from this adapter.
 */
package com.ixmeza.train.recenttrain;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixmeza.train.R;
import com.ixmeza.train.base.LoadMoreAdapter;
import com.ixmeza.train.common.resource.ResourceListBean;

import java.util.List;

/**
 * Article rows that open their detail, or, for "train_images", image cells; a load-more footer
 * follows the last row.
 */
public class RecentTrainSubAdapter extends LoadMoreAdapter<ResourceListBean> {

    private final boolean images;
    /**
     * Made once and shared by every article row.
     */
    View.OnClickListener itemClickListener = RecentTrainItemClickListener.create(this);

    public RecentTrainSubAdapter(List<ResourceListBean> data, Context context, String type) {
        super(data, context);
        // Fixed here, so one adapter never mixes image cells with article rows.
        images = "train_images".equals(type);
    }

    /**
     * The row's tag is the article id.
     */
    final void onItemClick(View v) {
        Intent intent = new Intent(context, RecentTrainDetailActivity.class);
        // The id goes as an int extra; RecentTrainDetailActivity treats a missing one, read as -1,
        // as no id.
        intent.putExtra("id", (int) v.getTag());
        context.startActivity(intent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every layout is wrapped in a FooterViewHolder; rows are then bound by looking up their
        // views by id.
        int layout = viewType != 0 ? R.layout.layout_footer : images ? R.layout.item_photo : R.layout.item_recent_train_sub;
        return new FooterViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer row has no data to bind.
        if (position >= data.size()) {
            return;
        }
        ResourceListBean bean = data.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_title)).setText(bean.getTitle());
        // Image cells get only a title and a picture, with no tag or click listener, so tapping
        // them does nothing here.
        if (images) {
            Glide.with(context).load("http://img.example/" + bean.getImages())
                    .placeholder(R.drawable.placeholder)
                    .into((ImageView) view.findViewById(R.id.content_img));
        } else {
            ((TextView) view.findViewById(R.id.tv_time)).setText(bean.getUpload_time());
            // Null content becomes an empty string before its HTML is parsed.
            String content = bean.getContent();
            ((TextView) view.findViewById(R.id.tv_desc)).setText(Html.fromHtml(content == null ? "" : content));
            view.setTag(bean.getId());
            view.setOnClickListener(itemClickListener);
        }
    }
}
