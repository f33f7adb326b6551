package com.v2.nhe.elk;

/**
 * Kinds of statistic logs. PROTOBUF logs carry a {@link RelayServerMessage.DeviceAction}.
 */
public enum CLStatisticType {
    PROTOBUF
}
