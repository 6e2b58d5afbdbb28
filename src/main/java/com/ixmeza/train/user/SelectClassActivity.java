/*
 * Shows a class-picking screen whose close icon ends the activity with result code 100 and a
 * two-element string array under the "data" extra. The array always holds "1" and a fixed label.
 */
package com.ixmeza.train.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;

public class SelectClassActivity extends BaseActivity {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.iv_close)
    ImageView mIvClose;

    private String[] resultData = new String[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_class);
        // Must come after setContentView, because the binder looks up views in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_close)
    public void onClick(View view) {
        finishWithResult();
    }

    //返回选中的班级数据
    private void finishWithResult() {
        resultData[0] = String.valueOf(1);
        resultData[1] = "博班博班博班博班";
        Intent intent = new Intent();
        intent.putExtra("data", resultData);
        setResult(100, intent);
        finish();
    }
}
