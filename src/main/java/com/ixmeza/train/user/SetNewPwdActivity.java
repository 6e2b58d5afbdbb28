/*
 * Final step of a password reset: the user types a new password twice, submit validates it, and
 * resetPassword sends it with the phone number and code taken from the "info" string array extra.
 * The confirm button is enabled only while both fields hold text, and its clicks reach submit
 * through SetNewPwdClickListener. When the response is accepted, the login screen starts on a
 * fresh task.
 */
package com.ixmeza.train.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.util.ApiClient;
import com.ixmeza.train.util.RegexUtils;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetNewPwdActivity extends BaseActivity {

    @Bind(R.id.et_newPwd)
    EditText mEtNewPwd;
    @Bind(R.id.et_rePwd)
    EditText mEtRePwd;
    @Bind(R.id.btn_sure)
    Button mBtnSure;

    /**
     * One watcher serves both fields, because it rereads both fields on every change instead of
     * using s.
     */
    TextWatcher pwdTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, a new password of "abc" with an empty repeat disables the button; once
            // both fields hold text, it is enabled.
            if (TextUtils.isEmpty(mEtNewPwd.getText()) || TextUtils.isEmpty(mEtRePwd.getText())) {
                mBtnSure.setEnabled(false);
            } else {
                mBtnSure.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    View.OnClickListener sureClickListener = SetNewPwdClickListener.create(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_pwd);
        ButterKnife.bind(this);
        // Called after ButterKnife.bind, because it attaches listeners to the bound fields.
        initToolbar();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbarTitle.setText(getString(R.string.reset_pwd));
        mEtNewPwd.addTextChangedListener(pwdTextWatcher);
        mEtRePwd.addTextChangedListener(pwdTextWatcher);
        mBtnSure.setOnClickListener(sureClickListener);
    }

    void submit(View view) {
        String pwd = mEtNewPwd.getText().toString();
        String rePwd = mEtRePwd.getText().toString();
        // \w accepts letters, digits and underscore. "abc12" fails with 5 characters, "abc_123"
        // passes, and 21 characters fail.
        if (!RegexUtils.isMatch("^[\\w]{6,20}$", pwd)) {
            showToast("密码为6-20位数字、字母或下划线");
        } else if (!rePwd.equals(pwd)) {
            showToast("两次密码不一致");
        } else {
            resetPassword(pwd);
        }
    }

    private void resetPassword(String pwd) {
        showLoading(null);
        // Index 0 must hold the phone number and index 1 the code, as supplied by the screen that
        // starts this one.
        String[] info = getIntent().getStringArrayExtra("info");
        ClassApi classApi = ApiClient.createService(ClassApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", info[0]);
        params.put("code", info[1]);
        params.put("newPassword", pwd);
        classApi.resetPassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // The success path runs only when handleResponse returns false.
                        if (!SetNewPwdActivity.this.handleResponse(baseResponse)) {
                            dismissLoading();
                            showToast("重置密码成功");
                            Intent intent = new Intent(SetNewPwdActivity.this, LoginActivity.class);
                            // NEW_TASK combined with CLEAR_TASK removes the existing activities in
                            // the task, so Back cannot return to the reset screens.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                });
    }
}
