/*
 * Gives SectionActivity four sections matched by index. The first three open
 * RecentTrainSubActivity, and their type string picks the article list to fetch. The fourth opens
 * StaggerPhotoActivity with "train_images".
 */
package com.ixmeza.train.recenttrain;

import com.ixmeza.train.R;
import com.ixmeza.train.common.SectionActivity;
import com.ixmeza.train.jointrain.StaggerPhotoActivity;

import java.util.Arrays;

/**
 * 近期培训: the plan, notice and project article lists, and the training photos.
 */
public class RecentTrainActivity extends SectionActivity {

    public RecentTrainActivity() {
        super(R.string.recent_train,
                Arrays.asList(R.string.train_plan, R.string.train_notice, R.string.train_project, R.string.train_photo),
                Arrays.asList(R.drawable.recenttrain_bg01, R.drawable.recenttrain_bg02, R.drawable.recenttrain_bg03, R.drawable.recenttrain_bg04),
                new String[]{"train_plan", "train_notice", "train_project", "train_images"},
                new Class<?>[]{RecentTrainSubActivity.class, RecentTrainSubActivity.class, RecentTrainSubActivity.class, StaggerPhotoActivity.class});
    }
}
