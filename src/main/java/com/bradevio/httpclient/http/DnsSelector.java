/*
 * Wraps the system resolver as an OkHttp Dns that reorders or filters the addresses by IP family.
 * byName turns a mode string into a Mode, the constructor stores that Mode, and each lookup call
 * resolves the host through InetAddress.getAllByName before applying the stored Mode to a mutable
 * copy of the results.
 */
package com.bradevio.httpclient.http;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

public class DnsSelector implements Dns {
    private static final String TAG = "DnsSelector";
    private Map<String, List<InetAddress>> dnsCache = new HashMap<>();
    /**
     * Set once by the constructor and read on every lookup to pick the sort or filter branch.
     */
    private Mode mode;

    public DnsSelector(Mode mode) {
        this.mode = mode;
    }

    /**
     * Maps a text mode to a Mode, for example "ipv6" becomes IPV6_FIRST and "ipv6only" becomes
     * IPV6_ONLY. Matching is exact and case-sensitive, and a null argument makes the string switch
     * throw NullPointerException.
     */
    public static Dns byName(String mode) {
        Mode _mode;
        switch (mode) {
            case "ipv4only": {
                _mode = Mode.IPV4_ONLY;
                break;
            }
            case "ipv6only": {
                _mode = Mode.IPV6_ONLY;
                break;
            }
            case "ipv4": {
                _mode = Mode.IPV4_FIRST;
                break;
            }
            case "ipv6": {
                _mode = Mode.IPV6_FIRST;
                break;
            }
            // Any unrecognised text, such as "IPv4" or "", falls back to SYSTEM, which keeps the
            // resolver's own order.
            default: {
                _mode = Mode.SYSTEM;
                break;
            }
        }
        return new DnsSelector(_mode);
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        CLLog.d(TAG, String.format("start lookup dns : %s", hostname));

        // A null or empty hostname yields null rather than a list; the start log line is still
        // written first.
        if (TextUtils.isEmpty(hostname)) return null;
        // Resolution failures surface as UnknownHostException thrown by getAllByName.
        List<InetAddress> addresses = Arrays.asList(InetAddress.getAllByName(hostname));
        // The copy is needed because Arrays.asList is fixed-size, so the iterator remove calls in
        // the ONLY branches would throw UnsupportedOperationException on it.
        List<InetAddress> list = new ArrayList<>(addresses);
        switch (mode) {
            case IPV6_FIRST: {
                Collections.sort(list, new Comparator<InetAddress>() {
                    @Override
                    public int compare(InetAddress inetAddress1, InetAddress inetAddress2) {
                        // Returns 1 whenever the first argument is IPv4 and -1 otherwise, so an
                        // IPv4 address is ranked after the address it is compared with.
                        if (inetAddress1 instanceof Inet4Address) return 1;
                        return -1;
                    }
                });
                break;
            }
            case IPV4_FIRST: {
                Collections.sort(list, new Comparator<InetAddress>() {
                    @Override
                    public int compare(InetAddress inetAddress1, InetAddress inetAddress2) {
                        if (inetAddress1 instanceof Inet6Address) return 1;
                        return -1;
                    }
                });
                break;
            }
            case IPV6_ONLY: {
                // Removes IPv4 entries in place; a host with only A records ends up as an empty
                // list rather than an exception.
                for (Iterator<InetAddress> it = list.iterator(); it.hasNext(); ) {
                    InetAddress address = it.next();
                    if (address instanceof Inet4Address) {
                        it.remove();
                    }
                }
                break;
            }
            case IPV4_ONLY: {
                for (Iterator<InetAddress> it = list.iterator(); it.hasNext(); ) {
                    InetAddress address = it.next();
                    if (address instanceof Inet6Address) {
                        it.remove();
                    }
                }
                break;
            }
            default:
                break;
        }
        // Logs only the first remaining address, or an empty string when filtering removed
        // everything.
        CLLog.d(TAG, String.format("end lookup dns : %s", list.size() > 0 ? list.get(0).getHostAddress() : ""));
        return list;
    }

    public enum Mode {
        SYSTEM, IPV6_FIRST, IPV4_FIRST, IPV6_ONLY, IPV4_ONLY
    }
}
