/*
 * Keeps in-memory face data shared through a lazily created singleton: lists of face entries
 * cached by key, one working faceList, and built image URLs stored with the time they were made.
 * getCachedOrFetch and putCachedString together give the URLs a five-minute lifetime. removePerson
 * and updatePerson edit the cached lists and faceList in place, matching person IDs without regard
 * to case. clearCaches empties the maps and drops the singleton, so the next getInstance returns a
 * fresh manager.
 */
package app.face2;

import android.text.TextUtils;

import app.util.CommonUtils2;

import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.v2.nhe.common.CLLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FaceDataManager {
    /**
     * 300000 ms, that is five minutes, shared by the read check in getCachedOrFetch and the
     * overwrite check in putCachedString.
     */
    private static long CACHE_TIMEOUT_MS = 300000;
    private static FaceDataManager instance;
    /**
     * Built URL per image key; stringTimeCache holds the matching creation time, and the two maps
     * are written and removed together.
     */
    private HashMap<String, String> stringCache = new HashMap<>();
    private HashMap<String, Long> stringTimeCache = new HashMap<>();
    /**
     * Lists are stored by reference, so the in-place edits of removePerson and updatePerson change
     * the lists that callers got from getCachedFaceList.
     */
    private HashMap<String, List<GetDeviceFaceResult.DataBean.FaceListBean>> faceListCache = new HashMap<>();
    private List<GetDeviceFaceResult.DataBean.FaceListBean> faceList = new ArrayList();

    /**
     * Created on the first call and created again after clearCaches sets the field back to null.
     */
    public static FaceDataManager getInstance() {
        if (instance == null) {
            instance = new FaceDataManager();
        }
        return instance;
    }

    private void removeFromCaches(String key) {
        if (this.stringCache != null) {
            this.stringCache.remove(key);
        }
        if (this.stringTimeCache != null) {
            this.stringTimeCache.remove(key);
        }
    }

    /**
     * The same string serves as the image key for the URL caches and as the person ID matched in
     * the lists.
     */
    public void removePerson(String cachedDeviceId) {
        removeFromCaches(cachedDeviceId);
        HashMap<String, List<GetDeviceFaceResult.DataBean.FaceListBean>> hashMap = this.faceListCache;
        if (hashMap != null) {
            for (List<GetDeviceFaceResult.DataBean.FaceListBean> cachedList : hashMap.values()) {
                Iterator<GetDeviceFaceResult.DataBean.FaceListBean> it = cachedList.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (cachedDeviceId.equalsIgnoreCase(it.next().getPersonId())) {
                            // a match ends the search in this cached list only
                            it.remove();
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        // Always reached after the cached lists; just the first case-insensitive match is
        // removed here.
        List<GetDeviceFaceResult.DataBean.FaceListBean> list = this.faceList;
        if (list != null) {
            Iterator<GetDeviceFaceResult.DataBean.FaceListBean> it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (it.next().getPersonId().equalsIgnoreCase(cachedDeviceId)) {
                        it.remove();
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    public void clearCaches() {
        this.faceListCache.clear();
        this.stringCache.clear();
        this.stringTimeCache.clear();
        // faceList is left as it is, but the next getInstance builds a new manager with an empty
        // list; holders of this instance still see the old list.
        instance = null;
    }

    public List<GetDeviceFaceResult.DataBean.FaceListBean> getCachedFaceList(String deviceFaceKey) {
        HashMap<String, List<GetDeviceFaceResult.DataBean.FaceListBean>> hashMap = this.faceListCache;
        if (hashMap != null && hashMap.containsKey(deviceFaceKey)) {
            return this.faceListCache.get(deviceFaceKey);
        }
        return null;
    }

    public List<GetDeviceFaceResult.DataBean.FaceListBean> getFaceList() {
        // Returns the live list, not a copy; setFaceList refills this same object.
        return this.faceList;
    }

    public String getCachedOrFetch(String deviceFaceKey, String faceImgKey) {
        String cachedToken;
        HashMap<String, String> hashMap = this.stringCache;
        // A URL counts as fresh only if both maps have the key and it is younger than the timeout.
        // Stored at 1000 and read at 250000, its age is 249000, under 300000, so it is reused;
        // read at 301000, it is rebuilt.
        if (hashMap == null || !hashMap.containsKey(faceImgKey) || !this.stringTimeCache.containsKey(faceImgKey) || System.currentTimeMillis() - this.stringTimeCache.get(faceImgKey).longValue() >= CACHE_TIMEOUT_MS) {
            cachedToken = null;
        } else {
            cachedToken = this.stringCache.get(faceImgKey);
        }
        if (TextUtils.isEmpty(cachedToken)) {
            cachedToken = CommonUtils2.buildFaceImageUrl(deviceFaceKey, faceImgKey);
            // At an age of exactly 300000 ms the read treats the entry as stale, but
            // putCachedString keeps it because its check needs more than the timeout, so the old
            // URL stays stored while the new one is returned.
            putCachedString(faceImgKey, cachedToken, System.currentTimeMillis());
        }
        return cachedToken;
    }

    public void putFaceList(String key, List<GetDeviceFaceResult.DataBean.FaceListBean> list) {
        HashMap<String, List<GetDeviceFaceResult.DataBean.FaceListBean>> hashMap = this.faceListCache;
        if (hashMap != null) {
            hashMap.put(key, list);
        }
    }

    public void putCachedString(String key, String token, long cachedAt) {
        // A new key is stored outright; an existing one is replaced only when cachedAt is more
        // than CACHE_TIMEOUT_MS after its stored time, so calls inside that window do not
        // overwrite it.
        if (!this.stringCache.containsKey(key) || !this.stringTimeCache.containsKey(key)) {
            this.stringCache.put(key, token);
            this.stringTimeCache.put(key, Long.valueOf(cachedAt));
        } else if (cachedAt - this.stringTimeCache.get(key).longValue() > CACHE_TIMEOUT_MS) {
            this.stringCache.put(key, token);
            this.stringTimeCache.put(key, Long.valueOf(cachedAt));
        }
    }

    public void updatePerson(String personId, String deviceId, String personName, String gender, String imgPath) {
        HashMap<String, List<GetDeviceFaceResult.DataBean.FaceListBean>> hashMap = this.faceListCache;
        // Here personId selects the cached list and deviceId matches the entry inside it; only the
        // first match changes, and gender and imgPath go to the push-status and label fields.
        if (!(hashMap == null || hashMap.get(personId) == null || this.faceListCache.get(personId).isEmpty())) {
            Iterator<GetDeviceFaceResult.DataBean.FaceListBean> it = this.faceListCache.get(personId).iterator();
            while (true) {
                if (it.hasNext()) {
                    GetDeviceFaceResult.DataBean.FaceListBean bean = it.next();
                    if (deviceId.equalsIgnoreCase(bean.getPersonId())) {
                        bean.setPersonName(personName);
                        bean.setPushStatus(gender);
                        bean.setLabel(imgPath);
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        List<GetDeviceFaceResult.DataBean.FaceListBean> list = this.faceList;
        if (list != null) {
            boolean update = false;
            Iterator<GetDeviceFaceResult.DataBean.FaceListBean> it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    GetDeviceFaceResult.DataBean.FaceListBean bean = it.next();
                    if (deviceId.equalsIgnoreCase(bean.getPersonId())) {
                        bean.setPersonName(personName);
                        CLLog.i("FamilyDataManager", "setFamilyName = " + personName);
                        bean.setPushStatus(gender);
                        bean.setLabel(imgPath);
                        update = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            // When no entry matches, a new one is appended with deviceId as both person ID and
            // person list.
            if (!update) {
                GetDeviceFaceResult.DataBean.FaceListBean newBean = new GetDeviceFaceResult.DataBean.FaceListBean();
                newBean.setPersonName(personName);
                newBean.setPushStatus(gender);
                newBean.setLabel(imgPath);
                newBean.setPersonId(deviceId);
                newBean.setPersonList(deviceId);
                this.faceList.add(newBean);
            }
        }
    }

    /**
     * Copies into the existing list so references from getFaceList stay valid; list must not be
     * null.
     */
    public void setFaceList(List<GetDeviceFaceResult.DataBean.FaceListBean> list) {
        this.faceList.clear();
        this.faceList.addAll(list);
    }
}
