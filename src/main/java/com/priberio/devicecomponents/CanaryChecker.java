/*
 * Decides whether a device feature is switched on by reading one entry, keyed 5000, from the
 * camera's extended settings. That entry is a JSON object whose "desc" field holds a bracketed,
 * comma-separated list of integers. isEnabled turns a CanaryType into a list index and a bit mask.
 * isFeatureEnabled then tests that bit in the chosen list element.
 */
package com.priberio.devicecomponents;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CanaryChecker implements Serializable {

    /**
     * Each constant pairs an index into the "desc" list with a single-bit mask; all five shown
     * read element 0 and test bits 0 through 4.
     */
    public enum CanaryType {
        AI_PACKAGE_CANARY(0, 1 << 0),
        AI_ABNORMAL_CANARY(0, 1 << 1),
        AI_PETS_CANARY(0, 1 << 2),
        AI_CAR_CANARY(0, 1 << 3),
        AI_SMART_TIP_CANARY(0, 1 << 4);


        private int index;
        private int mask;

        private CanaryType(int index, int mask) {
            this.index = index;
            this.mask = mask;
        }

        public int getMask() {
            return mask;
        }

        public int getIndex() {
            return index;
        }
    }

    private CameraDevice device;

    public CanaryChecker(CameraDevice device) {
        this.device = device;
    }

    /**
     * Returns true only when the selected element has the masked bit set. For example, with desc
     * "[17]", AI_PACKAGE_CANARY gives 17 & 1 = 1, which is true, while AI_ABNORMAL_CANARY gives 17
     * & 2 = 0, which is false.
     */
    public boolean isFeatureEnabled(int index, int mask) {

        Map<Integer, String> extMap = device.getSettingExtends();
        if (null != extMap && extMap.size() > 0) {

            String canary = "";

            // Map keys are unique, so at most one entry can match key 5000; if none matches,
            // canary stays empty and the method returns false.
            Iterator<Map.Entry<Integer, String>> iterator = extMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, String> entry = iterator.next();
                Integer extType = entry.getKey();
                String extStr = entry.getValue();
                if (5000 == extType.intValue()) {
                    canary = extStr;
                }
            }

            if (!TextUtils.isEmpty(canary)) {
                JSONObject jo = null;
                String[] canaries = null;

                try {
                    jo = new JSONObject(canary);
                    String desc = jo.optString("desc");
                    // Stripping the brackets and spaces turns "[3, 0]" into "3,0", so split yields
                    // plain numeric strings for Integer.valueOf.
                    desc = desc.replaceAll("\\[", "").replaceAll("]", "").replaceAll(" ", "");

                    canaries = desc.split(",");

                    // An index past the end of the list means the feature was never described, so
                    // it reads as disabled rather than throwing.
                    if (canaries.length <= index) {
                        return false;
                    }
                    // A non-numeric entry throws NumberFormatException, which the handler below
                    // catches, so it counts as disabled.
                    int flag = Integer.valueOf(canaries[index]) & mask;
                    if (flag > 0) {
                        return true;
                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * A null type is treated as disabled instead of failing on getIndex.
     */
    public boolean isEnabled(CanaryType type) {
        if (null == type) {
            return false;
        }

        return isFeatureEnabled(type.getIndex(), type.getMask());
    }

}
