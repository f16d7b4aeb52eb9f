/*
 * Lets the user choose a photo from the gallery or take one with the camera, turns the returned
 * result into a Bitmap and hands it to the hosting SmoothActivity, which then switches to the
 * smoothing screen through setSmoothFragment. Gallery images are decoded in two passes. The first
 * reads only the bounds, and the second decodes at a power-of-two sample size, so a large photo
 * comes out near the window size. A camera result uses the picture carried in the intent extras. A
 * cancelled or empty result, or an image that cannot be read, only logs and leaves this screen as
 * it is.
 */
package com.quarevex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.altetec.camera.editor.R;
import com.altetec.camera.editor.SmoothActivity;
import com.utils.AnimationUtils;
import com.utils.Debug;
import com.utils.LayoutUtils;
import com.utils.StaticUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The first screen: a photo is picked from the gallery or taken with the camera, then the smooth
 * editor opens on it.
 */
public class MainFragment extends Fragment implements View.OnClickListener {

	String TAG = "MainFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_fragment, container, false);
		View gallery = view.findViewById(R.id.gallery);
		View camera = view.findViewById(R.id.camera);
		gallery.setOnClickListener(this);
		camera.setOnClickListener(this);
		AnimationUtils.SequenceRightToPositionAnim(new ArrayList<View>(Arrays.asList(gallery, camera)), 700, 100);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gallery) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			// The request code is the only thing that tells onActivityResult which of the two
			// requests is answering.
			startActivityForResult(intent, StaticUtils.FROM_GALLERY);
		} else if (v.getId() == R.id.camera) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), StaticUtils.FROM_CAMERA);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a null intent returns here before any decoding, so the screen stays
		// unchanged.
		if (resultCode != Activity.RESULT_OK || data == null)
			return;
		Bitmap bitmap = null;
		// A gallery result without a URI, or a camera result without extras, leaves bitmap null
		// and ends at the log below.
		if (requestCode == StaticUtils.FROM_GALLERY && data.getData() != null) {
			bitmap = decodeSampled(data.getData());
		} else if (requestCode == StaticUtils.FROM_CAMERA && data.getExtras() != null) {
			// Without an output file the camera hands back its picture in the "data" extra.
			bitmap = (Bitmap) data.getExtras().get("data");
		}
		if (bitmap == null) {
			Debug.showLogWithCustomTag(TAG, "no image in the result");
			return;
		}
		// The image reaches the next screen through a field on the activity, so the host must be a
		// SmoothActivity or this cast throws. The field is filled before the screen switch is
		// asked for.
		SmoothActivity activity = (SmoothActivity) getActivity();
		activity.mainBitmap = bitmap;
		activity.setSmoothFragment();
	}

	/**
	 * Decodes the picked image, halved while it stays at least as large as the window.
	 */
	private Bitmap decodeSampled(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This pass fills only outWidth and outHeight and allocates no pixels. It consumes the
			// stream, so a second stream is opened for the real decode.
			options.inJustDecodeBounds = true;
			try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
				BitmapFactory.decodeStream(in, null, options);
			}
			// Halving continues while both halved sides still reach the window's. Example with a
			// 1080x1920 window and a 4320x7680 image: 2160x3840 passes, giving 2; 1080x1920
			// passes, giving 4; 540x960 fails, so the decode comes out 1080x1920.
			int sampleSize = 1;
			while (options.outWidth / (sampleSize * 2) >= LayoutUtils.getWindowWidth()
					&& options.outHeight / (sampleSize * 2) >= LayoutUtils.getWindowHeight()) {
				sampleSize *= 2;
			}
			options.inSampleSize = sampleSize;
			// Reset so the second decodeStream returns pixels instead of only bounds again.
			options.inJustDecodeBounds = false;
			try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
				return BitmapFactory.decodeStream(in, null, options);
			}
		} catch (IOException e) {
			Debug.showLogWithCustomTag(TAG, "cannot read " + uri);
			return null;
		}
	}
}
