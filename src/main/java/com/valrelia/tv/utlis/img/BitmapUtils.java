/*
 * Bitmap helpers for decoding images at reduced size, measuring a bitmap's memory, saving it as
 * JPEG and rescaling it. Decoding makes two passes over a ContentResolver stream. The first uses
 * inJustDecodeBounds to read only the dimensions. The second does the real decode with an
 * inSampleSize computed from those dimensions against a fixed 640- or 600-pixel width.
 * getCompressedBitmap turns a file path into a Uri and hands it to getSuitableBitmap; the other
 * methods stand alone.
 */
package com.valrelia.tv.utlis.img;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.valrelia.tv.utlis.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class BitmapUtils {
    /**
     * Returns null when the file cannot be opened, after printing the stack trace.
     */
    public static Bitmap getCompressedBitmap(Activity mActivity, String path) {
        float realWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        float realHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bit = null;

        try {
            // Screens wider than 640 px pass 640 and the screen height scaled by the same ratio,
            // e.g. 1080x1920 gives 640 by about 1137.8; narrower screens pass their own size as
            // ints widened to float, so both branches reach the same overload.
            if (realWidth > 640.0F) {
                bit = getSuitableBitmap(mActivity, Uri.fromFile(new File(path)), 640.0F, 640.0F / realWidth * realHeight);
            } else {
                bit = getSuitableBitmap(mActivity, Uri.fromFile(new File(path)), (int)realWidth, (int)realHeight);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bit;
    }

    /**
     * The realWidth and realHeight arguments are not read; the sample size depends only on the
     * image's own dimensions and the 640 limit.
     */
    public static Bitmap getSuitableBitmap(Activity activity, Uri imageUri, float realWidth, float realHeight) throws FileNotFoundException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels; it consumes
        // its stream, so the real decode opens the Uri again.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(imageUri), null, opts);
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        // hh is the image height scaled to a 640 px width, e.g. 1280x960 gives 480; h > hh
        // therefore holds exactly when w > 640.
        float hh = 640.0F / w * h;
        int scale = 1;
        // Landscape images wider than 640 divide the width by 640 with truncation, e.g. 1600 wide
        // gives 2; square images take neither branch and keep scale 1.
        if (w > h && w > 640.0F) {
            scale = (int)(opts.outWidth / 640.0F);
        } else if (w < h && h > hh) {
            scale = (int)(opts.outHeight / hh) + 1;
        }

        if (scale <= 0) {
            scale = 1;
        }

        // The decoder may round inSampleSize down to a power of two, so a scale of 3 can decode at
        // half size.
        opts.inSampleSize = scale;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        return BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(imageUri), null, opts);
    }

    /**
     * Same two-pass decode and the same 640-based sample-size rule as the four-argument overload.
     */
    public static Bitmap getSuitableBitmap(Activity activity, Uri imageUri) throws FileNotFoundException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(imageUri), null, opts);
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        float hh = 640.0F / w * h;
        int scale = 1;
        if (w > h && w > 640.0F) {
            scale = (int)(opts.outWidth / 640.0F);
        } else if (w < h && h > hh) {
            scale = (int)(opts.outHeight / hh) + 1;
        }

        if (scale <= 0) {
            scale = 1;
        }

        opts.inSampleSize = scale;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        return BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(imageUri), null, opts);
    }

    public static boolean getBitmapSize(Bitmap bitmap) {
        long bitmapByteSize = 0L;
        // Picks the byte count by API level: getAllocationByteCount from KitKat, which covers the
        // whole allocation even for reused bitmaps, getByteCount from Honeycomb MR1, otherwise row
        // bytes times height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmapByteSize = bitmap.getAllocationByteCount();
            Log.d("BitmapUtils", bitmapByteSize + "");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            bitmapByteSize = bitmap.getByteCount();
        } else {
            bitmapByteSize = bitmap.getRowBytes() * bitmap.getHeight();
        }

        DecimalFormat df = new DecimalFormat("#.00");
        String sizeString = "";
        // Units step by 1024 and the "#.00" pattern always prints two decimals, e.g. 3145728 bytes
        // logs as "3.00MB" and 512 bytes as "512.00B".
        if (bitmapByteSize < 1024L) {
            sizeString = df.format((double)bitmapByteSize) + "B";
        } else if (bitmapByteSize < 1048576L) {
            sizeString = df.format(bitmapByteSize / 1024.0D) + "KB";
        } else if (bitmapByteSize < 1073741824L) {
            sizeString = df.format(bitmapByteSize / 1048576.0D) + "MB";
        } else {
            sizeString = df.format(bitmapByteSize / 1073741824.0D) + "GB";
        }

        LogUtil.d("bitmap占用字节" + bitmapByteSize + "转换成的常用大小" + sizeString);
        // 8388608 is 8 * 1024 * 1024, so true is returned only for bitmaps under 8 MB.
        return bitmapByteSize < 8388608L;
    }

    /**
     * The File is returned even when writing failed, because the IOException is only printed;
     * quality 100 JPEG keeps detail but drops any alpha channel.
     */
    public static File saveBitmapFile(Bitmap bitmap, String savePath) {
        File file = new File(savePath);

        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    public static Bitmap decodeSampledBitmap(Uri imageUrl, Context mContext) throws FileNotFoundException {
        ContentResolver resolver = mContext.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set this decode returns no bitmap, only the dimensions; the
        // value is replaced by the second decode.
        Bitmap bitmap = BitmapFactory.decodeStream(resolver.openInputStream(imageUrl), null, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Images wider than 600 px get width / 600 truncated, e.g. 1900 gives 3; narrower images
        // decode at full size.
        if (width > 600) {
            inSampleSize = width / 600;
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeStream(resolver.openInputStream(imageUrl), null, options);
        return bitmap;
    }


    /**
     * 放大缩小图片
     */
    public static Bitmap big(Bitmap bitmap, float w, float h) {
        Matrix matrix = new Matrix();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        matrix.postScale(w / width, h / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
