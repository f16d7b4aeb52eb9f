package com.gl.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RawResourceReader {

	/**
	 * The whole text file at the asset path, each line ended by a newline.
	 */
	public static String readTextFileFromAssets(Context context, String path) {
		StringBuilder text = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path)))) {
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line).append('\n');
			}
		} catch (IOException e) {
			throw new RuntimeException("Could not read asset " + path, e);
		}
		return text.toString();
	}
}
