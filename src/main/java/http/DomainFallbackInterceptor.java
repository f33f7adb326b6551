/*
 * An OkHttp interceptor that passes most requests through untouched. For hosts containing the
 * gateway name it first tries DNS resolution. If that throws UnknownHostException, it logs and
 * sends a copy whose URL has the host replaced by a fixed IP literal; otherwise the original
 * request goes out.
 */
package http;

import com.v2.nhe.common.CLLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * esd域名解析降级处理
 */
public class DomainFallbackInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        String host = httpUrl.host();
        String url = httpUrl.toString();

        Request newRequest = null;

        if (!host.contains("gateway.service.example")) {
            return chain.proceed(request);
        }

        try {
            // A blocking lookup on the calling thread for every matching request; the addresses
            // are discarded, and only the exception matters.
            InetAddress.getAllByName(host);
            newRequest = null;
        } catch (UnknownHostException e) {
            CLLog.d("CheckDomainValidInterceptor", String.format("%s dns domain resolution failure", host));
            // String replacement swaps every occurrence of the host text anywhere in the URL, not
            // only the host part.
            String newUrl = url.replace(host, "203.0.113.10");
            newRequest = request.newBuilder().url(newUrl).build();
        }

        if (newRequest != null) {
            return chain.proceed(newRequest);
        }
        return chain.proceed(request);
    }
}
