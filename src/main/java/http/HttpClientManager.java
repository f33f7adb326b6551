/*
 * Holds one process-wide NheHttpClient and passes synchronous, asynchronous and upload calls to
 * it. init() must run first: it stores the domain list, the secure flag and the DNS mode in static
 * fields, and getInstance() throws IllegalStateException until it has run. The client is built
 * from those statics when the instance is first created. Calling init() again later changes the
 * statics but not the running client until addDomain rebuilds it. Each sync or async call first
 * registers the request's base URL as a domain.
 */
package http;

import android.text.TextUtils;

import com.bradevio.httpclient.http.DnsSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * sdk公共client，用户可以用来发送直接发送http请求
 */
public class HttpClientManager {
    /**
     * init() replaces this with a copy of the caller's list, so addDomain later appends to that
     * copy.
     */
    private static List<String> domains = new ArrayList<>();
    private NheHttpClient httpClient;
    private static volatile HttpClientManager instance = null;

    private static DnsSelector.Mode dnsMode = DnsSelector.Mode.SYSTEM;
    private static boolean secure;
    private static boolean initialized = false;

    private HttpClientManager() {
        this.httpClient = new NheHttpClient(domains, secure, dnsMode);
    }

    private void addDomain(String d) {
        if (TextUtils.isEmpty(d)) return;

        if (d.contains("://")) {
            d = d.substring(d.indexOf("://") + 3);
        }

        synchronized (HttpClientManager.class) {
            if (!TextUtils.isEmpty(d) && !domains.contains(d)) {
                domains.add(d);
                httpClient = new NheHttpClient(domains, secure, dnsMode);
            }
        }
    }

    /**
     * Double-checked creation under the class lock. The initialized check sits inside the lock, so
     * a call before init() fails even when two threads race.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (!initialized) throw new IllegalStateException("Not init yet!");
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * Copying the caller's list keeps later changes on either side separate.
     */
    public static void init(List<String> domains, boolean secure, DnsSelector.Mode dnsMode) {
        synchronized (HttpClientManager.class) {
            HttpClientManager.domains = new ArrayList<>(domains);
            HttpClientManager.dnsMode = dnsMode;
            HttpClientManager.secure = secure;
            HttpClientManager.initialized = true;
        }
    }

    public HttpResponse performSync(final HttpRequest request) {
        addDomain(request != null ? request.getBaseUrl() : null);
        return httpClient.executeSync(request);
    }

    public void performAsync(final HttpRequest request, RawCallback callback) {
        addDomain(request != null ? request.getBaseUrl() : null);
        httpClient.executeAsync(request, callback);
    }

    /**
     * 上传文件
     */
    public void uploadFile(String url, File file, String contentType, RawCallback callback) {
        httpClient.uploadFile(url, file, contentType, callback);
    }

}
