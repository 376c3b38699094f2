/*
 * Lets the user take or pick a photo, crops it to a 400-by-400 square and uploads it as JPEG to
 * Qiniu storage under the child's device id. The caller starts with takePhoto or pickPhoto and
 * must forward its own onActivityResult here. Results are routed by request code to startPhotoZoom
 * and, after the crop, to uploadAvatar, which fetches an upload token and hands the compressed
 * bitmap to Qiniu. mPhotoFile, mZoomFile and mBitmap carry state between these asynchronous steps,
 * and progress is reported through UploadListener.
 */
package com.calrelix.pcpparentandroidnative.childinfo.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.http.HttpUpdateChildAvatar;
import com.calrelix.pcpparentandroidnative.httpinterface.qiniu.http.HttpQiniu;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * modify avatar handler
 */
public class AvatarUploadHandler {
    private static final String TAG = AvatarUploadHandler.class.getSimpleName();
    /**
     * These request codes must stay distinct, because onActivityResult tells the capture, pick and
     * crop results apart only by these values.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE=100;
    private static final int PICK_PHOTO_ACTIVITY_REQUEST_CODE=300;
    private static final int PHOTO_REQUEST_CUT=400;
    private Bitmap mBitmap;
    private String mDeviceId;
    private Activity mActivity;
    /**
     * Target upload size in bytes (512000); getBitmapData uses it to pick the JPEG quality.
     */
    private static final long MAX_SIZE=512*1000;
    /**
     * Camera output file set by takePhoto and deleted once an upload starts; mZoomFile holds the
     * crop output and is deleted after the Qiniu upload completes.
     */
    private File mPhotoFile;
    private File mZoomFile;
    private UploadListener mUploadListener;

    public void setUploadListener(UploadListener pUploadListener) {
        this.mUploadListener = pUploadListener;
    }

    public AvatarUploadHandler(Activity pActivity,String pDeviceId){
        this.mActivity=pActivity;
        this.mDeviceId=pDeviceId;
    }

    private void uploadAvatar(){
        if(mActivity.isFinishing()){
            return;
        }
        if(mUploadListener!=null) {
            // onUploadStart fires before the bitmap check, so even a missing bitmap is paired with
            // an onUploadFinish(false).
            mUploadListener.onUploadStart();
        }
        if(mBitmap==null){
            if(mUploadListener!=null) {
                mUploadListener.onUploadFinish(false);
            }
            return;
        }
        // The raw camera file is no longer needed once the cropped bitmap is in memory.
        deleteFile(mPhotoFile);
        getQiniuToken();
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE==requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // Some camera apps return a URI in the result, while others only write to the
                // EXTRA_OUTPUT file set in takePhoto, so both are tried; with neither, nothing
                // happens.
                if(data!=null&&data.getData()!=null){
                    startPhotoZoom(data.getData());
                }else if(mPhotoFile!=null){
                    startPhotoZoom(Uri.fromFile(mPhotoFile));
                }
            }
        }else if(requestCode==PICK_PHOTO_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                startPhotoZoom(data.getData());
            }
        }else if(requestCode==PHOTO_REQUEST_CUT) {
            if (resultCode == Activity.RESULT_OK) {
                mBitmap=null;
                if(mZoomFile!=null){
                    // Prefers the cropped file written through EXTRA_OUTPUT. When no file was set
                    // or it can't be decoded, it falls back to the bitmap the crop activity
                    // returns in the "data" extra.
                    mBitmap= BitmapFactory.decodeFile(mZoomFile.getAbsolutePath());
                }
                if(mBitmap==null) {
                    mBitmap = data.getParcelableExtra("data");
                }
                uploadAvatar();
            }
        }
    }

    public void takePhoto(){
        if(!mActivity.isFinishing()){
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no file can be made, the intent carries no EXTRA_OUTPUT, and the camera result
            // must come back as a URI in the intent data.
            mPhotoFile = getOutputMediaFile( MEDIA_TYPE_IMAGE,false);
            if(mPhotoFile!=null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
            }
            mActivity.startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public void pickPhoto(){
        if(!mActivity.isFinishing()){
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            mActivity.startActivityForResult(intent, PICK_PHOTO_ACTIVITY_REQUEST_CODE);
        }
    }

    private void startPhotoZoom(Uri uri){
        if(uri==null||mActivity.isFinishing()){
            return;
        }
        // Asks the crop activity for a 1:1 aspect and a 400x400 output, with face detection off.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("noFaceDetection", true);
        mZoomFile=getOutputMediaFile(MEDIA_TYPE_IMAGE,true);
        if(mZoomFile!=null){
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mZoomFile));
        }
        // Requests the bitmap in the result only when no output file could be created, which
        // matches the fallback in the PHOTO_REQUEST_CUT branch.
        intent.putExtra("return-data", mZoomFile==null?true:false);
        mActivity.startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    public static final int MEDIA_TYPE_IMAGE = 1;

    /**
     * Returns null when the public pictures directory can't be reached or created, or when type
     * isn't MEDIA_TYPE_IMAGE.
     */
    private static File getOutputMediaFile(int type,boolean isZoom) {
        File mediaStorageDir=null;
        try {
             mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyCameraApp");
            // accessing the public pictures directory can throw on some devices
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = null;
        if (type == MEDIA_TYPE_IMAGE){
            // Names are IMG_ or IMG_zoom_ plus a timestamp to the second, so a crop output made in
            // the same second as its capture file still gets a distinct name.
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_"+ (isZoom?"zoom_":"") + timeStamp + ".jpg");
        }

        return mediaFile;
    }

    private void getQiniuToken(){
        HttpQiniu httpQiniu=new HttpQiniu();
        // The token is requested for this device id, and the plain response body is passed on
        // unchanged as the upload token.
        httpQiniu.getUpdateToken(mDeviceId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if(mUploadListener!=null) {
                    mUploadListener.onUploadFinish(false);
                }
                Log.e(TAG,"get token error = "+responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                update2Qiniu(responseString);
            }
        });
    }

    private void  update2Qiniu(String token){
        byte[] data=getBitmapData(mBitmap, MAX_SIZE);
        if(data==null){
            if(mUploadListener!=null) {
                mUploadListener.onUploadFinish(false);
            }
            return;
        }
        UploadManager uploadManager = new UploadManager();
        // The device id is the storage key, so every upload for a child targets the same key; no
        // UploadOptions are passed.
        uploadManager.put(data, mDeviceId, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        Log.i(TAG,"qiniu succ "+info.isOK()+"; "+info.error);
                        if (info.isOK()){
                            if(mUploadListener!=null) {
                                mUploadListener.onUploadFinish(true);
                            }
                        }else{
                            if(mUploadListener!=null) {
                                mUploadListener.onUploadFinish(false);
                            }
                        }
                        // The crop file is removed whether the upload succeeded or not.
                        deleteFile(mZoomFile);

                    }
                }, null);
    }

    private void deleteFile(File f){
        if(f!=null&&f.exists()){
            f.delete();
        }
    }

    /**
     * Sends the new image id for the device to the server and reports the result through the same
     * listener as the upload.
     */
    private void updateImgId(String deviceId,String newImgId){
        HttpUpdateChildAvatar http=new HttpUpdateChildAvatar();
        http.put(deviceId,newImgId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if(mUploadListener!=null) {
                    mUploadListener.onUploadFinish(false);
                }
                Log.e(TAG,"up"+responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if(mUploadListener!=null) {
                    mUploadListener.onUploadFinish(true);
                }
            }
        });
    }

    /**
     * Scales quality by how far the in-memory size exceeds max. A 400x400 bitmap at 4 bytes per
     * pixel is 640000 bytes, so scale is 512000/640000 = 0.8 and quality is 80. A bitmap at or
     * below max, or of size 0 (giving infinity), is clamped to quality 100.
     */
    private byte[] getBitmapData(Bitmap bmp,long max) {
        long size=getBitmapSize(bmp);
        float scale=((float)max)/size;
        if(scale>1){
            scale=1;
        }
        int quality=(int)(100*scale);
        Log.d(TAG,"quality "+quality);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Measures the bitmap's memory footprint with the best call the running platform offers:
     * allocation byte count from API 19, byte count from API 12, and row bytes times height before
     * that.
     */
    public int getBitmapSize(Bitmap bitmap){
        if (Build.VERSION.SDK_INT>=19) {
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT>=12) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes()*bitmap.getHeight();
    }

    /**
     * Receives onUploadStart once a crop result reaches uploadAvatar. onUploadFinish then carries
     * the outcome of the bitmap check, the token request, compression or the Qiniu upload.
     */
    public interface UploadListener {
        public void onUploadStart();
        public void onUploadFinish(boolean pIsSuccess);
    }
}
