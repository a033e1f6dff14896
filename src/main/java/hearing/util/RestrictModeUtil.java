/*
 * Reports whether the process runs as user 0 and logs the id it read; any other id gives false.
 */
package hearing.util;

import com.samsung.android.view.SemViews;

import android.os.UserHandle;
import android.util.Log;

public abstract class RestrictModeUtil {
	public static boolean isOwnerMode() {
		int user_id = SemViews.semGetMyUserId();
		Log.i("RestrictModeUtil", "isOwnerMode() : user id is " + user_id);
		boolean result = (user_id == 0);
		return result;
	}
}
