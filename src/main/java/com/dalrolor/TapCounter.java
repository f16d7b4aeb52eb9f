/*
 * Countdown timer that decides, when it runs out, whether the taps counted during its run form a
 * double tap. StackTouchHandler restarts it on every touch and sets lastTapCount, touch and
 * isObjectTouched. When the timer finishes, onFinish calls the listener if the count is above one.
 * It then zeroes the count for the next burst.
 */
package com.dalrolor;

import android.os.CountDownTimer;

import com.gl.core.Vector3;
import com.lannonia.TextContainer;

import java.util.ArrayList;

public class TapCounter extends CountDownTimer {
    public int lastTapCount = 0;
    ArrayList<TextContainer> containers;
    public DoubleClickListener doubleClickListener;
    public Vector3 touch;
    public boolean isObjectTouched = false;
    private int selectedMesh;

    public TapCounter(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        if (lastTapCount > 1) {
            System.out.println("lastTapCont-->>>" + lastTapCount);
            if (doubleClickListener != null) {
                doubleClickListener.OnDoubleClick(touch, isObjectTouched);
            }
        }
        // Reset whether or not the listener fired, so the next touch starts a fresh burst.
        lastTapCount = 0;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    public void setOnDoubleclick(DoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    public void setContainers(ArrayList<TextContainer> containers) {
        this.containers = containers;
    }

    public void setSelectedMesh(int selectedMesh) {
        this.selectedMesh = selectedMesh;
    }

    public void resetCounter() {
        // Restarting on each tap extends the waiting window; the count itself is left for the
        // caller to update.
        start();

    }
}
