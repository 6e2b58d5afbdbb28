/*
 * Shows a fixed layout with the map title in the toolbar and does nothing else. SchoolLifeActivity
 * opens it when the external map intent cannot be started.
 */
package com.ixmeza.train.schoollife;

import android.os.Bundle;

import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;

public class EMapActivity extends BaseActivity {

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbarTitle.setText(getString(R.string.e_map));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emap);
        initToolbar();
    }
}
