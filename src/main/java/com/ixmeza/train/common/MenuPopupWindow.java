/*
 * Full-screen navigation menu shown over a BaseActivity. It shows the stored user's name and
 * avatar, or a not-logged-in placeholder, above a two-column grid of entries. Every clickable part
 * shares one listener that ends in handleClick, which opens the matching screen through the host
 * activity.
 */
package com.ixmeza.train.common;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.ixmeza.train.R;
import com.ixmeza.train.about.AboutActivity;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.custom.CircleImageView;
import com.ixmeza.train.home.HomeGridAdapter;
import com.ixmeza.train.joinexam.JoinExamActivity;
import com.ixmeza.train.jointrain.JoinTrainActivity;
import com.ixmeza.train.recenttrain.RecentTrainActivity;
import com.ixmeza.train.schoollife.SchoolLifeActivity;
import com.ixmeza.train.shareresource.ShareResourceActivity;
import com.ixmeza.train.user.LoginActivity;
import com.ixmeza.train.user.UserModel;
import com.ixmeza.train.util.PrefsUtils;

/**
 * The login state is read once at construction, so an open popup does not change if the stored
 * token changes.
 */
public class MenuPopupWindow extends PopupWindow {


    @Bind(R.id.avatar)
    CircleImageView mAvatar;
    @Bind(R.id.btn_close)
    ImageView mBtnClose;
    @Bind(R.id.menu_recycler_view)
    RecyclerView mMenuRecyclerView;
    @Bind(R.id.tv_name)
    TextView mTvName;

    HomeGridAdapter adapter;

    /**
     * Parallel to labelResIds: index i gives the icon and label of grid position i, and
     * handleClick uses the same position to choose the target screen.
     */
    private int[] iconResIds = new int[]{R.drawable.icon_aboutus, R.drawable.icon_schoolife, R
            .drawable.icon_attendtraining,
            R.drawable.index, R.drawable.icon_test, R.drawable.icon_recenttraining, R
            .drawable.icon_resource};
    private int[] labelResIds = new int[]{R.string.about_us, R.string.school_life, R.string
            .join_train,
            R.string.home, R.string.join_exam, R.string.recent_train, R.string.share_resource};

    View.OnClickListener clickListener = MenuClickListener.create(this);

    private BaseActivity activity;

    private String token;

    public MenuPopupWindow(BaseActivity context) {
        super(context);

        this.activity = context;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_menu, null);

        setContentView(view);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.menu_bg);

        setBackgroundDrawable(drawable);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.PopupWindowAniamtionStyle);

        // Binding has to run before the fields below are used, and before setupRecycler, or they
        // would still be null.
        ButterKnife.bind(this, view);
        // An empty or missing token counts as not logged in. Otherwise the stored user JSON
        // supplies the name and the image path that is appended to the image base URL.
        token = PrefsUtils.getString(context, "cookie");
        if (TextUtils.isEmpty(token)) {
            mTvName.setText(context.getString(R.string.not_login));
            mAvatar.setImageResource(R.drawable.user);
        } else {
            String userJson = PrefsUtils.getString(context, "user");
            UserModel user = new Gson().fromJson(userJson, UserModel.class);
            mTvName.setText(user.getName());
            Glide.with(context)
                    .load("http://img.cdn.example/" + user.getImages())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.user)
                    .into(mAvatar);
        }


        mBtnClose.setOnClickListener(clickListener);
        mAvatar.setOnClickListener(clickListener);
        setupRecycler(context);
    }

    /**
     * An avatar tap opens login only when there is no token; if the user is logged in, the tap
     * does nothing and the popup stays open. The close button only dismisses. Any other clicked
     * view must carry an int tag, its grid position, which picks the screen to open, and the host
     * activity is finished after that.
     */
    void handleClick(View view) {
        if (view.getId() == R.id.avatar) {
            if(TextUtils.isEmpty(token)) {
                activity.openActivity(LoginActivity.class);
                dismiss();
            }
        } else {
            dismiss();
            if (view.getId() != R.id.btn_close) {
                int position = (int) view.getTag();
                switch (position) {
                    case 0:
                        activity.openActivity(AboutActivity.class);
                        break;
                    case 1:
                        activity.openActivity(SchoolLifeActivity.class);
                        break;
                    case 2:
                        activity.openActivity(JoinTrainActivity.class);
                        break;
                    case 4:
                        activity.openActivity(JoinExamActivity.class);
                        break;
                    case 5:
                        activity.openActivity(RecentTrainActivity.class);
                        break;
                    case 6:
                        activity.openActivity(ShareResourceActivity.class);
                        break;
                }
                activity.finish();
            }
        }
    }

    /**
     * Uses a two-column grid. Rows of view type 1 take both columns and rows of type 2 take one,
     * so two type-2 rows share a line.
     */
    private void setupRecycler(BaseActivity activity) {
        mMenuRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        mMenuRecyclerView.setLayoutManager(layoutManager);
        adapter = new HomeGridAdapter(activity, iconResIds, labelResIds, clickListener);
        mMenuRecyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = -1;
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        spanSize = 2;
                        break;
                    case 2:
                        spanSize = 1;
                        break;
                }
                return spanSize;
            }
        });
    }

}
