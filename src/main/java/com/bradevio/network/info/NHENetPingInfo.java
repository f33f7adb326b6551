/*
 * Runs the system ping command against an address and returns only the summary part of its output,
 * or an empty string when there is nothing to report. startCheck builds the command from a fixed
 * count, blocks until the process exits, and reads standard output only when the exit code is
 * zero. getTitle supplies a fixed label for the result.
 */
package com.bradevio.network.info;

import android.text.TextUtils;

import com.bradevio.network.INHENetInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class NHENetPingInfo implements INHENetInfo {

    /**
     * Number of echo requests, passed as -c.
     */
    private static final int PING_COUNT = 5;

    private static final String PING_COMMAND_FORMAT = "ping -c %s %s";

    @Override
    public String getTitle() {
        return "PING";
    }

    @Override
    public String startCheck(String address) {
        // A null or empty address returns an empty string without starting any process.
        if (TextUtils.isEmpty(address)) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        Runtime runtime = Runtime.getRuntime();
        Process pingProc = null;
        try {
            pingProc = runtime.exec(String.format(PING_COMMAND_FORMAT,PING_COUNT, address));
            pingProc.waitFor();
            // A non-zero exit code, such as for an unreachable host, skips reading entirely, so
            // the empty buffer is returned.
            if (pingProc.exitValue() == 0) {
                InputStreamReader input = new InputStreamReader(pingProc.getInputStream());
                BufferedReader in = new BufferedReader(input);
                String line;
                boolean start = false;

                // Keep only the summary, from the "statistics" line onwards
                while ((line = in.readLine()) != null) {
                    // The first line containing "statistics" and every line after it are kept,
                    // joined with no separator between them.
                    if (line.contains("statistics")) {
                        start = true;
                    }
                    if (start) {
                        buffer.append(line);
                    }
                }
            }

            return buffer.toString();
        } catch (IOException | InterruptedException e) {
            // On an I/O or interrupt failure the trace is printed, the finally block destroys the
            // process, and the method returns an empty string.
            e.printStackTrace();
        } finally {
            if (pingProc != null) {
                pingProc.destroy();
            }
            runtime.gc();
        }
        return "";
    }
}
