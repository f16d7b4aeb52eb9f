/*
 * Counts repeated taps on the same container and feeds the count to a shared TapCounter. Each
 * touch restarts the counter's timer and copies the touch point and the object flag into it. The
 * count then rises while the touched container's touchId matches the id recorded when the burst
 * began, wrapping from 3 back to 1. A touch on a different container zeroes the count instead.
 */
package com.dalrolor;

import android.content.Context;

import com.gl.core.Vector3;
import com.lannonia.TextContainer;

import java.util.ArrayList;

public class StackTouchHandler {
    long currentTime, elapsedTime;
    ArrayList<TextContainer> containers;
    public boolean isObjectTouched;
    public TapCounter tapCounter;
    int lastId, currentId;

    public StackTouchHandler(ArrayList<TextContainer> containers, Context context, TapCounter tapCounter) {
        this.containers = containers;
        this.tapCounter = tapCounter;
        tapCounter.setContainers(containers);

    }

    public void touch(int selectedMesh, Vector3 screenTouch) {
        currentId = containers.get(selectedMesh).touchId;
        tapCounter.touch = screenTouch;
        tapCounter.isObjectTouched = isObjectTouched;
        tapCounter.resetCounter();
        // A zero count means a new burst, so the current touchId becomes the id that later touches
        // are compared against. With ids 5, 5, 5, 5 the count goes 1, 2, 3, 1. With ids 5 then 7
        // it goes 1, 0, and the next touch starts over from 7.
        if (tapCounter.lastTapCount == 0) {
            lastId = containers.get(selectedMesh).touchId;
        }
        if (lastId == currentId) {
            if (tapCounter.lastTapCount < 3) {
                tapCounter.lastTapCount++;
            } else
                tapCounter.lastTapCount = 1;
        } else {
            tapCounter.lastTapCount = 0;
        }
        tapCounter.setSelectedMesh(selectedMesh);
    }

    public void update() {

    }

}
