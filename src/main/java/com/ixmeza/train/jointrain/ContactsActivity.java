/*
 * Shows the class's contact list in a RecyclerView, fetching it from the server one page at a time
 * and asking for the next page when the list is scrolled to its end. initToolbar builds the
 * adapter over the shared contacts list, attaches the load-more listener and requests page 1.
 * loadMore moves currentPage forward, adds a footer row, sends the next request and sets loading.
 * Each response arrives on the main thread in onContactsLoaded, which removes the footer, records
 * pageCount, appends the rows and clears loading. When a later page fails, currentPage is moved
 * back instead.
 */
package com.ixmeza.train.jointrain;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.common.response.PageResponse;
import com.ixmeza.train.custom.RefreshRecyclerView;
import com.ixmeza.train.util.ApiClient;
import com.ixmeza.train.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通讯录Activity
 */
public class ContactsActivity extends BaseActivity {

    @Bind(R.id.recycler_view)
    RefreshRecyclerView mRecyclerView;

    /**
     * The adapter is given this same list instance, so rows appended here are what it shows.
     */
    ArrayList<ContactsModel> contacts = new ArrayList<>();
    private ContactsAdapter adapter;
    private boolean loading;// 标记当前页面是否正在等待数据

    /**
     * Page numbers start at 1. loadMore raises this before each further request, and a failed
     * later page lowers it again.
     */
    private int currentPage = 1;
    /**
     * Total number of pages from the last response. It stays 0 until the first response arrives,
     * so until then loadMore does nothing, because currentPage 1 is not below 0.
     */
    private int pageCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        ButterKnife.bind(this);
        initToolbar();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbarTitle.setText(getString(R.string.contacts));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactsAdapter(contacts, this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnLoadmoreListener(ContactsLoadMoreListener.create(this));

        loadContacts();
    }

    final void loadMore() {
        // With pageCount 5, this requests pages 2 to 5, one at a time while loading is false.
        if (currentPage < pageCount && !loading) {
            currentPage++;
            adapter.addFooter();
            loadContacts();
            // The flag is set after the request is sent, but it is still set before the result is
            // handled, because that result is posted to the main thread and cannot run until
            // loadMore returns.
            loading = true;
        }
    }

    private void loadContacts() {
        ClassApi contactsApi = ApiClient.createService(ClassApi.class);
        // The class ID comes from preferences, under the same key that JoinTrainActivity reads
        // when it opens the album.
        int classId = PrefsUtils.getInt(this, "classId");
        final int pageSize = 20;
        contactsApi.getStudents(classId, pageSize, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<PageResponse<ContactsModel>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                        // A failed further page is asked for again when the list next reaches
                        // its end.
                        if (loading) {
                            currentPage--;
                            adapter.removeFooter();
                            loading = false;
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<PageResponse<ContactsModel>> response) {
                        onContactsLoaded(response);
                    }
                });

    }

    private void onContactsLoaded(BaseResponse<PageResponse<ContactsModel>> response) {
        if (currentPage != 0) {
            adapter.removeFooter();
        }

        // When handleResponse returns true, the page data is not read and nothing is appended, but
        // loading is still cleared at the end.
        if (!handleResponse(response)) {
            int oldSize = contacts.size();
            int newSize;
            PageResponse<ContactsModel> page = response.getData();
            // pageCount is refreshed from every response, not only the first one.
            pageCount = page.getPageCount();
            List<ContactsModel> contactsModels = page.getRows();

            newSize = contactsModels.size();
            // An empty page leaves the adapter as it is. loading is cleared so that a later scroll
            // can trigger another load.
            if (newSize == 0) {
                showToast("暂无数据");
                loading = false;
                return;
            }
            contacts.addAll(contactsModels);
            // Only the new range is reported to the adapter. With 20 rows already held and 20
            // arriving, positions 20 to 39 are inserted.
            adapter.notifyItemRangeInserted(oldSize, newSize);

        }
        loading = false;
    }
}
