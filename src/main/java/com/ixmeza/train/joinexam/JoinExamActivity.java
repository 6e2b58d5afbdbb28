/*
 * Shows the join-exam menu as a list that CommonAdapter builds from parallel title and background
 * lists. A single click listener forwards every tap to handleItemClick, which uses the clicked
 * view's tag to choose the destination screen.
 */
package com.ixmeza.train.joinexam;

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
import com.ixmeza.train.recenttrain.RecentTrainDetailActivity;

import java.util.Arrays;
import java.util.List;

public class JoinExamActivity extends BaseActivity {

    /**
     * Titles and backgrounds are matched by index, and the fourth entry has a background but no
     * title string.
     */
    List<Integer> titles = Arrays.asList(R.string.ticket, R.string.exam_guide, R.string.query_grade, null);
    List<Integer> backgrounds = Arrays.asList(R.drawable.join_exam_bg01, R.drawable.join_exam_bg02, R.drawable.join_exam_bg03, R.drawable.join_exam_bg04);
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    View.OnClickListener clickListener = JoinExamClickListener.create(JoinExamActivity.this);

    /**
     * The tag is read as an Integer index. Tag 0 opens the ticket screen, 1 opens the training
     * detail screen with type "test_inform", and 2 opens the grade list. Any other value, such as
     * 3, does nothing.
     */
    void handleItemClick(View view) {
        switch ((Integer) view.getTag()) {
            case 0:
                openActivity(TicketActivity.class);
                break;
            case 1:
                Intent intent = new Intent(this, RecentTrainDetailActivity.class);
                intent.putExtra("type", "test_inform");
                startActivity(intent);
                break;
            case 2:
                openActivity(GradeDetailActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initFloatButton() {
        super.initFloatButton();
        toolbarTitle.setText(getString(R.string.join_exam));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(JoinExamActivity.this));
        CommonAdapter adapter = new CommonAdapter(JoinExamActivity.this, titles, backgrounds, clickListener);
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
