/*
 * Binds a user's collected course items to swipe-row views, filling the name, course name and
 * content text and at most one picture through the EasyAdapter helpers. Row clicks go through
 * CollectionItemClickListener to the adapter's item-click listener.
 */
package com.dalrario.xnbs.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrario.xnbs.R;
import com.dalrario.xnbs.bean.UserCollection;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.List;

public class CollectionAdapter extends EasyAdapter<UserCollection.CollectionCourse, BaseViewHolder> {

    public CollectionAdapter(@Nullable List<UserCollection.CollectionCourse> data) {
        super(R.layout.rexia_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserCollection.CollectionCourse item) {
        EasySwipeMenuLayout easySwipeMenuLayout = helper.getView(R.id.easy_menu);

        // Both swipe directions are turned off, so the row layout's swipe menu cannot be opened in
        // this list.
        easySwipeMenuLayout.setCanRightSwipe(false);
        easySwipeMenuLayout.setCanLeftSwipe(false);

        setTextIfNotEmpty(helper, R.id.name, item.username);

        setTextIfNotEmpty(helper, R.id.course_name, item.course_name);

        //设置点击事件
        helper.getView(R.id.content).setOnClickListener(new CollectionItemClickListener(this, helper));

        // Content is written only when course_name is non-empty. A COURSE_QUESTION item gets the
        // 「问答」 prefix, and empty content shows 暂无内容. Because empty text is skipped rather than
        // cleared, a recycled row can keep its earlier text.
        if (!TextUtils.isEmpty(item.course_name)) {
            //设置内容
            setTextIfNotEmpty(helper, R.id.tv_content, item.object_type.equals("COURSE_QUESTION") ? "「问答」"+item.content : TextUtils.isEmpty(item.content) ? "暂无内容" : item.content);
        }

        // Only the first comma-separated picture is shown, e.g. "a.jpg,b.jpg" loads a.jpg. When
        // picture is empty, the image view is hidden, which a recycled row may still show.
        if (!TextUtils.isEmpty(item.picture)) {
            List<String> pictures = splitToList(item.picture);
            if (pictures != null && pictures.size() > 0) {
                helper.setVisible(R.id.iv_picture, true);
                loadImage(helper, R.id.iv_picture, pictures.get(0));
            } else {
                helper.setVisible(R.id.iv_picture, false);
            }
        } else {
            helper.setVisible(R.id.iv_picture, false);
        }

    }

}
