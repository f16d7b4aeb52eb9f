package com.altetec.camera.editor;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.quarevex.EditorFragment;
import com.quarevex.MainFragment;
import com.quarevex.SmoothEditorFragment;
import com.utils.AppExitAlert;
import com.utils.StaticUtils;

/**
 * The launcher. It shows one screen at a time in its container and keeps what the screens hand
 * on to each other: the picked photo, the smoothed frame and the smooth editor's settings.
 */
public class SmoothActivity extends FragmentActivity {

	public Bitmap mainBitmap, smoothBitmap;
	// Slider 9 of 0..15 converts to blur 11, the smooth editor's first lastDetailVal.
	public int blurVal = 11, blurSeekProgress = 9;
	public int sharpness_value = 0, sharpenProgress = 0;
	// 50 and 43 give the renderer's starting brightness 0.5 and contrast 1.14 through range().
	public int brightProgressVal = 50, contrastProgressVal = 43;
	public String model = Build.MODEL, manufacturer = Build.MANUFACTURER;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smooth);
		if (savedInstanceState == null) {
			setMainFragment();
		}
	}

	public void changeScreen(Fragment fragment, FragmentTransaction transaction, String tag) {
		transaction.replace(R.id.container, fragment, tag);
		transaction.commit();
	}

	public void setMainFragment() {
		changeScreen(new MainFragment(), getSupportFragmentManager().beginTransaction(), "mainFragment");
	}

	public void setSmoothFragment() {
		changeScreen(new SmoothEditorFragment(), getSupportFragmentManager().beginTransaction(), "smoothFragment");
	}

	/**
	 * Stand-in for the ad service, which is not rebuilt here: it asks for no ad and shows nothing.
	 */
	public void requestNewInterstitial() {
	}

	@Override
	public void onBackPressed() {
		Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
		if (current instanceof SmoothEditorFragment) {
			((SmoothEditorFragment) current).onBack();
		} else if (current instanceof EditorFragment) {
			AppExitAlert.exitEditorAlert(this, getString(R.string.editor_exit_text), StaticUtils.folderName);
		} else {
			AppExitAlert.exit(this, getString(R.string.exit_text), getString(R.string.app_name));
		}
	}
}
