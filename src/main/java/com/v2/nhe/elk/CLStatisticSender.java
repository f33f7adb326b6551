package com.v2.nhe.elk;

/**
 * Sender handed to {@link CLStatistic#init}: delivers the serialized relay log messages and the
 * full-link trace logs that the statistic queue produces.
 */
public interface CLStatisticSender extends ILogSender {
}
