/*
 * Shares web links or local images to WeChat chat or Moments through the open SDK. A single
 * manager created with the application context registers the app id once. Callers get a
 * ShareContent from getShareContentWebpag or getShareLocalPicture and pass it to shareByWebchat.
 * That method dispatches on getShareWay to build a WXMediaMessage and send it as a SendMessageToWX
 * request. Because the content classes are inner classes, they can only be created through a
 * manager instance.
 */
package com.belmenix.credit18.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享：网页链接、本地图片，发给好友或朋友圈
 */
public class WechatShareManager {

    public static final String WEIXIN_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";

    /** 分享给好友 */
    public static final int WEIXIN_SHARE_TYPE_TALK = 0;
    /** 分享到朋友圈 */
    public static final int WEIXIN_SHARE_TYPE_FRIENDS = 1;

    /**
     * Internal tags returned by getShareWay to pick the message builder; they are not the
     * chat/Moments share types.
     */
    private static final int WEIXIN_SHARE_WAY_PIC = 1;
    private static final int WEIXIN_SHARE_WAY_WEBPAGE = 2;
    /** 缩略图边长 */
    private static final int THUMB_SIZE = 150;

    /**
     * Holds the application context, so the singleton never keeps an Activity alive.
     */
    private static WechatShareManager mInstance;
    private Context mContext;
    private IWXAPI mWXApi;

    private WechatShareManager(Context context) {
        mContext = context;
        // The final false turns off the SDK's signature check for this API object.
        mWXApi = WXAPIFactory.createWXAPI(context, WEIXIN_APP_ID, false);
        // Registered once, when the singleton is first created.
        mWXApi.registerApp(WEIXIN_APP_ID);
    }

    public static WechatShareManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WechatShareManager(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * 分享内容
     */
    public abstract class ShareContent {
        protected abstract int getShareWay();

        protected abstract String getTitle();

        protected abstract String getContent();

        protected abstract String getURL();

        protected abstract int getPictureResource();

        protected abstract String getPicturePath();
    }

    /**
     * 网页链接
     */
    public class ShareContentWebpage extends ShareContent {
        private String title;
        private String content;
        private String url;
        private int pictureResource;

        public ShareContentWebpage(String title, String content, String url, int pictureResource) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.pictureResource = pictureResource;
        }

        @Override
        protected int getShareWay() {
            return WEIXIN_SHARE_WAY_WEBPAGE;
        }

        @Override
        protected String getTitle() {
            return title;
        }

        @Override
        protected String getContent() {
            return content;
        }

        @Override
        protected String getURL() {
            return url;
        }

        @Override
        protected int getPictureResource() {
            return pictureResource;
        }

        /**
         * Webpage shares never use a file path; the image comes only from pictureResource.
         */
        @Override
        protected String getPicturePath() {
            return null;
        }
    }

    /**
     * 本地图片
     */
    public class ShareContentPicture extends ShareContent {
        private String picturePath;

        public ShareContentPicture(String picturePath) {
            this.picturePath = picturePath;
        }

        @Override
        protected int getShareWay() {
            return WEIXIN_SHARE_WAY_PIC;
        }

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getContent() {
            return null;
        }

        @Override
        protected String getURL() {
            return null;
        }

        @Override
        protected int getPictureResource() {
            // A picture share has no thumbnail resource; sharePicture reads only the path.
            return 0;
        }

        @Override
        protected String getPicturePath() {
            return picturePath;
        }
    }

    public ShareContent getShareContentWebpag(String title, String content, String url, int pictureResource) {
        return new ShareContentWebpage(title, content, url, pictureResource);
    }

    public ShareContent getShareLocalPicture(String picturePath) {
        return new ShareContentPicture(picturePath);
    }

    /**
     * @param shareType WEIXIN_SHARE_TYPE_TALK 好友，WEIXIN_SHARE_TYPE_FRIENDS 朋友圈
     */
    public void shareByWebchat(ShareContent shareContent, int shareType) {
        // Share ways other than the two known values are ignored and nothing is sent.
        switch (shareContent.getShareWay()) {
            case WEIXIN_SHARE_WAY_WEBPAGE:
                shareWebPage(shareContent, shareType);
                break;
            case WEIXIN_SHARE_WAY_PIC:
                sharePicture(shareContent, shareType);
                break;
            default:
                break;
        }
    }

    private void shareWebPage(ShareContent shareContent, int shareType) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.getURL();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getContent();
        // decodeResource returns null when the resource cannot be decoded, and the message is then
        // sent without a thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), shareContent.getPictureResource());
        if (thumb != null) {
            // Scaled to exactly 150 by 150 pixels, so non-square images are stretched.
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        send("webpage", msg, shareType);
    }

    private void sharePicture(ShareContent shareContent, int shareType) {
        WXImageObject imageObject = new WXImageObject();
        // The image is passed by local file path, so the file must still exist when WeChat reads
        // it.
        imageObject.setImagePath(shareContent.getPicturePath());
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        send("img", msg, shareType);
    }

    private void send(String type, WXMediaMessage msg, int shareType) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A type prefix plus the current milliseconds, e.g. "webpage" followed by the clock value,
        // separates requests made at different moments.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // Any value other than WEIXIN_SHARE_TYPE_TALK goes to Moments.
        req.scene = shareType == WEIXIN_SHARE_TYPE_TALK ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        mWXApi.sendReq(req);
    }
}
