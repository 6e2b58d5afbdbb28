/*
 * A menu screen with three entries, the e-card, the park card and the map, built in CommonAdapter
 * from parallel lists of titles and backgrounds. Clicks go through the listener to
 * handleItemClick, which reads an integer tag from the view and opens the screen for that index.
 */
package com.ixmeza.train.schoollife;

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

import java.util.Arrays;
import java.util.List;

public class SchoolLifeActivity extends BaseActivity {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Index i of titles matches index i of backgrounds and case i in handleItemClick.
     */
    List<Integer> titles = Arrays.asList(R.string.e_card, R.string.park_card, R.string.e_map);
    List<Integer> backgrounds = Arrays.asList(R.drawable.schoollife_bg01, R.drawable.schoollife_bg02, R.drawable.schoollife_bg03);
    View.OnClickListener clickListener = SchoolLifeClickListener.create(this);

    void handleItemClick(View view) {
        // The tag must be an Integer; the cast fails if it is null or of another type.
        int pos = (int) view.getTag();
        switch (pos) {
            case 0:
                openActivity(ECardActivity.class);
                break;
            case 1:
                openActivity(ParkCardActivity.class);
                break;
            case 2:
                /**
                 * 打开百度地图界面标注学校位置，失败时打开内置地图页面
                 */
                try {
                    // Intent.parseUri turns the intent URI into an intent for the named map
                    // package. If parsing throws, or if startActivity finds no activity to handle
                    // it, the exception is caught and the built-in map screen opens instead.
                    Intent intent = Intent.parseUri("intent://map/marker?" +
                            "location=30.000000,104.000000&title=学校位置&content=示例路1号1栋&src=" +
                            "示例培训学校#Intent;" +
                            "scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    openActivity(EMapActivity.class);
                }
                break;
        }
    }

    @Override
    protected void initFloatButton() {
        super.initFloatButton();
        toolbarTitle.setText(getString(R.string.school_life));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        CommonAdapter adapter = new CommonAdapter(this, titles, backgrounds, clickListener);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_sub);
        ButterKnife.bind(this);
        initFloatButton();
    }
}
