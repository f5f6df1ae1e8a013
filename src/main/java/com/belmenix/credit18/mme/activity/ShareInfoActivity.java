/*
 * Shows an invite page with a cover image, a QR code and the user's masked phone number, and lets
 * the user save that page as a picture or share it through WeChat or QQ. On start, initView reads
 * the img and title extras and calls getData, which fetches the QR code and the invite url for the
 * logged-in user. The save and share-picture buttons draw the share frame on a background thread
 * in saveBitmap, which records the file path in shareFileName and posts a code to mHandler on the
 * main thread. shareType, set just before the popup opens, decides whether a popup choice shares
 * the link or the saved picture.
 */
package com.belmenix.credit18.mme.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.mme.adapter.InviteImageAdapter;
import com.belmenix.credit18.mme.bean.InviteImageBean;
import com.belmenix.credit18.mme.bean.MeInviteBean;
import com.belmenix.credit18.utils.WechatShareManager;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;
import com.squareup.picasso.Picasso;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareInfoActivity extends BaseActivity {


    @BindView(R.id.share_info_img)
    ImageView mShareInfoImg;
    @BindView(R.id.share_info_qrcode)
    ImageView mShareInfoQrcode;
    @BindView(R.id.share_info_phone)
    TextView mShareInfoPhone;
    @BindView(R.id.share_info_share)
    FrameLayout mShareInfoShare;
    @BindView(R.id.share_info_location)
    LinearLayout mShareInfoLocation;

    /**
     * Rebuilt by every initPopup call, so the close and item listeners always dismiss the popup
     * created with them.
     */
    private PopupWindow invitePopup;
    private WechatShareManager WXmanager;
    /**
     * Absolute path of the last image written by saveBitmap; sharePicture reads it when the user
     * picks a target.
     */
    private String shareFileName;
    private int shareType;      // 1.分享链接 2.分享图片
    /**
     * Invite link from getData; stays null until a response with status 9999 supplies one, and
     * shareLink refuses to share while it is null.
     */
    private String url;
    private String title;
    /**
     * Listener of the most recent QQ share, kept so onActivityResult can pass it to the QQ SDK.
     */
    private BaseUiListener listener;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dismissProgressDialog();
                    showToast("保存成功");
                    break;
                case 1:
                    dismissProgressDialog();
                    showToast("保存失败");
                    break;
                case 3:
                    dismissProgressDialog();
                    // An empty path means no file was recorded, so the share popup is not opened.
                    if(!StringUtils.isTrimEmpty(shareFileName)) {
                        // Setting shareType before initPopup makes the popup's item clicks go to
                        // sharePicture.
                        shareType = 2;
                        initPopup();
                        invitePopup.showAtLocation(mShareInfoLocation, Gravity.BOTTOM, 0, 0);
                    } else {
                        showToast("图片转换失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_info);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        // getExtras() is used without a null check, so the starting Intent must carry extras; img
        // and title may still be null inside them.
        String img = getIntent().getExtras().getString("img");
        title = getIntent().getExtras().getString("title");
        Glide.with(this).load(img).into(mShareInfoImg);
        getData();
        // Without a logged-in user, getData has already returned early and the phone line stays
        // empty.
        if(MyApp.userData != null) {
            String phone = MyApp.userData.getPhone();
            // Keeps the first three and last four characters, for example 13812345678 becomes
            // 138****5678; the number needs at least four characters or substring throws.
            String lastFour = phone.substring(phone.length()-4,phone.length());
            String userPhone = phone.substring(0,3) + "****" + lastFour;
            mShareInfoPhone.setText(userPhone);
        }
        WXmanager = WechatShareManager.getInstance(this);
    }

    @OnClick({R.id.ivLeft, R.id.share_info_save, R.id.share_info_link, R.id.share_info_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.share_info_save:
                showProgressDialog();
                // The capture and file write run off the main thread; the outcome comes back
                // through mHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveBitmap(mShareInfoShare, title,false);
                    }
                }).start();
                break;
            case R.id.share_info_link:
                // Link sharing needs no file, so the popup opens at once, anchored to the bottom
                // of mShareInfoLocation.
                shareType = 1;
                initPopup();
                invitePopup.showAtLocation(mShareInfoLocation, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.share_info_pic:
                showProgressDialog();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Same capture as the save button, but isShare=true makes saveBitmap post
                        // message 3, which opens the popup for a picture share.
                        saveBitmap(mShareInfoShare, title,true);
                    }
                }).start();
                break;
        }
    }

    /**
     * Draws v at its current size into an ARGB_8888 bitmap and writes it into a folder on external
     * storage under fileName, so a second save with the same title replaces the earlier file. v
     * must already be laid out, since createBitmap rejects a zero width or height.
     * FileNotFoundException and IOException both end in message 1.
     */
    public void saveBitmap(View v, String fileName, boolean isShare) {

        String dirFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "18卡管家";
        File file = new File(dirFilePath);
        if (!file.exists()) {
            // mkdir creates only this last folder, so the external storage root must already
            // exist.
            file.mkdir();
        }
        // 以标题命名文件
        String picturPath = fileName + ".jpg";

        file = new File(dirFilePath, picturPath);

        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);

        Log.e("TAG", "保存图片");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
            // 先记录路径，再通知主线程，避免主线程读到旧值
            shareFileName = file.getAbsolutePath();
            if(isShare) {
                mHandler.sendEmptyMessage(3);
            } else {
                mHandler.sendEmptyMessage(0);
            }
            Log.e("TAG", "已经保存" + file.getAbsolutePath());
        } catch (FileNotFoundException e) {
            Log.e("TAG", "保存文件失败");
            mHandler.sendEmptyMessage(1);
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("TAG", "保存失败");
            mHandler.sendEmptyMessage(1);
            e.printStackTrace();
        }

        // 通知图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * Fetches invite data for the current user and fills the QR image and url; a progress dialog
     * covers the request and is dismissed in both the success and the error callback.
     */
    private void getData() {
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        XUtil.Get("http://app.cardhub.example//index.php/Api/Spread/info.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求邀请链接返回返回:", result);
                try {
                    MeInviteBean meInviteBean = JSONObject.parseObject(result, MeInviteBean.class);
                    // A response is used only when it parses, has a non-null list and status 9999;
                    // otherwise the QR image and url keep their previous values.
                    if (meInviteBean != null && meInviteBean.getList() != null) {
                        String status = meInviteBean.getStatus();
                        if ("9999".equals(status)) {
                            // Only a value containing http is handed to Picasso as an image
                            // address.
                            if (meInviteBean.getQrcode() != null && meInviteBean.getQrcode().contains("http")) {
                                String qrcode = meInviteBean.getQrcode();
                                Picasso.with(ShareInfoActivity.this).load(qrcode).into(mShareInfoQrcode);
                            }
                            if (meInviteBean.getUrl() != null) {
                                url = meInviteBean.getUrl();
                            }
                        }
                    }


                } catch (Exception e) {
                    // Parse failures are only logged; the page keeps whatever it already showed.
                    showLog("请求邀请链接返回返回:", "paoyic" + e.toString());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToastFailure();
                dismissProgressDialog();
                showLog("请求邀请链接返回返回:", "失败" + ex.toString());
            }
        });
    }

    /**
     * Builds a fresh full-screen popup on each call. The three items are added in a fixed order,
     * so position 0 is WeChat friends, 1 is WeChat Moments and 2 is QQ, which the position cases
     * in shareLink and sharePicture rely on.
     */
    private void initPopup() {
        View inflate = View.inflate(this, R.layout.popup_invite, null);
        invitePopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvClose = (TextView) inflate.findViewById(R.id.tvClose);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        List<InviteImageBean> imageBeanList = new ArrayList<>();
        InviteImageAdapter inviteImageAdapter = new InviteImageAdapter(R.layout.item_invite_image, imageBeanList, this);
        // The items go in after the adapter was given the same list, which is why
        // notifyDataSetChanged follows.
        imageBeanList.add(new InviteImageBean("微信好友", R.mipmap.weix_fx));
        imageBeanList.add(new InviteImageBean("微信朋友圈", R.mipmap.pyq_fx));
        imageBeanList.add(new InviteImageBean("QQ", R.mipmap.qq_fx));
        recyclerView.setAdapter(inviteImageAdapter);
        inviteImageAdapter.notifyDataSetChanged();

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitePopup.dismiss();
            }
        });
        inviteImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismisses first, then dispatches on shareType; a shareType other than 1 or 2
                // does nothing.
                invitePopup.dismiss();
                Log.e("TAG", " 分享类型  " + shareType);
                switch (shareType) {
                    case 1:
                        Log.e("TAG", " 分享链接");
                        shareLink(position);
                        break;
                    case 2:
                        Log.e("TAG", " 分享图片");
                        sharePicture(position);
                        break;
                    default:
                        break;
                }
            }
        });
        // Focusable so the popup takes input focus and the back key closes it.
        invitePopup.setFocusable(true);
        invitePopup.setContentView(inflate);
        invitePopup.setAnimationStyle(R.style.popwin_anim_style1);
    }


    /**
     * Shares the file at shareFileName: positions 0 and 1 load it as a local picture and pass 0 or
     * 1 to shareByWebchat, position 2 hands the path to shareQQPicture.
     */
    public void sharePicture(int position) {
        switch (position) {
            case 0:
                Log.e("TAG", "分享图片  " + shareFileName);
                WXmanager.shareByWebchat(WXmanager.getShareLocalPicture(shareFileName), 0);
                break;
            case 1:
                Log.e("TAG", "分享图片  " + shareFileName);
                WXmanager.shareByWebchat(WXmanager.getShareLocalPicture(shareFileName), 1);
                break;
            case 2:
                shareQQPicture(shareFileName);

                break;
            default:
                break;
        }
    }

    /**
     * Shares the invite url with a fixed title and summary, and only toasts while url is null.
     * Positions 0 and 1 build a webpage share with the app logo for WeChat; position 2 sends a QQ
     * share whose image is a remote logo.
     */
    private void shareLink(int position) {
        if (url == null) {
            showToast("获取分享数据错误");
            return;
        }
        if (position == 0) {
            WechatShareManager.ShareContentWebpage webpag = (WechatShareManager.ShareContentWebpage) WXmanager.getShareContentWebpag("18卡管家！", "一站式信用管理平台“18卡管家”，凭借独有的信用卡智能管理系统，能够保证用户分期的及时性和准确率，实实在在解决信用卡用户面临的一系列问题。为用户制定最优方案来管理所有信用卡，制定完美账单，解放卡奴，告别逾期，有效规避银行黑名单。", url, R.mipmap.logo);
            WXmanager.shareByWebchat(webpag, 0);
        } else if (position == 1) {
            WechatShareManager.ShareContentWebpage webpag = (WechatShareManager.ShareContentWebpage) WXmanager.getShareContentWebpag("18卡管家！", "一站式信用管理平台“18卡管家”，凭借独有的信用卡智能管理系统，能够保证用户分期的及时性和准确率，实实在在解决信用卡用户面临的一系列问题。为用户制定最优方案来管理所有信用卡，制定完美账单，解放卡奴，告别逾期，有效规避银行黑名单。", url, R.mipmap.logo);
            WXmanager.shareByWebchat(webpag, 1);
        } else if (position == 2) {
            Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
            Bundle params = new Bundle();
            params.putInt("req_type", 1);// 设置分享类型为图文分享
            params.putString("title", "18卡管家");// 分享时显示的标题
            params.putString("summary",  "一站式信用管理平台“18卡管家”，凭借独有的信用卡智能管理系统，能够保证用户分期的及时性和准确率，实实在在解决信用卡用户面临的一系列问题。为用户制定最优方案来管理所有信用卡，制定完美账单，解放卡奴，告别逾期，有效规避银行黑名单。");// 分享时显示的内容
            params.putString("targetUrl", url);// 分享指向的链接
            params.putString("imageUrl", "http://app.cardhub.example//Public/share/images/appshare.png");// 显示的logo
            listener = new BaseUiListener();
            // The listener is kept in the field so onActivityResult can route QQ's result to it.
            tencent.shareToQQ(this, params, listener);
        }
    }

    /**
     * Sends the local file path to QQ as an image share, reusing the listener field that shareLink
     * also sets.
     */
    public void shareQQPicture(String fileName){
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        //分享图片
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        // 要分享的本地图片URL
        params.putString("imageLocalUrl", fileName);
        params.putString("appName", "18卡管家");
        params.putInt("cflag", 2);
        listener = new BaseUiListener();
        tencent.shareToQQ(this, params, listener);
    }

    /**
     * Reports QQ share results as toasts; a cancel shows nothing.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            showToast("分享成功");
        }

        @Override
        public void onError(UiError e) {
            showToast("分享失败");
        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result to the QQ SDK together with the listener of the last QQ
        // share, which is how BaseUiListener gets its callbacks.
        Tencent.onActivityResultData(requestCode,resultCode,data,listener);
    }

    /**
     * Returns true only when a file or folder exists at strFile; any exception, such as the one
     * the File constructor throws for a null path, yields false.
     */
    public boolean fileIsExists(String strFile)
    {
        try
        {
            File f=new File(strFile);
            if(!f.exists())
            {
                return false;
            }

        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }
}
