/*
 * Checks rules the screens share, without a whole user flow. These are how handleResponse sorts
 * state codes and when it broadcasts the INVALIDATE action, and which message each request failure
 * gets. They also cover when the e-card refuses a meal ticket, and when LoadMoreAdapter adds and
 * announces its footer row.
 */
package com.ixmeza.train;

import android.accounts.NetworkErrorException;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.ixmeza.train.base.LoadMoreAdapter;
import com.ixmeza.train.common.resource.ResourceListBean;
import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.recenttrain.RecentTrainSubAdapter;
import com.ixmeza.train.schoollife.ECardActivity;
import com.ixmeza.train.schoollife.EMapActivity;

import org.junit.Test;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeoutException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RulesTest extends AppTest {

    /**
     * Builds a response locally so handleResponse can be fed any state code without the server.
     */
    private static BaseResponse<Object> response(int stateCode, String message) {
        BaseResponse<Object> response = new BaseResponse<>();
        response.setStateCode(stateCode);
        response.setMessage(message);
        return response;
    }

    /**
     * Counts every broadcast sent so far with the INVALIDATE action, so the count only grows
     * during a test.
     */
    private int invalidations() {
        int count = 0;
        for (android.content.Intent intent : shadowOf(app).getBroadcastIntents()) {
            count += "com.ixmeza.train.action.INVALIDATE".equals(intent.getAction()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void handleResponsePassesOnlySuccessAndReportsAnExpiredLogin() throws Exception {
        login();
        ECardActivity card = start(ECardActivity.class);
        waitFor(() -> rows(card) == 3);
        // The e-card screen lets 203 through, unlike the map screen below; 205 is handled and
        // broadcasts once.
        assertFalse(card.handleResponse(response(203, "今日暂无用餐记录")));
        assertTrue(card.handleResponse(response(205, "请先登录")));
        assertEquals(1, invalidations());

        EMapActivity screen = start(EMapActivity.class);
        assertFalse(screen.handleResponse(response(200, "成功")));
        // On the map screen every code but 200 is handled. 202 shows its message, and only 205
        // sends another broadcast, making two.
        assertTrue(screen.handleResponse(response(202, "手机号或密码错误")));
        assertEquals("手机号或密码错误", toast());
        assertEquals(1, invalidations());
        assertTrue(screen.handleResponse(response(203, "今日暂无用餐记录")));
        assertTrue(screen.handleResponse(response(205, "请先登录")));
        assertEquals(2, invalidations());
    }

    @Test
    public void requestFailuresGetTheirOwnMessages() {
        EMapActivity screen = start(EMapActivity.class);
        // Connection, network and both timeout failures get their own messages; any other
        // throwable falls back to the server-error one.
        assertEquals("网络连接失败", screen.getErrorMessage(new ConnectException()));
        assertEquals("网络错误", screen.getErrorMessage(new NetworkErrorException()));
        assertEquals("连接超时", screen.getErrorMessage(new SocketTimeoutException()));
        assertEquals("连接超时", screen.getErrorMessage(new TimeoutException()));
        assertEquals("服务器异常", screen.getErrorMessage(new IllegalStateException()));
    }

    @Test
    public void eCardRefusesAClosedClassAStudentNotReportedAndAMealOutOfItsHours() throws Exception {
        // A student in a closed class and one not yet reported each get a toast and an empty
        // ticket list.
        loginAs("13800000004", "train04");
        ECardActivity closed = start(ECardActivity.class);
        waitFor(() -> "你所属的班级已经关闭".equals(toast()));
        assertEquals(0, rows(closed));

        loginAs("13800000002", "train02");
        ECardActivity unreported = start(ECardActivity.class);
        waitFor(() -> "请先报到".equals(toast()));
        assertEquals(0, rows(unreported));

        login();
        TimeZone zone = TimeZone.getDefault();
        try {
            // At 9:30 breakfast is refused as outside 7 to 9; at 8:30 it is used and row 0's
            // button disables. useTicket is called directly, so no dialog is involved.
            setLocalHour(9);
            ECardActivity late = start(ECardActivity.class);
            waitFor(() -> rows(late) == 3);
            RecyclerView tickets = late.findViewById(R.id.recycler_view);
            late.useTicket("morning");
            assertEquals("早餐券使用时间为7点-9点", toast());
            setLocalHour(8);
            late.useTicket("morning");
            waitFor(() -> !layOut(tickets, 0).itemView.findViewById(R.id.btn).isEnabled());
            // Dinner at 18:30 disables row 2, and a second use the same day is refused.
            setLocalHour(18);
            late.useTicket("night");
            waitFor(() -> !layOut(tickets, 2).itemView.findViewById(R.id.btn).isEnabled());
            late.useTicket("night");
            waitFor(() -> "该餐券今日已使用".equals(toast()));
        } finally {
            // setLocalHour changes the JVM default zone, so the zone is restored even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void loadMoreAdapterCountsItsFooterOnlyBelowRows() {
        List<ResourceListBean> rows = new ArrayList<>();
        LoadMoreAdapter<ResourceListBean> adapter = new RecentTrainSubAdapter(rows, app, "train_plan");
        List<String> changes = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                changes.add("+" + start);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                changes.add("-" + start);
            }
        });
        // With no rows, addFooter adds nothing and sends no notice, and removeFooter then has
        // nothing to remove.
        adapter.addFooter();
        assertEquals(0, adapter.getItemCount());
        adapter.removeFooter();
        rows.addAll(Arrays.asList(new ResourceListBean(), new ResourceListBean()));
        adapter.addFooter();
        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(1));
        // With two rows the footer is item 2 with view type 1, while rows are type 0.
        assertEquals(1, adapter.getItemViewType(2));
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(new FrameLayout(app), 1);
        // Creating and binding a footer holder must work on a plain parent.
        adapter.onBindViewHolder(footer, 2);
        adapter.removeFooter();
        assertEquals(2, adapter.getItemCount());
        // Only the insert and the removal at position 2 were announced, none for the empty list.
        assertEquals(Arrays.asList("+2", "-2"), changes);
    }
}
