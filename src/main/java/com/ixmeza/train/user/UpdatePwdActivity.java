/*
 * Changes the user's password from a toolbar Save button. initToolbar labels both inputs with
 * drawn hints and leaves Save disabled until either field holds text. A click then runs
 * buildPasswordMap, which checks the format and the match and yields a one-entry map, and a
 * non-null map goes to a new UserPresenter's update.
 */
package com.ixmeza.train.user;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.custom.HintDrawable;
import com.ixmeza.train.util.RegexUtils;

import java.util.HashMap;

public class UpdatePwdActivity extends BaseActivity {

    @Bind(R.id.et_newPwd)
    EditText mEtNewPwd;
    @Bind(R.id.et_rePwd)
    EditText mEtRePwd;

    /**
     * Shared by both fields, because it rereads both of them on each change.
     */
    TextWatcher pwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Read after the edit, so the first character typed enables Save.
            if (TextUtils.isEmpty(mEtNewPwd.getText())
                    && TextUtils.isEmpty(mEtRePwd.getText())) {
                // Save is disabled only when both fields are empty: a new password of "a" with an
                // empty repeat still enables it.
                toolbarSetting.setEnabled(false);
            } else {
                toolbarSetting.setEnabled(true);
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ButterKnife.bind(this);
        initToolbar();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbarTitle.setText(getString(R.string.update_pwd));

        EditText[] editTexts = new EditText[]{mEtNewPwd, mEtRePwd};
        int[] hints = new int[]{R.string.new_pwd, R.string.reinput_new_pwd};

        // hints and editTexts are parallel arrays, so index i pairs each field with its own hint
        // text.
        for (int i = 0; i < hints.length; i++) {
            HintDrawable drawable = new HintDrawable(this);
            drawable.setHint(getString(hints[i]));
            drawable.setHintColor(ContextCompat.getColor(this, R.color.black));
            // setCompoundDrawables uses the drawable's current bounds, so without this line the
            // hint would draw with empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            editTexts[i].setCompoundDrawables(drawable, null, null, null);
        }

        toolbarSetting.setVisibility(View.VISIBLE);
        toolbarSetting.setText(getString(R.string.save));
        toolbarSetting.setEnabled(false);
        mEtNewPwd.addTextChangedListener(pwdWatcher);
        mEtRePwd.addTextChangedListener(pwdWatcher);
    }

    private HashMap<String, Object> buildPasswordMap(){
        String pwd = mEtNewPwd.getText().toString();
        String rePwd = mEtRePwd.getText().toString();
        // The same rule as the reset screen applies: 6 to 20 letters, digits or underscores. A
        // failed check shows a toast, and the method returns null.
        if (!RegexUtils.isMatch("^[\\w]{6,20}$", pwd)) {
            showToast("密码为6-20位数字、字母或下划线");
        } else if (!rePwd.equals(pwd)) {
            showToast("两次密码不一致");
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("password", pwd);
            return params;
        }
        return null;
    }

    @OnClick(R.id.tv_toolbar_setting)
    public void OnClick(View view) {
        //submit password

        HashMap<String, Object> params = buildPasswordMap();
        // A null map means validation has already shown its toast, so nothing is sent.
        if(null!=params){
            // A new presenter, bound to this activity, is built on each click.
            UserPresenter presenter = new UserPresenter(this);
            presenter.update(params);
        }
    }
}
