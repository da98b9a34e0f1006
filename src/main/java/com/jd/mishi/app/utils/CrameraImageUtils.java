/*
 * Static helpers for picking and then cropping an image. openLocalImage starts the system content
 * picker. The 5002 result handler then passes the picked uri to cropImage, which creates an empty
 * image row and asks the crop action to write its output there. The Uris are static, so only one
 * pick-and-crop can be in progress at a time, and cropImageUri must be read in the 5003 result
 * before another crop starts.
 */
package com.jd.mishi.app.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * The avatar and task image flow: the gallery (request 5002), then the crop (request 5003) into a
 * new MediaStore row at cropImageUri, whose file path the 5003 result reads.
 */
public class CrameraImageUtils {

	/** 拍照输出的uri **/
	public static Uri imageUriFromCamera;
	/** 裁剪输出的uri **/
	public static Uri cropImageUri;

	/**
	 * 调用图片选择器
	 */
	public static void openLocalImage(Activity activity) {
		Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
		getAlbum.setType("image/*");
		activity.startActivityForResult(getAlbum, 5002);
	}

	/**
	 * 调用图库截取图片
	 */
	public static void cropImage(Activity activity, Uri srcUri) {
		ContentValues values = new ContentValues(3);
		// A timestamp as the display name gives each output row a distinct name.
		values.put(MediaStore.Images.Media.DISPLAY_NAME, String.valueOf(System.currentTimeMillis()));
		values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// The row goes to external storage when it is mounted and to internal storage otherwise.
		cropImageUri = activity.getContentResolver().insert(
				Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
						? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
						: MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(srcUri, "image/*");
		intent.putExtra("crop", "true");
		// An aspect of 10:13 gives a portrait crop, for example 200 pixels wide by 260 tall.
		intent.putExtra("aspectX", 10);
		intent.putExtra("aspectY", 13);
		intent.putExtra("output", cropImageUri);
		// With return-data false the crop writes to the output uri instead of returning a bitmap
		// inside the result intent.
		intent.putExtra("return-data", false);
		activity.startActivityForResult(intent, 5003);
	}
}
