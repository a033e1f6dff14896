package media;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

/** The app's access to the system AudioManager. */
public final class AudioManagerWrapper {
    public final AudioManager audioManager;

    public AudioManagerWrapper(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    /** The type of the device that calls use (an AudioDeviceInfo type), 0 when none is set. */
    public int getCallPath() {
        AudioDeviceInfo device = audioManager.getCommunicationDevice();
        return device == null ? 0 : device.getType();
    }
}
