/*
 * Shows the picture tiles for a release: type 0 loads from a URL, type 1 loads a local file path,
 * and any other type shows the add icon.
 */
package com.dalrario.xnbs.ui.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrario.xnbs.R;
import com.dalrario.xnbs.bean.PicBean;

import java.io.File;
import java.util.List;

public class ReleasePicAdapter extends BaseQuickAdapter<PicBean, BaseViewHolder> {

    public ReleasePicAdapter(int layoutResId, List<PicBean> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicBean item) {
        View view = helper.itemView;
        ImageView imageView = view.findViewById(R.id.picbuckImageView);
        if (item.getType() == 0) {
            Glide.with(view.getContext()).load(item.getUrl()).into(imageView);
        } else if (item.getType() == 1) {
            Glide.with(view.getContext()).load(Uri.fromFile(new File(item.getUrl()))).into(imageView);
        } else {
            imageView.setBackgroundDrawable(view.getContext().getResources().getDrawable(R.drawable.ic_releas_add));
            imageView.setImageDrawable(view.getContext().getResources().getDrawable(R.drawable.ic_releas_add));
        }

        // The remove view stays visible except for type 2. Its clicks are registered as child
        // clicks, so the adapter's child-click listener receives them.
        helper.setGone(R.id.iv_remove, item.getType() != 2);
        helper.addOnClickListener(R.id.iv_remove);
    }
}
