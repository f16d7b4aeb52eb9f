/*
 * Writes bitmaps to image files and shares them. Files go in a folder on external storage when it
 * is mounted writable, otherwise in an app-private directory from Context.getDir.
 * saveInGalleryImage and the two saveTemporaryImage variants build a file name and pass it to
 * SaveImageFile. SaveImageFile compresses and writes the image, registers gallery files with the
 * media scanner and records the path in the static imagePath. The delete and directory helpers
 * resolve folders with the same storage choice as getFilePath.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveImage {
	/**
	 * Path of the last file written, set by SaveImageFile. shareBitmap reads it right after a temp
	 * save. It is static, so each save replaces the value.
	 */
	public static String imagePath;
	String dirName;
	/**
	 * Timestamp of the most recent gallery save.
	 */
	static String timeStamp;
	String saveFilePath;
	/**
	 * Incremented only by saveTemporaryImage, and only after a write that did not throw.
	 */
	static int count = 1;

	public SaveImage() {

	}

	/**
	 * Compresses the whole image into memory, then writes it. Only "temp" files are deleted
	 * beforehand and skip the media scan. The bitmap is recycled even when writing failed, and
	 * the failure reaches the caller, which then neither reports a save nor shares an earlier file.
	 */
	public static void SaveImageFile(Context context, Bitmap mbBitmap,
			String imageName, String folderName, String imageType,
			Bitmap.CompressFormat format, int compressQuality, boolean isRecycle) throws IOException {

		FileOutputStream fos = null;
		try {
			/* Create file path to save image */
			File checkDirectory = new File(getFilePath(context, imageName,
					imageType, folderName));
			// Only the temp copy is deleted first. FileOutputStream truncates an existing gallery
			// file anyway.
			if (checkDirectory.exists() && folderName.equals("temp")) {
				checkDirectory.delete();
			}
			// The file is opened only after compression, so an exception during compression
			// creates no new file.
			ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
			mbBitmap.compress(format, compressQuality, byteArrayOS);
			fos = new FileOutputStream(getFilePath(context,
					imageName, imageType, folderName));
			fos.write(byteArrayOS.toByteArray());
			// Only gallery saves are sent to the media scanner, so temp files stay unindexed.
			if (!folderName.equals("temp")) {
				imagePath = getFilePath(context, imageName, imageType,
						folderName);
				galleryIntent(new File(imagePath), context);
			} else {
				imagePath = getFilePath(context, imageName, imageType,
						folderName);
			}
			fos.close();

		} catch (Exception e) {
			/* Print log cat */
			e.printStackTrace();
			throw e;
		} finally {
			// Runs on both success and failure. With isRecycle true, the caller must not use the
			// bitmap afterwards.
			if (isRecycle)
				mbBitmap.recycle();
			if (fos != null)
				fos.close();
		}
	}

	/**
	 * The name becomes "/" + imageName + "_" + a one-second timestamp. Two saves of the same name
	 * within one second therefore write the same path, and the second replaces the first.
	 */
	public static void saveInGalleryImage(Context context, Bitmap mbBitmap,
			String imageName, String folderName, String imageType,
			Bitmap.CompressFormat compressFormat, int compressQuality, boolean isRecycle) throws IOException {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
		timeStamp = format.format(new Date());
		SaveImageFile(context, mbBitmap,
				File.separator + imageName + "_" + timeStamp, folderName, imageType,
				compressFormat, compressQuality, isRecycle);
	}

	/**
	 * Broadcasts the file URI so the media scanner indexes the file and it appears in gallery
	 * apps.
	 */
	private static void galleryIntent(File file, Context context) {
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		context.sendBroadcast(mediaScanIntent);
	}

	/**
	 * Uses a fixed name with no timestamp, so every call with the same imageName and folder
	 * overwrites one file. count rises only if the write did not throw.
	 */
	public static void saveTemporaryImage(Context context, Bitmap mbBitmap,
			String imageName, String folderName, String imageType,
			Bitmap.CompressFormat compressFormat, int compressQuality, boolean isRecycle) throws IOException {
		SaveImageFile(context, mbBitmap, File.separator + imageName, folderName,
				imageType, compressFormat, compressQuality, isRecycle);
		count++;
	}

	/**
	 * Same as saveTemporaryImage but leaves count unchanged.
	 */
	public static void saveTemporaryImage1(Context context, Bitmap mbBitmap,
			String imageName, String folderName, String imageType,
			Bitmap.CompressFormat compressFormat, int compressQuality, boolean isRecycle) throws IOException {
		SaveImageFile(context, mbBitmap, File.separator + imageName, folderName,
				imageType, compressFormat, compressQuality, isRecycle);
	}

	/**
	 * True only for MEDIA_MOUNTED. A read-only mount counts as unavailable, so callers fall back
	 * to internal storage.
	 */
	public static boolean isExternalStorageAvailable() {
		String state = Environment.getExternalStorageState();
		boolean externalStorageAvailable, externalStorageWriteable;
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			externalStorageAvailable = externalStorageWriteable = true;
		}
		else
			if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				externalStorageAvailable = true;
				externalStorageWriteable = false;
			}
			else
				externalStorageAvailable = externalStorageWriteable = false;
		return externalStorageAvailable && externalStorageWriteable;
	}

	/**
	 * Resolves the folder the same way getFilePath does. No extension is added, so imageName must
	 * include it. A missing folder or file is silently ignored.
	 */
	public static void deleteFile(Context context, String imageName,
			String folderName) {
		File f = null;
		if (isExternalStorageAvailable()) {
			String dirPath = Environment.getExternalStorageDirectory().getPath();
			f = new File(dirPath, folderName);
		}
		else {
			ContextWrapper contextWrapper = new ContextWrapper(context);
			String dirPath = contextWrapper.getFilesDir().getPath();
			f = contextWrapper.getDir(folderName, Context.MODE_PRIVATE);
		}
		if (f.exists()) {
			File checkFile = new File(f, imageName);
			checkFile.delete();
		}
	}

	/**
	 * On internal storage, getDir creates the folder if it is absent, so the exists check always
	 * passes there.
	 */
	public static void deleteDirectory(Context context, String folderName) {
		File f = null;
		if (isExternalStorageAvailable()) {
			String dirPath = Environment.getExternalStorageDirectory().getPath();
			f = new File(dirPath, folderName);
		}
		else {
			ContextWrapper contextWrapper = new ContextWrapper(context);
			String dirPath = contextWrapper.getFilesDir().getPath();
			f = contextWrapper.getDir(folderName, Context.MODE_PRIVATE);
		}
		if (f.exists()) {
			deleteDirectory(f);
		}
	}

	/**
	 * Works depth-first, removing children before their parent, because File.delete fails on a
	 * non-empty directory. On a missing path, delete simply returns false.
	 */
	public static void deleteDirectory(File path) {
		if (path.exists()) {
			File[] files = path.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						deleteDirectory(files[i]);
					}
					else {

						files[i].delete();
					}
				}
			}
		}
		path.delete();
	}

	/**
	 * Creates the folder if needed and returns its absolute path + "/" + fName + "." + fType. For
	 * example, fName "/shot" and fType "jpg" in folder "temp" give ".../temp//shot.jpg".
	 */
	public static String getFilePath(Context context, String fName,
			String fType, String folderName) {
		File file = null;
		if (isExternalStorageAvailable()) {
			String path = Environment.getExternalStorageDirectory().getPath();
			file = new File(path, folderName);
		}
		else {
			ContextWrapper contextWrapper = new ContextWrapper(context);
			String directoryPath = contextWrapper.getFilesDir().getPath();
			file = contextWrapper.getDir(folderName, Context.MODE_PRIVATE);
		}
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath() + "/" + fName + "." + fType;
	}

	/**
	 * Creates nothing on external storage. On internal storage getDir creates the folder, so the
	 * result is always true there.
	 */
	public static boolean getDirectory(Context context, String folderName) {
		File file = null;
		if (isExternalStorageAvailable()) {
			String path = Environment.getExternalStorageDirectory().getPath();
			file = new File(path, folderName);
		}
		else {
			ContextWrapper contextWrapper = new ContextWrapper(context);
			String directoryPath = contextWrapper.getFilesDir().getPath();
			file = contextWrapper.getDir(folderName, Context.MODE_PRIVATE);
		}
		if (file.exists()) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Resolves and creates the folder like getFilePath, but returns the folder path itself.
	 */
	public static String getDirectoryPath(Context context, String folderName) {
		File file = null;
		if (isExternalStorageAvailable()) {
			String path = Environment.getExternalStorageDirectory().getPath();
			file = new File(path, folderName);
		}
		else {
			ContextWrapper contextWrapper = new ContextWrapper(context);
			String directoryPath = contextWrapper.getFilesDir().getPath();
			file = contextWrapper.getDir(folderName, Context.MODE_PRIVATE);
		}
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}

	public static void shareImage(Activity context, String imagePath,
			String mailSubject) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType(imagePath.endsWith(".png") ? "image/png" : "image/jpeg");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mailSubject
				+ "[" + context.getPackageName() + "]");
		emailIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("file:///" + imagePath));
		context.startActivity(Intent.createChooser(emailIntent,
				"Share image using"));
	}
}
