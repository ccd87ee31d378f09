/*
 * Base adapter offering helpers that subclasses call from convert: comma splitting, text setting
 * that skips empty values, and Glide image loading.
 */
package com.dalrario.xnbs.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtatia.tzlib.base.TzApplication;

import java.util.Arrays;
import java.util.List;

public abstract class EasyAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public EasyAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Returns null for empty input. String.split drops trailing empties, so "a.jpg," gives [a.jpg]
     * and "," gives an empty list.
     */
    protected List<String> splitToList(String text) {
        if (TextUtils.isEmpty(text))
            return null;
        return Arrays.asList(text.split(","));
    }

    protected void setTextIfNotEmpty(BaseViewHolder helper, @IdRes int viewId, CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            helper.setText(viewId, text);
        }
    }

    /**
     * Uses the application context, so Glide ties the request to the application's lifetime rather
     * than to an activity's.
     */
    protected void loadImage(BaseViewHolder helper, @IdRes int viewId, String url) {
        Glide.with(TzApplication.Companion.getContextDelegate()).load(url).into((ImageView) helper.itemView.findViewById(viewId));
    }
}
