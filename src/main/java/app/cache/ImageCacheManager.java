package app.cache;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Offline cache of the web pages' resources (images, scripts, styles): each GET of an http(s)
 * URL is kept in a file under the given directory and served from there while it is younger than
 * the expiry time (0 or less: it never expires), or whenever the network fails. clear() deletes
 * every cache directory opened in this process.
 */
public class ImageCacheManager {

    private static final String DIR_NAME = "web_cache";
    private static final Set<File> DIRS = ConcurrentHashMap.newKeySet();

    private final File dir;
    private final long expireTime;
    private String urlIgnoreString;

    public ImageCacheManager(String cacheDir, long expireTime) {
        this.dir = new File(cacheDir, DIR_NAME);
        this.expireTime = expireTime;
        DIRS.add(dir);
    }

    /** URLs containing this text are never cached. */
    public void setUrlIgnoreString(String urlIgnoreString) {
        this.urlIgnoreString = urlIgnoreString;
    }

    /** The resource for url, from the cache or fetched into it; null to let the WebView load it. */
    public WebResourceResponse getResponse(String url) {
        if (!isCacheable(url)) {
            return null;
        }
        File file = fileOf(url);
        if (file.isFile() && (expireTime <= 0 || System.currentTimeMillis() - file.lastModified() < expireTime)) {
            return fromFile(url, file);
        }
        byte[] data = fetch(url);
        if (data == null) {
            return file.isFile() ? fromFile(url, file) : null;
        }
        store(file, data);
        return new WebResourceResponse(mimeTypeOf(url), null, new ByteArrayInputStream(data));
    }

    public WebResourceResponse loadResource(String url) {
        return getResponse(url);
    }

    /** Whether url can be shown from the cache. */
    public boolean hasCache(String url) {
        return isCacheable(url) && fileOf(url).isFile();
    }

    /** A failed page that the cache holds is not replaced by the error page. */
    public boolean handleLoadError(String url) {
        return hasCache(url);
    }

    public static void clear() {
        for (File dir : DIRS) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }

    public static void clearCache() {
        clear();
    }

    private boolean isCacheable(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        return TextUtils.isEmpty(urlIgnoreString) || !url.contains(urlIgnoreString);
    }

    private File fileOf(String url) {
        return new File(dir, md5(url));
    }

    private static WebResourceResponse fromFile(String url, File file) {
        try {
            return new WebResourceResponse(mimeTypeOf(url), null, new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void store(File file, byte[] data) {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            file.delete();
        }
    }

    private static String mimeTypeOf(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
