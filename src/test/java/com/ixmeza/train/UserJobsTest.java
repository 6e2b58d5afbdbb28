/*
 * Runs the account flows against the base class's server: login checks and what a login saves, a
 * login refused for having no class, password reset by verify code, logout from the profile, name
 * and password changes, and a camera avatar that is cropped and uploaded. Each step types into
 * fields and clicks. Wherever the outcome hangs on a server answer, it then waits with waitFor on
 * a toast, a pref or a finishing screen. Started screens are checked by their intents, and where
 * the flow goes on they are started by hand with those intents.
 */
package com.ixmeza.train;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmeza.train.home.HomeActivity;
import com.ixmeza.train.user.LoginActivity;
import com.ixmeza.train.user.ProfileActivity;
import com.ixmeza.train.user.ResetPwdActivity;
import com.ixmeza.train.user.SetNewPwdActivity;
import com.ixmeza.train.user.UpdateNameActivity;
import com.ixmeza.train.user.UpdatePwdActivity;
import com.ixmeza.train.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserJobsTest extends AppTest {

    /**
     * Sets the text without clicking or idling. setText runs the field's text watchers at once,
     * which is how the reset screen's next button can be enabled straight after the code is typed.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Every click is followed by idle(), so toasts and dialogs posted by the handler are in place
     * when the caller checks them.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void loginChecksTheInputThenSavesTheSessionAndClassAndOpensHome() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        EditText phone = login.findViewById(R.id.et_user_name);
        EditText password = login.findViewById(R.id.et_password);
        type(login, R.id.et_user_name, "12345678901");
        click(login, R.id.btn_login);
        // 12345678901 has eleven digits but is still refused by the phone rule. The error lands on
        // the phone field before the empty password is looked at.
        assertEquals(login.getString(R.string.username_error), String.valueOf(phone.getError()));

        type(login, R.id.et_user_name, PHONE);
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.password_is_required), String.valueOf(password.getError()));

        type(login, R.id.et_password, "wrong1");
        click(login, R.id.btn_login);
        // The server's message for a wrong phone or password is exactly this text. No session
        // cookie may be kept afterwards.
        waitFor(() -> "手机号或密码错误".equals(toast()));
        assertEquals("", PrefsUtils.getString(app, "cookie"));

        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        // classId reads -1 until the login has been saved through to the class. Waiting on it
        // therefore covers the whole chain before the other prefs are read.
        waitFor(() -> PrefsUtils.getInt(app, "classId") != -1);
        assertEquals(1, PrefsUtils.getInt(app, "classId"));
        assertEquals("学员餐卡", PrefsUtils.getString(app, "card_type"));
        assertTrue(PrefsUtils.getString(app, "cookie").startsWith("SESSION="));
        assertTrue(PrefsUtils.getString(app, "user").contains("张三"));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginWithoutAClassDropsTheCookieAndStays() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_user_name, "13800000003");
        type(login, R.id.et_password, "train03");
        click(login, R.id.btn_login);
        // For this account the app ends on the no_class toast. The cookie is left empty and no
        // screen is started.
        waitFor(() -> login.getString(R.string.no_class).equals(toast()));
        assertEquals("", PrefsUtils.getString(app, "cookie"));
        assertNull(nextStarted());
    }

    @Test
    public void resetPasswordSendsACodeThenSetsTheNewPassword() throws Exception {
        ResetPwdActivity reset = start(ResetPwdActivity.class);
        type(reset, R.id.et_phone_number, "1380000");
        click(reset, R.id.btn_getVerify_code);
        // The seven-digit number gets its toast right after the click; it is asserted at once, not
        // awaited.
        assertEquals("请输入正确的手机号", toast());
        type(reset, R.id.et_phone_number, PHONE);
        click(reset, R.id.btn_getVerify_code);
        waitFor(() -> "已发送，请注意查收".equals(toast()));
        // The server keeps the last code sent to each phone, and the test reads it back here.
        // Typing the code enables the next button, and the server forgets the code once the reset
        // succeeds.
        type(reset, R.id.et_verify_code, server.verifyCode(PHONE));
        assertTrue(reset.findViewById(R.id.btn_next).isEnabled());
        click(reset, R.id.btn_next);
        Intent next = nextStarted();
        assertEquals(SetNewPwdActivity.class.getName(), next.getComponent().getClassName());

        SetNewPwdActivity set = start(SetNewPwdActivity.class, next);
        type(set, R.id.et_newPwd, "abc");
        type(set, R.id.et_rePwd, "abc");
        click(set, R.id.btn_sure);
        // The rules run in order. "abc" typed twice matches but is too short, so the length rule
        // speaks first. "new_pass1" against "abc" then passes the length rule and fails the match.
        assertEquals("密码为6-20位数字、字母或下划线", toast());
        type(set, R.id.et_newPwd, "new_pass1");
        click(set, R.id.btn_sure);
        assertEquals("两次密码不一致", toast());
        type(set, R.id.et_rePwd, "new_pass1");
        click(set, R.id.btn_sure);
        waitFor(() -> "重置密码成功".equals(toast()));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(canLogin(PHONE, "new_pass1"));
        assertFalse(canLogin(PHONE, PASSWORD));
    }

    @Test
    public void profileShowsTheUserAndLogsOutOnlyOnExitNow() throws Exception {
        login();
        // Home is started first so that its finishing can be checked: exiting at once must close
        // the home screen too, not only the profile.
        HomeActivity home = start(HomeActivity.class);
        ProfileActivity profile = start(ProfileActivity.class);
        assertEquals("张三", text(profile, R.id.btn_name));

        click(profile, R.id.btn_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_exit_later).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(profile.isFinishing());
        assertFalse(PrefsUtils.getString(app, "cookie").isEmpty());

        click(profile, R.id.btn_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit_immediatly).performClick();
        assertEquals("", PrefsUtils.getString(app, "cookie"));
        assertTrue(profile.isFinishing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void changedNameGoesBackToProfileAndChangedPasswordToTheServer() throws Exception {
        login();
        ProfileActivity profile = start(ProfileActivity.class);
        click(profile, R.id.btn_name);
        // The name screen is started for a result, so its intent is taken from the for-result
        // record and started by hand.
        Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
        UpdateNameActivity update = start(UpdateNameActivity.class, edit);
        TextView save = update.findViewById(R.id.tv_toolbar_setting);
        assertFalse(save.isEnabled());
        type(update, R.id.et_name, "  ");
        click(update, R.id.tv_toolbar_setting);
        assertEquals("请输入正确的名字", toast());
        assertFalse(update.isFinishing());
        type(update, R.id.et_name, " 张三丰 ");
        click(update, R.id.tv_toolbar_setting);
        waitFor(update::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        // The two screens were started separately, so the result is handed to the profile by hand.
        // " 张三丰 ", typed with spaces, then shows as "张三丰" and is saved in the user pref.
        shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, shadowOf(update).getResultIntent());
        assertEquals("张三丰", text(profile, R.id.btn_name));
        assertTrue(PrefsUtils.getString(app, "user").contains("张三丰"));

        UpdatePwdActivity password = start(UpdatePwdActivity.class);
        type(password, R.id.et_newPwd, "changed_1");
        type(password, R.id.et_rePwd, "changed_1");
        click(password, R.id.tv_toolbar_setting);
        waitFor(password::isFinishing);
        assertTrue(canLogin(PHONE, "changed_1"));
    }

    @Test
    public void avatarFromTheCameraIsCroppedUploadedAndSaved() throws Exception {
        login();
        // Built through a controller so that the screen can be recreated later, as happens while
        // the camera or crop app is in front.
        ActivityController<ProfileActivity> screen = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = screen.get();
        click(profile, R.id.btn_update_avatar);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 0, 0);
        // Choice 0 is the camera. Without the permission the screen first asks for it, which
        // Robolectric records as a started activity with ACTION_REQUEST_PERMISSIONS.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(profile).getNextStartedActivity().getAction());
        String[] camera = {Manifest.permission.CAMERA};
        profile.onRequestPermissionsResult(100, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(profile.getString(R.string.request_camera), toast());
        assertNull(shadowOf(profile).getNextStartedActivity());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage must be mounted and a media provider registered before the grant, because the
        // capture intent that the grant starts carries a file uri.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        profile.onRequestPermissionsResult(100, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent photo = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.getAction());
        assertNull(shadowOf(profile).getNextStartedActivity());
        // Puts bytes where the camera would have written the photo.
        write(photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT), "photo");
        // The system recreates the screen while the camera is in front.
        profile = screen.recreate().get();
        // Delivered to the recreated profile with no data intent, so the profile must still know
        // the uri it chose before recreation; the crop below is checked against exactly that uri.
        shadowOf(profile).receiveResult(photo, Activity.RESULT_OK, null);

        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        write(crop.getParcelableExtra("output"), "cropped photo");
        profile = screen.recreate().get();
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
        // The upload and save are done once avatar-1.jpg has left the saved user, replaced by the
        // new image name.
        waitFor(() -> !PrefsUtils.getString(app, "user").contains("avatar-1.jpg"));
        // Pulls the images value out of the saved user JSON: {"name":"张三","images":"a.jpg"} gives
        // a.jpg. The dots don't cross line breaks, and without a match replaceAll returns the
        // whole string, so the lookups below would fail.
        String name = PrefsUtils.getString(app, "user").replaceAll(".*\"images\":\"([^\"]+)\".*", "$1");
        // The stored object must hold the cropped bytes, not the photo's, and the server's student
        // detail must name the same image.
        assertEquals("cropped photo", new String(server.object("/example-bucket/" + name), "UTF-8"));
        assertTrue(serverGet("class/1/student/detail").contains(name));
    }

    /**
     * The device's media store, as far as the framework calls it when a file uri leaves the app:
     * the scanned file keeps its file uri.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Takes the uri's path as a file path, so it needs a file uri. Missing parent folders are
     * created first.
     */
    private static void write(Uri uri, String content) throws Exception {
        File file = new File(uri.getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
    }
}
