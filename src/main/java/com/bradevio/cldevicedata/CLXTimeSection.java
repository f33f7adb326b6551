/*
 * Holds a start and end time for timeline queries, given directly within seven days or derived
 * from a start time plus a preset TimelineInterval. An end of -1 marks an open-ended forward
 * section. Values are fixed once built.
 */
package com.bradevio.cldevicedata;

import java.security.InvalidParameterException;

public class CLXTimeSection {
    /**
     * 7 × 24 × 3600 = 604,800 fits in int, and the L suffix makes the final multiply long, giving
     * 604,800,000 ms.
     */
    private static final long TIME_LENGTH_7D =  (7 * 24 * 3600 * 1000L);
    private long startTime = -1;
    private long endTime = -1;
    private TimelineInterval interval;

    /**
    * 手动输入起止时间
     *
    * @param startTime 开始时间
    * @param endTime 结束时间
     */
    public CLXTimeSection(long startTime, long endTime) {
        // Only a strictly larger span fails: start 0 with end 604,800,000 passes, while end
        // 604,800,001 throws InvalidParameterException, an IllegalArgumentException subclass.
        if (endTime - startTime > TIME_LENGTH_7D) {
            throw new InvalidParameterException("Time region is invalid, endTime - startTime should less than 7D, " +
                    "check your startTime and endTime");
        }
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * 从预留的时间段参数表里选取
     * 将会按照startTime开始，interval对应的时长为结束时间
     *
     * @param startTime 开始时间
     * @param interval 时间段间隔选项
     */
    public CLXTimeSection(long startTime, TimelineInterval interval) {
        this.interval = interval;
        this.startTime = startTime;
        this.endTime = -1;
        long length = 0;
        // Switching on a null interval throws NullPointerException.
        switch (interval) {
            case Timeline_Interval_1H:
                length = 3600 * 1000L;
                break;
            case Timeline_Interval_6H:
                length = 6 * 3600 * 1000L;
                break;
            case Timeline_Interval_12H:
                length = 12 * 3600 * 1000L;
                break;
            case Timeline_Interval_24H:
                length = 24 * 3600 * 1000L;
                break;
            case Timeline_Interval_48H:
                length = 48 * 3600 * 1000L;
                break;
            case Timeline_Interval_7D:
                length = 7 * 24 * 3600 * 1000L;
                break;
            case Timeline_Interval_Foward:
                // 向前的参数不设结束时间
                return;
            default:
                throw new InvalidParameterException("Time region is invalid, endTime - startTime should less than 7D, " +
                    "check your startTime and endTime");
        }

        // For example, start 1,000,000 with Timeline_Interval_6H gives 1,000,000 + 21,600,000 =
        // 22,600,000.
        this.endTime = startTime + length;
    }

    private CLXTimeSection() {}

    public long getEndTime() {
        return endTime;
    }

    public TimelineInterval getInterval() {
        return interval;
    }

    public long getStartTime() {
        return startTime;
    }
}
