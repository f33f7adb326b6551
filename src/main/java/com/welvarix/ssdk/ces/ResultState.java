package com.welvarix.ssdk.ces;

/**
 * Whether a result has come back; {@link CallbackAdapter} marks it on any result.
 */
class ResultState {

    interface ResultCallback {
        void onResult(String result);
    }

    private static volatile boolean resultReceived;

    static void setResultReceived(boolean received) {
        resultReceived = received;
    }
}
