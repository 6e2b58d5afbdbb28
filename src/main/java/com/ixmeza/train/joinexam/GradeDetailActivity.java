/*
 * Shows the current class's grades. onCreate sets the layout, binds views and calls initToolbar,
 * which sets the title and attaches a GradeAdapter over the shared grades list. initToolbar also
 * requests one page of grades for the classId stored in preferences. The request runs on the IO
 * scheduler and delivers on the main thread, where rows are appended and the adapter is refreshed.
 */
package com.ixmeza.train.joinexam;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.util.ApiClient;
import com.ixmeza.train.util.PrefsUtils;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.common.response.PageResponse;
import com.ixmeza.train.user.ClassApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GradeDetailActivity extends BaseActivity {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * This list belongs to the activity and the adapter holds the same reference, so appending
     * here and then notifying is what updates the screen.
     */
    private List<GradeModel> grades = new ArrayList<>();
    private GradeAdapter adapter;

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbarTitle.setText(R.string.query_grade);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(GradeDetailActivity.this));
        adapter = new GradeAdapter(grades, GradeDetailActivity.this);
        mRecyclerView.setAdapter(adapter);
        ClassApi classApi = ApiClient.createService(ClassApi.class);
        // Page 1 with up to 20 rows is requested once; no later pages are loaded here.
        classApi.getGrades(PrefsUtils.getInt(GradeDetailActivity.this, "classId"), 1, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<PageResponse<GradeModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(BaseResponse<PageResponse<GradeModel>> response) {
                        // Rows are added only when handleResponse returns false; otherwise the
                        // list keeps only its header row.
                        if (!handleResponse(response)) {
                            grades.addAll(response.getData().getRows());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_detail);
        // Views must be bound before initToolbar runs, because it uses mRecyclerView.
        ButterKnife.bind(this);
        initToolbar();
    }
}
