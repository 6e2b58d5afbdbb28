/*
 * Shared base for the app's screens: each instance registers with ActivityStack while alive, sets
 * up an optional toolbar whose back arrow closes the screen, and offers helpers that subclasses
 * call around network requests. A typical request calls showLoading, then passes a reply to
 * handleResponse and continues only when it returns false, or passes a failure to showError, which
 * turns the exception into text. Both routes dismiss the loading dialog before showing a toast.
 * initFloatButton sets up the toolbar and sends floating-button taps to a full-screen menu popup.
 */
package com.ixmeza.train.base;

import android.accounts.NetworkErrorException;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmeza.train.R;
import com.ixmeza.train.common.ActivityStack;
import com.ixmeza.train.common.MenuPopupWindow;
import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.custom.AVLoadingIndicatorView;
import com.ixmeza.train.util.LogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class BaseActivity extends AppCompatActivity {

  protected Toolbar toolbar;

  protected TextView toolbarTitle;

  protected Dialog loadingDialog;

  protected Toast toast;

  private AVLoadingIndicatorView loadingView;

  protected TextView toolbarSetting;

  /**
   * Pushing here and popping in onDestroy keeps ActivityStack holding only screens that are not
   * yet destroyed, so exitAll can finish every one of them.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityStack.push(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    ActivityStack.pop(this);
  }

  /**
   * The home id belongs to the navigation arrow that initToolbar installs, so tapping it finishes
   * this screen; any other item goes to the default handling.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
    if (item.getItemId() == android.R.id.home) {
      finish();
      result = true;
    } else {
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  /**
   * Must run after setContentView so the views can be found. Only the toolbar is null-checked; the
   * title and setting text views stay null when the layout lacks them. The built-in title is
   * blanked so only the layout's own title view shows text.
   */
  protected void initToolbar() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_tile);
    toolbarSetting = (TextView) findViewById(R.id.tv_toolbar_setting);
    if (toolbar != null) {
      toolbar.setNavigationIcon(R.drawable.back_icon);
      toolbar.setTitle("");
      setSupportActionBar(toolbar);
    }
  }

  /**
   * 处理请求返回结果，statusCode返回200，正常，返回false
   * 其它情况，收起进度条，弹出Toast信息
   *
   * @param baseResponse 请求返回数据
   * @return 是否已作为错误处理
   */
  public boolean handleResponse(BaseResponse baseResponse) {
    // Returns true when the response was treated as an error, so callers stop processing it. Any
    // state code other than 200 dismisses the loading dialog and shows the server message. Code
    // 205 shows the expired-login message instead and broadcasts the INVALIDATE action so a
    // receiver can handle the expired login.
    LogUtils.logDebug("BaseActivity.class", "ResponseBody", baseResponse.toString());
    if (baseResponse.getStateCode() != 200) {
      dismissLoading();
      if (baseResponse.getStateCode() == 205) {
        showToast("身份失效，请重新登录");
        Intent intent = new Intent();
        intent.setAction("com.ixmeza.train.action.INVALIDATE");
        sendBroadcast(intent);
        return true;
      }
      showToast(baseResponse.getMessage());
      return true;
    }
    return false;
  }

  /**
   * Picks the text by exception class, checked in order: connection failure, network error, then
   * either timeout type. Any other throwable gets the generic server-error text. The stack trace
   * is printed first in every case.
   */
  public String getErrorMessage(Throwable tr) {
    tr.printStackTrace();
    String message = "服务器异常";
    if (tr instanceof ConnectException) {
      message = "网络连接失败";
    } else if (tr instanceof NetworkErrorException) {
      message = "网络错误";
    } else if (tr instanceof TimeoutException || tr instanceof SocketTimeoutException) {
      message = "连接超时";
    }
    return message;
  }

  public void openActivity(Class<?> targetClass) {
    Intent intent = new Intent(this, targetClass);
    startActivity(intent);
  }

  /**
   * Keeps one Toast per activity and updates its text, so a new message replaces the one already
   * shown rather than creating another toast.
   */
  public void showToast(CharSequence message) {
    if (toast == null) {
      toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
    }
    toast.setText(message);
    toast.show();
  }

  public void showError(Throwable tr) {
    dismissLoading();
    showToast(getErrorMessage(tr));
  }

  /**
   * Builds a new dialog on each call and stores it in loadingDialog, which dismissLoading closes
   * later. The dialog cannot be cancelled by back or by an outside touch. An empty or null message
   * hides the text line and leaves only the indicator.
   */
  public void showLoading(String message) {
    loadingDialog = new Dialog(this, R.style.ProgressDialog);
    loadingDialog.setContentView(R.layout.layout_loading);
    loadingDialog.setCancelable(false);
    loadingDialog.setCanceledOnTouchOutside(false);
    Window window = loadingDialog.getWindow();
    TextView tvContent = (TextView) window.findViewById(R.id.tv_loading_content);
    loadingView = (AVLoadingIndicatorView) window.findViewById(R.id.loading_view);
    if (TextUtils.isEmpty(message)) {
      tvContent.setVisibility(View.GONE);
    } else {
      tvContent.setText(message);
    }
    if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  /**
   * Does nothing when no dialog has been created or it is already closed, so error paths can call
   * it without checking first.
   */
  public void dismissLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingView.setVisibility(View.VISIBLE);
      loadingDialog.dismiss();
    }
  }

  void showMenuPopup(FloatingActionButton btnFloating, View view) {
    MenuPopupWindow menuPopupWindow = new MenuPopupWindow(this);
    menuPopupWindow.showAtLocation(btnFloating, Gravity.BOTTOM, 0, 0);
  }

  /**
   * The layout must contain a float_btn view. Without it findViewById returns null and the next
   * line throws.
   */
  protected void initFloatButton() {
    initToolbar();
    FloatingActionButton btnFloating = (FloatingActionButton) findViewById(R.id.float_btn);
    btnFloating.setOnClickListener(FloatButtonClickListener.create(this, btnFloating));
  }
}
