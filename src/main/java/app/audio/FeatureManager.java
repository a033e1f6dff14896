/*
 * Reads two adapt-sound feature values from SemFloatingFeature once, in the constructor, and keeps
 * them in final fields. If anything in that lookup throws, the fields become a null feature, an
 * empty version string and false. The shared instance is built by FeatureManagerHolder and
 * returned by getInstance. isInvisibleAdaptSoundSupported first asks isFeatureMissing and only
 * then searches the cached version string for a marker substring. isFoldable works differently: it
 * queries SemFloatingFeature directly on every call and does not use the cached instance.
 */
package app.audio;

import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.feature.SemFloatingFeature;

import logging.Logger;

public final class FeatureManager {
    public final SemFloatingFeature floatingFeature;
    public final String adaptSoundVersion;
    public final boolean supportsCallParam;

    public FeatureManager() {
        SemFloatingFeature feature;
        String version;
        boolean callParam;
        try {
            feature = SemFloatingFeature.getInstance();
            version = feature.getString("SEC_FLOATING_FEATURE_AUDIO_CONFIG_ADAPTSOUND_VERSION");
            Log.i("FeatureManager", "FeatureManager() : adaptsound features are " + version);
            callParam = feature.getBoolean("SEC_FLOATING_FEATURE_AUDIO_SUPPORT_ADAPT_SOUND_CALL_PARAM");
            Log.i("FeatureManager", "FeatureManager() : supporting call param is " + callParam);
        } catch (Exception e) {
            Logger.error("FeatureManager() : can't get floating feature instance, ", e, "FeatureManager");
            // All three values are replaced together, so a failure part-way through, for example
            // in getBoolean after getString succeeded, still leaves no partial state behind.
            feature = null;
            version = "";
            callParam = false;
        }
        this.floatingFeature = feature;
        this.adaptSoundVersion = version;
        this.supportsCallParam = callParam;
    }

    public static FeatureManager getInstance() {
        return FeatureManagerHolder.featureManager;
    }

    public static boolean isFoldable() {
        // Unlike the constructor, this call has no try/catch.
        return SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD");
    }

    public final boolean isFeatureMissing() {
        // Both conditions hold together only on the constructor's catch path. A live feature whose
        // version string is empty does not count as missing, so it gets past this check and simply
        // fails the substring test below.
        boolean isMissing = this.floatingFeature == null && TextUtils.isEmpty(this.adaptSoundVersion);
        if (isMissing) {
            Log.e("FeatureManager", "isSemFloatingFeatureAlive() : there is no floating feature for adaptsound");
        }
        return isMissing;
    }

    public final boolean isInvisibleAdaptSoundSupported() {
        if (this.isFeatureMissing()) {
            Log.e("FeatureManager", "isSupportInvisibleAdaptSoundFor() : can't decide supporting invisible adaptsound for");
            return false;
        }
        return this.adaptSoundVersion.contains("invisible_adaptsoundfor");
    }
}
