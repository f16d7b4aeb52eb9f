package com.dalrolor;

import android.os.CountDownTimer;

import com.gl.core.Vector3;
import com.lannonia.TextContainer;

import java.util.ArrayList;

/**
 * onFinish runs once the countdown expires, and every tap calls start() again to restart it.
 */
public class TapCounter extends CountDownTimer {
    public int lastTapCount = 0;
    ArrayList<TextContainer> containers;
    public DoubleClickListener lisDoubleClickListener;
    public Vector3 touch;
    public boolean isObjectTouched = false;
    private int selectedMesh;

    public TapCounter(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        // Counts of 2 and 3 both report a double click; a single tap reports nothing.
        if (lastTapCount > 1) {
            System.out.println("lastTapCont-->>>" + lastTapCount);
            if (lisDoubleClickListener != null) {
                lisDoubleClickListener.OnDoubleClick(touch, isObjectTouched);
            }
        }
        // Always cleared, so the next sequence starts from zero.
        lastTapCount = 0;
    }

    @Override
    public void onTick(long arg0) {
    }

    public void setOnDoubleclick(DoubleClickListener lisDoubleClickListener) {
        this.lisDoubleClickListener = lisDoubleClickListener;
    }

    public void setContainers(ArrayList<TextContainer> containers) {
        this.containers = containers;
    }

    public void setSelectedMesh(int selectedMesh) {
        this.selectedMesh = selectedMesh;
    }

    public void resetCounter() {
        start();

    }
}
