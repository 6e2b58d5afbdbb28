/*
 * Shows the park card's validity period for the user's class. initToolbar sets the title and
 * starts loadClass, which fetches the class list, takes its last row and runs validateClass. The
 * dates are written into the text view only for a class that is within its date range, has a class
 * state other than 1 and a student state other than 0. Any other outcome ends in a toast and
 * leaves the text empty.
 */
package com.ixmeza.train.schoollife;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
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

import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ParkCardActivity extends BaseActivity {

    @Bind(R.id.tv_expired)
    TextView mTvExpired;

    /**
     * Same format as the e-card validity text, but with the parking instruction line. It appends,
     * so a second call would add a second block.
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

        mTvExpired.append("\n出/入行时请出示给工作人员查看");
    }

    /**
     * The first failing check shows its toast: the time is outside start to end, then class state
     * is 1, then student state is 0. A class whose range spans today, with class state 0 and
     * student state 1, reaches the else branch and has its dates shown.
     */
    private boolean validateClass(ClassModel classModel) {

        boolean result = false;

        // Both times are read as text in the given pattern and turned into epoch milliseconds for
        // the comparison below.
        long start = DateUtils.parse(classModel.getStart_time(), "yyyy-MM-dd HH:mm:ss").getTime();
        long end = DateUtils.parse(classModel.getEnd_time(), "yyyy-MM-dd HH:mm:ss").getTime();
        long now = System.currentTimeMillis();

        if (now < start || now > end) {
            showToast("你所属的班级已经关闭");
        } else if (classModel.getClassState() == 1) {
            showToast("你所属的班级已经关闭");
        } else if (classModel.getStudentState() == 0) {
            showToast("请先报到");
        } else {
            showValidity(start, end);
            result = true;
        }

        return result;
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
                            // Unlike the e-card screen, an empty list tells the user there is no
                            // class, and then stops.
                            if (classModelList.isEmpty()) {
                                showToast(getString(R.string.no_class));
                                return;
                            }
                            // The last row of the page is the only one checked.
                            ClassModel classModel = classModelList.get(classModelList.size() - 1);
                            validateClass(classModel);
                        }
                    }
                });
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        toolbarTitle.setText(getString(R.string.park_card));

        // Loading starts only after the title is set, and it needs the views that onCreate binds.
        loadClass();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_card);
        // Must run before initToolbar, so that mTvExpired is set when the response arrives.
        ButterKnife.bind(this);
        initToolbar();
    }
}
