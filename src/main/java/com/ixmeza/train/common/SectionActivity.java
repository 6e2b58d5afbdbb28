/*
 * Base for menu screens built from five constructor arguments: a title id and four lists matched
 * by index, so entry i of titleIds, imageIds, types and targets describes one row, and all four
 * must be the same length. onCreate sets the layout, then initFloatButton fills the toolbar and
 * the list. A tap reads the row's index from its tag.
 */
package com.ixmeza.train.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;

import java.util.List;

/**
 * A screen listing sections as CommonAdapter rows, with the menu's float button. A tap opens the
 * section's screen with its "type" and its "title" string id.
 */
public abstract class SectionActivity extends BaseActivity {

    private final int titleId;
    private final List<Integer> titleIds;
    private final List<Integer> imageIds;
    private final String[] types;
    private final Class<?>[] targets;

    protected SectionActivity(int titleId, List<Integer> titleIds, List<Integer> imageIds, String[] types, Class<?>[] targets) {
        this.titleId = titleId;
        this.titleIds = titleIds;
        this.imageIds = imageIds;
        this.types = types;
        this.targets = targets;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initFloatButton, which looks up recycler_view in it.
        setContentView(R.layout.activity_resource_sub);
        initFloatButton();
    }

    @Override
    protected void initFloatButton() {
        // The base setup runs first; toolbarTitle is used only after it.
        super.initFloatButton();
        toolbarTitle.setText(titleId);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CommonAdapter(this, titleIds, imageIds, this::openSection));
    }

    private void openSection(View view) {
        // CommonAdapter is expected to tag each row with its position; e.g. tag 2 picks types[2],
        // targets[2] and titleIds.get(2).
        int position = (int) view.getTag();
        Intent intent = new Intent(this, targets[position]);
        intent.putExtra("type", types[position]);
        // The title goes as a string resource id and is read back with getIntExtra.
        intent.putExtra("title", titleIds.get(position));
        startActivity(intent);
    }
}
