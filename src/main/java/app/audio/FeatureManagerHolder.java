/*
 * Holds the single FeatureManager, created when this class first loads, which
 * FeatureManager.getInstance returns.
 */
package app.audio;

public abstract class FeatureManagerHolder {
    public static final FeatureManager featureManager = new FeatureManager();
}
