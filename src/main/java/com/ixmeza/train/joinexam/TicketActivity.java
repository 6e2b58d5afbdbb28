/*
 * Shows the user's exam ticket: name, ticket number and exam guide text. initToolbar sets the
 * title and starts loadTicketInfo, which fetches the class detail for the stored classId.
 * loadExamGuide runs only after that request succeeds, so the two requests are chained and never
 * run in parallel. Both run on the IO scheduler, update views on the main thread and pass any
 * error to showError.
 */
package com.ixmeza.train.joinexam;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.util.ApiClient;
import com.ixmeza.train.util.PrefsUtils;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.common.response.PageResponse;
import com.ixmeza.train.user.ClassModel;
import com.ixmeza.train.user.ClassApi;
import com.ixmeza.train.user.UserModel;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TicketActivity extends BaseActivity {

    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_ticket_number)
    TextView mTvTicketNumber;
    @Bind(R.id.tv_exam_guide)
    TextView mTvExamGuide;

    /**
     * Fetches page 1 of classes, up to 10, and takes the last class on that page for the guide;
     * with three classes returned, index 2 is used. An empty page shows a no-data toast instead.
     */
    private void loadExamGuide() {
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
                            List<ClassModel> classes = response.getData().getRows();
                            if (classes.size() == 0) {
                                showToast("暂无数据");
                            } else {
                                ClassModel classModel = classes.get(classes.size() - 1);
                                // test_info is parsed as HTML, so its markup is shown as styled
                                // text.
                                mTvExamGuide.setText(Html.fromHtml(classModel.getTest_info()));
                            }
                        }
                    }
                });
    }

    private void loadTicketInfo() {
        // This is the ClassApi from the jointrain package, not the one from user that
        // loadExamGuide uses. Its getClassDetail returns a UserModel.
        com.ixmeza.train.jointrain.ClassApi classApi = ApiClient.createService(com.ixmeza.train.jointrain.ClassApi.class);
        classApi.getClassDetail(PrefsUtils.getInt(TicketActivity.this, "classId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<UserModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(BaseResponse<UserModel> response) {
                        if (!handleResponse(response)) {
                            UserModel userModel = response.getData();
                            // The labels are in Chinese and read "name" and "ticket number". The
                            // extra spaces pad the shorter name label to the width of the
                            // ticket-number label.
                            mTvName.setText("姓        名：" + userModel.getName());
                            mTvTicketNumber.setText("准考证号：" + userModel.getTest_card());
                            // The guide is requested only from here, so it is never loaded when
                            // the ticket request fails or handleResponse returns true.
                            loadExamGuide();
                        }
                    }
                });
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbarTitle.setText(getString(R.string.ticket));
        loadTicketInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);
        ButterKnife.bind(this);
        initToolbar();
    }
}
