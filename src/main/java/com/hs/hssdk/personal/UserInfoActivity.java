/*
 * Shows the signed-in user's profile and lets the user change the avatar or open a screen to edit
 * one field. Every resume reloads the fields from the stored user info held by the base activity,
 * so values changed in other screens show on return. A new avatar comes from the camera, cropped
 * by ImageChooser, or from the gallery, and UpdateUserAvatar posts it through httpHelper. The
 * reply in onHttpReturnJson stores the returned Result and signals uihandler, whose updateUI shows
 * a toast and reloads the views. rsAccount is the state that the reply handler and updateUI share.
 */
package com.hs.hssdk.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.ImageBlurUtil;
import com.hs.hssdk.common.MResource;
import com.hs.hssdk.data.UserInfo;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.RSAccount;
import com.hs.hssdk.widget.ActionSheetDialog;
import com.hs.hssdk.widget.CircleImageView;
import com.hs.hssdk.widget.ImageChooser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.qualetro.simplehud.SimpleHUD;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料
 *
 */
public class UserInfoActivity extends HSBaseActivity {

    private TextView mTvUserNickName;
    private TextView mTvUserName;
    private TextView mTvUserPhoneNumber;
    private TextView mTvUserAddRess;
    private TextView mTvUserEmail;
    private TextView mTvUser_sex;
    private CircleImageView mIvAvater;
    /**
     * Name passed to initHttpHelper in onCreate for the helper that sends the save request.
     */
    private String threadName = "ModifyUserAvatarThread";
    private ImageChooser ic = null;
    /**
     * Folder for camera and crop files, built once when the class loads; check() creates it before
     * any pick starts.
     */
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/.MobileColleage/Portrait/";
    /**
     * Avatar load options: an empty URI shows the default avatar, and loaded images are cached in
     * memory and on disc.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.icon_default_avatar).cacheInMemory(true).cacheOnDisc(true).build();
    /**
     * Last parsed save reply; set in onHttpReturnJson before uihandler is signalled, then read by
     * updateUI.
     */
    private RSAccount rsAccount;
    private static final int TAKE_GALLERY = 11111;// 相册
    /**
     * Written only by the TAKE_GALLERY branch of onActivityResult.
     */
    private String path = "";

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each row is matched by an id looked up by name through MResource. The edit rows hand the
        // field's displayed, trimmed text to their edit screen as its starting value.
        if (v.getId() == MResource.getIdByName(this, "id", "rl_header")) {// 点击头像
            showActionSheetDialog();
        } else if (v.getId() == MResource.getIdByName(this, "id", "rl_userName")) {// 点击姓名
            ActivityHelper.toHSModifyUserNameActivity(this, mTvUserName.getText().toString().trim());

        } else if (v.getId() == MResource.getIdByName(getApplication(), "id", "iv_titlebar_back")) {// 添加返回键销毁当前页面
            goBack();
        } else if (v.getId() == MResource.getIdByName(getApplication(), "id", "rl_telephone")) {// 点击手机号
            ActivityHelper.toHSModifyUserTelePhoneActivity(this, mTvUserPhoneNumber.getText().toString().trim());
        } else if (v.getId() == MResource.getIdByName(getApplication(), "id", "rl_address")) {
            ActivityHelper.toHSModifyNativePlaceActivity(this, mTvUserAddRess.getText().toString().trim());
        } else if (v.getId() == MResource.getIdByName(getApplication(), "id", "rl_email")) {
            ActivityHelper.toHSModifyEmailActivity(this, mTvUserEmail.getText().toString().trim());
        } else if (v.getId() == MResource.getIdByName(getApplication(), "id", "rl_sex")) {
            ActivityHelper.toModifySexActivity(this, mTvUser_sex.getText().toString().trim());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_userinfo);
        // The chooser gets its base path here, before any sheet item can call camera() or
        // cropCameraImage().
        ic = new ImageChooser(this);
        ic.setBasePath(FILE_SAVEPATH);
        initTitle("个人资料");
        httpHelper = initHttpHelper(threadName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views are bound and filled on every resume rather than once in onCreate, so values
        // changed by the edit screens show when the user comes back.
        initView();
    }

    private void initView() {
        mTvUserNickName = (TextView) findViewById(R.id.tv_userNickName);
        mTvUserName = (TextView) findViewById(R.id.tv_userName);
        mTvUserPhoneNumber = (TextView) findViewById(R.id.tv_userPhoneNumber);
        mTvUserAddRess = (TextView) findViewById(R.id.tv_userAddRess);
        mTvUserEmail = (TextView) findViewById(R.id.tv_userEmail);
        mTvUser_sex = (TextView) findViewById(R.id.tv_user_sex);
        mIvAvater = (CircleImageView) findViewById(R.id.image);
        // 用户信息
        try {
			ManagerLog.d("muserInfo=" + mUserInfo.getUserInfo(activity));
            // Each getString throws JSONException for a missing key, so the first absent field
            // stops the rest, avatar included, and those views keep their old text.
            mTvUserNickName.setText(mUserInfo.getUserInfo(activity).getString("UserName"));
            mTvUserName.setText(mUserInfo.getUserInfo(activity).getString("DisplayName"));
            mTvUserPhoneNumber.setText(mUserInfo.getUserInfo(activity).getString("MobilePhone"));
            mTvUserAddRess.setText(mUserInfo.getUserInfo(activity).getString("NativePlace"));
            mTvUserEmail.setText(mUserInfo.getUserInfo(activity).getString("Email"));
            mTvUser_sex.setText(mUserInfo.getUserInfo(activity).getString("Gender"));
            ManagerLog.d("UserInfo.img" + mUserInfo.getUserInfo(activity).getString("HeaderUrl"));
            // The stored HeaderUrl is appended to a fixed service prefix to form the avatar
            // address.
            ImageLoader.getInstance().displayImage("http://www.avatar-host.example/Avatar.Service/" + mUserInfo.getUserInfo(activity).getString("HeaderUrl"),
                    mIvAvater, options);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showActionSheetDialog() {
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).setTitle("选择照片")
                .addSheetItem("从相机获取", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Both choices run only when check() confirms mounted storage; otherwise
                        // check() has already shown the SD-card toast.
                        if (check()) {
                            showToast(UserInfoActivity.this, "从相机中获取");
                            ic.camera();
                        }
                    }
                }).addSheetItem("从图库中获取", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (check()) {
                            showToast(UserInfoActivity.this, "从图库中获取");
                            gallery(); // 相册
                        }
                    }
                }).show();
    }

    private boolean check() {
        boolean flag = false;
        // Returns true only when external storage is mounted, and creates FILE_SAVEPATH first if
        // it is missing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
            flag = true;
        } else {
            Toast.makeText(this, "无法保存上传的头像，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancel, is ignored for every request code.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                // The camera result is not uploaded directly. ic crops it first, and the crop case
                // uploads the crop file's path.
                case ImageChooser.REQUEST_CODE_GETIMAGE_BYCAMERA: {
                    // 相机拍照返回，裁剪图片
                    ic.cropCameraImage();
                    break;

                }
                case ImageChooser.REQUEST_CODE_CROP:
                    // The crop path is uploaded as is, without the resize step that the gallery
                    // branch applies.
                    UpdateUserAvatar(ic.getCropFileAbsolutePath());
                    break;

                case TAKE_GALLERY:
                    Uri uri = data.getData();
                    // The query passes a null projection, and the file path is read from the DATA
                    // column wherever the provider puts it.
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            // 获取图片的路径：
                            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        }
                        cursor.close();
                    }
                    // If the cursor is null or empty, path keeps its previous value: the initial ""
                    // or the last picked image.
                    try {
                        // The picked file is resized before upload; an IOException here skips the
                        // upload entirely.
                        ImageBlurUtil.revitionImageSize(path);
                        ManagerLog.d("上传图片的路径：" + path);
                        UpdateUserAvatar(path);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
    }

    private void UpdateUserAvatar(String path) {
        // Only the header path is set before mModifyUserInfo, inherited from the base activity,
        // returns the object that is posted.
        UserInfo userInfo = new UserInfo();
        userInfo.setHeaderUrl(path);
        userInfo = mModifyUserInfo(this, userInfo);
        ManagerLog.d("userInfo = " + userInfo.toString());
        // The loading message cannot be cancelled by the user and is dismissed at the start of
        // onHttpReturnJson.
        SimpleHUD.showLoadingMessage(this, "上传中...", false);
        httpHelper.postHttp_saveUserInfo(userInfo, true);
    }


    @Override
    public void onHttpReturnJson(String returnjson, int key) {
        super.onHttpReturnJson(returnjson, key);
        // The HUD is dismissed for every reply key, before the key is checked.
        SimpleHUD.dismiss();
        switch (key) {
            // A null body returns silently; a nonzero ErrorCode shows the server's Message.
            case AppEnvironment.HTTPRKey_SaveUserInfo:
                if (returnjson == null)
                    return;
                // Gson reads ErrorCode and Message here; the full reply is parsed a second time
                // below to take its Result object.
                rsAccount = new Gson().fromJson(returnjson, RSAccount.class);
                if (rsAccount == null || rsAccount.ErrorCode != 0) {
                    if (rsAccount != null)
                        uihandler.sendEmptyMessage(0);
                    return;
                }
                try {
                    JSONObject jsonObject;
                    // A reply without a Result object throws here, so nothing is stored and no
                    // message is sent.
                    jsonObject = new JSONObject(returnjson).getJSONObject("Result");
                    ManagerLog.d("jsonObject_userInfo===>" + jsonObject);
                    // Storing before signalling uihandler matters, because updateUI calls
                    // initView, which reads the stored info back.
                    mUserInfo.saveUserInfo(jsonObject.toString(), activity);
                    ManagerLog.d("getUserInfo===>" + mUserInfo.getUserInfo(activity).toString());
                    uihandler.sendEmptyMessage(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            default:
                break;
        }
    }


    /**
     * Shows "修改成功" and refreshes the fields, or the server's Message when the save was refused.
     */
    private void updateUI() {
        if (rsAccount == null || rsAccount.ErrorCode != 0) {
            String strMessage = rsAccount.Message;
            Toast.makeText(getApplicationContext(), strMessage, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
            initView();
        }
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so updateUI runs
     * on the main thread's looper; message 0 is the only code handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler uihandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    updateUI();

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * <p/>
     * 相册
     */
    private void gallery() {
        // The chosen image returns to onActivityResult under TAKE_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, TAKE_GALLERY);
    }
}
