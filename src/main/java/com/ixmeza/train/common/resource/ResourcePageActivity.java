/*
 * Subclasses supply requestPage and call startList once their layout is set. page is the last page
 * asked for, counting from 1. pageCount stays 0 until the first answer, so loadNextPage does
 * nothing before then. loading stops a second request while one is out. Answers arrive on the main
 * thread, where the shared resources list and the adapter are changed.
 */
package com.ixmeza.train.common.resource;

import android.support.v7.widget.LinearLayoutManager;

import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.base.LoadMoreAdapter;
import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.common.response.PageResponse;
import com.ixmeza.train.custom.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A paged list of resources in the layout's RefreshRecyclerView, 10 rows a page. The first page
 * loads on start; the next loads when the list reaches its end, up to the last page.
 */
public abstract class ResourcePageActivity extends BaseActivity {

    /**
     * Shared with the subclass's adapter, which shows these rows; this class only appends to it.
     */
    protected final List<ResourceListBean> resources = new ArrayList<>();
    protected RefreshRecyclerView mRecyclerView;
    private LoadMoreAdapter<ResourceListBean> adapter;
    /**
     * e.g. with pageCount 3, pages 1, 2 and 3 are asked for; then page < pageCount fails and no
     * more requests are made.
     */
    private int page = 1, pageCount;
    private boolean loading;

    protected abstract Observable<BaseResponse<PageResponse<ResourceListBean>>> requestPage(int page, int rows);

    /**
     * Must run after setContentView, since it finds recycler_view; it starts the first-page
     * request at once.
     */
    protected void startList(LoadMoreAdapter<ResourceListBean> adapter, RefreshRecyclerView.OnLoadMoreListener listener) {
        this.adapter = adapter;
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnLoadmoreListener(listener);
        load();
    }

    /**
     * page is raised before the request is built, so the request asks for the new page; the footer
     * shows while it is out.
     */
    public final void loadNextPage() {
        if (page < pageCount && !loading) {
            ++page;
            adapter.addFooter();
            loading = true;
            load();
        }
    }

    private void load() {
        // The page size is fixed at 10; the request runs on the io scheduler and its result comes
        // back on the main thread.
        requestPage(page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<PageResponse<ResourceListBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                        // A failed further page is asked for again when the list next reaches
                        // its end.
                        if (loading) {
                            // A failed first page leaves loading false, so page stays 1 and
                            // nothing here asks again.
                            --page;
                            adapter.removeFooter();
                            loading = false;
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<PageResponse<ResourceListBean>> response) {
                        onPageLoaded(response);
                    }
                });
    }

    private void onPageLoaded(BaseResponse<PageResponse<ResourceListBean>> response) {
        // The footer goes whatever the outcome, before any rows are inserted.
        adapter.removeFooter();
        // The data is used only when handleResponse returns false.
        if (!handleResponse(response)) {
            PageResponse<ResourceListBean> data = response.getData();
            // Updated on every page, so a changed total takes effect at the next load.
            pageCount = data.getPageCount();
            if (data.getRows().isEmpty()) {
                showToast("暂无数据");
            } else {
                // e.g. with 10 rows held and 10 arriving, rows 10 to 19 are announced as inserted,
                // without redrawing the first ten.
                int idx = resources.size();
                resources.addAll(data.getRows());
                adapter.notifyItemRangeInserted(idx, data.getRows().size());
            }
        }
        // Cleared on every answer, even one handleResponse dealt with, so later pages can still be
        // asked for.
        loading = false;
    }
}
