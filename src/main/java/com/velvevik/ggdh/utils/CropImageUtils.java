/*
 * Runs the avatar flow through activity results: openAlbum or takePhoto starts another app, the
 * host activity forwards its onActivityResult here, and the listener gets a file path it can pass
 * to cropPicture. The singleton keeps the pending photo and crop paths between the start call and
 * its result, so every step must use this same instance, and only the last started request of each
 * kind can be reported. When no crop app resolves, cropPicture crops locally and reports to the
 * listener stored by the last onActivityResult call.
 */
package com.velvevik.ggdh.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 头像图片：打开相册、拍照、系统裁剪，结果文件通过 OnResultListener 回调。
 * 文件都在 cache/crop/ 下，通过 FileProvider（authority 为 包名 + ".fileprovider"，
 * 路径见 res/xml/crop_file_paths.xml）交给相机和裁剪程序。
 */
public class CropImageUtils {
    private static final String TAG = "CropImageUtils";

    /**
     * Request codes that onActivityResult switches on; they must not clash with other request
     * codes the host activity uses.
     */
    private static final int REQUEST_TAKE_PHOTO = 0x3101;
    private static final int REQUEST_SELECT_PICTURE = 0x3102;
    private static final int REQUEST_CROP_PICTURE = 0x3103;

    private static CropImageUtils instance;

    /** 拍照保存的文件 */
    private String mPhotoFile;
    /** 裁剪结果文件 */
    private String mCropFile;
    /** 最近一次 onActivityResult 传入的监听 */
    private OnResultListener mListener;

    /**
     * Each method gets an absolute path under cache/crop and is called only after its step ended
     * with RESULT_OK and a file exists for it.
     */
    public interface OnResultListener {
        void takePhotoFinish(String file);

        void selectPictureFinish(String file);

        void cropPictureFinish(String file);
    }

    private CropImageUtils() {
    }

    /**
     * Synchronized lazy creation; this one instance carries the pending file paths from one
     * activity result to the next.
     */
    public static synchronized CropImageUtils getInstance() {
        if (instance == null) {
            instance = new CropImageUtils();
        }
        return instance;
    }

    /**
     * 打开相册
     */
    public void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Falls back to the generic content picker when no app handles ACTION_PICK for images;
        // both routes share one request code.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        activity.startActivityForResult(intent, REQUEST_SELECT_PICTURE);
    }

    /**
     * 拍照，照片写到 cache/crop/ 下
     */
    public void takePhoto(Activity activity) {
        try {
            // The timestamp gives each capture a new file, and the path is stored before launch so
            // the result handler can check that the file exists.
            File file = new File(getDir(activity), "photo_" + System.currentTimeMillis() + ".jpg");
            mPhotoFile = file.getAbsolutePath();
            Uri uri = getUri(activity, file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Lets the camera app write into the FileProvider URI it was given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (Exception e) {
            // If building the URI or starting the camera throws, nothing is launched and no
            // callback follows.
            LogUtil.e(TAG, "打开相机失败 " + e);
        }
    }

    /**
     * 裁剪图片。没有系统裁剪程序时在本地按比例居中裁剪并直接回调 cropPictureFinish
     *
     * @param file    原图
     * @param aspectX 宽比
     * @param aspectY 高比
     * @param outputX 输出宽
     * @param outputY 输出高
     */
    public void cropPicture(Activity activity, String file, int aspectX, int aspectY, int outputX, int outputY) {
        // The output path is chosen and stored before the system crop is tried, so the system crop
        // and the local crop both write the same file.
        File out = new File(getDir(activity), "crop_" + System.currentTimeMillis() + ".jpg");
        mCropFile = out.getAbsolutePath();
        try {
            Uri inUri = getUri(activity, new File(file));
            Uri outUri = getUri(activity, out);
            // The resolveActivity check below decides whether any installed app takes this crop
            // action.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(inUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            intent.putExtra("scale", true);
            // Asks the crop app to write to EXTRA_OUTPUT rather than return a bitmap inside the
            // result Intent.
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
            // With both URIs in the ClipData, the grant flags cover the output URI as well as the
            // input URI.
            ClipData clip = ClipData.newRawUri("", inUri);
            clip.addItem(new ClipData.Item(outUri));
            intent.setClipData(clip);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, REQUEST_CROP_PICTURE);
                return;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "系统裁剪不可用 " + e);
        }
        // Reached when no crop app resolves or building the intent threw; the callback uses the
        // listener from the last onActivityResult call, so none fires if that call never happened.
        if (cropLocal(file, out, aspectX, aspectY, outputX, outputY) && mListener != null) {
            mListener.cropPictureFinish(mCropFile);
        }
    }

    /**
     * 在 Activity.onActivityResult 中调用，分发相册、拍照、裁剪的结果
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                 OnResultListener listener) {
        // Stored even for cancelled results, so a later local crop reports to this listener.
        mListener = listener;
        // A cancelled or failed result ends here with no callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                // The camera's result Intent is not read; success means the file chosen before
                // launch now exists.
                if (mPhotoFile != null && new File(mPhotoFile).exists()) {
                    listener.takePhotoFinish(mPhotoFile);
                }
                break;
            case REQUEST_SELECT_PICTURE:
                if (data != null && data.getData() != null) {
                    // The picked content URI is copied into cache/crop so the next steps work on a
                    // plain file path.
                    String path = copyToFile(activity, data.getData());
                    if (path != null) {
                        listener.selectPictureFinish(path);
                    }
                }
                break;
            case REQUEST_CROP_PICTURE:
                // Checking the file covers a crop app that returns RESULT_OK without writing the
                // output.
                if (mCropFile != null && new File(mCropFile).exists()) {
                    listener.cropPictureFinish(mCropFile);
                }
                break;
            default:
                break;
        }
    }

    private static File getDir(Context context) {
        // Kept inside the app's cache directory, so no storage permission is needed for it.
        File dir = new File(context.getCacheDir(), "crop");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static Uri getUri(Context context, File file) {
        // The authority must match the FileProvider declared by the app, and the file must be
        // under a path it allows, or getUriForFile throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * 把相册返回的图片复制到 cache/crop/ 下
     */
    private static String copyToFile(Context context, Uri uri) {
        File out = new File(getDir(context), "album_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e(TAG, "读取相册图片失败 " + e);
            // Any read or write failure gives null, which onActivityResult treats as no result.
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 本地裁剪：按 aspectX:aspectY 居中取图，缩放到 outputX*outputY，存为 JPEG
     */
    private static boolean cropLocal(String file, File out, int aspectX, int aspectY, int outputX, int outputY) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the image size and does not decode the pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, opts);
        int sample = 1;
        // Doubles the sample size while half the current size still covers the output on both
        // sides. Example: a 4000x3000 image for 400x400 reaches 4 and decodes at 1000x750, because
        // 8 would give a height of 375, which is below 400.
        while (opts.outWidth / (sample * 2) >= outputX && opts.outHeight / (sample * 2) >= outputY) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap src = BitmapFactory.decodeFile(file, opts);
        if (src == null) {
            return false;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int cropW = w;
        // Takes the largest centered area of ratio aspectX:aspectY, full width first and full
        // height if that is too tall. Example: 1000x750 at 1:1 gives cropH 1000 > 750, so a
        // 750x750 area from x=125, y=0.
        int cropH = w * aspectY / aspectX;
        if (cropH > h) {
            cropH = h;
            cropW = h * aspectX / aspectY;
        }
        Bitmap cropped = Bitmap.createBitmap(src, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        // Scaled to exactly outputX by outputY, so the image stretches when that ratio differs
        // from aspectX:aspectY.
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        try (FileOutputStream os = new FileOutputStream(out)) {
            // Saved at quality 90; opening or writing the file can fail, and then false is
            // returned.
            return scaled.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            LogUtil.e(TAG, "裁剪失败 " + e);
            return false;
        }
    }
}
