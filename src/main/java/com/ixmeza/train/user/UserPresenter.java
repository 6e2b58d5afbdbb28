/*
 * Saves edits to the logged-in student. update shows a loading dialog and calls send, which turns
 * the fields into strings and sends them through updateStudent for the stored classId and user id,
 * off the main thread. When handleResponse lets a response through, the dialog is dismissed and
 * onUpdated closes the screen with RESULT_OK. Other responses and request errors are left to the
 * activity.
 */
package com.ixmeza.train.user;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.util.ApiClient;
import com.ixmeza.train.util.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends changed fields of the stored user (name, password, images) to the server, addressed by the
 * stored classId and the user's id.
 */
public class UserPresenter {

    private final BaseActivity activity;

    public UserPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    public void update(HashMap<String, Object> fields) {
        activity.showLoading("正在保存");
        send(fields);
    }

    /**
     * Sends without showing the loading dialog; the caller shows it.
     */
    final void send(final HashMap<String, Object> fields) {
        // Needs a stored "user" JSON, whose id picks the student to update.
        UserModel user = new Gson().fromJson(PrefsUtils.getString(activity, "user"), UserModel.class);
        // Every value becomes its String.valueOf form, so an Integer 3 is sent as "3" and a null
        // value as "null".
        HashMap<String, String> body = new HashMap<>(fields.size());
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            body.put(field.getKey(), String.valueOf(field.getValue()));
        }
        // The request runs on the io scheduler and the callbacks on the main thread, where the
        // activity's views may be touched.
        ApiClient.createService(com.ixmeza.train.jointrain.ClassApi.class)
                .updateStudent(PrefsUtils.getInt(activity, "classId"), user.getId(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.showError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // handleResponse returns false for a success, which continues here; true
                        // means the activity has already dealt with the response.
                        if (!activity.handleResponse(response)) {
                            activity.dismissLoading();
                            onUpdated(fields);
                        }
                    }
                });
    }

    /**
     * The screen closes with RESULT_OK; a changed name goes back as the "name" extra.
     */
    void onUpdated(HashMap<String, Object> fields) {
        activity.showToast("修改成功");
        Intent data = new Intent();
        // Without a "name" field the extra is put as null.
        data.putExtra("name", (String) fields.get("name"));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
