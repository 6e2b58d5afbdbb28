/*
 * Wraps the system DownloadManager. download queues a file by name from a fixed host into the
 * app's external Downloads folder, over Wi-Fi only, and returns the id the system assigns. That id
 * is the handle for the other calls: cancelDownloads removes downloads, and queryProgress polls
 * bytes done, total bytes and status.
 */
package com.ixmeza.train.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

public class DownloadHelper {

    private Context context;
    private DownloadManager downloadManager;

    public DownloadHelper(Context context) {
        this.context = context;
        downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * fileName serves as both the last URL path segment and the saved file's name, so it must be
     * valid as both.
     */
    public long download(String fileName) {

        String fileUrl = "http://img.example/" + fileName;

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
        //设置文件存放路径
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        //设置可在通知栏显示，完成后仍保留通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //设置标题
        request.setTitle("通知标题");
        //设置描述
        request.setDescription("通知内容");
        //设置限制使用的网络类型，只允许WiFi
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        //设置允许被MediaScanner扫描
        request.allowScanningByMediaScanner();
        //使用系统的下载服务开始下载文件，并返回系统为当前下载请求分配的一个唯一ID
        return downloadManager.enqueue(request);
    }

    public void cancelDownloads(long... ids) {
        downloadManager.remove(ids);
    }


    /*****
     * Query the download-manager to check progress
     */
    public int[] queryProgress(long downloadId) {
        // The defaults {-1, -1, 0} come back unchanged when no row matches the id, so callers can
        // tell an unknown download from one that has a row.
        int[] progress = new int[]{-1, -1, 0};

        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;

        try {
            cursor = downloadManager.query(query);

            if (cursor != null && cursor.moveToFirst()) {

                progress[0] = cursor.getInt(cursor.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));


                progress[1] = cursor.getInt(cursor.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                progress[2] = cursor.getInt(cursor.getColumnIndex(
                        DownloadManager.COLUMN_STATUS));


            }
        } finally {
            // Closing in finally releases the cursor even when a column lookup throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return progress;
    }
}
