/*
 * Lets the game take a photo or pick one from the gallery, crops it to 226×226, saves it as a
 * small JPEG and reports the file path to native code. `openPhoto` and `openCamera` start the
 * first activity with request code 15536 or 15535. `onActivityResult`, reached through
 * `BaseActivity`, turns either result into a crop request with code 15537. The crop result then
 * goes through `storeImage` and `compressBitmap`, and the outcome is passed to `onImageSaved`. All
 * steps share state held on the singleton: the current `file`, the picked URI and the static
 * `activity` from `init`, which must be set before a crop result arrives.
 */
package com.brarirex.hqg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;

import com.android.camera.CropImageIntentBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ImagePicker implements PreferenceManager.OnActivityResultListener{
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /** 拍照後選擇裁剪動作標志 */
    private static final int PHOTO_RESOULT_PICK = 15537;
    /**
     * The codes sit just below the crop code. `BaseActivity` forwards only codes of 15535 or more,
     * so all three must stay at or above that.
     */
    private static final int SELECT_PIC_BY_TACK_PHOTO = PHOTO_RESOULT_PICK-2;
    private static final int SELECT_PIC_BY_PICK_PHOTO = PHOTO_RESOULT_PICK-1;
    private static final int NONE = 0;
    private static String IMAGE_FILE_LOCATION = null;
    private static ImagePicker instance = null;
    private static Activity activity = null;
    private String TAG = "ImagePicker";

    private Uri photoUri = null ;
    private File file = null;

    public static ImagePicker getInstance(){
        if(instance == null)	 instance = new ImagePicker();
        return instance;
    }

    public void init(Activity activity){
        ImagePicker.activity = activity;
    }

    /**
     * 从图库中选择图片
     */

    public static void openPhoto() {
        // Deletes a file left from an earlier pick before a new one starts.
        if(getInstance().file != null)
        {
            getInstance().file.delete();
            getInstance().file = null;

        }

        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        intent.putExtra("return-data", false);
        // The result comes back to the Cocos2d-x activity, whose `onActivityResult` forwards it to
        // this singleton.
        Cocos2dxHelper.getActivity().startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    /** camera 相机 */
    public static void openCamera() {
        if(getInstance().file != null)
        {
            getInstance().file.delete();
            getInstance().file = null;

        }

        // The file is named after the current millisecond count in the root of external storage.
        IMAGE_FILE_LOCATION = Environment.getExternalStorageDirectory()+"/"+System.currentTimeMillis()+".jpg";

        getInstance().file = new File(IMAGE_FILE_LOCATION);

        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        // The camera writes the full image into this file, so the camera case later reads the file
        // rather than the result intent.
        intent.putExtra("output", Uri.fromFile(getInstance().file));
        Cocos2dxHelper.getActivity().startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // 如果没有数据回传结束
        if(resultCode == NONE) return false;
        System.out.println("img onActRes"+requestCode);
        switch (requestCode) {
            // 当选择拍照时调用
            case SELECT_PIC_BY_TACK_PHOTO:
                System.out.println("CASE SELECT_PIC_BY_TACK_PHOTO");
                if(file != null)
                {
                    // The crop reads and overwrites the same camera file.
                    cropImageHelper(Uri.fromFile(file), 226, 226, Uri.fromFile(file), PHOTO_RESOULT_PICK);
                }
                break;
            // 当选择从本地获取图片时
            case SELECT_PIC_BY_PICK_PHOTO:
                System.out.println("CASE SELECT_PIC_BY_PICK_PHOTO");
                // 照片的原始资源地址
                this.photoUri = data.getData();
                System.out.println("CASE SELECT_PIC_BY_PICK_PHOTO"+this.photoUri);
                // The crop writes to a file of its own, so the picked photo is left as it was.
                IMAGE_FILE_LOCATION = Environment.getExternalStorageDirectory()+"/"+System.currentTimeMillis()+".jpg";
                file = new File(IMAGE_FILE_LOCATION);
                this.cropImageHelper(this.photoUri, 226, 226, Uri.fromFile(file), PHOTO_RESOULT_PICK);
                break;
            //当裁剪图片后的动作 将裁剪好的图片保存下来
            case PHOTO_RESOULT_PICK:
                System.out.println("CASE PHOTO_RESOULT_PICK");
                try {
                    // If the crop returned no extras, native code receives an empty path. If an
                    // exception is thrown, it is printed and native code is not called.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // 取出位图
                        Bitmap bitmap = bundle.getParcelable("data");

                        // `storeImage` deletes the crop's output file and writes a new compressed
                        // file. It returns "" if the directory cannot be created.
                        String path = storeImage(bitmap);
                        
                        if (bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        Log.d("lx_ImagePicker__java", "lx__java__callback11" + path);
                        onImageSaved(path);

                    } else {
                        onImageSaved("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * 调用裁剪
     *
     * @param sourcePhotoUri
     * @param outputX
     * @param outputY
     */
    private void cropImageHelper(Uri sourcePhotoUri, int outputX, int outputY,
                                 Uri resultPhotoUri, final int resultCode) {
        final CropImageIntentBuilder cropImage = new CropImageIntentBuilder(
                outputX, outputY, resultPhotoUri);
        cropImage.setOutlineColor(0xFF03A9F4);
        cropImage.setSourceImage(sourcePhotoUri);

        final Context mContext = Cocos2dxHelper.getActivity();
        // The `Handler` binds to the calling thread's looper, the main thread when called from
        // `onActivityResult`. The crop activity starts 300 ms later with `resultCode` as its
        // request code.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Cocos2dxHelper.getActivity().startActivityForResult(cropImage.getIntent(mContext),
                        resultCode);
            }
        }, 300);
    }
    private String storeImage(Bitmap myImage) {
        if(getInstance().file != null)
        {
            getInstance().file.delete();
            getInstance().file = null;

        }

        // Replaces the crop target with a fresh file in the app's own directory. The earlier file
        // was deleted just above.
        file = getOutputMediaFile();

        if (this.file == null) {
            Log.d(TAG,"lx_____Error creating media file, check storage permissions: ");
            return "";
        } else {

        compressBitmap(myImage, file);

        return this.file.getPath();
        }
    }

    /**
     * Needs `init` to have run, since it reads the package name from the stored activity. Names
     * use minute precision (`MI_ddMMyyyy_HHmm.jpg`), so two saves within the same minute share one
     * file name.
     */
    private File getOutputMediaFile() {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                + "/Android/data/"
                + activity.getApplicationContext().getPackageName()
                + "/Files");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm")
                .format(new Date());
        String mImageName = "MI_" + timeStamp + ".jpg";
        return new File(mediaStorageDir.getPath() + File.separator + mImageName);
    }
    /**
     * 压缩Bitmap质量
     * @param bitmap 需要压缩的Bitmap
     * @param file 把压缩后的Bitmap写入该文件
     */
    public static void compressBitmap(Bitmap bitmap, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        //这里压缩options%，把压缩后的数据存放到baos中 
        int options = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // `length/1024` is integer division, so anything under 41984 bytes counts as 40 KB or less
        // and ends the loop. Each pass lowers quality by 10 after compressing.
        while ( baos.toByteArray().length/1024 > 40) {  //循环判断如果压缩后图片是否大于40kb,大于继续压缩  
             
             baos.reset();//重置baos即清空baos 
             bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中  
             options -= 10;//每次都减少10  
        }
        // The input bitmap is recycled here, so callers must not use it after this call.
        bitmap.recycle();
        
        ByteArrayInputStream isBm = new ByteArrayInputStream(  
                 baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中  
        Bitmap compressed = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片  
        // A pixel count divided by 1024, used only for the log line below.
        int size = compressed.getWidth() * compressed.getHeight()/1024;

        Log.d("lx_____bitmap:compress", "压缩后:" + size);
        Log.d("lx_____bitmap:compress", "压缩后:" + baos.toByteArray().length/1024);
        try  
        {  
           FileOutputStream fout = new FileOutputStream(file);  
           if (compressed != null)  
           {  
             // The decoded image is re-encoded at quality 100, so the written file can be larger
             // than the roughly 40 KB measured in `baos`.
             compressed.compress(Bitmap.CompressFormat.JPEG, 100, fout);  
             try  
             {  
               fout.flush();  
               fout.close();  
             }  
             catch (IOException e)  
             {  
               e.printStackTrace();  
             }  
           }  
        }  
        catch (FileNotFoundException e)  
        {  
           e.printStackTrace();  
        }
        compressed.recycle();
    }

    /**
     * Implemented in native code. It receives the saved file path, or an empty string when the
     * crop gave no extras or the directory could not be created.
     */
    public static native void onImageSaved(String path);
}
