/*
 * Fills a grid from three arrays matched by index: icons, labels and the screen each entry opens.
 * HomeGridAdapter tags each entry with its position, and onItemClick uses that tag to pick the
 * target. Entry 3 has no fixed target. The check for a stored cookie runs at each tap, so the
 * choice follows the latest login.
 */
package com.ixmeza.train.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixmeza.train.R;
import com.ixmeza.train.about.AboutActivity;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.custom.MyGridLayout;
import com.ixmeza.train.custom.MyRecyclerView;
import com.ixmeza.train.joinexam.JoinExamActivity;
import com.ixmeza.train.jointrain.JoinTrainActivity;
import com.ixmeza.train.recenttrain.RecentTrainActivity;
import com.ixmeza.train.schoollife.SchoolLifeActivity;
import com.ixmeza.train.shareresource.ShareResourceActivity;
import com.ixmeza.train.user.LoginActivity;
import com.ixmeza.train.user.ProfileActivity;
import com.ixmeza.train.util.PrefsUtils;

/**
 * The root screen: a grid of the sections, laid out like the menu popup. The middle entry opens
 * the profile when a cookie is stored, else the login screen.
 */
public class HomeActivity extends BaseActivity {

    private final int[] icons = new int[]{R.drawable.icon_aboutus, R.drawable.icon_schoolife,
            R.drawable.icon_attendtraining, R.drawable.user, R.drawable.icon_test,
            R.drawable.icon_recenttraining, R.drawable.icon_resource};
    private final int[] labels = new int[]{R.string.about_us, R.string.school_life,
            R.string.join_train, R.string.profile, R.string.join_exam, R.string.recent_train,
            R.string.share_resource};
    /**
     * The null at index 3 marks the profile entry, which is settled when it is tapped; this array
     * must keep the length and order of icons and labels.
     */
    private final Class<?>[] targets = new Class<?>[]{AboutActivity.class, SchoolLifeActivity.class,
            JoinTrainActivity.class, null, JoinExamActivity.class, RecentTrainActivity.class,
            ShareResourceActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initToolbar();
        // The root screen shows no back arrow.
        toolbar.setNavigationIcon(null);
        toolbarTitle.setText(R.string.app_name);

        MyRecyclerView recyclerView = (MyRecyclerView) findViewById(R.id.recycler_view);
        final HomeGridAdapter adapter = new HomeGridAdapter(this, icons, labels, this::onItemClick);
        MyGridLayout layoutManager = new MyGridLayout(this, 2, 0);
        // Type-1 entries take span size 2, a full row; e.g. positions 0, 3 and 6 fill their rows,
        // while 1 with 2 and 4 with 5 share rows.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == 1 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void onItemClick(View view) {
        Class<?> target = targets[(int) view.getTag()];
        if (target == null) {
            // An empty or missing cookie counts as logged out.
            target = TextUtils.isEmpty(PrefsUtils.getString(this, "cookie")) ? LoginActivity.class : ProfileActivity.class;
        }
        openActivity(target);
    }
}
