/*
 * Maps the running device's Build.MODEL to a fixed table of per-model ratio sets and remembers the
 * matched table key in PreferenceStore. getProfile is the entry point: it asks loadSavedIndex for
 * a stored key, falls back to findModelIndex to scan the table, and writes the result back so
 * later calls skip the scan. DeviceProfile holds one model's three ratios plus optional
 * alternates, picked by a boolean on its getters.
 */
package com.navercorp.android.smartboard.core;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import com.navercorp.android.smartboard.common.NoticeInfoController;

import prefs.PreferenceStore;

public class DeviceProfileManager {

    /**
     * Preference value meanings: 0 or more is a key into profiles, -1 (the default when nothing is
     * stored) means detect again, and -2 is a stored decision to use no profile.
     */
    private static String predefinedDeviceKey = "pref_key_predefined_device_key";
    private SparseArray<DeviceProfile> profiles = new SparseArray<>();

    /**
     * Returns the key of the first entry whose model occurs anywhere in Build.MODEL, or -1.
     * SparseArray keeps keys sorted, so entries are tried in ascending key order. For example, a
     * Build.MODEL made of SM-G991 plus a suffix letter yields key 22.
     */
    public int findModelIndex() {
        for (int i = 0; i < profiles.size(); i++) {
            DeviceProfile profile = profiles.valueAt(i);
            if (Build.MODEL.contains(profile.getModel())) {
                return profiles.keyAt(i);
            }
        }
        return -1;
    }

    /**
     * Three-ratio entries use the (top, mid, bottom) constructor. Six-ratio entries interleave
     * each ratio with its alternate: top, topAlt, mid, midAlt, bottom, bottomAlt. Keys, not
     * positions, are what gets persisted, so an existing key should keep naming the same model.
     */
    public DeviceProfileManager(Context context) {
        profiles.put(1, new DeviceProfile("SM-N986", 0.28308997f, 0.008478568f, 0.011111111f));
        profiles.put(2, new DeviceProfile("SM-N981", 0.27289462f, 0.010584446f, 0.016666668f));
        profiles.put(3, new DeviceProfile("SM-N976", 0.28757855f, 0.013533108f, 0.013888889f));
        profiles.put(4, new DeviceProfile("SM-N971", 0.287953f, 0.015181195f, 0.009259259f));
        profiles.put(5, new DeviceProfile("SM-N960", 0.28796563f, 0.010983763f, 0.013888889f));
        profiles.put(6, new DeviceProfile("SM-N950", 0.28892073f, 0.009073543f, 0.016666668f));
        profiles.put(7, new DeviceProfile("SM-G988", 0.27363637f, 0.008181818f, 0.013888889f));
        profiles.put(8, new DeviceProfile("SM-G986", 0.26961678f, 0.010948905f, 0.0129629625f));
        profiles.put(9, new DeviceProfile("SM-G981", 0.27272728f, 0.0105601465f, 0.013888889f));
        profiles.put(10, new DeviceProfile("SM-G977", 0.29414633f, 0.008780488f, 0.009259259f));
        profiles.put(11, new DeviceProfile("SM-G975", 0.28724962f, 0.015144113f, 0.009259259f));
        profiles.put(12, new DeviceProfile("SM-G973", 0.2884427f, 0.014691479f, 0.009259259f));
        profiles.put(13, new DeviceProfile("SM-G970", 0.30445546f, 0.014356435f, 0.010185185f));
        profiles.put(14, new DeviceProfile("SM-G965", 0.28366762f, 0.010983763f, 0.013888889f));
        profiles.put(15, new DeviceProfile("SM-G960", 0.29190752f, 0.0072254334f, 0.009259259f));
        profiles.put(16, new DeviceProfile("SM-G955", 0.27972972f, 0.012162162f, 0.011805556f));
        profiles.put(17, new DeviceProfile("SM-G950", 0.29696533f, 0.013728323f, 0.009722223f));
        profiles.put(18, new DeviceProfile("SM-G930", 0.30625f, 0.016145833f, 0.014814815f));
        profiles.put(19, new DeviceProfile("SM-F700", 0.27759337f, 0.010373444f, 0.0074074073f));
        profiles.put(20, new DeviceProfile("LM-V500", 0.27819198f, 0.013513514f, 0.012037037f));
        profiles.put(21, new DeviceProfile("SM-G998", 0.27110907f, 0.01049749f, 0.013888889f));
        profiles.put(22, new DeviceProfile("SM-G991", 0.27061504f, 0.010933941f, 0.013888889f));
        profiles.put(23, new DeviceProfile("SM-G996", 0.27110907f, 0.010041077f, 0.0129629625f));
        profiles.put(24, new DeviceProfile("SM-S908", 0.28476506f, 0.0071191266f, 0.008333334f));
        profiles.put(25, new DeviceProfile("SM-S901", 0.2822695f, 0.008037825f, 0.011111111f));
        profiles.put(26, new DeviceProfile("SM-S906", 0.28015018f, 0.007977475f, 0.011111111f));
        profiles.put(27, new DeviceProfile("SM-F711", 0.2764363f, 0.010824313f, 0.013888889f));
        profiles.put(28, new DeviceProfile("SM-F926", 0.24975985f, 0.2200865f, 0.010086455f, 0.008169149f, 0.054864254f, 0.014285714f));
        profiles.put(29, new DeviceProfile("SM-F916", 0.25214198f, 0.21643949f, 0.0106275305f, 0.007847996f, 0.050904978f, 0.014583333f));
        profiles.put(30, new DeviceProfile("SM-F907", 0.27835587f, 0.009365245f, 0.05078125f));
        profiles.put(105000001, new DeviceProfile("SM-F936", 0.27300456f, 0.23621672f, 0.007625826f, 0.0061787074f, 0.05518764f, 0.013274336f));
        profiles.put(105000002, new DeviceProfile("SM-F721", 0.27935055f, 0.0074937553f, 0.013888889f));
        profiles.put(109000001, new DeviceProfile("SM-S911", 0.282876f, 0.007569f, 0.010185f));
        profiles.put(109000002, new DeviceProfile("SM-S916", 0.28015f, 0.007977f, 0.010185f));
        profiles.put(109000003, new DeviceProfile("SM-S918", 0.283832f, 0.007835f, 0.010417f));

        profiles.put(110000102, new DeviceProfile("SM-F731", 0.27935f, 0.00749f, 0.01389f));
        profiles.put(110000101, new DeviceProfile("SM-F946", 0.27282f, 0.23354f, 0.01077f, 0.00817f, 0.05408f, 0.01217f));

    }

    /**
     * Resolves in order: a valid stored key wins, a stored -2 returns null, and otherwise the
     * table is scanned. A failed scan returns null and stores nothing, so the next call scans
     * again. A successful scan stores either the key or -2 before returning.
     */
    public DeviceProfile getProfile() {
        int index = loadSavedIndex();
        if (index >= 0) return profiles.get(index);
        if (index == -2) return null;
        int modelIndex = findModelIndex();
        if (modelIndex < 0) return null;
        // When isAppDataStartValid is false, an entry with a positive minVersion at or below
        // 1140006 becomes a stored -2 and a null result. With the default minVersion of -1 the
        // first test fails, and the key is stored just as in the other branch.
        if (!NoticeInfoController.isAppDataStartValid()) {
            DeviceProfile profile = profiles.get(modelIndex);
            if (profile.minVersion > 0 && profile.minVersion <= 1140006) {
                PreferenceStore.putInt(predefinedDeviceKey, -2);
                return null;
            } else {
                PreferenceStore.putInt(predefinedDeviceKey, modelIndex);
                return profile;
            }
        } else {
            PreferenceStore.putInt(predefinedDeviceKey, modelIndex);
            return profiles.get(modelIndex);
        }
    }

    /**
     * Checks that a stored key still describes this device. If the entry's model is no longer
     * contained in Build.MODEL, the preference is removed and -1 is returned, forcing a fresh
     * scan. Negative values, including -2, are returned unchanged.
     */
    public int loadSavedIndex() {
        int modelIndex = PreferenceStore.getInt(predefinedDeviceKey, -1);
        if (modelIndex >= 0) {
            DeviceProfile profile = profiles.get(modelIndex);
            if (Build.MODEL.contains(profile.getModel())) return modelIndex;
            PreferenceStore.remove(predefinedDeviceKey);
            modelIndex = -1;
        }
        return modelIndex;
    }

    /**
     * One model's ratio set. The Alt fields start at -1, which the getters read as "not supplied";
     * only the six-ratio constructor sets them.
     */
    public static class DeviceProfile {
        final private float topRatio, midRatio, bottomRatio;
        private float topRatioAlt = -1f, midRatioAlt = -1f, bottomRatioAlt = -1f;
        private String model = null;
        int minVersion = -1;

        public DeviceProfile(String model, float topRatio, float midRatio, float bottomRatio) {
            this.model = model;
            this.topRatio = topRatio;
            this.midRatio = midRatio;
            this.bottomRatio = bottomRatio;
        }

        public DeviceProfile(String model, float topRatio, float topRatioAlt, float midRatio, float midRatioAlt,
                             float bottomRatio, float bottomRatioAlt) {
            this.model = model;
            this.topRatio = topRatio;
            this.midRatio = midRatio;
            this.bottomRatio = bottomRatio;

            this.topRatioAlt = topRatioAlt;
            this.midRatioAlt = midRatioAlt;
            this.bottomRatioAlt = bottomRatioAlt;
        }

        public float getMidRatio() {
            return getMidRatio(false);
        }

        /**
         * With valid true, returns the alternate, which falls back to midRatio when none was
         * supplied. On the first call that fallback is written into midRatioAlt.
         */
        public float getMidRatio(boolean valid) {
            if (midRatioAlt == -1f) midRatioAlt = midRatio;
            return valid ? midRatioAlt : midRatio;
        }

        public String getModel() {
            return model;
        }

        public float getBottomRatio() {
            return getBottomRatio(false);
        }

        /**
         * Unlike the mid ratio, a missing bottom alternate becomes 0. So getBottomRatio(true) on a
         * three-ratio profile returns 0, while getBottomRatio(false) returns bottomRatio.
         */
        public float getBottomRatio(boolean valid) {
            if (bottomRatioAlt == -1f) bottomRatioAlt = 0f;
            return valid ? bottomRatioAlt : bottomRatio;
        }

        public float getTopRatio() {
            return topRatio;
        }

        /**
         * Returns topRatioAlt only when valid is true and an alternate above -1 was supplied,
         * otherwise topRatio. Unlike the other getters it caches nothing.
         */
        public float getTopRatio(boolean valid) {
            return (topRatioAlt > -1f && valid) ? topRatioAlt : topRatio;
        }
    }
}
