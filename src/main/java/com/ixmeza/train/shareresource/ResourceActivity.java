/*
 * Feeds file pages to ResourcePageActivity and handles each row's button. The DownloadTag in the
 * view's tag gives the file name, its row position and whether the file is already in downloadDir.
 * Downloads go through DownloadHelper. showProgress then polls through handler, posting itself
 * again until the download ends, and onDestroy drops any pending polls. The load-more listener is
 * loadNextPage itself.
 */
package com.ixmeza.train.shareresource;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import com.ixmeza.train.R;
import com.ixmeza.train.common.resource.ResourceApi;
import com.ixmeza.train.common.resource.ResourceListAdapter;
import com.ixmeza.train.common.resource.ResourceListBean;
import com.ixmeza.train.common.resource.ResourcePageActivity;
import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.common.response.PageResponse;
import com.ixmeza.train.download.DownloadHelper;
import com.ixmeza.train.util.ApiClient;
import com.ixmeza.train.util.FileUtils;
import com.ixmeza.train.util.PrefsUtils;

import java.io.File;

import rx.Observable;

/**
 * The paged file list of the "type" extra: free_file, correlation_file, or "file" for the stored
 * class's files. A file not yet in the download folder is downloaded, with its progress under
 * it; a downloaded one opens in an app for its type.
 */
public class ResourceActivity extends ResourcePageActivity {

    /**
     * Created with the activity on the main thread, so posted polls run there and may touch views.
     */
    private final Handler handler = new Handler();
    private String type;
    private File downloadDir;
    private DownloadHelper downloadHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_train_sub);
        initToolbar();
        type = getIntent().getStringExtra("type");
        toolbarTitle.setText(getIntent().getIntExtra("title", R.string.resource_download));
        // The same folder is given to the adapter and used to open downloaded files.
        downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        downloadHelper = new DownloadHelper(this);
        startList(new ResourceListAdapter(resources, this, this::onDownloadClick, downloadDir), this::loadNextPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, posted polls would keep running after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected Observable<BaseResponse<PageResponse<ResourceListBean>>> requestPage(int page, int rows) {
        ResourceApi api = ApiClient.createService(ResourceApi.class);
        if ("file".equals(type)) {
            // The "file" list is scoped by the stored classId.
            return api.getClassFiles(PrefsUtils.getInt(this, "classId"), type, page, rows);
        }
        return api.getFileList(type, page, rows);
    }

    private void onDownloadClick(View view) {
        ResourceListAdapter.DownloadTag tag = (ResourceListAdapter.DownloadTag) view.getTag();
        if (tag.isExists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The file URI and a MIME type taken from the name let the system pick a viewer.
            intent.setDataAndType(Uri.fromFile(new File(downloadDir, tag.getFile())), FileUtils.getMimeType(tag.getFile()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showToast("没有可以打开该文件的应用");
            }
        } else {
            // The row position is kept so that each poll updates that row.
            showProgress(downloadHelper.download(tag.getFile()), tag.getPosition());
        }
    }

    /**
     * Shows the download's progress in the row's status line every half second until it ends; a
     * finished row is bound again and offers to open the file.
     */
    private void showProgress(final long downloadId, final int position) {
        int[] progress = downloadHelper.queryProgress(downloadId);
        if (progress[2] == DownloadManager.STATUS_SUCCESSFUL) {
            // Rebinding lets the adapter show the row as downloaded; polling stops here.
            mRecyclerView.getAdapter().notifyItemChanged(position);
            return;
        }
        String status = "下载失败";
        if (progress[2] != DownloadManager.STATUS_FAILED) {
            // e.g. 300 of 1200 gives 25%, and an unknown total of 0 shows 0%; the 100L keeps the
            // product in long so large downloads don't overflow an int.
            status = "已下载 " + (progress[1] > 0 ? progress[0] * 100L / progress[1] : 0) + "%";
            // Queued before the view update, so a row scrolled off screen still keeps polling.
            handler.postDelayed(() -> showProgress(downloadId, position), 500);
        }
        ResourceListAdapter.ResourceViewHolder holder = (ResourceListAdapter.ResourceViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
        // Null when the row is off screen; the text is then skipped for this round.
        if (holder != null) {
            holder.mTvStatus.setText(status);
        }
    }
}
