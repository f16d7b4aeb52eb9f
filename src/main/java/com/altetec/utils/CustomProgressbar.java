/*
 * Wraps an AlertDialog that the user cannot close with the back button or by touching outside it,
 * showing a progress bar and fixed text. Its view fields stay null until show() runs, because the
 * layout is only set and searched there.
 */
package com.altetec.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altetec.camera.editor.R;

public class CustomProgressbar extends AlertDialog {
	
	TextView percentageTextView;
	ProgressBar progressBar;

	public CustomProgressbar(Context context) {
		super(context);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	@Override
	public void show() {
		super.show();
		// The layout can only be set once the dialog window exists
		setContentView(R.layout.progress_layout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		percentageTextView = (TextView) findViewById(R.id.percentageTextview);
		percentageTextView.setText(R.string.progress_text);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	/**
	 * Only forwards to the dialog. The constructor calls it with false.
	 */
	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
	}

	
	
}
