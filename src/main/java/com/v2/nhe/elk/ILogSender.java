/*
 * Sends serialized log bytes or a trace-log request, each returning an int.
 */
package com.v2.nhe.elk;

public interface ILogSender {
    int sendLog(byte[] data);

    int sendTraceLog(String topic, long flushInterval, String sendDate);
}
