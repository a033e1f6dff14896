package A1;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import common.AppContextHolder;

/** Reads the current audio output path: the type of the connected output device, else the speaker. */
public final class AudioOutput {
    public static final AudioOutput INSTANCE = new AudioOutput();

    public int getDeviceType() {
        AudioManager audioManager = (AudioManager) AppContextHolder.context.getSystemService(Context.AUDIO_SERVICE);
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            switch (device.getType()) {
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                case AudioDeviceInfo.TYPE_USB_HEADSET:
                case AudioDeviceInfo.TYPE_BLE_HEADSET:
                    return device.getType();
                default:
                    break;
            }
        }
        return AudioDeviceInfo.TYPE_BUILTIN_SPEAKER;
    }
}
