/*
 * Shared Android helpers: crash reporting that never throws, Cast startup, theme colour lookup,
 * version-string parsing, country detection, and opening the app's store page or a URL. Cast setup
 * must start on the main thread. It reuses one lazily created single-thread executor and reports
 * the result or null through a callback. Opening the store tries the Huawei market if it is
 * installed, then the market: scheme, then the Play web page, and finally shows a toast.
 */
@file:JvmName("AppUtilsKt")

package app.playback

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import android.widget.Toast
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fm.radio.sanity.radiofm.R
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.regex.Pattern

		// Executor on which the shared cast context is created
		private val lazyCastContext = lazy { Executors.newSingleThreadExecutor() }

        fun Exception.reportException() {
            // Any failure inside Crashlytics is only printed, so reporting can never crash the
            // caller.
            try {
                FirebaseCrashlytics.getInstance().recordException(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun logMessage(log: String) {
            try {
                FirebaseCrashlytics.getInstance().log(log)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun ContextWrapper.initCast(callback: (Any?) -> Unit) {
            val appContext: Context = applicationContext
            val executor: Executor = lazyCastContext.value
            // Throws if called off the main thread, so a background caller fails here before any
            // Cast work starts.
            Preconditions.checkMainThread("Must be called from the main thread.")
            // The shared cast context is reused if present, otherwise built on the executor
            val task = CastContext.getSharedInstance(appContext, executor)
            // The callback gets the CastContext on success and null on failure, so callers must
            // handle null.
            task.addOnSuccessListener { callback(it) }
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD) { callback(null) }
        }

		fun Context.themeColor(attrId: Int): Int {
		    val attr = intArrayOf(attrId)
			val typedArray = obtainStyledAttributes(attr)
			// An attribute that does not resolve gives 0, which is fully transparent.
			val color = typedArray.getColor(0, 0)
			typedArray.recycle()
			return color
		}

		/** Versioning **/

		@get:JvmName("formatVersion")
		val String?.formatVersion: String get() {
			var version = "unknown"
			// Drops every non-digit, so a minus sign can never survive. For example "v6.2.1"
			// becomes "621".
			val formatted = Pattern.compile("[\\D]").matcher(this ?: "").replaceAll("")
			// Empty digits or a number too large for Int both give 0, and the method then returns
			// "unknown".
			var value: Int = formatted.toIntOrNull() ?: 0
			if (value == 0) return version
			// Example: "7.1.00" gives 7100, which is above 6000, so it is divided by 1000 to give
			// "7".
			if (value > 6000) {
				value = value / 1000
			}
			version = value.toString()
			return version
		}

		@get:JvmName("detectCountry")
		val Context.detectCountry: String get() {
			var prefCountry = Locale.getDefault().country
			// The locale's two-letter country wins and the telephony service is never queried.
			if (prefCountry.length == 2) {
				prefCountry = prefCountry.uppercase(Locale.US)
				return prefCountry
			}
			try {
				val telMgr = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
				// The SIM country is checked next, then the network country for non-CDMA phones.
				prefCountry = telMgr.simCountryIso
				if (prefCountry != null && prefCountry.length == 2) {
					return prefCountry.lowercase(Locale.US).uppercase()
				}
				// The network country is consulted only when the phone is not a CDMA phone.
				if (telMgr.phoneType != TelephonyManager.PHONE_TYPE_CDMA && (telMgr.networkCountryIso.also { prefCountry = it }) != null
						&& prefCountry.length == 2) return prefCountry.lowercase(Locale.US)
						.uppercase()
			} catch (e: Exception) {
			}
			// Used when no source gives two letters or the telephony lookup throws.
			return "US"
		}

		@get:JvmName("hasHuaweiAppMarket")
		val Context.hasHuaweiAppMarket get() = packageManager.getInstalledApplications(0).any { it.packageName == "com.huawei.appmarket" }

		val Context.openHuaweiAppMarket: Unit get() {
			val intent = Intent(Intent.ACTION_VIEW, Uri.parse("appmarket://details?id=$packageName"))
			val activities = packageManager
					.queryIntentActivities(intent, 0)
			// Only the first matching Huawei market activity is started. If none matches, nothing
			// happens and no error is shown.
			for (info in activities) {
				if ("com.huawei.appmarket" == info.activityInfo.applicationInfo.packageName) {
					val activityInfo = info.activityInfo
					val name = ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name)
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_CLEAR_TOP)
					intent.component = name
					startActivity(intent)
					break
				}
			}
		}

		@get:JvmName("openAppStore")
		val Context.openAppStore: Unit get() {
			if (hasHuaweiAppMarket) {
				openHuaweiAppMarket
				return
			}
			try {
				startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
			} catch (e: ActivityNotFoundException) {
				// couldn't launch market
				try {
					// Web fallback, used only when no activity handles the market: scheme.
					startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
				} catch (f: Exception) {
					Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
				}
			}
		}

		 fun Context.openUrl(url: String) {
			try {
				startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
			} catch (f: ActivityNotFoundException) {
				// Only a missing handler is caught here. Other launch exceptions propagate.
				Toast.makeText(this, R.string.brower_not_found, Toast.LENGTH_SHORT).show()
			}
		}
