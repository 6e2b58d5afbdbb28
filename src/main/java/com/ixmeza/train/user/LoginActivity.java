/*
 * Signs a user in with a phone number and password, then picks a class before opening the home
 * screen. A login tap is checked locally and sent to the server. On success, the user JSON and the
 * session cookie are saved to preferences, and loadClasses fetches a page of classes and stores
 * the id and card type of the last one. HomeActivity starts only when that page has rows, and it
 * replaces this task; an empty page removes the stored cookie instead.
 */
package com.ixmeza.train.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.common.response.PageResponse;
import com.ixmeza.train.home.HomeActivity;
import com.ixmeza.train.util.ApiClient;
import com.ixmeza.train.util.PrefsUtils;
import com.ixmeza.train.util.RegexUtils;

import java.util.List;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.et_password)
    EditText mEtPassword;
    @Bind(R.id.et_user_name)
    EditText mEtUserName;

    /**
     * Set in onCreate. Both the login call and the class call go through it, so it must exist
     * before any button tap.
     */
    ClassApi apiService;

    /**
     * 校验输入内容格式
     *
     * @return true表示格式正确
     */
    private boolean validateInput() {
        // The user name is checked first and the check stops at the first failure, so only one
        // field shows an error at a time. A valid phone with an empty password marks only the
        // password field.
        boolean inputValidated = false;
        boolean phoneNumberValidated = RegexUtils.isMatch("^((13[0-9])|(14[5|7])|(15[0|1|2|3|5|6|7|8|9])|(17[6|7|8])|18[0-9])\\d{8}|(170[0|5|9]\\d{7})$", mEtUserName.getText().toString());
        if (!phoneNumberValidated) {
            mEtUserName.setError(getString(R.string.username_error));
        } else if (TextUtils.isEmpty(mEtPassword.getText())) {
            mEtPassword.setError(getString(R.string.password_is_required));
        } else {
            inputValidated = true;
        }
        return inputValidated;
    }

    @OnClick({R.id.btn_forget_pwd, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_forget_pwd:
                openActivity(ResetPwdActivity.class);
                break;
            case R.id.btn_login:
                if (validateInput()) {
                    login();
                }
                break;
        }
    }

    /**
     * 用户登录
     */
    private void login() {
        showLoading("登录中");
        // Blanks the stored cookie before sending, so a failed login leaves no earlier session
        // cookie behind.
        PrefsUtils.putString(getApplicationContext(), "cookie", "");
        // Network work runs on the io scheduler and callbacks run on the main thread, which the UI
        // calls inside them need.
        apiService.login(mEtUserName.getText().toString(), mEtPassword.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<BaseResponse<UserModel>>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(Response<BaseResponse<UserModel>> baseResponseResponse) {
                        BaseResponse<UserModel> response = baseResponseResponse.body();
                        // When handleResponse returns false, the body counts as a success. The
                        // user is saved as JSON, which ProfileActivity reads back, and the
                        // Set-Cookie header is stored. The loading dialog stays up until
                        // loadClasses finishes.
                        if(!handleResponse(response)){
                            String user = new Gson().toJson(response.getData());
                            PrefsUtils.putString(LoginActivity.this,"user",user);
                            PrefsUtils.putString(getApplicationContext(), "cookie", baseResponseResponse.headers().get("Set-Cookie"));
                            loadClasses();
                        }
                    }
                });
    }


    private void loadClasses()
    {
        apiService.getClasses(1,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<PageResponse<ClassModel>>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(BaseResponse<PageResponse<ClassModel>> response) {
                        if(!handleResponse(response))
                        {
                            List<ClassModel> classModels = response.getData().getRows();
                            // An empty page removes the cookie just saved, so the user stays on
                            // this screen signed out. The loading dialog closes only here or just
                            // before the home screen opens.
                            if(classModels == null || classModels.size() == 0)
                            {
                                PrefsUtils.remove(LoginActivity.this,"cookie");
                                dismissLoading();
                                showToast(getString(R.string.no_class));
                                return;
                            }
                            else
                            {
                                // The last row of the page is used; with three rows, that is index
                                // 2.
                                ClassModel lastClass = classModels.get(classModels.size()-1);
                                //保存classId,card_type信息
                                SharedPreferences.Editor editor = getSharedPreferences("preferences", MODE_PRIVATE).edit();
                                editor.putInt("classId", lastClass.getClass_id());
                                editor.putString("card_type",lastClass.getCardTypeName());
                                // apply writes to disk in the background, but readers in this
                                // process see the new values at once.
                                editor.apply();
                            }

                            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                            // NEW_TASK combined with CLEAR_TASK empties the back stack, so
                            // pressing Back on the home screen does not return to login.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            dismissLoading();
                            startActivity(intent);
                        }
                    }
                });

    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            // On API 21 and later, the status bar becomes transparent and the layout is drawn
            // beneath it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(R.layout.activity_login);
        // The views must be bound before any tap reaches validateInput, which reads both
        // EditTexts.
        ButterKnife.bind(this);
        apiService = ApiClient.createService(ClassApi.class);

    }
}
