/*
 * Base class for the Robolectric tests. Each test gets a fresh TrainServer, and the app's base_url
 * and oss_endpoint prefs point at it before any screen starts. Tests log in over plain
 * HttpURLConnection, store the cookie, user and counters, then start screens and drive the paused
 * main looper with idle and waitFor. The list helpers lay a RecyclerView out so rows exist to read
 * and click; scrollToEnd and failNextPage walk the paged lists and their footer row.
 */
package com.ixmeza.train;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixmeza.train.util.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import standin.TrainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the stand-in server for each test and points the app at it; helpers to log in, start
 * screens and wait for answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * These are credentials the server accepts; login asserts that they return stateCode 200.
     */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "train01";

    protected TrainServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = TrainServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // Set before any screen starts so the app's requests go to this server; failNextPage
        // relies on later requests reading base_url again.
        PrefsUtils.putString(app, "base_url", server.getBaseUrl());
        PrefsUtils.putString(app, "oss_endpoint", server.getStorageEndpoint());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Logs in on the server and stores what LaunchActivity and LoginActivity store.
     */
    protected void loginAs(String phone, String password) throws Exception {
        HttpURLConnection connection = loginRequest(phone, password);
        JsonObject answer = answer(connection);
        assertTrue(answer.toString(), answer.get("stateCode").getAsInt() == 200);
        // The Set-Cookie header is kept as "cookie", and serverGet sends it back.
        PrefsUtils.putString(app, "cookie", connection.getHeaderField("Set-Cookie"));
        PrefsUtils.putString(app, "user", answer.get("data").toString());
        // Written straight into the "preferences" file with commit so the values are stored before
        // the next line; classId 1 is the class that later requests address.
        app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putInt("classId", 1).putString("card_type", "学员餐卡").commit();
        // The LaunchActivity is only built, not created, and serves just for buildUnreadJson; the
        // same JSON becomes both unread_msg and latest_ids.
        String unread = Robolectric.buildActivity(LaunchActivity.class).get().buildUnreadJson();
        PrefsUtils.putString(app, "unread_msg", unread);
        PrefsUtils.putString(app, "latest_ids", unread);
    }

    protected void login() throws Exception {
        loginAs(PHONE, PASSWORD);
    }

    /**
     * Whether the phone and password log in on the server now.
     */
    protected boolean canLogin(String phone, String password) throws Exception {
        return answer(loginRequest(phone, password)).get("stateCode").getAsInt() == 200;
    }

    private HttpURLConnection loginRequest(String phone, String password) throws Exception {
        // phone and password are appended without URL encoding, so they must hold no reserved
        // characters.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "student/login?phone=" + phone + "&password=" + password).openConnection();
        connection.setRequestMethod("POST");
        return connection;
    }

    private static JsonObject answer(HttpURLConnection connection) throws Exception {
        // Reads the body as one UTF-8 JSON object; for an error HTTP status, HttpURLConnection
        // throws instead.
        return new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
    }

    /**
     * The server's answer to a GET with the stored cookie.
     */
    protected String serverGet(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setRequestProperty("Cookie", PrefsUtils.getString(app, "cookie"));
        return answer(connection).toString();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * setClass overwrites any target, so an intent taken from nextStarted can be started as given.
     * setup runs the lifecycle up to visible, and idle then runs what that posted.
     */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of a 20 ms sleep plus a looper idle make the ten seconds; the check after the
        // loop fails the test with "timed out".
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.getAdapter().getItemCount();
    }

    /**
     * Clicks the view of the list's row, laying the list out first.
     */
    protected static void clickRow(RecyclerView list, int position, int viewId) {
        // A viewId of 0 clicks the row itself.
        View row = layOut(list, position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        idle();
    }

    /**
     * Scrolls the list to the row and lays it out; the row's holder.
     */
    protected static RecyclerView.ViewHolder layOut(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Exact 1080×1920 specs make the list lay out its rows without a window; a position that
        // still has no holder returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Scrolls the screen's paged list to its end until no page follows; while a page loads, its
     * footer row shows below the last row. The rows then held.
     */
    protected static int scrollToEnd(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Each pass lays out the last row, and the loop ends when a pass adds nothing. With 20
        // rows, laying out row 19 adds the footer (21 items) and the wait runs until a page of 5
        // replaces it (25). The next pass leaves 25, so 25 is returned.
        for (int shown = -1; shown != adapter.getItemCount(); ) {
            shown = adapter.getItemCount();
            layOut(list, shown - 1);
            if (adapter.getItemCount() == shown + 1) {
                // View type 1 is the footer. The wait ends once the last item is a row again,
                // either because a page arrived or because the footer went.
                assertEquals(1, layOut(list, shown).getItemViewType());
                waitFor(() -> adapter.getItemViewType(adapter.getItemCount() - 1) != 1);
            }
        }
        return adapter.getItemCount();
    }

    /**
     * Reaches the end of the paged list while the server cannot be reached: the failure shows and
     * the footer goes, so that scrollToEnd then loads that page again.
     */
    protected void failNextPage(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        int shown = list.getAdapter().getItemCount();
        ShadowToast.reset();
        // Points base_url where the request cannot connect, so the next page fails with the
        // connection-failure toast.
        PrefsUtils.putString(app, "base_url", "http://127.0.0.1:1/train/app/");
        layOut(list, shown - 1);
        waitFor(() -> "网络连接失败".equals(toast()));
        // The count is back to shown: the footer was removed and no row was added.
        assertEquals(shown, list.getAdapter().getItemCount());
        PrefsUtils.putString(app, "base_url", server.getBaseUrl());
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    static final long DAY = 24 * 3600 * 1000L;

    /**
     * Sets the local time of day (the default time zone) to the given hour and a half.
     */
    protected static void setLocalHour(int hour) {
        long sinceMidnight = System.currentTimeMillis() % DAY;
        // The offset is (2·hour+1)·DAY/48, the target time in half hours, minus the UTC time since
        // midnight, so local time reads hour:30 now. For example, hour 9 gives 34,200,000 ms minus
        // sinceMidnight; the result stays within ±DAY and so fits an int.
        TimeZone.setDefault(new SimpleTimeZone((int) ((hour * 2 + 1) * DAY / 48 - sinceMidnight), "test"));
    }

    protected static Intent nextStarted() {
        // Takes the next started intent off the queue, so each call returns a newer one or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
