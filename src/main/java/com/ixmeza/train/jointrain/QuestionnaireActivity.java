/*
 * Shows a questionnaire web page inside the app. Setup enables JavaScript and attaches two
 * clients: a chrome client that passes load progress to the progress bar, and a view client that
 * shows the bar when a page starts and hides it when the page finishes. Setup then calls
 * loadQuestionnaire. That method fetches the first page of up to 10 classes off the main thread.
 * Back on the main thread, it loads the questionnaire_url of the last class in the returned list,
 * or shows a toast when the list is empty.
 */
package com.ixmeza.train.jointrain;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.common.response.PageResponse;
import com.ixmeza.train.user.ClassApi;
import com.ixmeza.train.user.ClassModel;
import com.ixmeza.train.util.ApiClient;
import com.ixmeza.train.util.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionnaireActivity extends BaseActivity {
    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.progressBar)
    ContentLoadingProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);
        ButterKnife.bind(this);
        initToolbar();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbarTitle.setText(getString(R.string.questionnaire));
        WebSettings webSettings = mWebView.getSettings();
        // Without JavaScript enabled, scripts on the questionnaire page would not run.
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                LogUtils.logDebug(getClass().getName(), "onProgressChanged", "进度=" + newProgress);
                // newProgress runs from 0 to 100 and is multiplied by 100, so a page at 45 percent
                // sets the bar to 4500.
                mProgressBar.setProgress(newProgress * 100);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // ContentLoadingProgressBar applies a short delay before showing and a minimum
                // display time, so a page that loads quickly may never show the bar at all.
                mProgressBar.hide();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.show();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only the default handling runs here.
                super.onReceivedError(view, request, error);
            }
        });
        loadQuestionnaire();
    }

    void loadQuestionnaire() {
        ClassApi classApi = ApiClient.createService(ClassApi.class);
        final int pageSize = 10;
        // Only the first page is requested, so the class used is the last of at most 10 rows.
        final int currentPage = 1;
        classApi.getClasses(currentPage, pageSize)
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
                        // When handleResponse returns true, no page is loaded.
                        if (!handleResponse(response)) {
                            List<ClassModel> data = response.getData().getRows();
                            if (data.isEmpty()) {
                                showToast(getString(R.string.no_class));
                                return;
                            }
                            // The last row supplies the URL: with 3 classes returned, data.get(2)
                            // is used.
                            String questionnaire_url = data.get(data.size() - 1).getQuestionnaire_url();
                            mWebView.loadUrl(questionnaire_url);
                        }

                    }
                });
    }
}
