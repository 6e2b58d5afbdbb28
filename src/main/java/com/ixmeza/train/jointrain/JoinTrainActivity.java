/*
 * Shows the join-training menu: seven rows, each pairing a title with the icon at the same index,
 * shown through CommonAdapter. A tap on any row reaches onItemClick, which reads the row index
 * from the view's tag and opens the matching screen, some of them with extras. The message and
 * resource rows carry unread-count badges. The delayed initBadges keeps retrying until it finds
 * both rows' holders, then keeps their BadgeViews and sets badgesReady. From then on, each
 * onResume reads the counts from preferences again.
 */
package com.ixmeza.train.jointrain;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.common.CommonAdapter;
import com.ixmeza.train.custom.BadgeView;
import com.ixmeza.train.jointrain.message.MessageActivity;
import com.ixmeza.train.recenttrain.RecentTrainDetailActivity;
import com.ixmeza.train.shareresource.ResourceActivity;
import com.ixmeza.train.util.PrefsUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 加入培训 页面
 */
public class JoinTrainActivity extends BaseActivity {
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private BadgeView messageBadge;
    private BadgeView fileBadge;

    /**
     * The order matters: a title's index is its row position, which the switch in onItemClick and
     * initBadges (rows 0 and 4) depend on. icons must keep the same order and length.
     */
    List<Integer> titles = Arrays.asList(R.string.msg_notification, R.string.train_guide, R.string.contacts, R.string.album, R.string.resource_download, R.string.questionnaire, R.string.collect_problem);
    List<Integer> icons = Arrays.asList(R.drawable.attendtraining_bg01, R.drawable.attendtraining_bg02, R.drawable.attendtraining_bg03, R.drawable.attendtraining_bg04, R.drawable.attendtraining_bg05, R.drawable.attendtraining_bg06, R.drawable.attendtraining_bg07);
    /**
     * Stays false until both badge views are found, so onResume leaves the badge fields alone
     * while they are still null.
     */
    private boolean badgesReady;
    View.OnClickListener onItemClickListener = JoinTrainClickListener.create(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_sub);
        ButterKnife.bind(this);
        initFloatButton();
    }

    @Override
    protected void initFloatButton() {
        super.initFloatButton();
        toolbarTitle.setText(getString(R.string.join_train));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        CommonAdapter commonAdapter = new CommonAdapter(this, titles, icons, onItemClickListener);
        mRecyclerView.setAdapter(commonAdapter);
        // Badges are looked up 300 ms later because the view holders for rows 0 and 4 exist only
        // once the RecyclerView has laid them out.
        new Handler().postDelayed(JoinTrainRunnable.create(this), 300);
    }

    final void initBadges() {
        // A holder is returned only for a row that is currently laid out; a row not yet bound
        // gives null.
        RecyclerView.ViewHolder messageRow = mRecyclerView.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder fileRow = mRecyclerView.findViewHolderForAdapterPosition(4);
        if (messageRow == null || fileRow == null) {
            // The list is not laid out yet: looked up again 300 ms later.
            mRecyclerView.postDelayed(JoinTrainRunnable.create(this), 300);
            return;
        }
        messageBadge = (BadgeView) messageRow.itemView.findViewById(R.id.badge);
        fileBadge = (BadgeView) fileRow.itemView.findViewById(R.id.badge);
        badgesReady = true;
        refreshBadges();
    }

    void onItemClick(View view) {
        // The row's tag is unboxed to its index, so a tag that is not an Integer makes the cast
        // fail.
        int position = (int) view.getTag();
        // An index outside 0 to 6 matches no case, and the tap then does nothing.
        switch (position) {
            case 0:// 消息通知
                openActivity(MessageActivity.class);
                break;
            case 1:// 培训须知
                Intent guideIntent = new Intent(this, RecentTrainDetailActivity.class);
                guideIntent.putExtra("type", "train_inform");
                startActivity(guideIntent);
                break;
            case 2:// 通讯录
                openActivity(ContactsActivity.class);
                break;
            case 3:// 相册查看
                Intent albumIntent = new Intent(this, StaggerPhotoActivity.class);
                albumIntent.putExtra("type", "images");
                // The album screen receives the class ID directly, read from the same preferences
                // key that ContactsActivity uses.
                albumIntent.putExtra("classId", PrefsUtils.getInt(this, "classId"));
                startActivity(albumIntent);
                break;
            case 4:// 共享资源
                Intent fileIntent = new Intent(this, ResourceActivity.class);
                fileIntent.putExtra("type", "file");
                startActivity(fileIntent);
                break;
            case 5:// 问卷调查
                openActivity(QuestionnaireActivity.class);
                break;
            case 6:// 信息收集
                openActivity(FeedBackActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Before initBadges has finished this is skipped. After that, counts written while another
        // screen was in front are shown on return.
        if (badgesReady) {
            refreshBadges();
        }
    }

    private void refreshBadges() {
        // The counts are stored as a JSON object string, and this method needs its classNotice and
        // classFile keys.
        String unreadMsg = PrefsUtils.getString(this, "unread_msg");

        // 根据的到数量设置角标显示的数量
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a HashMap of
        // String to Integer and does not fall back to its default number type.
        TypeToken<HashMap<String, Integer>> type = new TypeToken<HashMap<String, Integer>>() {
        };
        HashMap<String, Integer> map = gson.fromJson(unreadMsg, type.getType());
        // Both keys must be present: a missing key gives null, and unboxing null to int throws.
        int classNotice = map.get("classNotice");
        int classFile = map.get("classFile");

        messageBadge.setBadgeCount(classNotice);
        fileBadge.setBadgeCount(classFile);
    }
}
