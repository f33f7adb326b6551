/*
 * Reads two numeric ability values for every doorbell device in a list and reports each device's
 * pair through AbilityCallback. loadAbilities stores the callback and builds the request codes
 * from the two key strings, keeps only CameraServiceItem entries and starts one fetch per
 * doorbell. Each fetch runs on a ThreadManager worker, looks up the share token for the device's
 * share id and asks IOT for the latest abilities. The callback and codes are fields replaced on
 * each loadAbilities call, so requests still pending from an earlier call report to the newest
 * callback.
 */
package app.camera.trail;

import android.util.Log;

import com.google.gson.internal.LinkedTreeMap;
import com.bradevio.iot.IOT;
import com.bradevio.v4.http.api.model.NHEDeviceAbility;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.proxy.nhe.SharedTokenManager;

import model.CameraDeviceItem;
import item.CameraServiceItem;

import java.util.ArrayList;
import java.util.List;

import http.ApiException2;
import http.ResultCallback;

public class DeviceAbilityLoader {
    private List<Integer> abilityCodes;
    /**
     * Each key serves twice: parsed to an Integer as a request code and used as the lookup key in
     * the response map, so both must stay numeric strings.
     */
    private String firstAbilityKey = "1";
    private String secondAbilityKey = "5";
    private AbilityCallback callback;


    public interface AbilityCallback {
        /**
         * A value of -1 means the ability was absent from the response or could not be parsed as
         * an int.
         */
        void onAbilityLoaded(String deviceId, int firstVal, int secondVal);
    }


    private void fetchAbility(final String srcId, final String shareId) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String shareToken = SharedTokenManager.getSharedToken(shareId);
                IOT.getInstance().getLatestDeviceAbility(srcId, shareToken, abilityCodes, new ResultCallback<NHEDeviceAbility>() {
                    @Override
                    public void onResult(NHEDeviceAbility result) {
                        LinkedTreeMap linkedTreeMap = result.data;
                        Log.i("GetDeviceAbilitiesTask", "treeMap = " + linkedTreeMap);
                        int firstVal = -1;
                        int secondVal = -1;
                        // If the map is null or lacks the first key, both values stay -1, even
                        // when the second key is present.
                        if (linkedTreeMap != null && linkedTreeMap.containsKey(firstAbilityKey)) {
                            if (linkedTreeMap.containsKey(firstAbilityKey) && linkedTreeMap.get(firstAbilityKey) != null) {
                                try {
                                    // String.valueOf followed by parseInt accepts only
                                    // whole-number text, so a value rendered as "1.0" throws and
                                    // falls back to -1.
                                    firstVal = Integer.parseInt(String.valueOf(linkedTreeMap.get(firstAbilityKey)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    firstVal = -1;
                                }
                            }
                            if (linkedTreeMap.containsKey(secondAbilityKey) && linkedTreeMap.get(secondAbilityKey) != null) {
                                try {
                                    secondVal = Integer.parseInt(String.valueOf(linkedTreeMap.get(secondAbilityKey)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    secondVal = -1;
                                }
                            }

                        }
                        // Called for every successful response, including an empty one; errors
                        // produce no callback.
                        callback.onAbilityLoaded(srcId, firstVal, secondVal);
                    }

                    @Override
                    public void onError(ApiException2 e) {
                    }
                });
            }
        });
    }


    public void loadAbilities(List<CameraDeviceItem> itemList, AbilityCallback cb) {
        this.callback = cb;
        this.abilityCodes = new ArrayList<Integer>();
        abilityCodes.add(Integer.valueOf(firstAbilityKey));
        abilityCodes.add(Integer.valueOf(secondAbilityKey));
        List<DeviceEntry> entries = new ArrayList<>();

        // On a null or empty list nothing is fetched, but the callback and codes have already been
        // replaced.
        if (itemList == null || itemList.size() == 0) {
            return;
        }

        for (CameraDeviceItem item : itemList) {
            DeviceEntry entry = new DeviceEntry();
            entry.setDoorbell(item.device.isDoorbell());
            entry.setShareId(item.device.getShareId());
            entry.setSrcId(item.device.getSrcId());
            // Device fields are copied for every item, but only CameraServiceItem instances are
            // kept.
            if (item instanceof CameraServiceItem) {
                entries.add(entry);
            }
        }


        for (DeviceEntry entry : entries) {
            if (entry.isDoorbell()) {
                fetchAbility(entry.getSrcId(),entry.getShareId());
            }
        }

    }



    static class DeviceEntry {
        private boolean doorbell;
        private String shareId;
        private String srcId;

        public String getShareId() {
            return shareId;
        }

        public String getSrcId() {
            return srcId;
        }

        public boolean isDoorbell() {
            return doorbell;
        }

        public void setDoorbell(boolean doorbell) {
            this.doorbell = doorbell;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public void setSrcId(String srcId) {
            this.srcId = srcId;
        }
    }

}
