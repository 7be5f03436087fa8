/*
 * Reads the private "welcome" preferences to pick the first screen. Without userTermsAgreed it
 * posts PrivacyDialogRunnable, and getPolicyMessage builds policy text with two link spans. With
 * the flag, a stored guideVersionCode below the current one sets up the guide pager, paired with
 * otherShownView, and cross-fades into it. Otherwise navigateOnLaunch picks sign-in or the main
 * deep link from the stored ssid.
 */
package xxx.imrock.dw.app

import android.animation.ObjectAnimator
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.navigation.navOptions
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingFragment
import app.base.onClick
import app.listeners.FragmentListProvider
import app.listeners.GuideIntroCoroutine
import app.listeners.HideOnEndListener
import app.listeners.ImageBinder
import app.listeners.ImageViewHolder
import app.listeners.ImageViewHolderFactory
import app.listeners.LastPageRevealListener
import app.listeners.PrivacyDialogRunnable
import app.listeners.ShowOtherViewOnStartListener
import app.listeners.ShowViewOnStartListener
import app.main.databinding.PagerBinding

/**
 * Start destination: the privacy consent, then the guide pages of a new version, then sign-in or home.
 */
class WelcomeFragment : BindingFragment<PagerBinding>(PagerBinding::inflate) {

    /**
     * Null until onViewCreated; the safe calls make a missing value read as not agreed and as
     * guide version 0.
     */
    var preferences: SharedPreferences? = null

    /**
     * With this at 1, a stored 0 (also the default) shows the guide, and a stored 1 or more skips
     * it.
     */
    val guideVersionCode = 1

    val guideDrawingResList = listOf(R.drawable.app_guide_page_1, R.drawable.app_guide_page_2, R.drawable.app_guide_page_3)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preferences = requireContext().getSharedPreferences("welcome", Context.MODE_PRIVATE)
        if (preferences?.getBoolean("userTermsAgreed", false) == true) {
            doSubsequentJobsIfAgreedTerms()
        } else {
            // Posted so the dialog opens after this view-creation pass finishes.
            view.post(PrivacyDialogRunnable(this))
        }
    }

    fun getPolicyMessage(): CharSequence {
        // Each name is found by text, so only its first occurrence is linked, and a name missing
        // from the message gets no link.
        val message = getString(R.string.app_privacy_policy_dialog_info)
        return SpannableString(message).apply {
            for ((name, url) in listOf(
                getString(R.string.app_user_agreement) to "https://www.app-host.example/xx01x01x0/yhxy",
                getString(R.string.app_privacy_policy) to "https://www.app-host.example/xx01x01x0/yszq"
            )) {
                val start = message.indexOf(name)
                if (start >= 0) setSpan(URLSpan(url), start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Shows the guide when its version is new to this user, else goes on at once.
     */
    fun doSubsequentJobsIfAgreedTerms() {
        if ((preferences?.getInt("guideVersionCode", 0) ?: 0) >= guideVersionCode) {
            navigateOnLaunch()
            return
        }
        binding.shownView.adapter = GuideAdapter(FragmentListProvider(this), ImageViewHolderFactory, ImageBinder)
        binding.otherShownView.setViewPager(binding.shownView)
        binding.shownView.registerOnPageChangeCallback(LastPageRevealListener(this))
        // A new GuideIntroCoroutine is built per click; the clicked view must be a Button or the
        // cast throws.
        binding.lastPageControls.onClick(this) { GuideIntroCoroutine(this)(it as Button) }
        // The three animations start together with default durations: the hidden view fades out
        // while both guide views fade in.
        ObjectAnimator.ofFloat(binding.hiddenView, View.ALPHA, 1f, 0f).apply { addListener(HideOnEndListener(this@WelcomeFragment)) }.start()
        ObjectAnimator.ofFloat(binding.shownView, View.ALPHA, 0f, 1f).apply { addListener(ShowViewOnStartListener(this@WelcomeFragment)) }.start()
        ObjectAnimator.ofFloat(binding.otherShownView, View.ALPHA, 0f, 1f).apply { addListener(ShowOtherViewOnStartListener(this@WelcomeFragment)) }.start()
    }

    /**
     * Home when a session is stored, else the sign-in screens.
     */
    fun navigateOnLaunch() {
        val ssid = requireContext().getSharedPreferences("dangerous", Context.MODE_PRIVATE).getString("ssid", "")
        // A missing key falls back to the default and, like an empty or whitespace id, leads to
        // sign-in.
        if (ssid.isNullOrBlank()) {
            navController.navigate(R.id.appActionWelcome2Sign)
        } else {
            // popUpTo appWelcome inclusive removes this screen, so back from the main screen does
            // not return here.
            navController.navigate(Uri.parse("mybj://app.journal/main"), navOptions {
                popUpTo(R.id.appWelcome) { inclusive = true }
            })
        }
    }

    /**
     * Adapter over drawable ids; its three functions supply the list, make holders, and bind an id
     * with its position.
     */
    private class GuideAdapter(
        private val items: () -> List<Int>,
        private val holderFactory: (ViewGroup, Int) -> ImageViewHolder,
        private val binder: (RecyclerView.ViewHolder, Int, Int) -> Unit
    ) : RecyclerView.Adapter<ImageViewHolder>() {
        /**
         * items() runs on every count and bind, so the list is read afresh each time rather than
         * cached.
         */
        override fun getItemCount() = items().size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = holderFactory(parent, viewType)
        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) = binder(holder, items()[position], position)
    }
}
