/*
 * Feeds two uniforms of "effect/high_light_shadows". "shadows" comes from value, which adjust maps
 * from progress 0–100 onto 0.1–1.0 (default 0.55). "highlights" comes from hightlight, which this
 * class keeps at 1.0. OnInit caches both locations during construction.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

public class HightLightShadowShaderProgram extends FilterShaderProgram {

	float start=0.1f;
	float end=1.0f;
	float value=.55f;

	float hightlight=1.0f;

	String V_VALUE="shadows";
	String H_Value="highlights";
	int shadowLocation;
	int highlightLocation;
	public HightLightShadowShaderProgram(Context context) {
		super(false,context,"effect/high_light_shadows");
		setFilter(true);

		if(isFilter) {
			onInit();
		}

	}


	@Override
	void setFilter(boolean isFilter) {
		this.isFilter=isFilter;
	}

	@Override
	public void onInit() {

		shadowLocation= getUniformaLoc(V_VALUE);

		highlightLocation=getUniformaLoc(H_Value);

	}
	
	@Override
	public void getUniformValues() {

		GLES20.glUniform1f( shadowLocation, value);
		GLES20.glUniform1f( highlightLocation, hightlight);
	}

	@Override
	public void adjust(int progress) {

		// Only the shadow value moves, so progress 50 gives 0.55, the same as the default.
		value=(end-start)*progress/100.0f+start;

	}

		
}
