/*
 * Singleton that holds the current CLHttpClient, built from a shared domain list, SSL flag and DNS
 * mode set by init. getInstance throws until init has run. Each perform or performAsync first
 * strips any scheme from the request's domain. If the domain is new, it is appended and the client
 * is rebuilt with every registered failure callback. Failure callbacks are also kept in a list so
 * each rebuilt client gets them again.
 */
package com.bradevio.httpclient;

import android.text.TextUtils;

import com.bradevio.httpclient.http.CLHttpClient;
import com.bradevio.httpclient.http.CLRequest;
import com.bradevio.httpclient.http.CLResponse;
import com.bradevio.httpclient.http.DnsSelector;
import com.bradevio.httpclient.http.InnerCallback;

import java.util.ArrayList;
import java.util.List;

public class CLHttpClientManager {
    private static final String TAG = "CLHttpClientManager";
    private static final String SCHEME_SEPARATOR = "://";

    private static volatile CLHttpClientManager instance;
    /**
     * Static and shared with every client built here; the list grows as requests name new domains.
     */
    private static List<String> domains = new ArrayList<>();
    private static boolean useSsl;
    private static boolean initialized = false;
    private static DnsSelector.Mode dnsMode = DnsSelector.Mode.SYSTEM;
    private CLHttpClient httpClient;
    /**
     * Per instance, so callbacks registered before uninit are not carried to the next instance.
     */
    private final List<CLOnFailureCallback> failureCallbacks = new ArrayList<>();

    /**
     * Runs on the first getInstance after init, using the static settings as they stand then.
     */
    private CLHttpClientManager() {
        httpClient = new CLHttpClient(domains, useSsl, dnsMode);
    }

    private void updateDomain(String domain) {
        if (!TextUtils.isEmpty(domain)) {
            if (domain.contains(SCHEME_SEPARATOR)) {
                domain = domain.substring(domain.indexOf(SCHEME_SEPARATOR) + SCHEME_SEPARATOR.length());
            }
            synchronized (CLHttpClientManager.class) {
                if (!TextUtils.isEmpty(domain) && !domains.contains(domain)) {
                    domains.add(domain);
                    CLHttpClient client = new CLHttpClient(domains, useSsl, dnsMode);
                    for (CLOnFailureCallback failureCallback : failureCallbacks) {
                        client.addOnFailureCallback(failureCallback);
                    }
                    httpClient = client;
                }
            }
        }
    }

    public static CLHttpClientManager getInstance() {
        if (instance == null) {
            synchronized (CLHttpClientManager.class) {
                // The init check runs only while no instance exists, inside the lock, before one
                // is created.
                if (!initialized) {
                    throw new IllegalStateException("Not init yet!");
                }
                if (instance == null) {
                    instance = new CLHttpClientManager();
                }
            }
        }
        return instance;
    }

    public static void init(List<String> domainList, boolean isSsl, DnsSelector.Mode mode) {
        synchronized (CLHttpClientManager.class) {
            // Keeps a copy of the caller's list. Later domain additions and uninit's clear act on
            // that copy.
            domains = new ArrayList<>(domainList);
            useSsl = isSsl;
            dnsMode = mode;
            initialized = true;
        }
    }

    /**
     * Taking the class lock, which updateDomain also holds while rebuilding, means a callback
     * added during a rebuild reaches the new client.
     */
    public void addOnFailureCallback(CLOnFailureCallback callback) {
        synchronized (CLHttpClientManager.class) {
            failureCallbacks.add(callback);
            httpClient.addOnFailureCallback(callback);
        }
    }

    public CLResponse perform(CLRequest request) {
        String domain = null;
        if (request != null) {
            domain = request.getDomain();
        }
        updateDomain(domain);
        // Uses whichever client updateDomain left in place, so a newly seen domain is served by
        // the rebuilt client.
        return httpClient.perform(request);
    }

    public void performAsync(final CLRequest request, final InnerCallback callback) {
        String domain = null;
        if (request != null) {
            domain = request.getDomain();
        }
        updateDomain(domain);
        // Stamps the request with the current time in milliseconds just before dispatch.
        request.setTimestamp(System.currentTimeMillis());
        // The wrapper forwards the response only when a callback was given, so a null callback is
        // allowed.
        httpClient.performAsync(request, new InnerCallback() {
            @Override
            public void onResponse(CLResponse response) {
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }

    public void removeOnFailureCallback(CLOnFailureCallback callback) {
        synchronized (CLHttpClientManager.class) {
            failureCallbacks.remove(callback);
            httpClient.removeOnFailureCallback(callback);
        }
    }

    public synchronized void uninit() {
        // Empties the copy of the list that was passed to init. The next getInstance throws until
        // init runs again.
        domains.clear();
        instance = null;
        initialized = false;
    }
}
