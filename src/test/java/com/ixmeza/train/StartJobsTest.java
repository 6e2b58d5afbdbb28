/*
 * Checks in Robolectric where the app's first screens lead. The launch screen, once the main
 * looper's clock moves on, starts home, finishes, and leaves seeded entries in the unread_msg and
 * latest_ids prefs. The home grid's seven cells each start a section, and its user cell switches
 * from login to profile after login(). The about screen's floating button opens a popup that names
 * the user and starts an entry. Targets are checked by the class in the next started intent; they
 * are never run.
 */
package com.ixmeza.train;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmeza.train.about.AboutActivity;
import com.ixmeza.train.home.HomeActivity;
import com.ixmeza.train.schoollife.SchoolLifeActivity;
import com.ixmeza.train.user.LoginActivity;
import com.ixmeza.train.user.ProfileActivity;
import com.ixmeza.train.util.JsonPrefs;
import com.ixmeza.train.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

public class StartJobsTest extends AppTest {

    /**
     * Also the README's start: writes target/home.png and prints the home screen's texts.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launchSeedsUnreadCountsAndOpensHome() throws Exception {
        LaunchActivity launch = start(LaunchActivity.class);
        // Runs work that the launch screen posted with a delay of up to four seconds before
        // anything below is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(launch.isFinishing());
        HashMap<String, Integer> unread = JsonPrefs.read(app, "unread_msg");
        assertEquals(7, unread.size());
        assertEquals(Integer.valueOf(0), JsonPrefs.read(app, "latest_ids").get("classNotice"));

        HomeActivity home = start(HomeActivity.class);
        View screen = home.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out here; NATIVE graphics mode lets draw render real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream creates no folders, so target must already exist; PNG ignores the
        // quality value.
        try (FileOutputStream out = new FileOutputStream(new File("target", "home.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        System.out.println("Home screen:" + texts);
        assertTrue(texts.toString(), texts.toString().contains("关于我们") && texts.toString().contains("共享资源"));
    }

    @Test
    public void homeOpensEverySectionAndLoginOrProfileByCookie() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        String[] targets = {"about.AboutActivity", "schoollife.SchoolLifeActivity", "jointrain.JoinTrainActivity",
                "user.LoginActivity", "joinexam.JoinExamActivity", "recenttrain.RecentTrainActivity", "shareresource.ShareResourceActivity"};
        // Cell i must start targets[i]. Cell 3 gives LoginActivity here because login() hasn't run
        // yet, and after it the same cell must give ProfileActivity.
        for (int i = 0; i < targets.length; i++) {
            clickRow(grid, i, 0);
            assertEquals("com.ixmeza.train." + targets[i], nextStarted().getComponent().getClassName());
        }
        login();
        clickRow(grid, 3, 0);
        assertEquals(ProfileActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Measured with no height given, the grid is as tall as its five rows: 0, 1 2, 3, 4 5, 6.
        int row = grid.getChildAt(0).getHeight();
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Every row is taken to be as tall as the first child: with a 120 px row the grid must
        // measure 5 × 120 = 600 px.
        assertEquals(5 * row, grid.getMeasuredHeight());
    }

    @Test
    public void menuPopupShowsTheUserAndOpensAnEntryInPlaceOfThisScreen() throws Exception {
        AboutActivity about = start(AboutActivity.class);
        about.findViewById(R.id.float_btn).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals("未登录", text(menu.getContentView().findViewById(R.id.tv_name)));
        menu.getContentView().findViewById(R.id.avatar).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(menu.isShowing());

        login();
        about.findViewById(R.id.float_btn).performClick();
        menu = shadowOf(app).getLatestPopupWindow();
        assertEquals("张三", text(menu.getContentView().findViewById(R.id.tv_name)));
        menu.getContentView().findViewById(R.id.avatar).performClick();
        // Once logged in, the avatar click leaves the popup open. A menu row then starts its
        // screen, closes the popup and finishes the about screen it was opened from.
        assertTrue(menu.isShowing());
        clickRow(menu.getContentView().findViewById(R.id.menu_recycler_view), 1, 0);
        assertEquals(SchoolLifeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(menu.isShowing());
        assertTrue(about.isFinishing());
    }

    /**
     * Depth-first walk that appends each shown TextView's text as " [text]", so labels A then B
     * give " [A] [B]". The walk stops at a TextView, and a TextView that isn't shown, itself or
     * through a hidden ancestor, is dropped.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
