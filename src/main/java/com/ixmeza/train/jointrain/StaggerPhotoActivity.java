/*
 * Shows a two-column staggered grid of image resources and fills it page by page from the server.
 * initToolbar reads the screen type from the intent, sets the title and grid, and requests page 1;
 * after that the load-more listener calls loadNextPage, which advances page and requests again.
 * Each response arrives on the main thread in onPageLoaded, which appends rows to resources, the
 * same list the adapter draws from. The fields page, pageCount and loading are shared by these
 * steps and together decide whether another request may go out.
 */
package com.ixmeza.train.jointrain;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.common.resource.ResourceApi;
import com.ixmeza.train.common.resource.ResourceListBean;
import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.common.response.PageResponse;
import com.ixmeza.train.custom.RefreshRecyclerView;
import com.ixmeza.train.recenttrain.RecentTrainSubAdapter;
import com.ixmeza.train.util.ApiClient;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StaggerPhotoActivity extends BaseActivity {

    /**
     * Shared with the adapter; this activity only appends to it, so rows already shown keep their
     * positions.
     */
    private List<ResourceListBean> resources = new ArrayList<>();
    /**
     * True while a further page is in flight, which makes loadNextPage send nothing.
     */
    private boolean loading;
    /**
     * page is the last page requested and starts at 1. pageCount stays 0 until the first response
     * arrives, so until then page < pageCount is false and loadNextPage does nothing.
     */
    private int page = 1, pageCount;

    @Bind(R.id.recycler_view)
    RefreshRecyclerView mRecyclerView;
    private RecentTrainSubAdapter adapter;

    /**
     * Read from the intent only for the images type; for other types it stays 0.
     */
    private int classId;
    private String type;

    private void onPageLoaded(BaseResponse<PageResponse<ResourceListBean>> response) {
        if (page != 0) {
            adapter.removeFooter();
        }
        boolean error = handleResponse(response);
        if (!error) {
            // idx is the size before appending, so only the new rows are announced: with 10 rows
            // held and 10 returned, positions 10 to 19 are inserted.
            int idx = resources.size();
            PageResponse<ResourceListBean> data = response.getData();
            // Refreshed from every successful response, so the paging limit follows whatever the
            // server last reported.
            pageCount = data.getPageCount();
            List<ResourceListBean> results = data.getRows();
            // An empty page returns early but keeps page and the new pageCount, so the next
            // loadNextPage moves on to the following page.
            if (results.size() == 0) {
                showToast("暂无数据");
                loading = false;
                return;
            }
            resources.addAll(results);
            adapter.notifyItemRangeInserted(idx, results.size());
        }
        // Cleared on every path through this method, so the next load-more can send a request.
        loading = false;
    }

    private void requestPage() {
        ResourceApi api = ApiClient.createService(ResourceApi.class);

        // Class albums are fetched per class, other image types by type only
        Observable<BaseResponse<PageResponse<ResourceListBean>>> observable;
        if ("images".equals(type)) {
            observable = api.getClassFiles(classId, type, page, 10);
        } else {
            observable = api.getFileList(type, page, 10);
        }
        // The request runs on the IO scheduler and callbacks return on the main thread, where the
        // views and paging fields are used.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<PageResponse<ResourceListBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a further page sets loading, so when the first request fails the
                        // error is shown but page stays at 1.
                        showError(e);
                        // A failed further page is asked for again when the grid next reaches
                        // its end.
                        if (loading) {
                            // Stepping back means the same page is requested again: a failure on
                            // page 3 returns page to 2, and the next loadNextPage asks for 3.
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

    /**
     * Loads only while no request is pending and page < pageCount. With pageCount 5 and page
     * 1, it fetches pages 2, 3, 4 and 5, then stops. loading is set after requestPage, which is fine
     * because the response is posted to the main thread and cannot run before this method returns.
     */
    final void loadNextPage() {
        if (page < pageCount && !loading) {
            ++page;
            adapter.addFooter();
            requestPage();
            loading = true;
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // The intent must carry a type extra, because switching on a null String throws
        // NullPointerException; the title is chosen only for the three cases below.
        type = getIntent().getStringExtra("type");
        int titleRes = -1;
        switch (type) {
            case "train_images":
                titleRes = R.string.train_photo;
                break;
            case "school_images":
                titleRes = R.string.school_landscape;
                break;
            case "images":
                // -1 if the extra is absent. images is the only type whose request sends a
                // classId.
                classId = getIntent().getIntExtra("classId", -1);
                titleRes = R.string.album;
                break;
        }
        toolbarTitle.setText(getString(titleRes));

        // Two columns, scrolling vertically. GAP_HANDLING_NONE keeps the layout from moving items
        // between columns to close gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        adapter = new RecentTrainSubAdapter(resources, this, "train_images");
        mRecyclerView.setAdapter(adapter);
        // Attached before the first request, but it has no effect until a response has set
        // pageCount.
        mRecyclerView.setOnLoadmoreListener(StaggerPhotoLoadMoreListener.create(this));
        // The first page is requested without setting loading, unlike every later page.
        requestPage();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before ButterKnife.bind looks up recycler_view, and bind must run
        // before initToolbar uses mRecyclerView.
        setContentView(R.layout.activity_recent_train_sub);
        ButterKnife.bind(this);
        initToolbar();
    }
}
