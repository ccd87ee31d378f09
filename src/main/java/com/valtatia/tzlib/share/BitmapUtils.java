/*
 * Turns a bitmap into PNG bytes and can recycle the bitmap afterwards.
 */
package com.valtatia.tzlib.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static byte[] compressToPng(Bitmap bitmap, boolean needRecycle) {
        byte[] result = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A recycled bitmap is not compressed, so the call returns an empty array rather than
            // null.
            if (!bitmap.isRecycled()) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            if (needRecycle) {
                bitmap.recycle();
            }
            result = out.toByteArray();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
