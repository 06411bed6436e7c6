/*
 * Launches the camera, the system crop screen or an image picker through startActivityForResult
 * and places the result files under basePath. The caller's onActivityResult must check for
 * REQUEST_CODE_GETIMAGE_BYCAMERA or REQUEST_CODE_CROP. After the camera result, cropCameraImage
 * reads the origin file and writes the crop file. Results go to the Fragment when one was given,
 * and to the Activity otherwise. Paths are rebuilt from basePath and the file names on every call,
 * so the setters only affect later calls.
 */
package com.hs.hssdk.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * @description：实现调用相机，以及图片裁剪的实现。 目录存放位置：基本目录为：外置存储器/.ImageChooser/crops/,
 * 原图位置：[外置存储器/.ImageChooser/crops/origin.jpg], 裁剪图位置:[外置存储器/.ImageChooser/crops/crop.jpg]
 * 
 */
public class ImageChooser {
	private Activity ac;
	private Fragment mFragment;
	public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 10;// 相机获取的图片RequestCode
	public static final int REQUEST_CODE_CROP = 11;// 图片裁剪
	private static final int CROP = 200;// 裁剪的图片的大小

	// 目录和文件名都可以修改，对应的绝对路径由基本目录和文件名拼接得到。
	private String basePath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/.ImageChooser/crops/";
	/**
	 * The getters join basePath and a file name by plain concatenation, so basePath needs its
	 * trailing slash. The intent methods use new File(basePath, name) and do not need one.
	 */
	private String originFileName = "origin.jpg";
	private String cropFileName = "crop.jpg";

	/**
	 * @description：Activity构造方法
	 */
	public ImageChooser(Activity ac) {
		this.ac = ac;
	}

	/**
	 * @description：Fragment构造方法
	 */
	public ImageChooser(Fragment fragment) {
		this.mFragment = fragment;
	}

	public String getBasePath() {
		return basePath;
	}

	public void setBasePath(String basePath) {
		this.basePath = basePath;
	}

	public String getOriginFileAbsolutePath() {
		return basePath + originFileName;
	}

	public void setOriginFileName(String originFileName) {
		this.originFileName = originFileName;
	}

	public String getCropFileAbsolutePath() {
		return basePath + cropFileName;
	}

	public void setCropFileName(String cropFileName) {
		this.cropFileName = cropFileName;
	}

	/**
	 * @description：开启相机获取原图。
	 */
	public void camera() {
		// The camera app writes the full image to this file, so its folder must exist.
		new File(basePath).mkdirs();
		// EXTRA_OUTPUT makes the camera app write the full-size image to this file instead of
		// returning a small bitmap in the result.
		Uri originUri = Uri.fromFile(new File(basePath, originFileName));
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, originUri);
		// Only the Fragment constructor sets mFragment, so checking it here decides which
		// component receives onActivityResult.
		if(mFragment != null){
			mFragment.startActivityForResult(openCameraIntent,
					ImageChooser.REQUEST_CODE_GETIMAGE_BYCAMERA);
		}else{
			ac.startActivityForResult(openCameraIntent,
					ImageChooser.REQUEST_CODE_GETIMAGE_BYCAMERA);			
		}

	}

	/**
	 * @description：对相机获取的原图进行裁剪
	 */
	public void cropCameraImage() {
		// The crop reads the origin file written by camera(), so call this only after the camera
		// result has arrived.
		Uri desUri = Uri.fromFile(new File(basePath, cropFileName));
		Uri srcUri = Uri.fromFile(new File(basePath, originFileName));

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(srcUri, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
		intent.putExtra("crop", "true");
		// An aspect of 1:1 with outputX and outputY of CROP gives a 200 x 200 px square, which is
		// written to desUri.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP);
		intent.putExtra("outputY", CROP);
		if(mFragment != null){
			mFragment.startActivityForResult(intent,
					ImageChooser.REQUEST_CODE_CROP);
		}else{	
			ac.startActivityForResult(intent, ImageChooser.REQUEST_CODE_CROP);
		}
	}

	/**
	 * @description：从其他地点选择，并且裁剪图片。
	 */
	public void pickImageAndCropIt() {
		Uri desUri = Uri.fromFile(new File(basePath, cropFileName));
		// ACTION_PICK carries the same crop extras. Its result comes back under REQUEST_CODE_CROP,
		// the same code cropCameraImage uses, so the caller can handle both results in one place.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP);
		intent.putExtra("outputY", CROP);
		if(mFragment != null){
			// createChooser wraps the intent, so the user is asked which app to pick from each
			// time.
			mFragment.startActivityForResult(Intent.createChooser(intent, "选择图片"),
					ImageChooser.REQUEST_CODE_CROP);
		}else{
			ac.startActivityForResult(Intent.createChooser(intent, "选择图片"),
					ImageChooser.REQUEST_CODE_CROP);		
		}
	}
}
