/*
 * Keeps a cache of adverts grouped by type and decides which adverts of a type may be shown now.
 * The constructor restores two JSON advert lists, common and user, from the encrypted GeneralInfo
 * store. The fetch methods replace each list from the connection service, save it and reparse it.
 * Queries merge both lists for a type and then filter them by time window, show rule, redirect
 * URL, server region and account blocking. The show-rule check writes per-type state to the store,
 * so calling it can use up a once-per-day or once-only showing.
 */
package app.ads;

import app.util.BlockedAccountChecker;

import android.text.TextUtils;
import android.util.Log;

import com.priberio.devicecomponents.CameraManager;
import com.priberio.main.IPCamApplication;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v4.nhe.ads.cas.model.VIoTServiceAdvertModel;

import app.secure.EncryptPreference;
import app.auth.AppConfigManager;
import app.services.Services;
import app.util2.GsonUtils2;
import app.util2.TimeUtils;
import http.ApiException2;
import http.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdsManager {

    private static AdsManager instance;

    /**
     * Advert type mapped to that type's common adverts, kept in received order; rebuilt only by
     * parseCommonAdverts.
     */
    private Map<String, List<VIoTServiceAdvertModel.Adverts>> commonAdverts;

    private Map<String, List<VIoTServiceAdvertModel.Adverts>> userAdverts;

    /**
     * Set after a successful common fetch; the query methods do not read it.
     */
    private boolean commonLoaded = false;

    private boolean userLoaded = false;

    private EncryptPreference generalInfo;

    /**
     * Both maps start empty, so an empty or absent cache leaves no adverts until a fetch succeeds;
     * needs the application context to be available.
     */
    private AdsManager(){
        generalInfo = EncryptPreference.getInstance(IPCamApplication.getContext(), "GeneralInfo");
        String commonA = generalInfo.getString(".common_adverts","");
        String userA = generalInfo.getString(".user_adverts","");
        commonAdverts = new HashMap<>();
        userAdverts = new HashMap<>();
        parseCommonAdverts(commonA);
        parseUserAdverts(userA);
    }

    /**
     * An empty string keeps the current map as it is; otherwise the map is cleared and rebuilt by
     * grouping on getType in list order, e.g. types A, B, A give A to [first, third] and B to
     * [second].
     */
    private void parseCommonAdverts(String json){
        if(!TextUtils.isEmpty(json)){
            List<VIoTServiceAdvertModel.Adverts> adverts = GsonUtils2.parseList(json, VIoTServiceAdvertModel.Adverts.class);
            commonAdverts.clear();
            for(VIoTServiceAdvertModel.Adverts ad : adverts){
                if(commonAdverts.containsKey(ad.getType())){
                    commonAdverts.get(ad.getType()).add(ad);
                }else {
                    List<VIoTServiceAdvertModel.Adverts> adList = new ArrayList<>();
                    adList.add(ad);
                    commonAdverts.put(ad.getType(),adList);
                }
            }
        }
    }

    /**
     * Same grouping as parseCommonAdverts, applied to the user map.
     */
    private void parseUserAdverts(String json){
        if(!TextUtils.isEmpty(json)){
            List<VIoTServiceAdvertModel.Adverts> adverts = GsonUtils2.parseList(json, VIoTServiceAdvertModel.Adverts.class);
            userAdverts.clear();
            for(VIoTServiceAdvertModel.Adverts ad : adverts){
                if(userAdverts.containsKey(ad.getType())){
                    userAdverts.get(ad.getType()).add(ad);
                }else {
                    List<VIoTServiceAdvertModel.Adverts> adList = new ArrayList<>();
                    adList.add(ad);
                    userAdverts.put(ad.getType(),adList);
                }
            }
        }
    }

    /**
     * Keeps non-null adverts whose window strictly contains now and returns the lowest priority
     * value; only a strictly greater value is replaced, so ties keep the earliest, e.g. priorities
     * 3, 1, 1 return the first 1; null when none remain.
     */
    private VIoTServiceAdvertModel.Adverts pickBestAdvert(List<VIoTServiceAdvertModel.Adverts> advertList){
        if(advertList == null || advertList.isEmpty()){
            return null;
        }

        List<VIoTServiceAdvertModel.Adverts> adverts = new ArrayList<>();
        for(VIoTServiceAdvertModel.Adverts ad : advertList){
            if(ad == null){
                continue;
            }
            if(ad.getStartTime() < System.currentTimeMillis() && ad.getEndTime() > System.currentTimeMillis()){
                adverts.add(ad);
            }
        }

        if(adverts.isEmpty()){
            return null;
        }

        VIoTServiceAdvertModel.Adverts bestAd = adverts.get(0);
        for(VIoTServiceAdvertModel.Adverts ad : adverts){
            if(bestAd.getPriority() > ad.getPriority()){
                bestAd = ad;
            }
        }
        return bestAd;
    }

    /**
     * Created lazily on the first call under a class lock; the constructor reads preferences, so
     * the application context must exist by then.
     */
    public static AdsManager getInstance() {
        if (instance == null) {
            synchronized(CameraManager.class){
                if (instance == null) {
                    instance = new AdsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a fresh list, with common adverts before user adverts, so callers may change it
     * without touching the maps; empty when the type is empty or both maps are empty.
     */
    private List<VIoTServiceAdvertModel.Adverts> getAdvertsForType(String type){
        List<VIoTServiceAdvertModel.Adverts> adverts = new ArrayList<>();
        if(commonAdverts.isEmpty() && userAdverts.isEmpty() || TextUtils.isEmpty(type)){
            return adverts;
        }

        if(commonAdverts.containsKey(type)){
            adverts.addAll(commonAdverts.get(type));
        }
        if(userAdverts.containsKey(type)){
            adverts.addAll(userAdverts.get(type));
        }
        return adverts;
    }

    /**
     * Outside the window gives false, but the boundaries count as inside here, unlike
     * pickBestAdvert. Rule 1 and unknown rules always give true. Rule 2 gives true once per date
     * string and stores that date. Rule 3 gives true only on the first call ever. The keys are per
     * type, not per advert.
     */
    private boolean shouldShow(VIoTServiceAdvertModel.Adverts ad){
        EncryptPreference sp = EncryptPreference.getInstance(IPCamApplication.getContext(), "GeneralInfo");
        String everyDayKey = "everyDay"+ad.getType();
        String firstLaunchKey = "firstLaunch" + ad.getType();
        if(ad.getStartTime()>System.currentTimeMillis() || ad.getEndTime()< System.currentTimeMillis()){
            return false;
        }else {
            switch (ad.getShowRule()){
                case 1:return true;
                case 2:
                    String xxxx = TimeUtils.getCurrentDate();
                    if(xxxx.equalsIgnoreCase(sp.getString(everyDayKey,""))){
                        return false;
                    }else {
                        sp.putString(everyDayKey,xxxx).save();
                        return true;
                    }
                case 3:
                    if(TextUtils.isEmpty(sp.getString(firstLaunchKey,""))){
                        sp.putString(firstLaunchKey, TimeUtils.getCurrentDate()).save();
                        return true;
                    }else {
                        return false;
                    }
                default: return true;
            }
        }
    }

    public synchronized void refresh(){
        boolean loaded = commonLoaded;
    }

    /**
     * Returns adverts ordered by ascending priority, or null, never an empty list; shouldShow runs
     * for each candidate first, so with two rule-2 adverts of one type only the first passes on a
     * given day, and the state is stored even when the advert is then dropped.
     */
    public List<VIoTServiceAdvertModel.Adverts> getVisibleAdverts(String type) {
        List<VIoTServiceAdvertModel.Adverts> adverts = getAdvertsForType(type);
        if(adverts.isEmpty()){
            return null;
        }

        List<VIoTServiceAdvertModel.Adverts> advertsResult = new ArrayList<>();
        for(VIoTServiceAdvertModel.Adverts ad : adverts){
            boolean show = getInstance().shouldShow(ad);
            // An advert without a redirect URL is never returned here.
            if(!TextUtils.isEmpty(ad.getRedirectUrl())){
                if(ad.getRedirectUrl().contains("locate=us")){
                    show = show &&(AppConfigManager.getInstance().getServerRegion()==1);
                }
            }else {
                show = false;
            }
            if(show && BlockedAccountChecker.instance.isNotBlocked()){
                advertsResult.add(ad);
            }
        }

        if(advertsResult.isEmpty()){
            return null;
        }else {
            Collections.sort(advertsResult, new Comparator<VIoTServiceAdvertModel.Adverts>() {
                @Override
                public int compare(VIoTServiceAdvertModel.Adverts o1, VIoTServiceAdvertModel.Adverts o2) {
                    // Lowest priority value first, the same order pickBestAdvert prefers.
                    return o1.getPriority()-o2.getPriority();
                }
            });
        }

        return advertsResult;
    }

    /**
     * Uses pickBestAdvert without shouldShow, so no show-rule state is written; null when the
     * account is blocked, when no advert is in its window, or when the bundle list lacks this
     * app's id.
     */
    public String getBundleDocuments(String type){
        if(!BlockedAccountChecker.instance.isNotBlocked()){
            return null;
        }
        VIoTServiceAdvertModel.Adverts ad = pickBestAdvert(getAdvertsForType(type));
        if(ad == null){
            return null;
        }
        String bundleIds = ad.getBundleIdList();
        if(TextUtils.isEmpty(bundleIds) || !bundleIds.contains("com.dramevex.easelifeEn")){
            return null;
        }
        return ad.getDocuments();
    }

    /**
     * Falls back to 90 when the key is absent or the store is null.
     */
    public int getMissingUsersDays() {
        return generalInfo!=null?generalInfo.getInt(".specialiconforMissingUsersDays",90):90;
    }

    /**
     * True if any advert of the type is inside its window; ignores show rules, redirect URLs and
     * blocking, and writes nothing.
     */
    public boolean hasActiveAdverts(String type){
        List<VIoTServiceAdvertModel.Adverts> adverts = getAdvertsForType(type);
        if(adverts.isEmpty()){
            return false;
        }

        for(VIoTServiceAdvertModel.Adverts ad : adverts){
            if(ad== null){
                continue;
            }
            if(ad.getStartTime() < System.currentTimeMillis() && ad.getEndTime() > System.currentTimeMillis()){
                return true;
            }
        }
        return false;
    }

    /**
     * Asynchronous; only a 200 code with data replaces the cache, and the map is reparsed from the
     * same JSON that was saved, so memory and storage match; any other reply or an error keeps the
     * previous adverts.
     */
    public void fetchCommonAdverts(){
        Services.getConnectionService().requestAdverts(true, "com.dramevex.easelifeEn", AppConfigManager.getInstance().getServerRegion(), String.valueOf(AppConfigManager.getInstance().getCountryCode()), new ResultCallback<VIoTServiceAdvertModel>() {
            @Override
            public void onResult(VIoTServiceAdvertModel result) {
                if(result.getCode() == 200 && result.getData()!=null){
                    String jsonString = GsonUtils2.toJson(result.getData().getAdverts());
                    generalInfo.putString(".common_adverts",jsonString).save();
                    parseCommonAdverts(jsonString);
                    commonLoaded = true;
                    refresh();
                }
            }

            @Override
            public void onError(ApiException2 error) {
                Log.d("AdsManager","get common adverts error");
            }
        });
    }

    /**
     * Same flow as fetchCommonAdverts, but requests the user list and writes the user key and map.
     */
    public void fetchUserAdverts(){
        Services.getConnectionService().requestAdverts(false, "com.dramevex.easelifeEn", AppConfigManager.getInstance().getServerRegion(), String.valueOf(AppConfigManager.getInstance().getCountryCode()), new ResultCallback<VIoTServiceAdvertModel>() {
            @Override
            public void onResult(VIoTServiceAdvertModel result) {
                if(result.getCode() == 200 && result.getData()!=null){
                    String jsonString = GsonUtils2.toJson(result.getData().getAdverts());
                    generalInfo.putString(".user_adverts",jsonString).save();
                    parseUserAdverts(jsonString);
                    userLoaded = true;
                    refresh();
                }
            }

            @Override
            public void onError(ApiException2 error) {
                Log.d("AdsManager","get common adverts error");
            }
        });
    }

    /**
     * Takes the best advert by priority, then applies shouldShow, which may write show-rule state;
     * an advert without a redirect URL is allowed only for type "20".
     */
    public VIoTServiceAdvertModel.Adverts getAdvertToShow(String type) {
        VIoTServiceAdvertModel.Adverts ad = pickBestAdvert(getAdvertsForType(type));
        if(ad == null){
            return null;
        }

        boolean show = shouldShow(ad);
        if(!TextUtils.isEmpty(ad.getRedirectUrl())){
            if(ad.getRedirectUrl().contains("locate=us")){
                show = show &&(AppConfigManager.getInstance().getServerRegion()==1);
            }
        }else {
            show = "20".equals(type);
        }
        if("33".equals(type)){
            // These keys are prefixed with the current account, so the closed flag is kept per
            // account.
            boolean liveAdsClosed = generalInfo.getBoolean(VIoTUserInfoCenter.getInstance().getAccount()+".liveAdsClosed",false);
            long startTime = generalInfo.getLong(VIoTUserInfoCenter.getInstance().getAccount()+".liveAdsStartTime",0);
            // A different start time means a new advert, so the closed flag is cleared, e.g.
            // stored 100 and advert 200 give closed false and store 200.
            if(startTime != ad.getStartTime()){
                liveAdsClosed = false;
                generalInfo.putBoolean(VIoTUserInfoCenter.getInstance().getAccount()+".liveAdsClosed", false);
                generalInfo.putLong(VIoTUserInfoCenter.getInstance().getAccount()+".liveAdsStartTime", ad.getStartTime());
                generalInfo.save();
            }
            show = show && !liveAdsClosed;
        }
        if(show && BlockedAccountChecker.instance.isNotBlocked()){
            return ad;
        }
        return null;
    }
}
