package com.jd.mishi.app.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Shows an image from a URL or a local file path through Universal Image Loader.
 */
public class ImageLoadUtil {

	/**
	 * 圆角为 corner 像素的显示参数
	 */
	public static DisplayImageOptions SetOptions(int corner) {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(corner))
				.build();
	}

	/**
	 * A path that is no URL must name an existing file.
	 */
	public static void Load(String url, ImageView imageview, DisplayImageOptions options)
			throws FileNotFoundException {
		if (!url.startsWith("http")) {
			if (!new File(url).exists()) {
				throw new FileNotFoundException(url);
			}
			url = "file://" + url;
		}
		ImageLoader.getInstance().displayImage(url, imageview, options);
	}
}
