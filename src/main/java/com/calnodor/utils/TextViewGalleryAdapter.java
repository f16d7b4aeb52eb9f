/*
 * Supplies one row per font file name in list. Each row shows the same sample text in that font,
 * loaded from the assets at fontPath plus the name.
 */
package com.calnodor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altetec.camera.editor.R;

public class TextViewGalleryAdapter extends BaseAdapter {

	private Context context;
	String list[], text,fontPath;

	public TextViewGalleryAdapter(Context context,
			String list[], String text,String fontPath) {
		this.context = context;
		this.list = list;
		this.text = text;
		this.fontPath = fontPath;
	}

	@Override
	public int getCount() {
		return list.length;
	}

	/**
	 * Returns the position itself rather than a font name.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout  = (RelativeLayout) inflater.inflate(R.layout.adapter_text_view, null);
		TextView fontTextView = (TextView) layout.findViewById(R.id.font_text_view);
		fontTextView.setText(text);
		
		// fontPath is joined with no separator, so it must end with one, as in fonts/ plus a.ttf.
		// The row is inflated and the typeface created on every call, and convertView is not used.
		Typeface tf = Typeface.createFromAsset(
				context.getAssets(), fontPath+list[position]);
		fontTextView.setTypeface(tf);
		return layout;
	}

}
