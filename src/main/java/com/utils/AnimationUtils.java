/*
 * Builds staggered view animations. One helper returns scale animators for the caller to start,
 * and the other starts slide-up translate animations at once. The second keeps a static counter,
 * shared across calls, that sets each view's start delay.
 */
package com.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;

public class AnimationUtils {
	
	
	/**
	 * Each animator's duration grows by the gap: a start of 300 and a gap of 100 give 300, 400 and
	 * 500 ms for three views. None of them are started here.
	 */
	public static ArrayList<Animator> sequenceAnimation(ArrayList<View> vs,int mStartTime, int mTimeBetweenAnimations,float startScale, float endScale){
		ArrayList<Animator> mAnimationList = new ArrayList<Animator>();
		long cStartTime = mStartTime;
		for (View v : vs) {
			Animator st = getAnimation(v,v.getX(), v.getY(), startScale, endScale);
			st.setDuration(cStartTime);
			mAnimationList.add(st);
			
			cStartTime += mTimeBetweenAnimations;
		}
		return mAnimationList;
	}

	/**
	 * Scales both axes together from startScale to endScale.
	 */
	private static Animator getAnimation(View view, float x, float y,
		float startScale, float endScale) {
		return ObjectAnimator.ofPropertyValuesHolder(
			view,
			PropertyValuesHolder.ofFloat("scaleX", startScale, endScale),
			PropertyValuesHolder.ofFloat("scaleY", startScale, endScale)
			);
	}
	
	/**
	 * Incremented once per view when its animation starts and again when it ends, and never reset,
	 * so later calls begin with longer delays.
	 */
	static int animationCount = 1;
	public static void SequenceRightToPositionAnim(ArrayList<View> vs, int time_out, int incremental_offset ){
		for (View v : vs) {
			Animation animation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_PARENT,
					0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 1f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
			// With the counter at 1 and an offset of 100, the views start after 100, 200 and 300
			// ms. Each slides up from one parent height below into place.
			animation.setStartOffset(animationCount * incremental_offset);
			animation.setInterpolator(new OvershootInterpolator(2.0f));
			animation.setDuration(time_out);

			animation
					.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(
								Animation animation) {
						}

						@Override
						public void onAnimationRepeat(
								Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							animationCount++;
						}
					});
			v.setVisibility(View.VISIBLE);
			v.startAnimation(animation);
			animationCount++;
		}
	}
}
