/*
 * Shows one class notice. initToolbar sets the title and calls requestDetail, which reads the id
 * extra, fetches the notice on an IO thread and passes it to showMessage on the main thread.
 * showMessage fills in the title, time and HTML content, and loads an image only when the notice
 * names a file.
 */
package com.ixmeza.train.jointrain.message;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.jointrain.ClassApi;
import com.ixmeza.train.util.ApiClient;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageDetailActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.content_img)
    ImageView mContentImg;
    @Bind(R.id.tv_content)
    TextView mTvContent;

    private void showMessage(MessageModel model) {
        mTvTitle.setText(model.getTitle());
        mTvTime.setText(model.getCreate_time());
        String content = model.getContent();
        // Content is rendered as HTML markup, not as plain text. A notice may have none.
        mTvContent.setText(Html.fromHtml(content == null ? "" : content));

        // The image view is made visible only here, so a notice with no file keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(model.getFile())) {
            mContentImg.setVisibility(View.VISIBLE);
            // The file value is appended to a fixed base address; if loading fails, Glide shows
            // the placeholder drawable.
            Glide.with(this).load("http://media-bucket.example/" + model.getFile()).error(R.drawable.placeholder).into(mContentImg);
        }
    }

    private void requestDetail() {
        // -1 when the extra is missing; the request is built with that value all the same.
        int id = getIntent().getIntExtra("id", -1);
        ClassApi service = ApiClient.createService(ClassApi.class);
        Observable<BaseResponse<MessageModel>> observable = service.getNoticeDetail(id);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<MessageModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only reports the error, and the views keep what the layout put
                        // there.
                        showError(e);
                    }

                    @Override
                    public void onNext(BaseResponse<MessageModel> response) {
                        boolean error = handleResponse(response);
                        // The result is treated as an error flag, and only a false result fills in
                        // the screen.
                        if (!error) {
                            MessageModel message = response.getData();
                            showMessage(message);
                        }
                    }
                });
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbarTitle.setText(getString(R.string.msg_notification));
        // Runs after ButterKnife.bind in onCreate, so the views that showMessage writes to are
        // already bound.
        requestDetail();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_recent_train_detail);
        ButterKnife.bind(this);
        initToolbar();
    }
}
