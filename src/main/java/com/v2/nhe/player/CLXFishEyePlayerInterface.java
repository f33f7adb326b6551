/*
 * Declares fisheye view controls: projection mode, cruise on or off with a speed, and touch, pinch
 * and move-velocity input.
 */
package com.v2.nhe.player;

import android.graphics.PointF;

public interface CLXFishEyePlayerInterface {

    /**Set the Fisheye Mode**/
    void setFishEyeMode(int mode);

    void setFishEyeCruiseStatus(boolean mode, float velocity);

    void viewTouchEvent(int touchCount, PointF firstPoint, PointF SecondPoint);

    void viewTouchPinch(float detla, PointF pinchCenter);

    void viewTouchMoveVelocity(float xVelocity, float yVelocity);

}
