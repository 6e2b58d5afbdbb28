/*
 * Shows one article fetched by one of two requests. Both requests are brought to the same
 * BaseResponse of one ResourceListBean, so a single subscriber handles either: the article by its
 * id, or the first row of a one-row page of the type's list. The request runs on the io scheduler
 * and its result is shown on the main thread. There handleResponse deals with server states first,
 * then showArticle fills the views.
 */
package com.ixmeza.train.recenttrain;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.common.resource.ResourceApi;
import com.ixmeza.train.common.resource.ResourceListBean;
import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.common.response.PageResponse;
import com.ixmeza.train.util.ApiClient;

import retrofit2.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One article: the one with the "id" extra, or else the article of the "type" extra's section
 * (school, institutional, business, train_inform, test_inform).
 */
public class RecentTrainDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_train_detail);
        initToolbar();
        ResourceApi api = ApiClient.createService(ResourceApi.class);
        // -1 marks a missing id extra and sends the screen down the type path.
        int id = getIntent().getIntExtra("id", -1);
        // Page 1 with one row fetches only the first article of the type's list.
        Observable<BaseResponse<ResourceListBean>> observable = id != -1 ? api.getAboutDetail(id)
                : api.getAboutWithResponse(getIntent().getStringExtra("type"), 1, 1).map(this::firstArticle);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<ResourceListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(BaseResponse<ResourceListBean> response) {
                        if (!handleResponse(response)) {
                            if (response.getData() == null) {
                                showToast("暂无数据");
                            } else {
                                showArticle(response.getData());
                            }
                        }
                    }
                });
    }

    private BaseResponse<ResourceListBean> firstArticle(Response<BaseResponse<PageResponse<ResourceListBean>>> response) {
        BaseResponse<PageResponse<ResourceListBean>> body = response.body();
        BaseResponse<ResourceListBean> first = new BaseResponse<>();
        // Copying the state code and message lets handleResponse act on the server's state just as
        // it does for a direct answer.
        first.setStateCode(body.getStateCode());
        first.setMessage(body.getMessage());
        // A missing page or an empty page leaves data null, which onNext shows as the no-data
        // toast.
        if (body.getData() != null && !body.getData().getRows().isEmpty()) {
            first.setData(body.getData().getRows().get(0));
        }
        return first;
    }

    private void showArticle(ResourceListBean article) {
        // The title goes to both the toolbar and the page; null content becomes an empty string
        // before its HTML is parsed into styled text.
        toolbarTitle.setText(article.getTitle());
        ((TextView) findViewById(R.id.tv_title)).setText(article.getTitle());
        ((TextView) findViewById(R.id.tv_time)).setText(article.getUpload_time());
        ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(article.getContent() == null ? "" : article.getContent()));
        // The image view is made visible only when the article names an image; a failed load shows
        // the placeholder.
        if (!TextUtils.isEmpty(article.getImages())) {
            ImageView image = (ImageView) findViewById(R.id.content_img);
            image.setVisibility(View.VISIBLE);
            // The stored image name is joined to a fixed host prefix.
            Glide.with(this).load("http://img.example/" + article.getImages()).error(R.drawable.placeholder).into(image);
        }
    }
}
