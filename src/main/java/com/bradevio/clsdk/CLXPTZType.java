package com.bradevio.clsdk;

/**
 * How a PTZ command moves the camera: one step, continuously until stopped, stop a continuous
 * move, back to the reset position, or to a given position.
 */
public enum CLXPTZType {
    CLXPTZTypeDoOnce,
    CLXPTZTypeDoContinuos,
    CLXPTZTypeStopContinuos,
    CLXPTZTypeResetPosition,
    CLXPTZTypeSetPosition
}
