/*
 * Static screen helpers that read the process-wide context from AppContextHolder, display metrics
 * and system properties. The orientation and tablet checks feed the status bar decision.
 * setWeightsOfViews first works out a forced display state from global and secure settings, then
 * splits a row among a content view and two side views by LinearLayout weight. A null context,
 * configuration or window is logged and turns into a neutral result instead of an exception.
 */
package hearing.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SemSystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.LinearLayout;

import common.AppContextHolder;

import java.util.Locale;

import app.audio.FeatureManager;

public abstract class WindowUtils {
	/**
	 * Scales dp by densityDpi / 160 and rounds, using the system-wide display metrics rather than
	 * a context's; e.g. 24dp at 480 dpi gives 24 * 3 = 72 px.
	 */
	public static int convertDipToPixel(int dp) {
		DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
		int round = Math.round((displayMetrics.densityDpi / 160.0f) * ((float) dp));

		Log.i("ScreenUtil", "convertDipToPixel() : dip is " + dp + ", pixel is " + round);
		return round;
	}

	/**
	 * Returns 1 for portrait and 2 for landscape, as in Configuration.orientation, and 0 when the
	 * context or configuration is missing or the value is anything else.
	 */
	public static int getScreenOrientation() {
		Context context = AppContextHolder.context;
		if (context == null) {
			Log.e("ScreenUtil", "getScreenOrientation() : context is null");
			return 0;
		}

		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		if (configuration == null) {
			Log.e("ScreenUtil", "getScreenOrientation() : configuration is null");
			return 0;
		}

		int orientation = configuration.orientation;
		switch (orientation) {
			case 1:
				return 1;

			case 2:
				return 2;

			default:
				Log.e("ScreenUtil", "getScreenOrientation() : undefined orientation type, " + orientation);
				return 0;
		}
	}

	/**
	 * Hides the status bar only on a non-tablet in landscape when showStatusBar is false; every
	 * other case shows it, so calling this after each change keeps the bar in step.
	 */
	public static void hideStatusBarIfNecessary(Window window, boolean showStatusBar) {
		if (window == null) {
			Log.e("ScreenUtil", "hideStatusBarIfNecessary() : window is null");
			return;
		}

		WindowInsetsController windowInsetsController = window.getInsetsController();
		if (windowInsetsController == null) {
			Log.e("ScreenUtil", "hideStatusBarIfNecessary() : window insets controller is null");
			return;
		}

		if (!isTabletMode()
				&& getScreenOrientation() == 2
				&& !showStatusBar) {
			windowInsetsController.hide(WindowInsets.Type.statusBars());
			// Behavior 2 lets a swipe bring the hidden bars back for a moment.
			windowInsetsController.setSystemBarsBehavior(2);
			Log.i("ScreenUtil", "hideStatusBarIfNecessary() : hide status bars");
		} else {
			windowInsetsController.show(WindowInsets.Type.statusBars());
		}
	}

	/**
	 * Judges direction from the first character of the default locale's display name;
	 * directionality 1 or 2 (right-to-left or right-to-left Arabic) gives true.
	 */
	public static boolean isRtlLayout() {
		Locale locale = Locale.getDefault();
		String displayName = locale.getDisplayName();

		char c = displayName.charAt(0);
		byte directionality = (byte) Character.getDirectionality(c);
		boolean result = (directionality == 2 || directionality == 1);

		return result;
	}

	public static boolean isLandscape() {
		return WindowUtils.getScreenOrientation() == 2;
	}

	/**
	 * Counts the device as a tablet only when ro.build.characteristics contains "tablet"; an
	 * empty, missing or unreadable property counts as not a tablet.
	 */
	public static boolean isTabletMode() {
		boolean isSuccess = true;
		String buildSystemBuildCharacteristics = null;
		try {
			buildSystemBuildCharacteristics = SemSystemProperties.get("ro.build.characteristics");
			if (TextUtils.isEmpty(buildSystemBuildCharacteristics)) {
				Log.e("ScreenUtil", "isTabletMode() : build characteristics is null or empty");
				isSuccess = false;
			}
		} catch (Exception e) {
			Log.e("ScreenUtil", "isTabletMode() : can't get build  characteristics, " + e.toString());
			isSuccess = false;
		}

		if (isSuccess) {
			return buildSystemBuildCharacteristics.contains("tablet");
		} else {
			return false;
		}
	}

	/**
	 * b forces the update; otherwise it runs only in forced display mode or on a foldable. view
	 * gets the content weight, and view2 and view3 share one padding LayoutParams object.
	 */
	public static void setWeightsOfViews(boolean b, View view, View view2, View view3) {
		boolean isForcedDisplayMode;

		Context context = AppContextHolder.context;
		if (context == null) {
			Log.e("ScreenUtil", "isForcedDisplayMode() : context is null");
			isForcedDisplayMode = false;
		} else {
			String forcedDisplaySize = Settings.Global.getString(context.getContentResolver(), "display_size_forced");
			StringBuilder forcedDisplaySize_ = new StringBuilder();
			forcedDisplaySize_.append("isForcedDisplayMode() : forced display size is ");
			forcedDisplaySize_.append(forcedDisplaySize);
			Log.i("ScreenUtil", forcedDisplaySize_.toString());
			// Any forced display size, whatever its value, counts as not forced display mode; only
			// a forced density is checked further.
			if (forcedDisplaySize != null) {
				isForcedDisplayMode = false;
			} else {
				int forcedDensity = -1;
				try {
					ContentResolver contentResolver = context.getContentResolver();
					// Settings.Secure.getInt throws when the key is unset, which leaves -1.
					forcedDensity = Settings.Secure.getInt(contentResolver, "display_density_forced");
				} catch (Exception ex) {
					StringBuilder ex_ = new StringBuilder();
					ex_.append("isForcedDisplayMode() : exception has occurred, ");
					ex_.append(ex.toString());
					Log.i("ScreenUtil", ex_.toString());
				}

				StringBuilder density = new StringBuilder();
				density.append("isForcedDisplayMode() : current density is ");
				density.append(forcedDensity);
				Log.i("ScreenUtil", density.toString());

				// -1 means no density is forced, which is not forced display mode.
				if (forcedDensity != -1 && forcedDensity <= 480) {
					// A forced density at or below 480 counts as forced; e.g. 420 is forced, 560
					// is not.
					Log.i("ScreenUtil", "isForcedDisplayMode() : forced display mode");
					isForcedDisplayMode = true;
				} else {
					isForcedDisplayMode = false;
				}
			}
		}

		boolean skipProcess = false;
		if (!b && !isForcedDisplayMode) {
			skipProcess = true;
			Log.i("ScreenUtil", "setWeightsOfViews() : skip process");
		}

		// A foldable runs the update even when skipProcess is set.
		if (!skipProcess || FeatureManager.isFoldable()) {
			if (view == null || view2 == null || view3 == null) {
				Log.e("ScreenUtil", "setWeightsOfViews() : some resources are null");
				return;
			}

			Context context_ = AppContextHolder.context;
			if (context_ == null) {
				Log.e("ScreenUtil", "setWeightsOfViews() : context is null");
				return;
			}

			Resources resources = context_.getResources();
			Configuration configuration = resources.getConfiguration();
			int screenWidthDp = configuration.screenWidthDp;
			int screenHeightDp = configuration.screenHeightDp;

			StringBuilder screenWidth = new StringBuilder();
			screenWidth.append("setWeightsOfViews() : screen width is ");
			screenWidth.append(screenWidthDp);
			screenWidth.append(", height is ");
			screenWidth.append(screenHeightDp);
			Log.i("ScreenUtil", screenWidth.toString());

			// These defaults, 97 for content and 3 per side, stay for widths under 588dp.
			float layoutSize = 97.0f;
			float paddingSize = 3.0f;
			if (screenWidthDp < 588) {
				// keep the default weights
			} else if (screenWidthDp < 960) {
				// From 588 to 959dp wide, a height over 411dp gives 86 and 7; otherwise content
				// keeps 97 and the sides shrink to 1.2.
				if (screenHeightDp > 411) {
					layoutSize = 86.0f;
					paddingSize = 7.0f;
				} else {
					paddingSize = 1.2f;
				}
			} else if (!FeatureManager.isFoldable()) {
				// content weight is the share of 840dp in the screen width, rounded to two decimals
				double standardWidth = 840.0;
				// E.g. 1200dp wide: 840 / 1200 * 100 = 70.0, so each side gets (100 - 70) / 2 =
				// 15.
				float damagedSize = (float) (standardWidth / screenWidthDp * 100.0);
				damagedSize = (float) (Math.round(damagedSize * 100.0) / 100.0);
				layoutSize = damagedSize;

				paddingSize = (100.0f - layoutSize) / 2;
			} else {
				// A foldable at 960dp or wider keeps content at 97 with sides of 1.2.
				paddingSize = 1.2f;
			}

			// Width 0 with height -1 (MATCH_PARENT) lets the weight alone set each view's share of
			// the row width.
			LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(0, -1, layoutSize);
			LinearLayout.LayoutParams paddingLayoutParams = new LinearLayout.LayoutParams(0, -1, paddingSize);

			view.setLayoutParams(viewLayoutParams);
			view2.setLayoutParams(paddingLayoutParams);
			view3.setLayoutParams(paddingLayoutParams);
		}
	}
}
