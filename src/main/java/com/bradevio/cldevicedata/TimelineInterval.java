package com.bradevio.cldevicedata;

/**
 * Direction of a timeline request: forward from the start time with an open end, or backward
 * within the region's start and end.
 */
public enum TimelineInterval {
    Timeline_Interval_Foward,
    Timeline_Interval_Backward
}
