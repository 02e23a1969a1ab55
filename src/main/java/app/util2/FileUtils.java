/*
 * Measures, formats and deletes files on disk. getFormattedSize sums byte lengths recursively with
 * getFolderSize and passes the total to formatFileSize, which writes it with two decimals in M, G
 * or T. clearCache deletes the app cache directory tree through deleteFiles.
 */
package app.util2;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;

public class FileUtils {
    /**
     * 递归求取目录文件大小
     */
    public static long getFolderSize(File f) throws Exception {
        long size = 0;
        // Any exception during the walk, including a null listing for a plain file or unreadable
        // path, is printed, and the bytes counted so far are returned; recursive calls are inside
        // the try as well.
        try {
            File[] files = f.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size = size + getFolderSize(files[i]);
                } else {
                    size = size + files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 清除app所有缓存
     */
    public static void clearCache(Context context) {
        File file = context.getCacheDir();
        if (file != null) {
            // false also deletes the cache directory itself once it is emptied.
            deleteFiles(file, false);
        }
    }

    /**
     * 删除目录下的文件
     *
     * @param file 目录
     * @param type true保留目录只删除文件 false连同目录一起删除
     */
    public static void deleteFiles(File file, boolean type) {
        File[] files = file.listFiles();
        // Subdirectories always recurse with false, so when type is true only the top directory is
        // kept.
        for (File f : files) {
            if (f.isFile()) {
                f.delete();
            } else {
                deleteFiles(f, false); // 向下递归
            }
        }
        if (!type) {
            file.delete();
        }
    }

    public static DecimalFormat decimalFormat;//格式化设置

    /**
     * 格式化单位
     */
    public static String formatFileSize(double size) {
        decimalFormat = new DecimalFormat("0.00");
        double kiloByte = size / 1024;
        String s = decimalFormat.format(size);
        // Anything below 1 MB, e.g. 512,000 bytes (500 KB), is reported as 0M.
        if (kiloByte < 1) {
            return "0M";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return "0M";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            // Half-up rounding at two decimals, e.g. 5,242,880 bytes is exactly 5 MB and gives
            // 5.00M.
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "M";// BigDecimal.ROUND_HALF_UP 四舍五入
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "G";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "T";

    }

    /**
     * 计算指定文件夹的大小并格式化
     *
     * @param file
     *            文件夹
     */
    public static String getFormattedSize(File file) throws Exception {
        long fileSize = FileUtils.getFolderSize(file);
        return formatFileSize(fileSize);
    }
}
