/*
 * Lists the notices for the class id stored in preferences, twenty per page, and loads more as the
 * list's load-more listener fires. A successful response also resets the stored unread notice
 * count and, on page 1, updates the stored newest notice id, both through JsonPrefs. Paging
 * follows the photo grid: loadNextPage advances page and guards, requestMessages fetches, and the
 * subscriber appends rows and clears loading.
 */
package com.ixmeza.train.jointrain.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.common.response.PageResponse;
import com.ixmeza.train.custom.RefreshRecyclerView;
import com.ixmeza.train.jointrain.ClassApi;
import com.ixmeza.train.util.ApiClient;
import com.ixmeza.train.util.JsonPrefs;
import com.ixmeza.train.util.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageActivity extends BaseActivity {
    /**
     * pageCount stays 0 until a response arrives, so loadNextPage does nothing before then.
     */
    private int page = 1, pageCount;
    private boolean loading;
    /**
     * The adapter is built on this same list, so appending here and notifying is all it takes to
     * show new rows.
     */
    List<MessageModel> messages = new ArrayList<>();

    private int classId;
    @Bind(R.id.recycler_view)
    RefreshRecyclerView mRecyclerView;
    private MessageAdapter adapter;
    /**
     * Read in initToolbar before the first request, because onNext updates it.
     */
    private HashMap<String, Integer> latestIds;

    private void requestMessages() {
        Subscriber<Response<BaseResponse<PageResponse<MessageModel>>>> subscriber = new Subscriber<Response<BaseResponse<PageResponse<MessageModel>>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showError(e);
                // A failed further page is asked for again when the list next reaches its end.
                if (loading) {
                    // Rolls page back, so a failure on page 3 leaves page at 2 and the next
                    // loadNextPage retries 3; a failed first page leaves page at 1.
                    --page;
                    adapter.removeFooter();
                    loading = false;
                }
            }

            @Override
            public void onNext(Response<BaseResponse<PageResponse<MessageModel>>> responseResponse) {
                // Retrofit's body() is null for a non-2xx status; it goes to handleResponse as it
                // is.
                BaseResponse<PageResponse<MessageModel>> response = responseResponse.body();
                if (page != 0) {
                    adapter.removeFooter();
                }
                boolean error = handleResponse(response);
                if (!error) {
                    // Opening the notice list clears its unread count
                    HashMap<String, Integer> unreadMsg = JsonPrefs.read(MessageActivity.this, "unread_msg");
                    // This runs before the empty-page check, so the count is reset even when no
                    // rows come back.
                    unreadMsg.put("classNotice", 0);
                    JsonPrefs.saveUnreadMsg(MessageActivity.this, unreadMsg);
                    // idx is the size before appending: with 20 rows held and 20 returned,
                    // positions 20 to 39 are inserted.
                    int idx = messages.size();
                    PageResponse<MessageModel> data = response.getData();
                    pageCount = data.getPageCount();
                    List<MessageModel> results = data.getRows();
                    if (results.size() == 0) {
                        showToast("暂无数据");
                        loading = false;
                        return;
                    }
                    // Only the first row of page 1 is compared. latest_ids must already hold a
                    // classNotice entry, because unboxing a missing value throws
                    // NullPointerException. For example, a stored 50 and a first id of 57 store
                    // 57, while a stored 60 stays 60.
                    if (page == 1) {
                        // Remember the newest notice id seen so far
                        latestIds.put("classNotice", Math.max(results.get(0).getId(), latestIds.get("classNotice")));
                        JsonPrefs.saveLatestIds(MessageActivity.this, latestIds);
                    }
                    messages.addAll(results);
                    adapter.notifyItemRangeInserted(idx, results.size());
                }
                loading = false;
            }
        };
        ClassApi api = ApiClient.createService(ClassApi.class);
        // Asks for 20 rows; in this call page comes before rows.
        api.getNotices(classId, page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same guard as the photo grid: no new request while one is pending or once page reaches
     * pageCount.
     */
    final void loadNextPage() {
        if (page < pageCount && !loading) {
            ++page;
            adapter.addFooter();
            requestMessages();
            loading = true;
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        latestIds = JsonPrefs.read(MessageActivity.this, "latest_ids");
        // Both values are loaded here, before requestMessages, which needs classId for the request
        // and latestIds in its callback.
        classId = PrefsUtils.getInt(this, "classId");
        toolbarTitle.setText(getString(R.string.msg_notification));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(messages, this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnLoadmoreListener(MessageLoadMoreListener.create(this));
        requestMessages();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Uses the same layout as the photo grid; the code needs only its recycler_view.
        setContentView(R.layout.activity_recent_train_sub);
        ButterKnife.bind(this);
        initToolbar();
    }
}
