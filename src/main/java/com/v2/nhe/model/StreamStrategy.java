/*
 * Groups the response codes and JSON connection strategy strings used when choosing how to reach a
 * stream. The live strings differ in which candidate types they list and in alwaysRelayFirst, and
 * the SD playback strings keep preP2PEnable false with a single candidate.
 */
package com.v2.nhe.model;

public class StreamStrategy {
    /**
     * Numeric codes: the two relay-busy values are negative while the busy and token-invalid codes
     * are positive, so they cannot clash.
     */
    public static int BUSY_CODE = 32005;
    public static int ASSIGN_RELAY_IP_BUSY = -1000;
    public static int GET_RELAY_IP_BUSY = -1001;
    public static int TOKEN_INVALID = 16007;
    /**
     * Tries candidates in list order: relay with a 5000 ms timeout, then reTurn and P2P with 10000
     * ms timeouts, each with 3 retries and an RTT threshold of 250 checked 3 times.
     */
    public static String liveOptimizeString = "{\"version\":\"1.0\",\"option\":{\"preP2PEnable\":true,\"playDurationWithPlan\":480,\"playDurationWithoutPlan\":5,\"alwaysRelayFirst\":true,\"candidates\":[{\"type\":\"relay\",\"timeout\":5000,\"retryTimes\":3},{\"type\":\"reTurn\",\"timeout\":10000,\"retryTimes\":3,\"RTTThreshold\":250,\"RTTCheckTimes\":3},{\"type\":\"P2P\",\"timeout\":10000,\"retryTimes\":3,\"RTTThreshold\":250,\"RTTCheckTimes\":3}]}}";
    /**
     * Lists only the P2P candidate and sets alwaysRelayFirst to false.
     */
    public static String liveP2POnly = "{\"version\":\"1.0\",\"option\":{\"preP2PEnable\":true,\"playDurationWithPlan\":480,\"playDurationWithoutPlan\":5,\"alwaysRelayFirst\":false,\"candidates\":[{\"type\":\"P2P\",\"timeout\":10000,\"retryTimes\":3,\"RTTThreshold\":250,\"RTTCheckTimes\":3}]}}";
    /**
     * Lists only the relay candidate with a 5000 ms timeout and 3 retries.
     */
    public static String liveRelayOnly = "{\"version\":\"1.0\",\"option\":{\"preP2PEnable\":true,\"playDurationWithPlan\":480,\"playDurationWithoutPlan\":5,\"alwaysRelayFirst\":true,\"candidates\":[{\"type\":\"relay\",\"timeout\":5000,\"retryTimes\":3}]}}";

    /**
     * The optimize and P2P-only SD playback strings hold the same JSON text, each with a single
     * P2P_reTurn candidate.
     */
    public static String sdBackOptimizeString = "{\"version\":\"1.0\",\"option\":{\"preP2PEnable\":false,\"candidates\":[{\"type\":\"P2P_reTurn\",\"timeout\":5000,\"retryTimes\":3}]}}";
    public static String sdBackP2POnly = "{\"version\":\"1.0\",\"option\":{\"preP2PEnable\":false,\"candidates\":[{\"type\":\"P2P_reTurn\",\"timeout\":5000,\"retryTimes\":3}]}}";
    /**
     * The SD relay-only string swaps that candidate for relay, keeping the same timeout and retry
     * count.
     */
    public static String sdBackRelayOnly = "{\"version\":\"1.0\",\"option\":{\"preP2PEnable\":false,\"candidates\":[{\"type\":\"relay\",\"timeout\":5000,\"retryTimes\":3}]}}";
}
