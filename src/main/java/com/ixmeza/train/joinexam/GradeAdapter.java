/*
 * Shows grades in a RecyclerView as a table with one header row followed by one row per
 * GradeModel. Row 0 gets the title text appearance and the fixed column labels "subject" and
 * "score". Every later position n shows data item n-1 with the normal appearance. Both cells share
 * one layout and one holder type, so only the bound text and style tell the header apart from a
 * data row.
 */
package com.ixmeza.train.joinexam;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.base.LoadMoreAdapter;

import java.util.List;

public class GradeAdapter extends LoadMoreAdapter<GradeModel> {

    public GradeAdapter(List<GradeModel> data, Context context) {
        super(data, context);
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, so an empty data list still yields one row.
        return data.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 默认保存上次布局属性,这里也是,所以每次要重新设置
        GradeViewHolder viewHolder = (GradeViewHolder) holder;
        if (position == 0) {
            // Before API 23, setTextAppearance needs a Context; from API 23 on, the one-argument
            // form is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                viewHolder.mTvSubject.setTextAppearance(context, R.style.GradeTitleTextAppearance);
                viewHolder.mTvScore.setTextAppearance(context, R.style.GradeTitleTextAppearance);
            } else {
                viewHolder.mTvSubject.setTextAppearance(R.style.GradeTitleTextAppearance);
                viewHolder.mTvScore.setTextAppearance(R.style.GradeTitleTextAppearance);
            }
            viewHolder.mTvSubject.setText("科目");
            viewHolder.mTvScore.setText("分数");
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                viewHolder.mTvSubject.setTextAppearance(context, R.style.GradeTextAppearance);
                viewHolder.mTvScore.setTextAppearance(context, R.style.GradeTextAppearance);
            } else {
                viewHolder.mTvSubject.setTextAppearance(R.style.GradeTextAppearance);
                viewHolder.mTvScore.setTextAppearance(R.style.GradeTextAppearance);
            }
            // Subtract one to skip the header: position 1 shows data.get(0), and position 5 shows
            // data.get(4).
            GradeModel gradeModel = data.get(position - 1);
            viewHolder.mTvSubject.setText(gradeModel.getSubjectName());
            viewHolder.mTvScore.setText(String.valueOf(gradeModel.getScore()));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row, header included, inflates the same item_grade layout, and viewType is
        // ignored.
        return new GradeViewHolder(inflater.inflate(R.layout.item_grade, parent, false));
    }

    /**
     * Holds the two column views, which ButterKnife.bind fills from the annotated ids when the
     * holder is built.
     */
    static class GradeViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_subject)
        TextView mTvSubject;
        @Bind(R.id.tv_score)
        TextView mTvScore;

        public GradeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
