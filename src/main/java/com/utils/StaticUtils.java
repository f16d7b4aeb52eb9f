/*
 * Holds app-wide text strings and integer source codes as public static fields, which other
 * classes read directly without creating an instance.
 */
package com.utils;

public class StaticUtils {

	public static String mailSubject = "Image created by awsome app 'Smooth Camera'";
	public static String feedbackMail = "feedback@mail.example";
	public static String shareAppSubject = "Awsome app 'Smooth Camera' try this";
	public static String beforeLinkText = "Image created via awsome app 'Smooth Camera' -";
	public static String folderName = "Smooth Camera";
	public static String fileName = "SmoothCamera";
	public static String imageSaveToast = "Image Saved in gallery";
	public static String publisherName = "Sample Studio";
	/**
	 * These fields are not final, so any class may reassign them at runtime; the three codes hold
	 * distinct values.
	 */
	public static int FROM_CAMERA = 19;
	public static int FROM_GALLERY = 69;
	public static int PICK_IMAGE_FROM_FACEBOOK = 20;
}
