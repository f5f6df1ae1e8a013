/*
 * Shows and edits the signed-in user's profile (avatar, real name, ID number, phone, nickname and
 * sex). Every onResume reloads the profile through LoaderPersonal and fills the bound text views,
 * and a failed status blanks them. Changing sex goes through a popup that is built once; it sends
 * a GET with the chosen code and then reloads. Changing the avatar runs through several steps:
 * PhoneCameraUtil's dialog, a runtime permission request, the camera or album activity result, and
 * a file upload in setPicToView. The shared preference flag headImageUpdate is set after a
 * successful upload, so the next reload fetches the avatar past Picasso's caches.
 */
package com.belmenix.credit18.mme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderPersonal;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.common.PhotoViewActivity;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.mlogin.bean.UserDateBean;
import com.belmenix.credit18.utils.PermissionUtils;
import com.belmenix.credit18.utils.SharedpreferncesUtil;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.utils.pic.PhoneCameraUtil;
import com.belmenix.credit18.view.MyCallBack;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Map;

import rx.functions.Action1;

/**
 * The annotated views are injected by ButterKnife.bind in onCreate, so they are null until
 * setContentView and bind have run.
 */
public class UserInfoActivity extends BaseSwipeActivity {
    @BindView(R.id.meCIV)
    CircularImageView meCIV;
    @BindView(R.id.rlTab1)
    RelativeLayout rlTab1;//头像
    @BindView(R.id.tvText2)
    TextView tvText2;//姓名
    @BindView(R.id.rlTab2)
    RelativeLayout rlTab2;
    @BindView(R.id.tvText3)
    TextView tvText3;//身份证
    @BindView(R.id.rlTab3)
    RelativeLayout rlTab3;
    @BindView(R.id.tvText4)
    TextView tvText4;//手机
    @BindView(R.id.rlTab4)
    RelativeLayout rlTab4;
    @BindView(R.id.tvText5)
    TextView tvText5;//昵称
    @BindView(R.id.rlTab5)
    RelativeLayout rlTab5;
    @BindView(R.id.tvText6)
    TextView tvText6;//性别
    @BindView(R.id.rlTab6)
    RelativeLayout rlTab6;
    /**
     * Created on the first avatar tap and kept afterwards; onActivityResult ignores results while
     * it is still null.
     */
    private PhoneCameraUtil cameraUtil;
    private String userHeadUrl;
    /**
     * Built by initPopupSex on the first sex tap, reused afterwards, and dismissed in onDestroy.
     */
    private PopupWindow sexPopup;
    /**
     * Holds the value passed to the last cameraDialogShow call; the dialog's preview branch reads
     * it at click time to open PhotoViewActivity.
     */
    private String avatar;//头像

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // activity's window.
        ButterKnife.bind(this);
        initTitle("个人信息");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the fields match the server again after returning from
        // any page opened here, such as the nickname page.
        getUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup window from outliving the activity.
        if (sexPopup != null)
            sexPopup.dismiss();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @OnClick({R.id.rlTab1, R.id.rlTab5, R.id.rlTab6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlTab1://头像
                // An empty string is passed, so the dialog's preview option finds no stored avatar
                // and shows the "未设置头像" toast.
                cameraDialogShow("");
                break;
            case R.id.rlTab5://昵称
                jumpToPage(UpdateNiChengActivity.class);
                break;
            case R.id.rlTab6://性别
                String sex = tvText6.getText().toString();
                // The sex label is filled only after a successful profile load and is cleared
                // after a failed one, so an empty label means there is no server value to change
                // yet.
                if (sex == null || sex.isEmpty()) {
                    showToast("获取性别失败");
                    return;
                }
                if (sexPopup == null)
                    initPopupSex();
                // rlTab1 only supplies the window to attach to; the popup itself is sized to the
                // full window.
                sexPopup.showAtLocation(rlTab1, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * @desc 获取个人信息
     */
    private void getUserInfo() {
        // Without a signed-in user there is no id to query, so the screen keeps whatever it
        // already shows.
        if (MyApp.userData == null)
            return;
        showProgressDialog();
        // The first action handles any parsed reply, success or not; the second only hides the
        // progress dialog, so the fields keep their old values on a request error.
        LoaderPersonal.getInstance().info(MyApp.userData.getId()).subscribe(new Action1<UserDateBean>() {
            @Override
            public void call(UserDateBean userDateBean) {
                dismissProgressDialog();
                // Only the status string "9999" counts as success; any other status blanks every
                // field and resets the avatar to the default image.
                if ("9999".equals(userDateBean.getStatus())) {/** 请求成功 */
                    if (userDateBean.getMoney().getAvatar() != null && !userDateBean.getMoney().getAvatar().isEmpty()) {
                        userHeadUrl = userDateBean.getMoney().getAvatar();
                        // After an upload the avatar URL can stay the same while the image
                        // changes, so this one load bypasses both memory and network caches. The
                        // flag is then cleared so that later loads use the caches again.
                        if ((Boolean) SharedpreferncesUtil.getData(UserInfoActivity.this, "headImageUpdate", false)) {
                            Picasso.with(UserInfoActivity.this).load(userDateBean.getMoney().getAvatar()).
                                    memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .networkPolicy(NetworkPolicy.NO_CACHE)
                                    .error(R.mipmap.touxiang)
                                    .into(meCIV);
                            SharedpreferncesUtil.saveData(UserInfoActivity.this, "headImageUpdate", false);
                        } else {
                            Picasso.with(UserInfoActivity.this).load(userDateBean.getMoney().getAvatar())
                                    .error(R.mipmap.touxiang)
                                    .into(meCIV);
                        }
                    }
                    // Each field is overwritten only when the server sends a value, so a null
                    // keeps the text from the previous load.
                    if (userDateBean.getMoney().getRealname() != null)
                        tvText2.setText(userDateBean.getMoney().getRealname());
                    if (userDateBean.getMoney().getIdcard() != null)
                        tvText3.setText(userDateBean.getMoney().getIdcard());
                    if (userDateBean.getMoney().getPhone() != null)
                        tvText4.setText(userDateBean.getMoney().getPhone());
                    if (userDateBean.getMoney().getNickname() != null)
                        tvText5.setText(userDateBean.getMoney().getNickname());
                    if (userDateBean.getMoney().getSex() != null) {
                        // The sex value is parsed as a number, so "1" and "1.0" both show 男. 0
                        // shows 保密, and any other number, e.g. 2, shows 女, matching the codes the
                        // popup sends.
                        if (Double.parseDouble(userDateBean.getMoney().getSex()) == 0) {
                            tvText6.setText("保密");
                        } else if (Double.parseDouble(userDateBean.getMoney().getSex()) == 1) {
                            tvText6.setText("男");
                        } else {
                            tvText6.setText("女");
                        }
                    }
                } else {/** 请求失败 */
                    meCIV.setImageResource(R.mipmap.touxiang);
                    tvText2.setText("");
                    tvText3.setText("");
                    tvText4.setText("");
                    tvText5.setText("");
                    tvText6.setText("");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 修改性别
     *
     * @param sex 0保密、1男、2女
     */
    private void updateSex(String sex) {
        if (MyApp.userData == null)
            return;
        showProgressDialog();
        // Both values go as query parameters of a GET request sent through XUtil.
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        params.put("sex", sex);
        XUtil.Get("http://app.service.example//index.php/Api/Account/sex.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求修改性别返回:", result);
                SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                // There are three outcomes. A parsed reply with a status either succeeds (toast
                // and reload) or shows the server message in a popup. An unparsable reply, where
                // parseObject yields null, gives the generic failure toast. A parsed reply without
                // a status shows its message.
                if (simpleBean != null && simpleBean.getStatus() != null) {
                    if ("9999".equals(simpleBean.getStatus())) {
                        showToast("修改成功");
                        // Reloading refreshes tvText6 from the server instead of setting the label
                        // locally.
                        getUserInfo();
                    } else {
                        notifyPopup(simpleBean.getMessage(), false, false);
                    }
                } else if (simpleBean == null) {
                    showToastFailure();
                } else {
                    notifyPopup(simpleBean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求修改性别返回:", "失败");
            }
        });
    }

    private void cameraDialogShow(String avatar) {
        this.avatar = avatar;
        // The click listener is attached only when the dialog is created; later calls reuse it and
        // only refresh this.avatar, which it reads at click time.
        if (null == cameraUtil) {
            cameraUtil = new PhoneCameraUtil(this, this);
            cameraUtil.dialogInit(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cameraUtil.dialogDismiss();
                    // Views with no tag, or an empty one, just close the dialog.
                    if (null != v.getTag() && !TextUtils.isEmpty(v.getTag().toString())) {
                        if (TextUtils.equals("camera", v.getTag().toString())) {// 选择拍照
                            // The request codes 2 (camera) and 4 (album) must match the switch in
                            // onRequestPermissionsResult, which opens the same camera or album, so
                            // both callback routes lead to the same action.
                            PermissionUtils.getInstance().requestPermission(UserInfoActivity.this, 2,
                                    new PermissionUtils.OnRequestPermissionResult() {
                                        @Override
                                        public void onSucceed() {
                                            cameraUtil.getImageCamera();
                                        }

                                        @Override
                                        public void onError(int errorCode, String failureMsg) {

                                        }

                                        @Override
                                        public void onRequestSucceedTag(int requestCode, String grantPermission) {

                                        }
                                    });
                        } else if (TextUtils.equals("PhotoAlbum", v.getTag().toString())) {// 选择相册
                            PermissionUtils.getInstance().requestPermission(UserInfoActivity.this, 4,
                                    new PermissionUtils.OnRequestPermissionResult() {
                                        @Override
                                        public void onSucceed() {
                                            cameraUtil.openPictureFiles();
                                        }

                                        @Override
                                        public void onError(int errorCode, String failureMsg) {

                                        }

                                        @Override
                                        public void onRequestSucceedTag(int requestCode, String grantPermission) {

                                        }
                                    });
                        } else if (TextUtils.equals("cancel", v.getTag().toString())) {// 点击取消

                        } else {//点击头像
                            // Any other non-empty tag is treated as a tap on the avatar preview,
                            // which needs a stored URL.
                            if (UserInfoActivity.this.avatar == null || UserInfoActivity.this.avatar.isEmpty()) {
                                showToast("未设置头像");
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("url", UserInfoActivity.this.avatar);
                            jumpToPage(PhotoViewActivity.class, bundle);
                        }
                    }
                }
            });
        }
        cameraUtil.dialogShow(avatar);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system grant result to PermissionUtils. Only onRequestSucceedTag acts,
        // dispatching on the same codes used in cameraDialogShow; those requests are only made
        // from cameraUtil's dialog, so cameraUtil already exists.
        PermissionUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtils.OnRequestPermissionResult() {
            @Override
            public void onSucceed() {
            }

            @Override
            public void onError(int errorCode, String failureMsg) {

            }

            @Override
            public void onRequestSucceedTag(int requestCode, String grantPermission) {
                switch (requestCode) {
                    case 2://拍照
                        cameraUtil.getImageCamera();
                        break;
                    case 4://从相册选取
                        cameraUtil.openPictureFiles();
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // cameraUtil is null until the avatar dialog has first been opened, so any result before
        // that is dropped.
        if (null != cameraUtil)
            cameraUtil.onActivityResult(requestCode, resultCode, data, new PhoneCameraUtil.PhonePicListener() {
                @Override
                public void instruct(int tag, String instructValue) {
                    // Tag 1 with a non-empty value is taken as a local image path to upload;
                    // anything else carries a message that is shown as a toast.
                    if (tag == 1 && !TextUtils.isEmpty(instructValue)) {
                        // Any exception while starting the upload is caught and only logged, so
                        // the screen stays open.
                        try {//设置个人头像
                            setPicToView(instructValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showLog("将Uri图片转换为Bitmap:", "" + e.toString());
                        }
                    } else {//失败
                        showToast(instructValue);
                    }
                }
            });
    }

    /**
     * @desc 性别
     */
    private void initPopupSex() {
        // Reuses the popup_select_touxiang layout with its three rows relabelled. The middle row
        // sends 2 (女) and the last sends 1 (男), so the codes do not follow row order.
        View popupView = View.inflate(this, R.layout.popup_select_touxiang, null);
        sexPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvClose = (TextView) popupView.findViewById(R.id.tvClose);
        TextView tv1 = (TextView) popupView.findViewById(R.id.tvText1);
        TextView tv2 = (TextView) popupView.findViewById(R.id.tvText2);
        TextView tv3 = (TextView) popupView.findViewById(R.id.tvText3);
        tv1.setText("保密");
        tv2.setText("女");
        tv3.setText("男");
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexPopup.dismiss();
            }
        });
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice dismisses the popup first, then sends its code; the label changes
                // only after the server confirms and getUserInfo reloads.
                sexPopup.dismiss();
                updateSex("0");
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexPopup.dismiss();
                updateSex("2");
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexPopup.dismiss();
                updateSex("1");
            }
        });
        // Focusable lets the popup receive key events such as back while it is shown.
        sexPopup.setFocusable(true);
        sexPopup.setContentView(popupView);
        sexPopup.setAnimationStyle(R.style.popwin_anim_style1);
    }

    /**
     * @desc 设置图片
     */
    private void setPicToView(String instructValue) {//设置图片
        // Returns without uploading when the user has no id.
        if (MyApp.userData.getId() == null)
            return;
        Map<String, Object> param = new ArrayMap<>();
        param.put("userid", MyApp.userData.getId());
        // The path from PhoneCameraUtil is wrapped in a File so that XUtil.UpLoadFile sends the
        // image itself under the avatar key.
        param.put("avatar", new File(instructValue));
        showProgressDialog();
        XUtil.UpLoadFile("http://app.service.example//index.php/Api/Account/avatar.html", param, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("修改头像返回:", result);
                SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                //请求成功
                if (simpleBean != null && simpleBean.getStatus() != null) {
                    if ("9999".equals(simpleBean.getStatus())) {
                        showToast("修改成功");
                        // Setting the flag before reloading makes getUserInfo fetch the new image
                        // past Picasso's caches once.
                        SharedpreferncesUtil.saveData(UserInfoActivity.this, "headImageUpdate", true);
                        getUserInfo();
                    } else {
                        notifyPopup(simpleBean.getMessage(), false, false);
                    }
                } else if (simpleBean == null) {
                    showToastFailure();
                } else {
                    notifyPopup(simpleBean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
            }
        });
    }

}
