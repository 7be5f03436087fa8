/*
 * Opens the system notification settings screen for this app, passing the package name and the app
 * uid as extras. On Android O and later it uses the provider extra keys; earlier versions use the
 * legacy app_package and app_uid keys. Any throwable, such as requireContext failing on a detached
 * fragment or no activity being able to handle the intent, is logged and not rethrown.
 */
package app.home.main

import android.content.Intent
import android.os.Build
import androidx.fragment.app.Fragment
import app.log.Logger

internal class OpenNotificationSettingsJob(private val fragment: Fragment) {

    suspend operator fun invoke() {
        try {
            val packageName = fragment.requireContext().packageName
            val uid = fragment.requireContext().applicationInfo.uid

            val intent = Intent()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                intent.putExtra("android.provider.extra.CHANNEL_ID", uid)
            } else {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", uid)
            }

            fragment.startActivity(intent)
        } catch (tr: Throwable) {
            Logger.logThrowable(tr)
        }
    }

}
