/*
 * Lets the user type feedback and send it to the server. Setup binds the views and attaches a
 * click listener that leads to onCommitClick. Submitting reads the text and refuses empty input
 * with a toast. Otherwise it shows a loading indicator, sends the request off the main thread and
 * handles the reply on it. On success it clears the text box and thanks the user.
 */
package com.ixmeza.train.jointrain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.util.ApiClient;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedBackActivity extends BaseActivity {
    @Bind(R.id.et_feedback)
    EditText mEtFeedback;
    @Bind(R.id.btn_commit)
    Button mBtnCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initToolbar();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbarTitle.setText(getString(R.string.collect_problem));
        mBtnCommit.setOnClickListener(FeedBackClickListener.create(this));
    }

    void onCommitClick(View view) {
        submitFeedback();
    }

    private void submitFeedback() {
        String content = mEtFeedback.getText().toString();
        // isEmpty only checks for zero length, so input made up only of spaces is still sent.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入你的意见");
            return;
        }

        showLoading("正在提交");
        FeedbackApi feedbackApi = ApiClient.createService(FeedbackApi.class);
        // The request body is a single entry keyed by content.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("content", content);
        feedbackApi.submitFeedback(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // When handleResponse returns true, the typed text is kept in the box.
                        if (!handleResponse(response)) {
                            mEtFeedback.setText(null);
                            dismissLoading();
                            showToast("感谢你的反馈");
                        }
                    }
                });

    }
}
