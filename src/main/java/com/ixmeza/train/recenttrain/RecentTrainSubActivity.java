/*
 * Plugs one section's article list into ResourcePageActivity. onCreate sets the layout and
 * toolbar, then calls startList, whose first load calls requestPage. Pages come from
 * getAboutWithResponse.
 */
package com.ixmeza.train.recenttrain;

import android.os.Bundle;

import com.ixmeza.train.R;
import com.ixmeza.train.common.resource.ResourceApi;
import com.ixmeza.train.common.resource.ResourceListBean;
import com.ixmeza.train.common.resource.ResourcePageActivity;
import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.common.response.PageResponse;
import com.ixmeza.train.util.ApiClient;

import retrofit2.Response;
import rx.Observable;

/**
 * The paged article list of one recent-train section, named by the "type" extra; its "title"
 * extra is the toolbar title.
 */
public class RecentTrainSubActivity extends ResourcePageActivity {

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_train_sub);
        initToolbar();
        // type must be set before startList, because the first load calls requestPage, which reads
        // it.
        type = getIntent().getStringExtra("type");
        // The title extra is a string resource id; without it, the recent-train title shows.
        toolbarTitle.setText(getIntent().getIntExtra("title", R.string.recent_train));
        startList(new RecentTrainSubAdapter(resources, this, type), RecentTrainRefreshListener.create(this));
    }

    @Override
    protected Observable<BaseResponse<PageResponse<ResourceListBean>>> requestPage(int page, int rows) {
        // The Retrofit Response is unwrapped to its body, so the base class gets the parsed page.
        return ApiClient.createService(ResourceApi.class).getAboutWithResponse(type, page, rows).map(Response::body);
    }
}
