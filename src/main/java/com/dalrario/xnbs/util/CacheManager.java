/*
 * Measures, formats and clears the Glide image cache. clearAllCache clears Glide's disk cache,
 * moving that work to a new thread through ClearDiskCacheTask when called on the main thread, then
 * clears Glide's memory cache, which only happens on the main thread, and finally deletes the
 * external image_manager_disk_cache folder. getCacheSize instead sums the folder of that name
 * under the internal cache directory and formats the total with binary units.
 */
package com.dalrario.xnbs.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {

    /**
     * Created lazily by getInstance with no locking.
     */
    private static CacheManager instance;

    /**
     * 返回唯一实例
     *
     * @return CacheManager
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * 获取文件夹缓存大小
     *
     * @param file File
     * @return long
     */
    private long getFolderSize(File file) {
        // If listFiles returns null, as for a path that is not a readable directory, the loop
        // throws and the catch returns what was summed so far, 0 at the top level.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                // 如果下面还有文件
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     *
     * @param size double
     * @return String
     */
    private static String formatSize(double size) {
        // Divides by 1024 per step and stops at the first unit whose value is below 1024. For 1536
        // bytes, kiloByte is 1.5 and megaByte is under 1, so the result is 1.50KB after HALF_UP
        // rounding to two places. Below 1024 the raw double is printed, so 512 becomes 512.0Byte.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString gives the shortest decimal form, so rounding starts from the printed
            // value rather than the double's full binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraByte = gigaByte / 1024;
        if (teraByte < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // At a terabyte and above the value stays in TB, however large; this branch builds the
        // BigDecimal straight from the double.
        BigDecimal result4 = new BigDecimal(teraByte);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 深度删除所有的文件和文件夹
     *
     * @param filePath 删除文件的路径
     * @param deleteThisPath 是否删除该文件
     */
    private void deleteFiles(String filePath, boolean deleteThisPath) {
        // Null or empty paths do nothing. Any exception, including a null listFiles result, ends
        // this call with a printed stack trace, so deletion can stop partway.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {
                    // 就是目录，则操作
                    File files[] = file.listFiles();
                    // 遍历目录下所有的文件，逐个递归删除
                    for (File file1 : files) {
                        // Children always pass true, so the whole subtree is removed and only the
                        // top path follows deleteThisPath.
                        deleteFiles(file1.getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    // 文件直接删除，目录仅在已清空时删除
                    if (!file.isDirectory() || file.listFiles().length == 0) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清除应用所有缓存
     *
     * @param context Context
     */
    public void clearAllCache(Context context) {
        // The disk clear may still be running on its background thread when this method returns,
        // since nothing waits for it.
        clearDiskCache(context);
        clearMemoryCache(context);
        deleteFiles(context.getExternalCacheDir() + "/" + "image_manager_disk_cache", true);
    }

    /**
     * 清除图片缓存
     *
     * @param context Context
     */
    public void clearDiskCache(Context context) {
        try {
            // 判断是否在主线程
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Glide's clearDiskCache must not run on the main thread, so it moves to a new
                // thread; exceptions thrown there are not caught by this try.
                new Thread(new ClearDiskCacheTask(this, context)).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除内存缓存
     *
     * @param context Context
     */
    public void clearMemoryCache(Context context) {
        // Called off the main thread, this returns without clearing anything.
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {//只能在主线程执行
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缓存大小
     *
     * @param context Context
     * @return String
     */
    public String getCacheSize(Context context) {
        String cacheSize = "";
        try {
            // Reads the internal cache directory, while clearAllCache deletes under the external
            // one; on an exception cacheSize keeps its initial value.
            String cachePath = context.getCacheDir() + "/image_manager_disk_cache";
            cacheSize = formatSize(getFolderSize(new File(cachePath)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }
}
