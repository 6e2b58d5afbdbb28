/*
 * Shows the user's meal tickets and marks them used. initToolbar builds the list over the shared
 * usage map, then loadClass fetches the class list, takes the last class and checks its date range
 * and states. Only if that check passes does loadTicketState fill the map from the server.
 * useTicket checks the current hour against the slot's window before asking the server to mark a
 * ticket used, and on success flips that slot to true. Every response passes through
 * handleResponse, which decides whether to continue.
 */
package com.ixmeza.train.schoollife;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.common.response.PageResponse;
import com.ixmeza.train.user.ClassApi;
import com.ixmeza.train.user.ClassModel;
import com.ixmeza.train.util.ApiClient;
import com.ixmeza.train.util.DateUtils;
import com.ixmeza.train.util.LogUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ECardActivity extends BaseActivity {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_expired)
    TextView mTvExpired;

    /**
     * Shared by reference with CardAdapter; every write here needs notifyDataSetChanged before it
     * shows on screen.
     */
    HashMap<String, Boolean> usageStates = new HashMap<>();
    /**
     * Created when the field is initialized, so it exists before initToolbar hands it to the
     * adapter.
     */
    View.OnClickListener clickListener = ECardClickListener.create(this);

    private CardAdapter adapter;
    private CardApi ticketApi;

    /**
     * Appends to the text view rather than replacing its text, so each call adds another validity
     * block. Dates are shown to the day.
     */
    private void showValidity(long start, long end) {
        String startTime = DateUtils.format(new Date(start), "yyyy.MM.dd");
        String endTime = DateUtils.format(new Date(end), "yyyy.MM.dd");
        SpannableString label = new SpannableString(" 有效日期：");
        label.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        label.setSpan(new RelativeSizeSpan(1.5f), 0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvExpired.append(label);

        SpannableString dates = new SpannableString(startTime + " - " + endTime);
        dates.setSpan(new ForegroundColorSpan(Color.RED), 0, dates.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvExpired.append(dates);

        mTvExpired.append("\n使用时请出示给工作人员查看");
    }

    /**
     * The tag that CardAdapter set is the slot key, and it is passed on to the window.
     */
    void showUseTicketWindow(View view) {
        String key = (String) view.getTag();
        new UseTicketWindow(this, key).show();
    }

    /**
     * The checks run in order, and the first one that fails shows its toast: the time is outside
     * the start-to-end range, then class state is 1, then student state is 0. Only when all of
     * them pass are the dates shown and true returned. A class that ended yesterday fails the
     * first check even if its states are fine.
     */
    private boolean validateClass(ClassModel classModel) {

        boolean result = false;

        long start = DateUtils.parse(classModel.getStart_time(), "yyyy-MM-dd HH:mm:ss").getTime();
        long end = DateUtils.parse(classModel.getEnd_time(), "yyyy-MM-dd HH:mm:ss").getTime();
        long now = System.currentTimeMillis();

        // Both ends are inclusive, so a time equal to start or to end passes.
        if (now < start || now > end) {
            LogUtils.logDebug("ECardActivity.class", "validate", "班级已过期");
            showToast("你所属的班级已经关闭");
        } else if (classModel.getClassState() == 1) {
            LogUtils.logDebug("ECardActivity.class", "validate", "班级已经关闭");
            showToast("你所属的班级已经关闭");
        } else if (classModel.getStudentState() == 0) {
            showToast("请先报到");
        } else {
            showValidity(start, end);
            result = true;
        }

        return result;
    }

    /**
     * Each window starts at its first hour and ends just before its last, so breakfast covers 7:00
     * to 8:59 and an hour of 9 fails. A key other than the three slots passes unchecked.
     */
    private boolean checkTimeSlot(String key) {
        boolean isValid = false;

        // The hour comes from the device clock in its default time zone; the locale argument does
        // not change the zone.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        LogUtils.logDebug("ECardActivity.class", "check()", " " + hour);

        if (key.equals("morning") && (hour < 7 || hour >= 9)) {
            showToast("早餐券使用时间为7点-9点");
        } else if (key.equals("noon") && (hour < 11 || hour >= 14)) {
            showToast("午餐券使用时间为11点-14点");
        } else if (key.equals("night") && (hour < 17 || hour >= 19)) {
            showToast("晚餐券使用时间为17点-19点");
        } else {
            isValid = true;
        }

        return isValid;
    }

    private void loadClass() {
        ClassApi classApi = ApiClient.createService(ClassApi.class);
        classApi.getClasses(1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<PageResponse<ClassModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(BaseResponse<PageResponse<ClassModel>> response) {
                        if (!handleResponse(response)) {
                            List<ClassModel> classModelList = response.getData().getRows();
                            // An empty list ends the flow silently, with no toast. Otherwise only
                            // the last row is checked.
                            if (classModelList.size() != 0) {
                                ClassModel classModel = classModelList.get(classModelList.size() - 1);
                                // Ticket states are fetched only after the class passes, so a
                                // class that fails leaves the list empty.
                                if (validateClass(classModel)) {
                                    loadTicketState();
                                }
                            }
                        }
                    }
                });
    }

    private void loadTicketState() {
        ticketApi.getCardDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<HashMap<String, Boolean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(BaseResponse<HashMap<String, Boolean>> response) {
                        if (!handleResponse(response)) {
                            // Code 203 also passes handleResponse, but here its data is ignored
                            // and all three slots are set to unused. For any other passing code,
                            // the server's map is merged in and overwrites matching keys.
                            if (response.getStateCode() == 203) {
                                usageStates.put("morning", false);
                                usageStates.put("noon", false);
                                usageStates.put("night", false);
                            } else {
                                usageStates.putAll(response.getData());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Returns true when the caller should stop processing. Codes 200 and 203 continue. Code 205
     * shows the expired-login message and broadcasts the INVALIDATE action. Every other stopping
     * code shows the server's message.
     */
    @Override
    public boolean handleResponse(BaseResponse response) {
        // Starts as an error, so any code other than 200, 203 or 205 falls through to the toast
        // with the server's message.
        boolean isError = true;

        LogUtils.logDebug("ECardActivity.class", "ResponseBody", response.toString());
        int stateCode = response.getStateCode();

        if (stateCode == 200 || stateCode == 203) {
            isError = false;
        } else if (stateCode == 205) {
            showToast("身份失效，请重新登录");
            Intent intent = new Intent();
            intent.setAction("com.ixmeza.train.action.INVALIDATE");
            sendBroadcast(intent);
            // Returns early, so the generic message toast is skipped for this code.
            return true;
        }

        if (isError)
            showToast(response.getMessage());

        return isError;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        toolbarTitle.setText(getString(R.string.e_card));

        // The adapter and ticketApi must exist before loadClass, because its callbacks reach
        // loadTicketState, which uses both.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CardAdapter(this, usageStates, clickListener);
        mRecyclerView.setAdapter(adapter);

        ticketApi = ApiClient.createService(CardApi.class);

        loadClass();
    }

    /**
     * Outside the slot's hour window, nothing is sent. On a successful reply, only the local map
     * entry for the key is set to true; the server state is not read again.
     */
    public void useTicket(final String key) {
        if (checkTimeSlot(key)) {
            HashMap<String, String> map = new HashMap<>(1);
            map.put("key", key);
            ticketApi.useCard(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showError(e);
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            if (!handleResponse(response)) {
                                usageStates.put(key, true);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecard);
        ButterKnife.bind(this);
        // initToolbar uses the views bound just above, and it starts the network loading.
        initToolbar();
    }
}
