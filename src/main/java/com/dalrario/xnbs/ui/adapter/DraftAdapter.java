/*
 * Shows saved drafts in swipe rows, binding the course name, the content and the first picture,
 * and lets the right swipe menu delete a draft from storage and from the list. Content clicks are
 * passed to the adapter's item-click listener with the row's current layout position.
 */
package com.dalrario.xnbs.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrario.xnbs.R;
import com.dalrario.xnbs.bean.ReleaseCGBean;
import com.dalrario.xnbs.database.DraftRepository;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.List;

public class DraftAdapter extends EasyAdapter<ReleaseCGBean, BaseViewHolder> {

    private DraftRepository deleter;

    public DraftAdapter(@Nullable List<ReleaseCGBean> data) {
        super(R.layout.rexia_item, data);
        deleter = new DraftRepository();
    }

    @Override
    protected void convert(BaseViewHolder helper, final ReleaseCGBean item) {
        final EasySwipeMenuLayout easySwipeMenuLayout = helper.getView(R.id.easy_menu);
        // The delete handler first closes the swipe menu, then removes the draft from the
        // repository, and only then drops the row. It reads the adapter position at click time, so
        // earlier removals do not shift it.
        helper.getView(R.id.right_menu_2).setOnClickListener(v -> {
            easySwipeMenuLayout.resetStatus();
            deleter.delete(item);
            remove(helper.getAdapterPosition());
        });
        //给数据设置值
        helper.getView(R.id.content).setOnClickListener(v -> getOnItemClickListener().onItemClick(DraftAdapter.this, v, helper.getLayoutPosition()));
        setTextIfNotEmpty(helper, R.id.name, item.getCourse_name());
        //设置内容
        setTextIfNotEmpty(helper, R.id.tv_content, TextUtils.isEmpty(item.getContent()) ? "暂无内容" : item.getContent());
        // The selection marker is hidden on every draft row.
        helper.setVisible(R.id.iv_menu_select, false);
        // Only the first comma-separated picture is loaded. An empty pictures value hides the
        // image view, which a recycled row may still show.
        if (!TextUtils.isEmpty(item.getPictures())) {
            List<String> pictures = splitToList(item.getPictures());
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
