/*
 * Callback that TapCounter invokes when a tap burst ends with two or more taps, passing the last
 * touch point.
 */
package com.dalrolor;

import com.gl.core.Vector3;

public interface DoubleClickListener {
    public void OnDoubleClick(Vector3 screenTouch, boolean isObjectTouched);
}
