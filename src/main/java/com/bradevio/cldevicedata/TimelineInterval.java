package com.bradevio.cldevicedata;

/**
 * Length of a timeline section (CLXTimeSection): a fixed span from the start time, or forward
 * with an open end.
 */
public enum TimelineInterval {
    Timeline_Interval_1H,
    Timeline_Interval_6H,
    Timeline_Interval_12H,
    Timeline_Interval_24H,
    Timeline_Interval_48H,
    Timeline_Interval_7D,
    Timeline_Interval_Foward
}
