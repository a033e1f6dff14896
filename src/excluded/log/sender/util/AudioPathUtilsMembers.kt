// Members of log/sender/util/AudioPathUtils.kt that no caller in the build uses and that need types
// the project does not have (Kotlin reflection and analytics internals). Moved here unchanged and kept
// out of the build (see README).
package log.sender.util

import N2.t_2
import R2.K_2
import R2.L_2
import R2.V_2
import R2.X_2
import R2.v_2
import R2.z_2
import T1.A_2
import log.sender.util.d_2
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.PointerIcon
import android.view.View
import c2.J_2
import c2.s_2
import f0.M_2
import f0.a0_2
import f2.B
import f2.N_2
import l2.F_2
import m.H0_2
import v2.G
import v2.Q_2
import v2.Z_2
import v2.y_2
import java.io.IOException
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object AudioPathUtilsMembers {
        @JvmField
        var senderType: Int = -1

        @JvmField
        var senderConfig: g1.a_2? = null

        @JvmField
        var requestTask: t_2? = null

        @JvmField
        var cachedVersionName: String? = null

        @JvmField
        var cachedPackageInfo: PackageInfo? = null

        @JvmStatic
        fun isHighContrastTextEnabled(view: View): Boolean {
            // The fallback value is returned when the method is missing or the result is not a
            // Boolean.
            val method = b0.a_2.y(View::class.java, "semIsHighContrastTextEnabled")
            if (method != null) {
                val result = b0.a_2.D(view, method)
                if (result is Boolean) {
                    return result
                }
            }
            return false
        }

        @JvmStatic
        fun getCscCalendarColorPattern(): String {
            val method = b0.a_2.t("com.samsung.sesl.feature.SemCscFeature", "hidden_getString", String::class.java, String::class.java)
            val result = method?.let { b0.a_2.D(null, it, "CscFeature_Calendar_SetColorOfDays", "XXXXXXR") }
            // The fallback pattern is used when the feature class or method is missing or the
            // result is not a String.
            return if (result is String) {
                result
            } else {
                "XXXXXXR"
            }
        }

        @JvmStatic
        fun getStrokeWidthCompat(paint: Paint): Float {
            val method = b0.a_2.y(Paint::class.java, "getHCTStrokeWidth")
            if (method != null) {
                val result = b0.a_2.D(paint, method)
                if (result is Float) {
                    return result
                }
            }
            return 0.0f
        }

        // Resets the daily usage counters once a day and reports whether the policy refresh interval has passed.
        @JvmStatic
        fun isPolicyRefreshDue(context: Context): Boolean {
            val prefs = b0.a_2.A(context)
            val lastResetDate = prefs.getLong("quota_reset_date", 0)
            // A stored date of 0 (never reset) counts as elapsed, so the first call always clears
            // both counters and stamps the reset date.
            if (isDaysElapsed(1, lastResetDate)) {
                prefs.edit()
                    .putLong("quota_reset_date", System.currentTimeMillis())
                    .putInt("data_used", 0)
                    .putInt("wifi_used", 0)
                    .apply()
            }
            // "rint" defaults to 1 day. A missing "policy_received_date" of 0 makes the refresh
            // due at once.
            val rintDays = prefs.getInt("rint", 1)
            val policyReceivedDate = prefs.getLong("policy_received_date", 0)
            return isDaysElapsed(rintDays, policyReceivedDate)
        }

        @JvmStatic
        fun setHoverPopupType(view: View, arg1: Int) {
            val method = b0.a_2.s(View::class.java, "hidden_semSetHoverPopupType", Int::class.javaPrimitiveType!!)
            if (method != null) {
                b0.a_2.D(view, method, arg1)
            }
        }

        @JvmStatic
        fun getHoverPopup(view: H0_2): Any? {
            val method = b0.a_2.s(View::class.java, "hidden_semGetHoverPopup", Boolean::class.javaPrimitiveType!!)
            return if (method != null) b0.a_2.D(view, method, true) else null
        }

        @JvmStatic
        fun setPointerIcon(view: View, arg1: Int, arg2: PointerIcon) {
            val method = b0.a_2.s(View::class.java, "hidden_semSetPointerIcon", Int::class.javaPrimitiveType!!, PointerIcon::class.java)
            if (method != null) {
                b0.a_2.D(view, method, arg1, arg2)
            }
        }

        @JvmStatic
        fun getVibrationIndex(givenValue: Int): Int {
            val method = b0.a_2.s(HapticFeedbackConstants::class.java, "hidden_semGetVibrationIndex", Int::class.javaPrimitiveType!!)
            if (method != null) {
                val result = b0.a_2.D(null, method, givenValue)
                if (result is Int) {
                    return result
                }
            }
            // -1 is returned when the method is missing or the result is not an Int.
            return -1
        }

        @JvmStatic
        fun setFrameContentVelocityCompat(view: View, velocity: Float) {
            val method = b0.a_2.s(View::class.java, "setFrameContentVelocity", Float::class.javaPrimitiveType!!)
            if (method != null) {
                b0.a_2.D(view, method, velocity)
            }
        }

        @JvmStatic
        fun isDmaVersionTooOld(context: Context): Boolean {
            val dmaVersion = getDmaVersionCode(context)
            // A missing package yields version 0 from getDmaVersionCode, so it always counts as
            // too old here.
            if (712601000 > dmaVersion) {
                return true
            }
            return false
        }

        @JvmStatic
        fun isVisibleToUser(rect: Rect, view: View): Boolean {
            val method = b0.a_2.s(View::class.java, "isVisibleToUser", Rect::class.java)
            if (method != null) {
                val result = b0.a_2.D(view, method, rect)
                if (result is Boolean) {
                    return result
                }
            }
            return false
        }

        @JvmStatic
        fun encodeParams(params: MutableMap<String?, String?>, mode: Int): String {
            val sb = StringBuilder()
            for ((propName, value) in params) {
                var propValue = value
                if (sb.isNotEmpty()) {
                    sb.append(
                        when (mode) {
                            1 -> "\u0002"
                            2 -> "\u0004"
                            3 -> "\u0006"
                            else -> throw NullPointerException()
                        }
                    )
                }
                sb.append(propName)
                sb.append(
                    when (mode) {
                        1 -> "\u0003"
                        2 -> "\u0005"
                        3 -> "\u0007"
                        else -> throw NullPointerException()
                    }
                )
                sb.append(propValue)
            }
            return sb.toString()
        }

        @JvmStatic
        fun getDmaVersionCode(context: Context): Int {
            try {
                @Suppress("DEPRECATION")
                val dmaInfo = context.packageManager.getPackageInfo("com.sec.android.diagmonagent", 0)
                @Suppress("DEPRECATION")
                return dmaInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(
                    "DIAGMON_SDK",
                    "DMA Client is not exist"
                )
                // Returning 0 lets callers treat a missing package as older than any threshold
                // instead of failing.
                return 0
            }
        }

        // 86400000 ms is one day.
        @JvmStatic
        fun isDaysElapsed(days: Int, lastSentDate: Long?): Boolean {
            // lastSentDate must not be null, since a null value throws NullPointerException. The
            // comparison is strict. For example, with days = 1 and lastSentDate = 0, any current
            // time after 86400000 returns true. A stored default of 0 therefore always counts as
            // elapsed.
            return System.currentTimeMillis() > (days * 86400000L + lastSentDate!!)
        }

        @JvmStatic
        fun updateDataUsage(context: Context, connectionType: Int, length: Int) {
            val prefs = b0.a_2.A(context)
            // Type 1 adds to "wifi_used" and type 0 to "data_used". Any other type is ignored.
            if (connectionType == 1) {
                val wifiRINTValue = prefs.getInt("wifi_used", 0)
                prefs.edit().putInt("wifi_used", wifiRINTValue + length).apply()
            } else if (connectionType == 0) {
                val dataRINTValue = context.getSharedPreferences("SamsungAnalyticsPrefs", 0).getInt("data_used", 0)
                prefs.edit().putInt("data_used", dataRINTValue + length).apply()
            }
        }

        @JvmStatic
        fun sendPropertyLog(context: Context, client: a1.a_2) {
            val userStatus = client.d.c()
            // Sending goes ahead when the installed version code is at least 710000000 or the user
            // agreed. An absent package (0) therefore requires agreement.
            if (710000000 <= getDmaVersionCode(context) || userStatus) {
                val prefs = context.getSharedPreferences("SAProperties", Context.MODE_PRIVATE)
                val prop = prefs.all
                if (prop == null || prop.isEmpty()) {
                    b3.SenderLog.b("PropertyLogBuildClient", "No Property log")
                    return
                }

                // Properties are encoded with mode 2 and hashed, so a change to any key or value
                // produces a different hash from the one stored under "property_data".
                val encoded = encodeParams(
                    e1.a_2.f(prop) as MutableMap<String?, String?>,
                    2
                )
                val hash = hashSha256(encoded)
                val lastHash = context.getSharedPreferences("SamsungAnalyticsPrefs", Context.MODE_PRIVATE).getString("property_data", "")
                val lastSentTime = context.getSharedPreferences("SamsungAnalyticsPrefs", Context.MODE_PRIVATE).getLong(
                    "property_sent_date", 0)
                // A send is skipped only when the encoded properties are unchanged and less than
                // one day has passed since the last one. A changed hash sends at once.
                if (lastHash == hash && !isDaysElapsed(1, lastSentTime)) {
                    b3.SenderLog.a("do not send property < 1day")
                    return
                }
                // The hash and send time are stored before the send below, so a send that then
                // fails is not repeated until the encoded properties change or another day passes.
                context.getSharedPreferences("SamsungAnalyticsPrefs", Context.MODE_PRIVATE).edit()
                    .putString("property_data", hash).apply()
                context.getSharedPreferences("SamsungAnalyticsPrefs", Context.MODE_PRIVATE).edit()
                    .putLong("property_sent_date", System.currentTimeMillis()).apply()

                b3.SenderLog.f("update property, send it")
                b3.SenderLog.f("Send Property Log")
                val value: String
                val properties = HashMap<String?, String?>()
                val timeStamp = System.currentTimeMillis()
                value = timeStamp.toString()
                properties["ts"] = value
                properties["t"] = "pp"
                properties["cp"] = encoded
                val executeResult: Int
                val contentValues: ContentValues
                if (senderType >= 3) {
                    properties["v"] = "6.05.069"
                    val currentTimezone = TimeZone.getDefault()
                    // rawOffset excludes daylight saving time. For example, a +9h zone gives "540"
                    // and a −5h zone gives "-300".
                    properties["tz"] = TimeUnit.MILLISECONDS.toMinutes(currentTimezone.rawOffset.toLong()).toString()

                    contentValues = ContentValues()
                    contentValues.put("tcType", 0)
                    contentValues.put("tid", client.a)
                    contentValues.put("logType", "uix")
                    contentValues.put("timeStamp", value)
                    contentValues.put("agree", if (userStatus) 1 else 0)
                    // The body uses mode 1 separators, while the nested "cp" value was built with
                    // mode 2. This keeps the inner pairs from splitting the outer ones.
                    contentValues.put("body", encodeParams(properties, 1))
                    if (!isDmaVersionTooOld(context)) {
                        addAppCommonData(context, contentValues, client)
                    }
                    if (!isDmaVersionTooOld(context)) {
                        contentValues.put("networkType", -1)
                    }
                    val uri = try {
                        context.contentResolver.insert(
                            Uri.parse("content://com.sec.android.log.diagmonagent.sa/log"),
                            contentValues
                        )
                    } catch (e: IllegalArgumentException) {
                        b3.SenderLog.J("failed to send properties" + e.message)
                        null
                    }
                    if (uri == null) {
                        b3.SenderLog.a("Property send fail")
                        return
                    }

                    // Integer.parseInt throws NumberFormatException when the last segment is
                    // missing or not numeric.
                    executeResult = Integer.parseInt(uri.lastPathSegment)
                } else {

                    executeResult = g1.b.v(context, senderType, client).c(properties)
                }
                b3.SenderLog.f("Send Property Log Result = $executeResult")
            } else {
                b3.SenderLog.a("user do not agree Property")
            }
        }

        @JvmStatic
        fun sendSettingLog(context: Context, client: a1.a_2) {
            val agreeStatus = client.d.c()
            if (710000000 > getDmaVersionCode(context) && !agreeStatus) {
                b3.SenderLog.a("user do not agree setting")
                return
            }

            val appSetList: MutableSet<String?>? = b0.a_2.A(context).getStringSet("AppPrefs", mutableSetOf())

            val package_list: ArrayList<String>?

            if (appSetList?.isEmpty() == true) {
                package_list = null
            } else {
                package_list = ArrayList<String>()
                var str = ""
                val iter = appSetList?.iterator()
                if (iter != null) {
                    while (iter.hasNext()) {
                        val pkgName = iter.next()
                        val settingMap = context.getSharedPreferences(pkgName, Context.MODE_PRIVATE).all
                        val logicMap = context.getSharedPreferences("SamsungAnalyticsPrefs", Context.MODE_PRIVATE)
                            .getStringSet(pkgName, mutableSetOf())
                        settingMap?.let { map ->
                            for ((key, value) in map) {
                                // Only keys listed in this package's string set in the analytics
                                // prefs are reported. A package with no such set contributes
                                // nothing.
                                if (logicMap?.contains(key) == true) {
                                    val settingStr: String = when (value!!.javaClass) {
                                        Int::class.javaObjectType, Float::class.javaObjectType, Long::class.javaObjectType, String::class.java, Boolean::class.javaObjectType -> key + "\u0005" + value
                                        else -> {
                                            val keyLogic = key + "\u0005"
                                            var joined: String? = null
                                            val settingList = value as Set<String?>
                                            for (item in settingList) {
                                                if (!TextUtils.isEmpty(joined)) {
                                                    joined = C1.b.j(joined, "\u0006")
                                                }
                                                joined = C1.b.j(joined, item)
                                            }
                                            C1.b.j(keyLogic, joined)
                                        }
                                    }
                                    // A new chunk starts once the entry would push the current one over 512 characters.
                                    if (str.length + settingStr.length > 512) {
                                        // On overflow the entry starts the next chunk with no
                                        // leading separator. For example, a 500-character chunk
                                        // plus a 20-character entry gives two chunks.
                                        package_list.add(str)
                                        str = ""
                                    } else if (!TextUtils.isEmpty(str)) {
                                        str += "\u0004"
                                    }
                                    str = C1.b.j(str, settingStr)
                                }
                            }
                        }
                    }
                }

                // Flushes the last partial chunk. Without this, entries after the final overflow
                // would be dropped.
                if (str.isNotEmpty()) {
                    package_list.add(str)
                }
            }
            if (package_list == null || package_list.isEmpty()) {
                b3.SenderLog.b("Setting Sender", "No status log")
                return
            }
            // The one-day check runs only after the chunks are built, so the early returns above
            // do not touch "status_sent_date".
            val lastSent = context.getSharedPreferences("SamsungAnalyticsPrefs", Context.MODE_PRIVATE).getLong("status_sent_date", 0)
            if (!isDaysElapsed(1, lastSent)) {
                b3.SenderLog.a("do not send setting < 1day")
                return
            }
            var isSendError = false
            b3.SenderLog.a("Send Setting Log")
            val sendType = senderType
            // Only sender type 3 writes through the content provider, and only types 0 and 2 use
            // g1.b.v. Every other type is counted as a send error. sendPropertyLog instead routes
            // every type of 3 or more to the provider.
            if (sendType != 3) {
                if (sendType == 2 || sendType == 0) {
                    val timeStamp = System.currentTimeMillis().toString()
                    val properties = HashMap<String?, String?>()
                    properties["ts"] = timeStamp
                    properties["t"] = "st"

                    for (array in package_list) {
                        properties["sti"] = array
                        // Stops at the first chunk that does not return 0, leaving the later
                        // chunks unsent.
                        val executeResult = g1.b.v(context, senderType, client).c(properties)
                        if (executeResult != 0) {
                            isSendError = true
                            break
                        }
                    }
                } else {
                    b3.SenderLog.K("Sender type is invalid : $sendType")
                    isSendError = true
                }
            } else {
                val timeStamp = System.currentTimeMillis().toString()
                val values = ContentValues()
                values.put("tcType", 0)
                values.put("tid", client.a)
                values.put("logType", "uix")
                values.put("timeStamp", timeStamp)
                values.put("agree", if (client.d.c()) 1 else 0)
                if (!isDmaVersionTooOld(context)) {
                    addAppCommonData(context, values, client)
                }
                if (!isDmaVersionTooOld(context)) {
                    values.put("networkType", -1)
                }
                val properties = HashMap<String?, String?>()
                properties["ts"] = timeStamp
                properties["t"] = "st"
                properties["v"] = "6.05.069"
                properties["tz"] = TimeUnit.MILLISECONDS.toMinutes(TimeZone.getDefault().rawOffset.toLong()).toString()

                val statistics = Uri.parse("content://com.sec.android.log.diagmonagent.sa/log")
                // The same ContentValues is reused for every chunk, and only "body" is replaced.
                // "sti" holds one chunk per insert.
                for (array in package_list) {
                    properties["sti"] = array
                    values.put("body", encodeParams(properties, 1))
                    val uri = try {
                        context.contentResolver.insert(statistics, values)
                    } catch (e: IllegalArgumentException) {
                        b3.SenderLog.K("failed to send setting log" + e.message)
                        null
                    }
                    if (uri == null) {
                        isSendError = true
                        break
                    }
                    val executeResult = Integer.parseInt(uri.lastPathSegment)
                    // Results 0 and 2 both count as success. Any other result stops the remaining
                    // chunks.
                    if (executeResult != 0 && executeResult != 2) {
                        isSendError = true
                        break
                    }
                }
            }
            // A failed chunk resets "status_sent_date" to 0, so the one-day check lets the next
            // call retry at once. Only a fully successful run stamps the current time.
            if (isSendError) {
                context.getSharedPreferences("SamsungAnalyticsPrefs", Context.MODE_PRIVATE).edit()
                    .putLong("status_sent_date", 0).apply()
            } else {
                context
                    .getSharedPreferences("SamsungAnalyticsPrefs", Context.MODE_PRIVATE)
                    .edit()
                    .putLong("status_sent_date", System.currentTimeMillis())
                    .apply()
            }
            b3.SenderLog.a("Send Setting Log Result = ${!isSendError}")
        }

        @JvmStatic
        fun addAppCommonData(context: Context, values: ContentValues, client: a1.a_2) {
            val commonData = HashMap<String?, String?>()
            commonData["av"] = getAppVersionName(context)
            commonData["uv"] = client.c
            commonData["v"] = "6.05.069"
            values.put("appCommon_data", encodeParams(commonData, 1))
            if (!TextUtils.isEmpty(null)) {
                val did = HashMap<String?, String?>()
                did["auid"] = null
                did["at"] = client.e.toString()
                values.put("appCommon_did", encodeParams(did, 1))
            }
        }

        @JvmStatic
        fun getAppVersionName(context: Context): String? {
            // A missing PackageInfo caches "" so the lookup is not repeated for the version name.
            if (cachedVersionName == null) {
                val packageInfo = getPackageInfo(context)
                if (packageInfo != null) {
                    cachedVersionName = packageInfo.versionName
                } else {
                    cachedVersionName = ""
                }
            }
            return cachedVersionName
        }

        @JvmStatic
        fun getPackageInfo(context: Context): PackageInfo? {
            // Only a successful lookup is cached, so after NameNotFoundException the next call
            // queries the package manager again.
            if (cachedPackageInfo == null) {
                val packageName = context.packageName
                val deviceInfo = context.packageManager
                if (deviceInfo != null) {
                    try {
                        cachedPackageInfo = deviceInfo.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
                    } catch (e: PackageManager.NameNotFoundException) {
                        Log.e(
                            "DIAGMON_SDK",
                            "$packageName is not found"
                        )
                    }
                }
            }
            return cachedPackageInfo
        }

        @JvmStatic
        fun sendPolicyRequest(context: Context, client: a1.a_2, dm: O2.d_2, simInfo: d1.a_2, apc: a1.b) {
            // client.a must have at least 7 characters, otherwise substring throws
            // StringIndexOutOfBoundsException.
            val info = "Build policy client, trid: ${client.a.substring(0, 7)}, uv: ${client.c}"
            b3.SenderLog.d(info)
            val requestMap = HashMap<String?, String?>()
            requestMap["pkn"] = context.packageName
            requestMap["dm"] = simInfo.j as String?
            if (!TextUtils.isEmpty(simInfo.l as String?)) {
                requestMap["mcc"] = simInfo.l as String?
            }
            if (!TextUtils.isEmpty(simInfo.m as String?)) {
                requestMap["mnc"] = simInfo.m as String?
            }
            requestMap["uv"] = client.c
            requestMap["sv"] = "6.05.069"
            requestMap["tid"] = client.a
            val ts = System.currentTimeMillis().toString()
            requestMap["ts"] = ts
            // The hash covers tid plus the same ts string stored under "ts", so both fields must
            // come from this one timestamp.
            requestMap["hc"] = hashSha256(client.a + ts + n1.a_2.a)
            // getSystemProperty returns "" on failure, so csc and cc are simply left out rather
            // than sent empty.
            val salesCode = getSystemProperty("ro.csc.sales_code")
            if (!TextUtils.isEmpty(salesCode)) {
                requestMap["csc"] = salesCode
            }
            val cc = getSystemProperty("ro.csc.countryiso_code")
            if (!TextUtils.isEmpty(cc)) {
                requestMap["cc"] = cc
            }
            val sharePref = b0.a_2.A(context)
            O2.d_2.i(t_2(requestMap, sharePref, apc))
        }

        @JvmStatic
        fun hashSha256(propName: String?): String? {
            // Null input returns null. A missing SHA-256 provider also returns null after logging.
            propName ?: return null
            var propValue: String? = null
            try {
                val md = MessageDigest.getInstance("SHA-256")
                md.update(propName.toByteArray(StandardCharsets.UTF_8))
                // %064x left-pads with zeros to 64 hex digits, so digests that start with zero
                // bytes keep a fixed length. Signum 1 keeps the value non-negative.
                propValue = String.format(Locale.US, "%064x", BigInteger(1, md.digest()))
            } catch (e: NoSuchAlgorithmException) {
                b3.SenderLog.J("failed to hash : " + e.message)
            }
            return propValue
        }

        @JvmStatic
        fun getSystemProperty(key: String?): String? {
            return try {
                val c = Class.forName("android.os.SystemProperties")
                val get = c.getMethod("get", String::class.java)
                // Any reflection or invocation failure is caught and returns "" rather than null.
                get.invoke(null, key) as String?
            } catch (e: Exception) {
                b3.SenderLog.K(
                    "failed to get system properties : $key, error : ${e.message}"
                )
                ""
            }
        }

        @JvmStatic
        fun getSemSystemProperty(key: String?): String? {
            val method = b0.a_2.t("android.os.SemSystemProperties", "get", String::class.java)
            // Returns null when the class or method is absent or the result is not a String.
            return (method?.let { b0.a_2.D(null, it, key) }) as? String
        }

        @JvmStatic
        fun beginTraceSection(sectionName: String) {
            // Trace.beginSection rejects names longer than 127 characters, so longer names are cut
            // to their first 127.
            Trace.beginSection(
                if (sectionName.length > 127) {
                    sectionName.substring(
                        0,
                        127
                    )
                } else {
                    sectionName
                }
            )
        }

        @JvmStatic
        @Throws(IOException::class)
        fun appendElement(builder: StringBuilder, element: Any?, transform: N1.b?) {
            if (transform != null) {
                builder.append(transform.k(element) as CharSequence?)
            } else if (element == null || element is CharSequence) {
                builder.append(element as CharSequence?)
            } else if (element is Char) {
                builder.append(element)
            } else {
                builder.append(element.toString())
            }
        }

        // Replaces a primitive JVM type by its wrapper type when boxing is requested.
        @JvmStatic
        fun boxTypeIfNeeded(possiblyPrimitiveType: Any, boxPrimitive: Boolean): Any {
            var result = possiblyPrimitiveType
            // Without boxing requested, the input is returned unchanged and no cast is made.
            if (boxPrimitive) {
                val type = possiblyPrimitiveType as t2.j_2
                result = type
                if (type is t2.i_2) {
                    val jvmPrimitiveType = type.i
                    if (jvmPrimitiveType != null) {
                        val internalName = I2.b.c(jvmPrimitiveType.e()).e()
                        result = t2.e_2.d(internalName)
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun toJvmMemberSignature(desc: AudioPathUtils): t2.n_2 {
            // z2.e_2 joins g and h directly, while z2.d_2 separates them with '#'. Any other
            // subtype throws.
            return if (desc is z2.e_2) {
                t2.n_2(desc.g + desc.h)
            } else if (desc is z2.d_2) {
                t2.n_2("${desc.g}#${desc.h}")
            } else {
                throw B1.NonUserBuildException(0)
            }
        }

        @JvmStatic
        fun getAbbreviatedType(type: Q_2, typeTable: B): Q_2? {
            // Bit 256 means the type is held directly. Bit 512 means it is resolved by id through
            // typeTable. With neither bit set the result is null.
            if ((type.j and 256) == 256) {
                return type.t
            } else if ((type.j and 512) == 512) {
                return typeTable.a(type.u)
            } else {
                return null
            }
        }

        @JvmStatic
        fun visitAnnotationArguments(visitor: t2.k_2, annotation: Annotation, annotationType: Class<*>) {
            val declaredMethods = annotationType.declaredMethods
            for (method in declaredMethods) {
                // Methods that throw IllegalAccessException are skipped. A null result throws
                // NullPointerException from !!.
                val value: Any = try {
                    method.invoke(annotation)!!
                } catch (e: IllegalAccessException) {
                    continue
                }
                val methodName = A2.f_2.e(method.name)
                val cls = value.javaClass
                if (cls == Class::class.java) {
                    visitor.p(methodName, getClassIdOf(value as Class<*>))
                } else if (h2.d_2.a.contains(cls)) {
                    visitor.q(methodName, value)
                } else if (Enum::class.java.isAssignableFrom(cls)) {
                    var clazz = cls
                    // Enum constants declared with a body have an anonymous subclass as their
                    // class, so the enclosing enum class is used instead.
                    if (!cls.isEnum) {
                        clazz = cls.enclosingClass
                    }
                    visitor.r(methodName, i2.d_2.a(clazz), A2.f_2.e((value as Enum<*>).name))
                } else if (Annotation::class.java.isAssignableFrom(cls)) {
                    // An annotation instance is a proxy implementing exactly one annotation
                    // interface. single() throws if there is not exactly one.
                    val annotationInterface = cls.interfaces.single()
                    val visitAnnotationResult: t2.k_2? =
                        visitor.o(i2.d_2.a(annotationInterface), methodName)
                    if (visitAnnotationResult != null) {
                        visitAnnotationArguments(
                            visitAnnotationResult,
                            value as Annotation,
                            annotationInterface
                        )
                    }
                } else if (cls.isArray) {
                    val visitArrayResult = visitor.s(methodName)
                    if (visitArrayResult != null) {
                        val componentType = cls.componentType
                        if (componentType.isEnum) {
                            val enumClassId = i2.d_2.a(componentType)
                            for (enumEntry in value as Array<*>) {
                                visitArrayResult.y(enumClassId, A2.f_2.e((enumEntry as Enum<*>).name))
                            }
                        } else if (componentType == Class::class.java) {
                            for (klass in value as Array<*>) {
                                visitArrayResult.F(getClassIdOf(klass as Class<*>))
                            }
                        } else if (Annotation::class.java.isAssignableFrom(componentType)) {
                            for (annotation in value as Array<*>) {
                                val visitAnnotationResult: t2.k_2? =
                                    visitArrayResult.j0(i2.d_2.a(componentType))
                                if (visitAnnotationResult != null) {
                                    visitAnnotationArguments(
                                        visitAnnotationResult,
                                        annotation as Annotation,
                                        componentType
                                    )
                                }
                            }
                        } else {
                            for (any in value as Array<*>) {
                                visitArrayResult.y0(any)
                            }
                        }
                        // Every array visitor is closed after its elements. The outer visitor is
                        // closed once all methods are visited.
                        visitArrayResult.n()
                    }
                } else {
                    // Any value kind not handled above, such as an array of an unhandled nested
                    // type, stops the whole visit.
                    throw UnsupportedOperationException("Unsupported annotation argument value ($cls): $value")
                }
            }
            visitor.n()
        }

        @JvmStatic
        fun getVarargElementType(function: y_2, typeTable: B): Q_2? {
            // function.p() is checked before flag 64, so the direct value wins when both are
            // present.
            if (function.p()) {
                return function.q
            } else if ((function.j and 64) == 64) {
                return typeTable.a(function.r)
            } else {
                return null
            }
        }

        @JvmStatic
        fun getFunctionReturnType(function: y_2, typeTable: B): Q_2 {
            // Flag 8 uses the direct type and flag 16 looks it up by id. With neither flag set the
            // call throws instead of returning null.
            if ((function.j and 8) == 8) {
                return function.n
            }
            if ((function.j and 16) == 16) {
                return typeTable.a(function.o)
            }
            throw IllegalStateException("No returnType in ProtoBuf.Function")
        }

        @JvmStatic
        fun getPropertyReturnType(property: G, typeTable: B): Q_2 {
            if ((property.j and 8) == 8) {
                return property.n
            } else if ((property.j and 16) == 16) {
                return typeTable.a(property.o)
            } else {
                throw IllegalStateException("No returnType in ProtoBuf.Property")
            }
        }

        @JvmStatic
        fun getValueParameterType(parameter: Z_2, typeTable: B): Q_2 {
            if ((parameter.j and 4) == 4) {
                return parameter.m
            } else if ((parameter.j and 8) == 8) {
                return typeTable.a(parameter.n)
            } else {
                throw IllegalStateException("No type in ProtoBuf.ValueParameter")
            }
        }

        @JvmStatic
        fun getClassIdOf(klass: Class<*>): F2.f_2 {
            var arrDepth = 0
            var cls = klass
            // Strips array dimensions. For example, int[][] gives depth 2 with int as the element
            // class.
            while (cls.isArray) {
                arrDepth++
                cls = cls.componentType
            }
            if (cls.isPrimitive) {
                if (cls == Void.TYPE) {
                    return F2.f_2(A2.b.j(Z1.m_2.d.g()), arrDepth)
                }
                val primitiveType = I2.c_2.b(cls.name).d()
                // For primitive arrays, the innermost level is taken from primitiveType.k, so the
                // depth drops by one. For example, int[][] gives depth 1.
                return if (arrDepth > 0) {
                    F2.f_2(A2.b.j((primitiveType.k as B1.d_2).value as A2.c_2), arrDepth - 1)
                } else F2.f_2(A2.b.j((primitiveType.j as B1.d_2).value as A2.c_2), arrDepth)
            }
            val classId = i2.d_2.a(cls)
            val arrayClass = classId.b()
            // When d_2.h has an entry for this class, that id replaces the reflected one at the
            // same depth.
            val constClass = d_2.h[arrayClass.i()] as A2.b?

            if (constClass != null) {
                return F2.f_2(constClass, arrDepth)
            }
            return F2.f_2(classId, arrDepth)
        }

        @JvmStatic
        fun getItemCountBetween(
            state: a0_2,
            helper: androidx.emoji2.text.f_2,
            startChild: View?,
            endChild: View?,
            layoutManager: M_2,
            smoothScrollbar: Boolean
        ): Int {
            // With no children, an item count of 0 or a null boundary view, the result is 0.
            if (layoutManager.v() != 0 && state.b() != 0 && startChild != null && endChild != null) {
                // Without smooth scrolling this counts positions inclusively. For example,
                // positions 3 and 7 give 5. With smooth scrolling it is the pixel span, capped at
                // helper.l().
                return if (!smoothScrollbar) Math.abs(
                    M_2.H(startChild) - M_2.H(
                        endChild
                    )
                ) + 1 else Math.min(helper.l(), helper.b(endChild) - helper.e(startChild))
            }
            return 0
        }

        @JvmStatic
        fun getAdjustedScrollOffset(
            state: a0_2, helper: androidx.emoji2.text.f_2, startChild: View?, endChild: View?,
            layoutManager: M_2,
            smoothScrollbar: Boolean, reverseLayout: Boolean
        ): Int {
            if (layoutManager.v() == 0 || state.b() == 0 || startChild == null || endChild == null) {
                return 0
            }
            return if (!smoothScrollbar) {
                // In reverse layout the offset counts items after the last visible one. For
                // example, 100 items with visible positions 10 to 14 give 85. Otherwise it gives
                // 10.
                if (reverseLayout) Math.max(0, state.b() - Math.max(
                    M_2.H(
                        startChild
                    ), M_2.H(endChild)
                ) - 1) else Math.max(0, Math.min(
                    M_2.H(startChild),
                    M_2.H(endChild)
                ))
            } else {
                val count = Math.abs(
                    M_2.H(startChild) -
                            M_2.H(endChild)
                ) + 1
                val distance = Math.abs(helper.b(endChild) - helper.e(startChild))
                // Average pixels per visible item. For example, 500 px over 5 items is 100 px.
                val fraction = distance.toFloat() / count
                // Average size times the number of items scrolled past. For example, 100 px × 10
                // items is 1000 px.
                val calculatedOffset = fraction * ((if (reverseLayout) Math.max(
                    0,
                    state.b() - Math.max(M_2.H(startChild), M_2.H(endChild)) - 1
                ) else Math.max(
                    0,
                    Math.min(M_2.H(startChild), M_2.H(endChild))
                )).toFloat())
                val spaceBetweenViewEndToListEnd = (helper.k() - helper.e(startChild)).toFloat()
                Math.round(calculatedOffset + spaceBetweenViewEndToListEnd)
            }
        }

        @JvmStatic
        fun getScrollRange(
            state: a0_2, helper: androidx.emoji2.text.f_2, startChild: View?, endChild: View?,
            layoutManager: M_2,
            smoothScrollbar: Boolean
        ): Int {
            if (layoutManager.v() == 0 || state.b() == 0 || startChild == null || endChild == null) {
                return 0
            }
            // Without smooth scrolling the range is the item count itself.
            if (!smoothScrollbar) {
                return state.b()
            }
            val distance = helper.b(endChild) - helper.e(startChild)
            val averageWidth =
                distance.toFloat() / (Math.abs(M_2.H(startChild) - M_2.H(endChild)) + 1)
            // Estimated total length, truncated. For example, 100 px average × 100 items gives
            // 10000.
            return (averageWidth * state.b().toFloat()).toInt()
        }

        @JvmStatic
        fun createTypeSubstitutor(from: c2.e_2, to: c2.e_2): K_2 {
            from.s().size
            to.s().size
            val left = from.s().map { it.K() }
            val right = to.s().map { e1.a_2.b(it.r()) }

            // zip stops at the shorter list. If keys repeat, toMap keeps the last pairing.
            val strToType = left.zip(right).toMap()

            return K_2(strToType, false)
        }

        @JvmStatic
        fun loadPropertySignatureWithDefaults(
            proto: G,
            nameResolver: x2.f_2,
            typeTable: B,
            JustPropertySignature: Boolean,
            deprecatedPropertySignature: Boolean,
            mask: Int
        ): t2.n_2? {
            // Mask bit 8 forces the first flag to false and bit 16 forces the second.
            // resultWithJustKind is always true on this path.
            val isSetter1 = (mask and 8) != 0
            val isSetter2 = (mask and 0x10) != 0
            return loadPropertySignature(proto, nameResolver, typeTable, if (isSetter1) false else JustPropertySignature, if (isSetter2) false else deprecatedPropertySignature, true)
        }

        @JvmStatic
        fun mapToSpecialDescriptor(descriptor: c2.c_2): c2.c_2? {
            val builtinDescriptor = mapToBuiltin(descriptor)
            if (builtinDescriptor != null) {
                return builtinDescriptor
            }
            val name = descriptor.name
            // Names rejected by l2.f_2.b return null without a lookup.
            if (!l2.f_2.b(name)) {
                return null
            }
            return H2.f_2.b(descriptor, l2.e_2.p)
        }

        @JvmStatic
        fun mapToBuiltin(descriptor: c2.c_2): c2.c_2? {
            // A descriptor passes when its own name is listed or, failing that, the name of what
            // H2.f_2.k returns for it is.
            if (!F_2.j.contains(descriptor.name)) {
                if (!l2.g.d.contains(H2.f_2.k(descriptor).name)) return null
            }
            return if (descriptor is c2.K_2 || descriptor is J_2) H2.f_2.b(descriptor, l2.e_2.n) else if (descriptor is N_2) H2.f_2.b(descriptor, l2.e_2.o) else null
        }

        @JvmStatic
        fun loadPropertySignature(
            proto: G,
            nameResolver: x2.f_2,
            typeTable: B,
            JustPropertySignature: Boolean,
            deprecatedPropertySignature: Boolean,
            resultWithJustKind: Boolean
        ): t2.n_2? {
            // Returns null when the property carries no signature extension.
            val propertySignature = b0.a_2.u(proto, y2.k_2.d) as y2.e_2? ?: return null

            if (JustPropertySignature) {
                val signature = z2.h_2.b(proto, nameResolver, typeTable, resultWithJustKind) ?: return null
                return toJvmMemberSignature(signature)
            }
            // Bit 2 of the signature's flags must be set before field k is read. Otherwise the
            // result is null.
            if (deprecatedPropertySignature && (propertySignature.i and 2) == 2) {
                val field = propertySignature.k
                return t2.n_2(nameResolver.a(field.j) + nameResolver.a(field.k))
            }
            return null
        }

        @JvmStatic
        fun getMappedJvmName(descriptor: s_2): String? {
            var builtins: c2.c_2? = null
            // Only descriptors accepted by Z1.h_2.z are mapped. All others return null.
            if (Z1.h_2.z(descriptor)) {
                builtins = mapToBuiltin(descriptor)
            }
            if (builtins == null) {
                return null
            }
            val specialCallableDescriptor = H2.f_2.k(builtins)
            if (specialCallableDescriptor is c2.K_2) {
                Z1.h_2.z(specialCallableDescriptor)
                val builtinProperty = H2.f_2.b(H2.f_2.k(specialCallableDescriptor), l2.e_2.l)
                if (builtinProperty != null) {
                    val name = (l2.g.a as Map<*, *>)[H2.f_2.g(builtinProperty)] as A2.f_2?
                    if (name != null) {
                        return name.b()
                    }
                }
            } else if (specialCallableDescriptor is N_2) {
                val signature = b0.a_2.g(specialCallableDescriptor)
                val name = if (signature == null) null else F_2.i[signature] as A2.f_2?
                if (name != null) {
                    return name.b()
                }
            }
            return null
        }

        // Walks the superclasses and checks whether one of them has a supertype built on the descriptor's containing class.
        @JvmStatic
        fun hasCorrespondingSupertype(
            classDescriptor: c2.e_2,
            specialCallableDescriptor: c2.c_2
        ): Boolean {
            // The containing declaration must be a c2.e_2, otherwise the cast throws
            // ClassCastException.
            val superFunction = specialCallableDescriptor.m_4() as c2.e_2
            val superFunctionReturnType: v_2 = superFunction.r()

            var firstCtr: c2.e_2? = D2.e_2.k(classDescriptor)

            while (firstCtr != null) {
                // n2.c_2 superclasses are skipped, and the walk continues with their own
                // superclass.
                if (firstCtr !is n2.c_2) {
                    val typeConstructor: z_2 = firstCtr.r()
                    // Breadth-first search over supertypes. Each queue node keeps a link to the
                    // node it came from, so the path back to the starting class can be replayed.
                    val queue = ArrayDeque<S2.m_2>()
                    var compatibleSignature: R2.Z_2? = null
                    queue.add(S2.m_2(typeConstructor, null))

                    val expectedTypeConstructor = superFunctionReturnType.x0()

                    while (!queue.isEmpty()) {
                        val currenr = queue.poll()

                        var curType: v_2 = currenr.a
                        val currentConstructor = curType.x0()

                        if (!currentConstructor.equals(expectedTypeConstructor)) {
                            for (supersOfFunction in currentConstructor.k()) {
                                queue.add(S2.m_2(supersOfFunction, currenr))
                            }
                            continue
                        }

                        var hasNothing = curType.y0()

                        // Substitutions are applied from the matched supertype back toward the
                        // starting class. hasNothing becomes true if any type on that path reports
                        // y0().
                        var subTrees: S2.m_2? = currenr.b
                        while (subTrees != null) {
                            val subTree = subTrees.a
                            val arguments = subTree.Y()
                            val substitutionFactory = L_2.b

                            // When any argument's a() is not 1, the substituted type goes through
                            // e1.a_2.a and its b is used.
                            if (arguments.any { (it as R2.N_2).a() != 1 }) {
                                val substitution = A_2.Z(
                                    substitutionFactory.f(subTree.x0(), subTree.Y())
                                )
                                curType = e1.a_2.a(V_2(substitution).g(1, curType)).b as v_2
                            } else {
                                val substitution = substitutionFactory.f(subTree.x0(), subTree.Y())
                                curType = V_2(substitution).g(1, curType)
                            }
                            hasNothing = hasNothing || subTree.y0()

                            subTrees = subTrees.b
                        }

                        val substitutedConstructor = curType.x0()
                        // After substitution the type constructor must still equal the expected
                        // one. A mismatch is treated as an internal error.
                        if (!substitutedConstructor.equals(expectedTypeConstructor)) {
                            throw AssertionError(
                                "Type constructors should be equals!\n" +
                                    "substitutedSuperType: " + S2.g.n(substitutedConstructor) + ", \n\n" +
                                    "supertype: " + S2.g.n(expectedTypeConstructor) + " \n" +
                                    substitutedConstructor.equals(expectedTypeConstructor)
                            )
                        }
                        compatibleSignature = X_2.g(curType, hasNothing)
                        break
                    }

                    if (compatibleSignature != null) {
                        // Only the first superclass with a matching supertype decides the result.
                        // It is false when Z1.h_2.z accepts that class.
                        return !Z1.h_2.z(firstCtr)
                    }
                }
                firstCtr = D2.e_2.k(firstCtr)
            }

            return false
        }
}
