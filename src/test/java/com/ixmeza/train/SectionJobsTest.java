/*
 * Walks the information screens: about, recent training, shared files and school life. It checks
 * that their rows start the right screens, that paged lists reach all their items and that
 * articles load their titles. The file test drives DownloadManager through Robolectric's shadow.
 * The school-life test sets the local hour with setLocalHour and restores the default zone
 * afterwards.
 */
package com.ixmeza.train;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.ixmeza.train.about.AboutActivity;
import com.ixmeza.train.jointrain.StaggerPhotoActivity;
import com.ixmeza.train.recenttrain.RecentTrainActivity;
import com.ixmeza.train.recenttrain.RecentTrainDetailActivity;
import com.ixmeza.train.recenttrain.RecentTrainSubActivity;
import com.ixmeza.train.shareresource.ResourceActivity;
import com.ixmeza.train.schoollife.ECardActivity;
import com.ixmeza.train.schoollife.EMapActivity;
import com.ixmeza.train.schoollife.ParkCardActivity;
import com.ixmeza.train.schoollife.SchoolLifeActivity;
import com.ixmeza.train.shareresource.ShareResourceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SectionJobsTest extends AppTest {

    /**
     * Opens the article of the intent and waits until its title shows.
     */
    private static void showsArticle(Intent intent, String title) throws InterruptedException {
        RecentTrainDetailActivity detail = start(RecentTrainDetailActivity.class, intent);
        waitFor(() -> title.equals(text(detail, R.id.tv_title)));
    }

    @Test
    public void aboutUsShowsItsThreeArticlesAndTheLandscapePhotos() throws Exception {
        RecyclerView list = start(AboutActivity.class).findViewById(R.id.recycler_view);
        String[] titles = {"学校概况", "组织机构", "业务介绍"};
        for (int i = 0; i < titles.length; i++) {
            clickRow(list, i, R.id.btn);
            showsArticle(nextStarted(), titles[i]);
        }
        clickRow(list, 3, R.id.btn);
        Intent photos = nextStarted();
        assertEquals(StaggerPhotoActivity.class.getName(), photos.getComponent().getClassName());
        StaggerPhotoActivity grid = start(StaggerPhotoActivity.class, photos);
        waitFor(() -> rows(grid) > 0);
        assertEquals(12, scrollToEnd(grid));
    }

    @Test
    public void recentTrainListsArticlesPageByPageAndOpensOne() throws Exception {
        RecyclerView sections = start(RecentTrainActivity.class).findViewById(R.id.recycler_view);
        clickRow(sections, 0, R.id.btn);
        // Section 0 is the training plan, with its name as the toolbar title; 10 rows load first
        // and 12 in all.
        RecentTrainSubActivity plans = start(RecentTrainSubActivity.class, nextStarted());
        assertEquals(plans.getString(R.string.train_plan), text(plans, R.id.tv_toolbar_tile));
        waitFor(() -> rows(plans) == 10);
        assertEquals(12, scrollToEnd(plans));
        // Row 11, the last, opens the article of plan issue 12.
        clickRow(plans.findViewById(R.id.recycler_view), 11, 0);
        showsArticle(nextStarted(), "培训计划第12期");

        clickRow(sections, 3, R.id.btn);
        Intent photos = nextStarted();
        // Section 3 passes the photo type in the "type" extra.
        assertEquals("train_images", photos.getStringExtra("type"));
        StaggerPhotoActivity grid = start(StaggerPhotoActivity.class, photos);
        waitFor(() -> rows(grid) == 10);
    }

    @Test
    public void sharedFilesDownloadThroughTheSystemAndOpenOnceDownloaded() throws Exception {
        RecyclerView sections = start(ShareResourceActivity.class).findViewById(R.id.recycler_view);
        clickRow(sections, 0, R.id.btn);
        ResourceActivity files = start(ResourceActivity.class, nextStarted());
        waitFor(() -> rows(files) == 10);
        assertEquals(12, scrollToEnd(files));

        RecyclerView list = files.findViewById(R.id.recycler_view);
        // Download queues a DownloadManager request for the file's URL, and the row shows 0% at
        // once.
        clickRow(list, 0, R.id.btn_download);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        assertEquals("http://img.example/free-file-1.doc", request.getUri().toString());
        assertEquals("已下载 0%", text(layOut(list, 0).itemView.findViewById(R.id.tv_status)));

        // The screen looks for the file in the app's external Downloads directory, so the test
        // creates it there before marking the request successful.
        File file = new File(files.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "free-file-1.doc");
        assertTrue(file.createNewFile());
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Advancing the looper clock by a second runs what the screen posted with a delay, after
        // which the button reads open.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(files.getString(R.string.open), text(layOut(list, 0).itemView.findViewById(R.id.btn_download)));
        clickRow(list, 0, R.id.btn_download);
        // Opening a .doc starts ACTION_VIEW with the msword MIME type on the downloaded file's
        // path.
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/msword", open.getType());
        assertEquals(file.getPath(), open.getData().getPath());
    }

    /**
     * Clicks the ticket's button and confirms the dialog it opens.
     */
    private static void useTicket(RecyclerView list, int row) {
        clickRow(list, row, R.id.btn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void schoolLifeCardsShowTheirValidityAndAMealTicketIsUsedInItsHoursOnly() throws Exception {
        login();
        TimeZone zone = TimeZone.getDefault();
        try {
            // At 12:30 row 0 is refused with the 7-to-9 message and row 1 is used.
            setLocalHour(12);
            clickRow(sections(), 0, R.id.btn);
            ECardActivity card = start(ECardActivity.class, nextStarted());
            waitFor(() -> rows(card) == 3);
            assertTrue(text(card, R.id.tv_expired).contains("2026.01.01 - 2099.12.31"));
            RecyclerView list = card.findViewById(R.id.recycler_view);
            useTicket(list, 0);
            assertEquals("早餐券使用时间为7点-9点", toast());
            useTicket(list, 1);
            waitFor(() -> !layOut(list, 1).itemView.findViewById(R.id.btn).isEnabled());
            assertEquals(card.getString(R.string.used), text(layOut(list, 1).itemView.findViewById(R.id.btn)));
            // A fresh screen loads the used state again: row 1 stays disabled and row 0 enabled.
            ECardActivity again = start(ECardActivity.class);
            waitFor(() -> rows(again) == 3);
            RecyclerView tickets = again.findViewById(R.id.recycler_view);
            assertFalse(layOut(tickets, 1).itemView.findViewById(R.id.btn).isEnabled());
            assertTrue(layOut(tickets, 0).itemView.findViewById(R.id.btn).isEnabled());
        } finally {
            // Restored in finally so a failure leaves the default zone as it was.
            TimeZone.setDefault(zone);
        }

        clickRow(sections(), 1, R.id.btn);
        ParkCardActivity park = start(ParkCardActivity.class, nextStarted());
        waitFor(() -> text(park, R.id.tv_expired).contains("出/入行时请出示给工作人员查看"));

        clickRow(sections(), 2, R.id.btn);
        // Row 2 first asks for an outside map app by package. Once Robolectric refuses intents
        // that no activity resolves, the same row starts EMapActivity instead.
        assertEquals("com.baidu.BaiduMap", nextStarted().getPackage());
        shadowOf(app).checkActivities(true);
        clickRow(sections(), 2, R.id.btn);
        assertEquals(EMapActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Starts a new school-life screen on each call, so every row click comes from a fresh list.
     */
    private static RecyclerView sections() {
        return start(SchoolLifeActivity.class).findViewById(R.id.recycler_view);
    }
}
