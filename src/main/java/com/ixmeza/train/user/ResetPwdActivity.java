/*
 * Starts a password reset. The user enters a phone number, asks the server to send a verify code,
 * types the code and moves on to SetNewPwdActivity. A shared text watcher keeps Next enabled only
 * while both fields hold text, and both buttons recheck the phone number against the same pattern
 * before acting. The session cookie from the send-code response is stored in preferences, and the
 * phone and code are passed on together in one string array.
 */
package com.ixmeza.train.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.util.ApiClient;
import com.ixmeza.train.util.PrefsUtils;
import com.ixmeza.train.util.RegexUtils;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPwdActivity extends BaseActivity {

    @Bind(R.id.btn_next)
    Button mBtnNext;
    @Bind(R.id.et_phone_number)
    EditText mEtPhoneNumber;
    @Bind(R.id.et_verify_code)
    EditText mEtVerifyCode;

    /**
     * Attached to both fields in initToolbar. Each change rechecks both fields, whichever one
     * changed, so clearing either field disables Next.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            if (!TextUtils.isEmpty(mEtVerifyCode.getText()) && !TextUtils.isEmpty(mEtPhoneNumber.getText()))
                mBtnNext.setEnabled(true);
            else
                mBtnNext.setEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    /**
     * Shows a loading dialog with no message; if the request fails, showError takes over.
     */
    private void requestVerifyCode(String phoneNumber) {
        showLoading(null);
        // A new service is created on every request instead of being kept in a field.
        ClassApi apiService = ApiClient.createService(ClassApi.class);
        apiService.sendVerifyCode(phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<BaseResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(Response<BaseResponse> baseResponseResponse) {
                        BaseResponse response = baseResponseResponse.body();
                        // When handleResponse returns false, the Set-Cookie header is saved as the
                        // cookie preference, and the loading dialog closes with a sent notice.
                        if (!handleResponse(response)) {
                            PrefsUtils.putString(getApplicationContext(), "cookie", baseResponseResponse.headers().get("Set-Cookie"));
                            dismissLoading();
                            showToast("已发送，请注意查收");
                        }
                    }
                });
    }
    @NonNull
    private String getVerifyCode() {
        return mEtVerifyCode.getText().toString();
    }

    @NonNull
    private String getPhoneNumber() {
        return mEtPhoneNumber.getText().toString();
    }
    @OnClick({R.id.btn_getVerify_code, R.id.btn_next})
    public void OnClick(View view) {
        // Read once for both buttons. The get-code branch only needs a matching phone, while Next
        // also needs a non-empty code.
        String phoneNumber = getPhoneNumber();
        switch (view.getId()) {

            case R.id.btn_getVerify_code:
                // Uses the same mobile-number pattern as LoginActivity.
                boolean phoneNumberMatch = RegexUtils.isMatch("^((13[0-9])|(14[5|7])|(15[0|1|2|3|5|6|7|8|9])|(17[6|7|8])|18[0-9])\\d{8}|(170[0|5|9]\\d{7})$", phoneNumber);
                if(!phoneNumberMatch){
                    showToast("请输入正确的手机号");
                }else{
                    requestVerifyCode(phoneNumber);
                }
                break;

            case R.id.btn_next:
                boolean next_phoneNumberMatched = RegexUtils.isMatch("^((13[0-9])|(14[5|7])|(15[0|1|2|3|5|6|7|8|9])|(17[6|7|8])|18[0-9])\\d{8}|(170[0|5|9]\\d{7})$", phoneNumber);
                if(!next_phoneNumberMatched){
                    showToast("请输入正确的手机号");
                }else if(TextUtils.isEmpty(getVerifyCode())){
                    showToast("请输入验证码");
                }else {
                    Intent intent = new Intent(ResetPwdActivity.this,SetNewPwdActivity.class);
                    // The array order is fixed under the info extra: index 0 is the phone number
                    // and index 1 is the code.
                    String[] info = new String[2];
                    info[0] = phoneNumber;
                    info[1] = getVerifyCode();
                    intent.putExtra("info", info);
                    startActivity(intent);
                }
                break;
        }

    }


    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbarTitle.setText(getString(R.string.reset_pwd));
        // Until the first edit, Next keeps whatever enabled state the layout gives it.
        mEtPhoneNumber.addTextChangedListener(textWatcher);
        mEtVerifyCode.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.bind(this);
        initToolbar();
    }

}
