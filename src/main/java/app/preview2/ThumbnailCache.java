/*
 * Process-wide cache of device thumbnail bitmaps keyed by source id. getBitmap checks memory
 * first. On a miss it decodes the thumbnail file, if one exists, and stores the result through
 * putBitmap, which notifies the optional ChangeListener. clear empties the cache and drops the
 * singleton, so the next getInstance builds a fresh one.
 */
package app.preview2;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.priberio.main.IPCamApplication;
import com.v2.nhe.common.CLLog;

import app.base.BitmapDecoder;
import app.util2.TimeUtils;

import java.io.File;

public class ThumbnailCache {

    private volatile static ThumbnailCache instance;

    private ChangeListener listener;
    private LruCache<String, Bitmap> bitmaps;

    private ThumbnailCache(){
        // The budget is an eighth of the heap limit, counted in KB to match sizeOf. A 256 MB limit
        // gives 262144 KB and a 32768 KB cache.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int maxCacheSize = maxMemory / 8;
        bitmaps = new LruCache<String, Bitmap>(maxCacheSize){
            @Override
            protected int sizeOf(String key, Bitmap value) {
                if (value != null){
                    return value.getByteCount() / 1024;
                }
                return 0;
            }
        };
        // a second cache of the same size is built but never kept
        new LruCache<String, Bitmap>(maxCacheSize){
            @Override
            protected int sizeOf(String key, Bitmap value) {
                if (value != null){
                    return value.getByteCount() / 1024;
                }
                return 0;
            }
        };
    }

    public static ThumbnailCache getInstance(){
        // Double-checked locking: the volatile field lets other threads see the instance only
        // after it is fully built.
        if (instance == null){
            synchronized (ThumbnailCache.class){
                if (instance == null){
                    instance = new ThumbnailCache();
                }
            }
        }
        return instance;
    }

    public void clear(){
        // A target size of -1 makes LruCache evict every entry.
        bitmaps.trimToSize(-1);
        instance = null;
    }

    public interface ChangeListener {
        void onChanged();
    }

    public Bitmap getBitmap(String sourceId){
        Bitmap bitmap = bitmaps.get(sourceId);
        if (bitmap == null){
            String path = TimeUtils.getThumbnailPath(sourceId);
            File file = path == null ? null : new File(path);
            if (file != null && file.exists()) {
                CLLog.i("ThumbnailManager", "getBitmapFromLruCache file:" + path + ", has file:" + file.exists());
                bitmap = BitmapDecoder.decodeSampledBitmap(IPCamApplication.getContext(), path);
                CLLog.i("ThumbnailManager", "test decode time, after " + System.currentTimeMillis());
                // getInstance() returns this object unless clear has reset the singleton
                // meanwhile. The cache is read again below, so a missing file or a failed decode
                // gives null.
                getInstance().putBitmap(sourceId, bitmap);
            }
        }
        return bitmaps.get(sourceId);
    }

    public void putBitmap(String sourceId, Bitmap bitmap){
        if (bitmap != null){
            bitmaps.put(sourceId, bitmap);
            if (listener != null){
                listener.onChanged();
            }
        }
    }
}
