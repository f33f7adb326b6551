package com.bradevio.clsdk;

/**
 * How a PTZ command moves the camera: one step, continuously until stopped, stop a continuous
 * move, or go to a stored position.
 */
public enum CLXPTZType {
    CLXPTZTypeDoOnce,
    CLXPTZTypeDoContinuos,
    CLXPTZTypeStopContinuos,
    CLXPTZTypeSetPosition
}
