/*
 * Shows the app's settings screen and wires each row to navigation: the two agreement rows open a
 * web view with a URL argument, another row opens feedback, and the back button pops the stack.
 * Logout is confirmed in a dialog whose positive button gets this fragment, as its SelfNavigation,
 * through LogoutClickListener.
 */
package xxx.imrock.dw.app.self

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.log.Logger
import app.base.BindingFragment
import xxx.imrock.dw.app.self.databinding.SelfFragmentSettingBinding
import androidx.navigation.navOptions
import app.base.onClick
import app.net.api.ApiClient
import app.self.CancelDialogClickListener
import app.self.LogoutClickListener
import app.self.SelfNavigation

class SettingFragment : BindingFragment<SelfFragmentSettingBinding>(SelfFragmentSettingBinding::inflate),
    SelfNavigation {

  /**
   * After logout: the stored session is dropped and the sign screens replace the whole back stack,
   * so a restart also lands on sign-in.
   */
  override fun navigateSelf() {
    // The session is cleared before navigating, so the sign graph never starts with a stale
    // session.
    ApiClient.clearSession(requireContext())
    navController.navigate(R.id.sign_nav_graph, null, navOptions {
      // Popping up to the root graph inclusively empties the back stack, so Back cannot return to
      // settings.
      popUpTo(navController.graph.id) { inclusive = true }
    })
  }

  override fun onViewCreated(view: View, b: Bundle?) {
    super.onViewCreated(view, b)
    val ctx = requireContext()
    // The package lookups can throw; a failure is only logged, leaving the layout's defaults and
    // still wiring the listeners below.
    try {
      binding.sesLauncherIconIv.setImageDrawable(
          ctx.packageManager.getApplicationIcon(ctx.packageName)
      )

      binding.sesAppVersionTv.text = ctx.getString(
          R.string.self_about_version_format,
          ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
      )
    } catch (t: Throwable) {
      Logger.logThrowable(t)
    }

    binding.sesBtmNavUpBackBtn.onClick(this) { navController.popBackStack() }

    binding.sesUserAgreementTv.onClick(this) {
      navController.navigate(
          R.id.selfActionSetting2WebView,
          bundleOf("webUrl" to "https://www.app-host.example/xx01x01x0/yhxy"),
      )
    }
    binding.sesPrivacyPolicyTv.onClick(this) {
      navController.navigate(
          R.id.selfActionSetting2WebView,
          bundleOf("webUrl" to "https://www.app-host.example/xx01x01x0/yszq"),
      )
    }

    // navigate to feedback
    binding.sesNav2FeedbackBtn.onClick(this) {
      navController.navigate(R.id.selfActionSetting2Feedback)
    }

    // logout
    binding.sesAccountLogoutBtn.onClick(this) {
      AlertDialog.Builder(requireContext())
          .setMessage("确定要退出当前账号吗？")
          .setNegativeButton("取消", CancelDialogClickListener.instance)
          .setPositiveButton("确定", LogoutClickListener(this))
          .show()
    }
  }
}
