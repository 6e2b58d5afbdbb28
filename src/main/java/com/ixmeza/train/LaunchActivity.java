/*
 * Shows a splash screen where the image grows to 1.5 times its size over 2.5 seconds, then after
 * another half second the app moves to the home screen. Before leaving, first-run state is seeded:
 * when no unread-message record exists, both the unread and latest-id preferences get a JSON map
 * of seven message categories, each set to zero. The activity then finishes, so pressing back from
 * home does not return here.
 */
package com.ixmeza.train;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.home.HomeActivity;
import com.ixmeza.train.util.PrefsUtils;

import java.util.HashMap;

public class LaunchActivity extends BaseActivity {

    @Bind(R.id.iv_school)
    ImageView mIvSchool;

    @NonNull
    final String buildUnreadJson() {
        HashMap<String, Integer> map = new HashMap<>(8);
        map.put("train_plan", 0);
        map.put("train_notice", 0);
        map.put("train_project", 0);
        map.put("classNotice", 0);
        map.put("classFile", 0);
        map.put("free_file", 0);
        map.put("correlation_file", 0);
        return new Gson().toJson(map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A transparent status bar with content laid out behind it needs API 21; older devices
        // keep the default bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        setContentView(R.layout.activity_launch);
        // Binding has to follow setContentView so that mIvSchool exists before the animation below
        // uses it.
        ButterKnife.bind(this);


        ViewCompat.animate(mIvSchool).scaleX(1.5f).scaleY(1.5f).setDuration(2500).setListener(new ViewPropertyAnimatorListener() {

            @Override
            public void onAnimationStart(View view) {

            }

            @Override
            public void onAnimationEnd(View view) {
                // The extra half-second pause keeps the enlarged image on screen before navigating
                // away.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        goHome();
                    }
                }, 500);
            }

            @Override
            public void onAnimationCancel(View view) {

            }
        }).start();
    }

    final void goHome() {
        // PrefsUtils returns an empty string for a missing key, so seeding happens only on first
        // run or after "unread_msg" has been removed.
        if ("".equals(PrefsUtils.getString(LaunchActivity.this, "unread_msg"))) {
            PrefsUtils.putString(LaunchActivity.this, "unread_msg", buildUnreadJson());
            PrefsUtils.putString(LaunchActivity.this, "latest_ids", buildUnreadJson());
        }
        openActivity(HomeActivity.class);
        finish();
    }
}
