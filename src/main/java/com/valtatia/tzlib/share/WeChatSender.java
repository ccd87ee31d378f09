/*
 * Sends a webpage link to WeChat through one shared IWXAPI. It wraps the URL, title and
 * description in a media message and attaches a PNG thumbnail scaled from the given bitmap. It
 * then posts the request, with a time-based transaction id, to the scene the caller picked.
 */
package com.valtatia.tzlib.share;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtatia.tzlib.base.TzApplication;

public class WeChatSender {

    /**
     * Created when the class is first loaded, with the application context, and shared by every
     * send.
     */
    public static final IWXAPI api = WXAPIFactory.createWXAPI(TzApplication.Companion.getContextDelegate(), "YOUR_WECHAT_APP_ID");

    private static String createTransaction(String type) {
        // The id is the type followed by the current milliseconds, so "webpage" at 12345 ms gives
        // "webpage12345"; a null type gives only the digits.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static void sendWebpage(int scene,String webpageUrl,String title,String description,Bitmap bitmap) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // A thumbnail at most 120 px a side stays under the SDK's 64 KB thumbData limit even as raw
        // RGBA; the scaled copy is ours, so recycling it leaves the caller's (e.g. Glide's) bitmap alone.
        float scale = 120f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        // The longer side is scaled to 120: 600x400 gives scale 0.2 and a 120x80 thumb; Math.max
        // keeps a very thin side, such as 0.4 px, at 1 px.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // createScaledBitmap can hand back the source itself when the size does not change, and
        // the source must not be recycled then.
        msg.thumbData = BitmapUtils.compressToPng(thumb, thumb != bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("webpage");
        req.message = msg;
        // The scene picks the destination, for example a single chat for WXSceneSession or the
        // timeline for WXSceneTimeline.
        req.scene = scene;
        api.sendReq(req);
    }
}
