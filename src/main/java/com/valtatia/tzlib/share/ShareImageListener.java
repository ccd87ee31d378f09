/*
 * Glide listener that finishes a remote-image share. It holds the share parameters captured when
 * the request was made. Once the bitmap is ready, it hands the bitmap to WeChatSender as the
 * thumbnail source for the chosen scene. A failed load only shows a toast.
 */
package com.valtatia.tzlib.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

final class ShareImageListener implements RequestListener<Bitmap> {
    final Activity activity;

    final SHARE_MEDIA media;

    /**
     * Captured at construction, so they describe the share as it was when the load began.
     */
    final String webpageUrl, title, description;

     ShareImageListener(Activity activity,SHARE_MEDIA media,String webpageUrl, String title,String description) {
        this.activity = activity;
        this.media = media;
        this.webpageUrl = webpageUrl;
        this.title = title;
        this.description = description;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        Toast.makeText(activity,"资源加载失败",Toast.LENGTH_SHORT).show();
        // Returning false lets Glide go on with its normal failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        if(media==SHARE_MEDIA.WEIXIN){
            WeChatSender.sendWebpage(SendMessageToWX.Req.WXSceneSession, webpageUrl, title, description, resource);
        }else if(media==SHARE_MEDIA.WEIXIN_CIRCLE){
            WeChatSender.sendWebpage(SendMessageToWX.Req.WXSceneTimeline, webpageUrl, title, description, resource);
        }
        // Returning false lets Glide also deliver the bitmap to its target; sendWebpage scales its
        // own thumbnail copy, so Glide's bitmap is not recycled here.
        return false;
    }
}
