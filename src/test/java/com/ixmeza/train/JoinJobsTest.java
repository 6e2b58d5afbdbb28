/*
 * Walks the join-train and join-exam screens against the server. Each test logs in, starts the
 * entry list and opens its rows, checking the screens those rows start and what those screens
 * load, page, show and send. Paged lists are first made to fail a page and then scrolled to the
 * end, so a failed page is shown to load again.
 */
package com.ixmeza.train;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.ixmeza.train.joinexam.GradeDetailActivity;
import com.ixmeza.train.joinexam.JoinExamActivity;
import com.ixmeza.train.joinexam.TicketActivity;
import com.ixmeza.train.jointrain.ContactsActivity;
import com.ixmeza.train.jointrain.FeedBackActivity;
import com.ixmeza.train.jointrain.JoinTrainActivity;
import com.ixmeza.train.jointrain.QuestionnaireActivity;
import com.ixmeza.train.jointrain.StaggerPhotoActivity;
import com.ixmeza.train.jointrain.message.MessageActivity;
import com.ixmeza.train.jointrain.message.MessageDetailActivity;
import com.ixmeza.train.recenttrain.RecentTrainDetailActivity;
import com.ixmeza.train.shareresource.ResourceActivity;
import com.ixmeza.train.user.LoginActivity;
import com.ixmeza.train.user.SelectClassActivity;
import com.ixmeza.train.util.JsonPrefs;
import com.ixmeza.train.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JoinJobsTest extends AppTest {

    private static RecyclerView entries(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /**
     * Opens the entry of the join-train list and starts the screen it asks for.
     */
    private static <T extends Activity> T open(RecyclerView list, int row, Class<T> type) {
        // Clicking the row's button only queues an intent, because Robolectric does not launch
        // activities; the test checks the intent's target and starts it itself.
        clickRow(list, row, R.id.btn);
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void joinTrainBadgesCountUnreadNoticesThatTheNoticeListClears() throws Exception {
        login();
        // Overrides the counters loginAs stored: 3 unread notices and 1 class file.
        PrefsUtils.putString(app, "unread_msg", "{\"classNotice\":3,\"classFile\":1}");
        PrefsUtils.putString(app, "latest_ids", "{\"classNotice\":0}");
        // Only created here, so the list exists before the delayed first layout below.
        ActivityController<JoinTrainActivity> screen = Robolectric.buildActivity(JoinTrainActivity.class).create();
        // As on a slow device, the list is first laid out after 300 ms, on a screen too small for row 4.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = entries(screen.start().resume().visible().get());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        View badge = layOut(list, 0).itemView.findViewById(R.id.badge);
        assertEquals("3", text(badge));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Row 4 shows the class-file count.
        assertEquals("1", text(layOut(list, 4).itemView.findViewById(R.id.badge)));

        MessageActivity notices = open(list, 0, MessageActivity.class);
        // The first notice page holds 20 rows; after a failed next page, scrollToEnd still reaches
        // all 25.
        waitFor(() -> rows(notices) == 20);
        failNextPage(notices);
        assertEquals(25, scrollToEnd(notices));
        // Reaching the end clears the unread notice count and stores 125 as the notices' latest
        // id.
        assertEquals(Integer.valueOf(0), JsonPrefs.read(app, "unread_msg").get("classNotice"));
        assertEquals(Integer.valueOf(125), JsonPrefs.read(app, "latest_ids").get("classNotice"));
        // Row 0 holds notice 25, so the list runs newest first. Row 1's notice has no text but
        // shows its image.
        clickRow(entries(notices), 0, 0);
        MessageDetailActivity detail = start(MessageDetailActivity.class, nextStarted());
        waitFor(() -> "班级通知第25号".equals(text(detail, R.id.tv_title)));
        assertTrue(text(detail, R.id.tv_content).contains("请按时参加培训活动"));
        clickRow(entries(notices), 1, 0);
        MessageDetailActivity noContent = start(MessageDetailActivity.class, nextStarted());
        waitFor(() -> "班级通知第24号".equals(text(noContent, R.id.tv_title)));
        assertEquals("", text(noContent, R.id.tv_content));
        assertEquals(View.VISIBLE, noContent.findViewById(R.id.content_img).getVisibility());
    }

    @Test
    public void joinTrainContactsAlbumAndFilesPageThroughTheClass() throws Exception {
        login();
        RecyclerView list = entries(start(JoinTrainActivity.class));
        ContactsActivity contacts = open(list, 2, ContactsActivity.class);
        waitFor(() -> rows(contacts) == 20);
        failNextPage(contacts);
        assertEquals(24, scrollToEnd(contacts));
        clickRow(entries(contacts), 0, 0);
        // Clicking a contact opens a two-item dialog: item 0 starts a tel: intent for the
        // contact's number, and item 1 an SMS one.
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, 0, 0);
        assertEquals("tel:" + PHONE, nextStarted().getDataString());
        clickRow(entries(contacts), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + PHONE, sms.getDataString());

        StaggerPhotoActivity album = open(list, 3, StaggerPhotoActivity.class);
        waitFor(() -> rows(album) == 10);
        failNextPage(album);
        assertEquals(12, scrollToEnd(album));
        ResourceActivity files = open(list, 4, ResourceActivity.class);
        waitFor(() -> rows(files) == 10);
        failNextPage(files);
        assertEquals(12, scrollToEnd(files));
    }

    @Test
    public void joinTrainGuideQuestionnaireAndFeedback() throws Exception {
        login();
        RecyclerView list = entries(start(JoinTrainActivity.class));
        RecentTrainDetailActivity guide = open(list, 1, RecentTrainDetailActivity.class);
        waitFor(() -> "培训须知".equals(text(guide, R.id.tv_title)));

        QuestionnaireActivity questionnaire = open(list, 5, QuestionnaireActivity.class);
        WebView page = questionnaire.findViewById(R.id.webView);
        waitFor(() -> "https://survey.example/class/1".equals(shadowOf(page).getLastLoadedUrl()));

        FeedBackActivity feedback = open(list, 6, FeedBackActivity.class);
        // An empty field is refused with a toast.
        feedback.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入你的意见", toast());
        EditText field = feedback.findViewById(R.id.et_feedback);
        field.setText("希望增加案例教学");
        feedback.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "感谢你的反馈".equals(toast()));
        // A sent feedback clears the field and reaches the server's feedback record.
        assertEquals("", field.getText().toString());
        assertTrue(server.feedback().toString().contains("希望增加案例教学"));

        // This student's login makes the questionnaire screen show the no_class toast instead of a
        // page.
        loginAs("13800000003", "train03");
        start(QuestionnaireActivity.class);
        waitFor(() -> app.getString(R.string.no_class).equals(toast()));
    }

    @Test
    public void joinExamShowsTheTicketTheGuideAndTheGradesTable() throws Exception {
        login();
        RecyclerView list = entries(start(JoinExamActivity.class));
        // A row once bound to the empty last entry shows its button again for an entry.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder reused = adapter.onCreateViewHolder(list, 0);
        // Position 3 is that last entry; 0 is the ticket entry opened below.
        adapter.onBindViewHolder(reused, 3);
        adapter.onBindViewHolder(reused, 0);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.btn).getVisibility());
        TicketActivity ticket = open(list, 0, TicketActivity.class);
        waitFor(() -> text(ticket, R.id.tv_exam_guide).contains("考试时间"));
        // The ticket shows the student's name and ticket number at the end of its labelled texts.
        assertTrue(text(ticket, R.id.tv_name).endsWith("张三"));
        assertTrue(text(ticket, R.id.tv_ticket_number).endsWith("2026120001"));

        RecentTrainDetailActivity guide = open(list, 1, RecentTrainDetailActivity.class);
        waitFor(() -> "考试须知".equals(text(guide, R.id.tv_title)));

        GradeDetailActivity grades = open(list, 2, GradeDetailActivity.class);
        // Row 0 is the column header and row 1 the first grade.
        waitFor(() -> rows(grades) == 5);
        View header = layOut(entries(grades), 0).itemView;
        assertEquals("科目", text(header.findViewById(R.id.tv_subject)));
        View first = layOut(entries(grades), 1).itemView;
        assertEquals("管理学", text(first.findViewById(R.id.tv_subject)));
        assertEquals("88", text(first.findViewById(R.id.tv_score)));
    }

    @Test
    public void selectClassClosesWithItsResult() {
        SelectClassActivity select = start(SelectClassActivity.class);
        select.findViewById(R.id.iv_close).performClick();
        assertTrue(select.isFinishing());
        assertEquals(100, shadowOf(select).getResultCode());
        assertArrayEquals(new String[]{"1", "博班博班博班博班"}, shadowOf(select).getResultIntent().getStringArrayExtra("data"));
    }

    @Test
    public void anExpiredLoginEndsAtTheLoginScreen() throws Exception {
        login();
        PrefsUtils.putString(app, "cookie", "SESSION=expired");
        start(GradeDetailActivity.class);
        waitFor(() -> "".equals(PrefsUtils.getString(app, "cookie")));
        assertEquals("身份失效，请重新登录", toast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
