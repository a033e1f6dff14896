/*
 * Static helpers turn the current audio output into a path code, check broadcast actions and
 * receiver arguments, and either log or throw depending on the build type. getCurrentAudioPath
 * maps the device type from A1.AudioOutput to codes 0 to 5 and logs a readable name.
 * isBluetoothPath and isWiredPath each call it, so each check reads and logs afresh. Subclasses
 * supply describe(), which toString uses only when type is 27.
 */
package log.sender.util

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log

abstract class AudioPathUtils(@JvmField val type: Int) {

    companion object {
        @JvmStatic
        fun isBluetoothPath(): Boolean {
            return getCurrentAudioPath() == 3
        }

        @JvmStatic
        fun isWiredPath(): Boolean {
            val path = getCurrentAudioPath()
            // Codes 2 and 4 both count as wired, so device type 22 (code 4) returns true.
            return path == 2 || path == 4
        }

        @JvmStatic
        fun isValidAction(action: String?): Boolean {
            // TextUtils.isEmpty treats null and "" alike, so both log and return false.
            if (TextUtils.isEmpty(action)) {
                Log.e(
                    "ReceiverUtil",
                    "Action is null or empty."
                )
                return false
            }
            Log.i(
                "ReceiverUtil",
                "Action is $action"
            )
            return true
        }

        @JvmStatic
        fun isContextAndIntentValid(context: Context?, intent: Intent?): Boolean {
            if (context == null || intent == null) {
                Log.e(
                    "ReceiverUtil",
                    "Context or intent is null."
                )
                return false
            }
            return true
        }

        @JvmStatic
        fun getCurrentAudioPath(): Int {
            // Device types 3 and 4 both give 2, and 7, 8 and 26 all give 3; an unlisted type such
            // as 5 falls to 5.
            val currentAudioPath: Int = when (A1.AudioOutput.INSTANCE.getDeviceType()) {
                1 -> 0
                2 -> 1
                3, 4 -> 2
                7, 8 -> 3
                22 -> 4
                26 -> 3
                else -> 5
            }
            val audioPathName: String = when (currentAudioPath) {
                0 -> "earpiece"
                1 -> "speaker"
                2 -> "wired earphone"
                3 -> "bluetooth"
                4 -> "usb headset"
                else -> "unknown"
            }
            Log.i(
                "AudioPathManager",
                "getCurrentAudioPath() : current audio path is $audioPathName ($currentAudioPath)"
            )
            return currentAudioPath
        }

        @JvmStatic
        fun failIfUserBuild(message: String?) {
            // Only a build type of exactly "user" logs the message; every other build type throws.
            if (Build.TYPE == "user") {
                b3.SenderLog.error(message)
            } else {
                throw B1.NonUserBuildException(message)
            }
        }

    }

    abstract fun describe(): String

    override fun toString(): String {
        return when (type) {
            27 -> describe()
            else -> super.toString()
        }
    }
}
