/*
 * Entry points for sharing a webpage link to WeChat with a thumbnail, plus a clipboard copy and an
 * installed-app check. A local drawable is decoded and sent at once. A remote image is fetched by
 * Glide and sent later from ShareImageListener's callback. Both paths end in
 * WeChatSender.sendWebpage, which reads the bitmap's size and so needs a non-null bitmap.
 */
package com.valtatia.tzlib.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class ShareHelper {


    public static void shareResourceImage(Activity activity,String title,String description,String webpageUrl, int resourceId,SHARE_MEDIA media) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resourceId);
        // Only the two WeChat scenes are handled; any other media value decodes the bitmap and
        // then sends nothing.
        if(media==SHARE_MEDIA.WEIXIN){
            WeChatSender.sendWebpage(SendMessageToWX.Req.WXSceneSession, webpageUrl, title, description, bitmap);
        }else if(media==SHARE_MEDIA.WEIXIN_CIRCLE){
            WeChatSender.sendWebpage(SendMessageToWX.Req.WXSceneTimeline, webpageUrl, title, description, bitmap);
        }
    }

    /**
     * Returns at once; the share happens, or a failure toast appears, only when Glide calls the
     * listener.
     */
    public static void shareRemoteImage(Activity activity,String title,String description, String webpageUrl,String imageUrl,SHARE_MEDIA media) {

        RequestBuilder<Bitmap> builder =  Glide.with(activity).asBitmap();
        builder.load(imageUrl);
        builder.listener(new ShareImageListener(activity,media,webpageUrl,title,description));
        // The returned future is not kept, so the listener alone carries the result back.
        builder.submit();

    }

    public static void copyToClipboard(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData clipData = ClipData.newPlainText("text", content);
        // 将ClipData内容放到系统剪贴板里。
        clipboard.setPrimaryClip(clipData);
        Toast.makeText(context,"链接已复制到剪贴板",Toast.LENGTH_SHORT).show();
    }

    public static boolean isWeChatInstalled(Context context){
        return isPackageInstalled(context,"com.tencent.mm");
    }

    /**
     * Lists every installed package the PackageManager reports and checks whether the name is
     * among them; a null list counts as not installed.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> infoList = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                PackageInfo info = infoList.get(i);
                packageNames.add(info.packageName);
            }
        }
        // Exact string match, so only the full package name, such as "com.tencent.mm", counts.
        return packageNames.contains(packageName);
    }
}
