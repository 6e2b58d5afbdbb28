/*
 * Shows the About page as a vertical list of four entries, each pairing a title string with a
 * background image at the same index. One shared click listener reads the clicked view's integer
 * tag (0 to 3) and opens a detail screen with a matching "type" extra. The last entry opens a
 * photo screen instead. Setup runs from onCreate after the layout is inflated and the views are
 * bound.
 */
package com.ixmeza.train.about;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.common.CommonAdapter;
import com.ixmeza.train.jointrain.StaggerPhotoActivity;
import com.ixmeza.train.recenttrain.RecentTrainDetailActivity;

import java.util.Arrays;
import java.util.List;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * titleIds and imageIds are matched by index, so both lists must keep the same order and
     * length.
     */
    List<Integer> titleIds = Arrays.asList(R.string.school_summary,
            R.string.organization,
            R.string.business_introduce,
            R.string.school_landscape);


    List<Integer> imageIds = Arrays.asList(R.drawable.aboutus_bg01,
            R.drawable.aboutus_bg02,
            R.drawable.aboutus_bg03,
            R.drawable.aboutus_bg04);


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            openDetail(v);
        }
    };


    /**
     * 点击不同的item，打开的页面会不一样
     */
    private void openDetail(View v) {
        String query = null;
        Intent intent = new Intent(this, RecentTrainDetailActivity.class);
        // The tag is unboxed to an int, which throws if it is unset or not an Integer. Tag 3
        // changes the target class but keeps the same extra key.
        switch ((int) v.getTag()) {

            case 0:
                query = "school";
                break;
            case 1:
                query = "institutional";
                break;
            case 2:
                query = "business";
                break;
            case 3:
                intent.setClass(this, StaggerPhotoActivity.class);
                query = "school_images";
                break;
        }
        intent.putExtra("type", query);
        startActivity(intent);
    }

    @Override
    protected void initFloatButton() {
        super.initFloatButton();
        toolbarTitle.setText(getString(R.string.about_us));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        CommonAdapter adapter = new CommonAdapter(this, titleIds, imageIds, clickListener);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_sub);
        ButterKnife.bind(this);
        // initFloatButton uses mRecyclerView, so it must run after ButterKnife.bind.
        initFloatButton();

    }
}
