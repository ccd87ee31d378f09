/*
 * Binds AlbumFile items to an item layout for a picture-picking grid, where an item whose path is
 * "add" stands for the add-picture tile. convert shows a placeholder without a delete button for
 * that tile and loads the picture otherwise. It then attaches a DeleteClickListener that edits
 * files, urlFiles and selectedFiles directly, so these package-private lists are state shared with
 * the listener.
 */
package com.hj.jwidget.picbucket;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hj.jwidget.picbucket.core.PicBucket;
import com.hj.jwidget.picbucket.config.PicWidgetConfig;
import com.valtatia.tzlib.R;
import com.yanzhenjie.album.AlbumFile;

import java.util.List;

public class SelectPicAdapter extends BaseQuickAdapter<AlbumFile, BaseViewHolder> {
    private PicWidgetConfig config;
    /**
     * Number of pictures allowed. It is 0 until setMaxCount is called and is compared with
     * files.size() on each delete.
     */
    int maxCount;
    List<AlbumFile> files;
    List<AlbumFile> urlFiles;
    List<AlbumFile> selectedFiles;
    PicBucketCallback.ItemRemovedListener positionListener;

    public SelectPicAdapter(PicWidgetConfig config, @Nullable List<AlbumFile> data) {
        super(config.getAdapterLayout(), data);
        this.config = config;
        // files keeps the same list reference passed in as data, and that list is what the delete
        // listener edits.
        files = data;
    }

    boolean isRemote(AlbumFile file) {
        // Items whose getPath() starts with "http" count as remote and are also kept in urlFiles.
        return file.getPath().startsWith("http") || file.getPath().startsWith("https");
    }

    public void setMaxCount(int count) {
        maxCount = count;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumFile item) {
        ImageView imageView = helper.getView(R.id.picbuckImageView);
        ImageView delete = helper.getView(R.id.picbuckDelete);
        if (imageView == null || delete == null) {
            // Both ids must exist in the layout named by config; a layout without them fails on
            // the first bind.
            throw new NullPointerException("SelectPicAdapter:请设置正确的id");
        }
        if (item.getPath().equals("add")) {
            PicBucket.INSTANCE.showPlaceholder(imageView);
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
            PicBucket.INSTANCE.loadPicture(item.getPath(), imageView);
        }
        // A new listener is made on each bind. It gets the holder so the position is read when the
        // button is tapped, not when the item is bound.
        delete.setOnClickListener(new DeleteClickListener(this, item, helper));
    }

    public void setPositionListener(PicBucketCallback.ItemRemovedListener itemRemovedListener) {
        positionListener = itemRemovedListener;
    }

    public void setUrlFiles(List<AlbumFile> urlFiles) {
        this.urlFiles = urlFiles;
    }

    public void setSelectedFiles(List<AlbumFile> selectedFiles) {
        this.selectedFiles = selectedFiles;
    }
}
