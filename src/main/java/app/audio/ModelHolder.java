/*
 * Creates the one shared PreviewManager when the class loads, with no samples, tone levels, tracks
 * or threads, both stop flags cleared and mode 0.
 */
package app.audio;

public abstract class ModelHolder {
    public static final PreviewManager model;

    static {
        PreviewManager manager = new PreviewManager();
        manager.musicSamples = null;
        manager.previewSamples = null;
        manager.toneLevels = null;
        manager.primaryTrack = null;
        manager.secondaryTrack = null;
        manager.primaryThread = null;
        manager.secondaryThread = null;
        manager.primaryStopRequested = false;
        manager.secondaryStopRequested = false;
        manager.mode = 0;
        model = manager;
    }
}
