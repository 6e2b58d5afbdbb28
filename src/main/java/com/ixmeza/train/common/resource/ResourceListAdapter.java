/*
 * Shows resource items in a RecyclerView, with a footer row handled by LoadMoreAdapter after the
 * data. Each item row shows its upload time, title and file extension. Its button gets the
 * download or open label depending on whether the item's file already exists in downloadDir. The
 * button carries a DownloadTag and the one click listener passed in, which reads that tag to tell
 * rows apart.
 */
package com.ixmeza.train.common.resource;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.base.LoadMoreAdapter;

import java.io.File;
import java.util.List;

/**
 * load more adapter
 */
public class ResourceListAdapter extends LoadMoreAdapter<ResourceListBean> {

    /**
     * Directory in which each item's file name is looked up to decide whether it is already
     * downloaded.
     */
    private File downloadDir;
    /**
     * Shared by every row's button; the clicked view's DownloadTag identifies the row.
     */
    private View.OnClickListener clickListener;

    /**
     * Tag set on the download button: file name, position and whether the file is already downloaded.
     */
    public static class DownloadTag {
        private String file;
        private int position;
        private boolean exists;

        public DownloadTag() {
        }

        public DownloadTag(String file, int position, boolean exists) {
            this.file = file;
            this.position = position;
            this.exists = exists;
        }

        public String getFile() {
            return file;
        }

        public int getPosition() {
            return position;
        }

        public boolean isExists() {
            return exists;
        }
    }

    public ResourceListAdapter(List<ResourceListBean> data, Context context, View.OnClickListener clickListener, File downloadDir) {
        super(data, context);
        this.clickListener = clickListener;
        this.downloadDir = downloadDir;
    }

    /**
     * Returns the text after the last dot, e.g. "a.tar.gz" gives "gz"; with no dot lastIndexOf
     * gives -1, so "notes" is returned whole.
     */
    private String getFileExtension(String fullName) {
        int dotPos = fullName.lastIndexOf(".");
        return fullName.substring(dotPos + 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is an item row; any other type inflates the footer layout.
        if (0 == viewType) {
            return new ResourceViewHolder(inflater.inflate(R.layout.item_resource, parent,
                    false));
        }
        return new LoadMoreAdapter.FooterViewHolder(inflater.inflate(R.layout.layout_footer,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions at or past data.size() belong to the footer, which is made visible on each
        // bind.
        if (position < data.size()) {
            ResourceListBean item = data.get(position);
            ResourceViewHolder viewHolder = (ResourceViewHolder) holder;
            viewHolder.mTvTime.setText(item.getUpload_time());
            viewHolder.mTvTitle.setText(item.getTitle());
            // Checked on every bind, so the label follows files that appeared or were deleted
            // since the row was last bound.
            boolean exists = new File(downloadDir, item.getFile()).exists();
            // A recycled row may still hold another item's download status, so it is cleared
            // first; a running download writes its progress again.
            viewHolder.mTvStatus.setText(null);
            if (!exists) {
                viewHolder.mBtnDownLoad.setText(R.string.download);
            } else {
                viewHolder.mBtnDownLoad.setText(R.string.open);
            }
            // Stores the position at bind time; exists lets the listener choose between download
            // and open without checking the disk again.
            viewHolder.mBtnDownLoad.setTag(new DownloadTag(item.getFile(), position, exists));
            // The label prefix reads "file format:" followed by the extension.
            viewHolder.mTvFormat.setText("文件格式：" + getFileExtension(item.getFile()));
            viewHolder.mBtnDownLoad.setOnClickListener(clickListener);
        } else {
            ((FooterViewHolder) holder).itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 资源VIewHolder
     */
    public static class ResourceViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.tv_title)
        TextView mTvTitle;
        @Bind(R.id.tv_format)
        TextView mTvFormat;
        @Bind(R.id.btn_download)
        public TextView mBtnDownLoad;
        @Bind(R.id.tv_status)
        public TextView mTvStatus;

        public ResourceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
