/*
 * Holds what a play request needs: the stream URL, display fields for title, cover, subtitle and a
 * bitmap, and two flags for the notification and the floating window. The constructors decide the
 * flags. The URL-only constructor turns both off. The item and explicit-field constructors set the
 * notification on and leave the floating window at its default of true. getPlayUrl never returns
 * null, and isEmpty reports whether the URL is missing.
 */
package com.dalrario.xnbs.player.bean;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalrario.xnbs.media.player.PlayableItem;

public class RecordTable {
    private String title;
    private Bitmap bitmap;
    private String id;
    private String cover;
    private String subTitle;

    private long duration;
    private String playUrl;

    /**
     * Both flags start as true, so the no-argument constructor asks for both the notification and
     * the floating window.
     */
    private boolean openNotific = true;
    private boolean openFloatWindow = true;

    public RecordTable() {
    }

    public RecordTable(String playUrl) { // 不需要通知栏
        this.playUrl = playUrl;
        this.openNotific = false;
        this.openFloatWindow = false;
    }

    /**
     * Copies the item's title, cover and author once, so later changes to what the item returns
     * are not picked up here.
     */
    public RecordTable(String playUrl, PlayableItem item) {
        this.playUrl = playUrl;
        this.title = item.getNTitle();
        this.cover = item.getNCover();
        this.subTitle = item.getNAuthor();
        this.openNotific = true;
    }

    public RecordTable(String playUrl, String title, String cover, String subTitle) {
        this.playUrl = playUrl;
        this.title = title;
        this.cover = cover;
        this.subTitle = subTitle;
        this.openNotific = true;
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getCover() {
        return cover;
    }

    public long getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getPlayUrl() {
        // Maps null to an empty string so callers need no null check. isEmpty reads the raw field
        // instead and treats null and "" alike.
        return (playUrl == null) ? "" : playUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(this.playUrl);
    }

    public boolean isOpenFloatWindow() {
        return openFloatWindow;
    }

    public boolean isOpenNotific() {
        return openNotific;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOpenFloatWindow(boolean openFloatWindow) {
        this.openFloatWindow = openFloatWindow;
    }

    public void setOpenNotific(boolean openNotific) {
        this.openNotific = openNotific;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
