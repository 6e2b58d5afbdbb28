/*
 * Shows the signed-in user's name and avatar, and lets the user rename, change the password, log
 * out or replace the avatar. The user is read from the JSON that LoginActivity stores under the
 * user preference, and any name or avatar change is written back there. A new avatar comes from
 * the camera (request 10) or the gallery (11), always goes through a square crop (12), and is then
 * uploaded with a stored token or a newly fetched one. Renames come back as request 13. imageFile
 * and imageUri carry the current photo between these steps and are saved if the activity is
 * recreated.
 */
package com.ixmeza.train.user;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.ixmeza.train.R;
import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.custom.CircleImageView;
import com.ixmeza.train.util.FileUtils;
import com.ixmeza.train.util.LogUtils;
import com.ixmeza.train.util.PrefsUtils;
import com.ixmeza.train.util.UriUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ProfileActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @Bind(R.id.btn_name)
    TextView mBtnName;
    @Bind(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    /**
     * Loaded in initToolbar, and kept in step with the user preference whenever the name or avatar
     * changes.
     */
    UserModel currentUser;
    /**
     * First points at the camera's output file, then at the crop's output file. cropImage replaces
     * both imageUri and imageFile, so case 12 uploads the cropped image.
     */
    private Uri imageUri;
    private File imageFile;
    //阿里OSS客户端对象
    private final AliyunUploader avatarUploader = new AliyunUploader(this);


    @OnClick({R.id.btn_update_avatar, R.id.btn_name, R.id.btn_pwd, R.id.btn_logout})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_update_avatar:
                showAvatarChooser();
                break;
            case R.id.btn_name: {
                Intent intent = new Intent(ProfileActivity.this, UpdateNameActivity.class);
                intent.putExtra("name", currentUser.getName());
                // Passes the current name along. The edited name comes back in the name extra
                // under request code 13.
                startActivityForResult(intent, 13);
                break;
            }

            case R.id.btn_pwd:
                openActivity(UpdatePwdActivity.class);
                break;

            case R.id.btn_logout:
                new ExitDialog(this).show();
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Nothing to do: EasyPermissions then runs requestCameraPermission (@AfterPermissionGranted
        // 100), which opens the camera.
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        toolbarTitle.setText(R.string.profile);

        //设置头像和姓名
        currentUser = new Gson().fromJson(PrefsUtils.getString(this, "user"), UserModel.class);
        mBtnName.setText(currentUser.getName());
        // The avatar URL is a fixed host prefix plus the stored image name. The placeholder shows
        // until the image loads.
        Glide.with(this).load("http://img.avatars.example/" + currentUser.getImages())
                .placeholder(R.drawable.placeholder)
                .into(mIvAvatar);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A refusal only shows a toast; the camera does not open.
        showToast(getString(R.string.request_camera));
    }

    /**
     * 更新图像地址到服务器
     *
     * @param url 图像地址
     */
    public void uploadAvatarUrl(String url) {
        // A capacity of 1 fits the single images entry. The server request itself is handled by
        // AvatarPresenter.
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("images", url);
        AvatarPresenter avatarPresenter = new AvatarPresenter(this);
        avatarPresenter.updateAvatar(params);
    }


    /**
     * 保存新的头像文件名并刷新头像
     *
     * @param uploadedFileName 上传文件名称
     */
    public void onAvatarUploaded(String uploadedFileName) {
        currentUser.setImages(uploadedFileName);
        PrefsUtils.putString(ProfileActivity.this, "user", new Gson().toJson(currentUser));
        // The RESULT strategy keeps the loaded, transformed image on disk under this file name.
        Glide.with(ProfileActivity.this).load("http://img.avatars.example/" + uploadedFileName)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.placeholder)
                .into(mIvAvatar);
    }

    public void showAvatarChooser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialog);
        // 选项1打开相册，其他选项申请相机权限后拍照
        builder.setItems(R.array.img_choose, ProfileDialogClickListener.create(this));
        builder.show();
    }

    void handleAvatarChoice(DialogInterface dialog, int which) {
        // which is the zero-based item index, so 1 is the second entry. Result code 11 is handled
        // in onActivityResult.
        if (which == 1) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 11);
        } else {
            requestCameraPermission();
        }
    }


    /**
     * EasyPermissions calls this method again once request 100 is granted, so the code here must
     * match the one in requestPermissions. If the permission is already held, the camera opens
     * directly.
     */
    @AfterPermissionGranted(100)
    public void requestCameraPermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera), 100, Manifest.permission.CAMERA);
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path = FileUtils.getExternalDataDir(getApplicationContext());
        if (path == null) {
            showToast(getString(R.string.no_sdCard));
        } else {
            // Naming the file by the millisecond timestamp gives each capture its own file.
            imageFile = FileUtils.createFile(path + "temp", System.currentTimeMillis() + ".jpg");
            LogUtils.logDebug("ProfileActivity.class", "OPEN CAMERA", imageFile.getAbsolutePath());
            imageUri = Uri.fromFile(imageFile);
            // The camera writes the full photo to this Uri and returns no image in its result,
            // which is why case 10 crops imageUri rather than data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 10);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and imageFile and imageUri stay as they were.
        if (resultCode == RESULT_OK) {
            String oss_token;
            LogUtils.logDebug("ProfileActivity.class", "onActivityResult", "request===  " + requestCode + "result===  " + resultCode);
            switch (requestCode) {
                case 10:
                    LogUtils.logInfo("ProfileActivity.class", "result", "====" + imageUri);
                    cropImage(imageUri);
                    break;
                case 11:
                    // The gallery returns the Uri of the picked image in data.
                    cropImage(data.getData());
                    break;
                case 12:
                    LogUtils.logDebug("ProfileActivity.class", "onresult", String.valueOf(data));
                    showLoading("上传中");
                    oss_token = PrefsUtils.getString(this, "aliyun_sts");
                    //如果之前获得的token过期，刷新token并上传
                    if (!avatarUploader.isTokenValid(oss_token)) {
                        // Both branches upload imageFile along with the file path resolved from
                        // imageUri, which at this point is the crop output.
                        avatarUploader.fetchTokenAndUpload(imageFile, UriUtils.getFilePath(this, imageUri));
                    } else {
                        avatarUploader.uploadFile(oss_token, imageFile, UriUtils.getFilePath(this, imageUri));
                    }
                    break;
                case 13:
                    // The returned name is saved to the user JSON first and then shown.
                    String name = data.getStringExtra("name");
                    currentUser.setName(name);
                    PrefsUtils.putString(ProfileActivity.this, "user", new Gson().toJson(currentUser));
                    mBtnName.setText(name);
                    break;
            }
        }
    }

    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");//可裁剪
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        // A null directory means external storage is unavailable. The user is told, and the flow
        // stops without a crop.
        File tempFile = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (tempFile == null) {
            showToast(getString(R.string.no_sdCard));
        } else {
            String path = tempFile.getAbsolutePath();
            imageFile = FileUtils.createFile(path, System.currentTimeMillis() + ".jpg");
            imageUri = Uri.fromFile(imageFile);
            // The crop writes to this new file, and case 12 reads it back through imageUri.
            intent.putExtra("output", imageUri);
            startActivityForResult(intent, 12);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置 Android 状态栏的颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        // Restores the photo file and Uri before any pending result is delivered, so cases 10 and
        // 12 still find them after recreation.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
            imageFile = (File) savedInstanceState.getSerializable("imageFile");
        }
        // Must run after binding, because it fills the bound name button and avatar view.
        initToolbar();
    }

    /**
     * The camera and crop results carry no photo: the file they write is kept for a recreated
     * activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
        outState.putSerializable("imageFile", imageFile);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied and rerun requestCameraPermission.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
