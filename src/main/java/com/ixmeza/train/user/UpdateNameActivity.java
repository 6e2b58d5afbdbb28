/*
 * Lets the user edit their name. The current name arrives in the "name" extra and prefills the
 * field, and the toolbar Save button starts disabled until the first edit that differs from it.
 * Saving sends the trimmed name to UserPresenter.update as a one-entry map.
 */
package com.ixmeza.train.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;

import java.util.HashMap;

/**
 * 修改用户名
 */
public class UpdateNameActivity extends BaseActivity {

    @Bind(R.id.et_name)
    EditText mEtName;

    private final UserPresenter presenter = new UserPresenter(this);

    View.OnClickListener saveClickListener = UpdateNameClickListener.create(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);
        ButterKnife.bind(this);
        initToolbar();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbarTitle.setText(getString(R.string.update_name));
        toolbarSetting.setText(getString(R.string.save));
        toolbarSetting.setVisibility(View.VISIBLE);
        toolbarSetting.setEnabled(false);
        toolbarSetting.setOnClickListener(saveClickListener);
        final String originalName = getIntent().getStringExtra("name");
        // The text is set before the watcher is attached, so the prefill itself does not enable
        // Save.
        mEtName.setText(originalName);
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher only ever enables the button, so typing back to the original name
                // leaves Save enabled.
                if(!originalName.equals(s.toString())){
                    toolbarSetting.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    void onSaveClick(View view) {
        submitName();
    }

    private void submitName() {
        String name = mEtName.getText().toString().trim();
        // Input made only of spaces trims to empty and is rejected with a toast.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入正确的名字");
        } else {
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("name", name);
            presenter.update(map);
        }
    }

}
