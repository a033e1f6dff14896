package media;

import android.content.Context;
import android.media.AudioManager;

import common.AppContextHolder;

public abstract class AudioManagerHolder {
    public static final AudioManagerWrapper instance =
            new AudioManagerWrapper((AudioManager) AppContextHolder.context.getSystemService(Context.AUDIO_SERVICE));
}
