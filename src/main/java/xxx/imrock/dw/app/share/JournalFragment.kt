/*
 * Shows a journal card and lets the user share a picture of it to five third-party platforms
 * through ShareSDK. onViewCreated checks the journal name and code held by the view model, fills
 * in the card text and binds the share buttons only after the card has been laid out.
 * onShareButtonClicked maps a clicked button's id to a platform and its share params, then hands
 * them to commonShareActionFlow. That method renders the card to a PNG in the app's external
 * pictures directory, or reuses an existing one, sets the image path and listener, and starts the
 * share.
 */
package xxx.imrock.dw.app.share

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.core.view.drawToBitmap
import androidx.fragment.app.viewModels
import app.base.BindingFragment
import app.base.dismissGlobalLoadingDialog
import app.base.showGlobalLoadingDialog
import app.base.onClick
import app.journal2.JournalShareListener
import app.journal2.JournalViewModel
import app.journal2.ShareButtonClickHandler
import app.log.Logger
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.mob.MobSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import xxx.imrock.dw.app.share.databinding.ShaFragmentJournalBinding

class JournalFragment : BindingFragment<ShaFragmentJournalBinding>(ShaFragmentJournalBinding::inflate) {
    private val viewModel: JournalViewModel by viewModels()
    /**
     * Lazy, so it reads jouCode at first use; a code of "A1" gives "journal_A1.png", and the same
     * code reuses the same file on later visits.
     */
    private val fileName: String by lazy {
        "journal_${viewModel.jouCode}.png"
    }
    /**
     * Lazy because getExternalFilesDir needs an attached context; the file stays on disk after the
     * fragment is gone.
     */
    private val imageFile: File by lazy {
        File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName)
    }

    /**
     * One listener instance is attached to every platform this fragment shares to.
     */
    private val shareListener: PlatformActionListener by lazy { JournalShareListener(this) }

    companion object {
        /**
         * Each of the five buttons gets its own ShareButtonClickHandler bound to this fragment;
         * this runs only once the card view has been laid out.
         */
        private fun JournalFragment.bindShareButtons() {
            binding.apply {
                // 微信好友
                sha2WcSessionBtn.onClick(this@bindShareButtons, ShareButtonClickHandler(this@bindShareButtons))
                // QQ好友
                sha2QqSessionBtn.onClick(this@bindShareButtons, ShareButtonClickHandler(this@bindShareButtons))
                // 微博
                sha2SnWeiboBtn.onClick(this@bindShareButtons, ShareButtonClickHandler(this@bindShareButtons))
                // 朋友圈
                sha2WcMomentBtn.onClick(this@bindShareButtons, ShareButtonClickHandler(this@bindShareButtons))
                // QQ空间
                sha2QqQzoneBtn.onClick(this@bindShareButtons, ShareButtonClickHandler(this@bindShareButtons))
            }
        }
    }

    /**
     * The result is whatever launch returns or, if that call throws, whatever Logger.logThrowable
     * returns.
     */
    fun commonShareActionFlow(platform: Platform, params: Platform.ShareParams): Any =
        runCatching {
            launch {
                // Render the card to an image file unless a usable one already exists
                if (!(imageFile.exists() && imageFile.length() > 512)) {
                    // The loading dialog only appears when a render is needed and is dismissed
                    // after the file is written.
                    showGlobalLoadingDialog()
                    // drawToBitmap throws if the view has not been laid out, which is why the
                    // share buttons are bound only after layout.
                    // The view is drawn on the main thread; only the file is written on IO.
                    binding.shaJournalCardTv.drawToBitmap(Bitmap.Config.ARGB_8888).apply {
                        withContext(Dispatchers.IO) {
                            FileOutputStream(imageFile).use {
                                // PNG is lossless, so Android ignores the quality value of 90
                                // here.
                                compress(Bitmap.CompressFormat.PNG, 90, it)
                                it.flush()
                            }
                            // The bitmap is recycled once it is written, since only the file is
                            // used from here on.
                            recycle()
                        }
                    }
                    dismissGlobalLoadingDialog()
                }
                // Every platform gets the image path, including QQ, whose params are otherwise
                // empty.
                params.imagePath = imageFile.absolutePath
                platform.platformActionListener = shareListener
                platform.share(params)
            }
        }.getOrElse {
            Logger.logThrowable(it)
        }

    /**
     * WeChat and Moments get image share type, QZone gets text, site name and URL, Weibo gets text
     * only, and QQ gets no fields of its own; an unknown id does nothing.
     */
    fun onShareButtonClicked(v: View) {
        when (v.id) {
            R.id.sha_2_wc_session_btn -> {
                val params = Platform.ShareParams().apply {
                    shareType = Platform.SHARE_IMAGE
                }
                val platform = ShareSDK.getPlatform(Wechat.NAME)
                commonShareActionFlow(platform, params)
            }
            R.id.sha_2_wc_moment_btn -> {
                val params = Platform.ShareParams().apply {
                    shareType = Platform.SHARE_IMAGE
                }
                val platform = ShareSDK.getPlatform(WechatMoments.NAME)
                commonShareActionFlow(platform, params)
            }
            R.id.sha_2_qq_session_btn -> {
                val params = Platform.ShareParams()
                val platform = ShareSDK.getPlatform(QQ.NAME)
                commonShareActionFlow(platform, params)
            }
            R.id.sha_2_qq_qzone_btn -> {
                val params = Platform.ShareParams().apply {
                    text = getString(R.string.sha_to_3rd_platform_text)
                    site = getString(R.string.base_application_name)
                    siteUrl = "https://www.share-site.example/"
                }
                val platform = ShareSDK.getPlatform(QZone.NAME)
                commonShareActionFlow(platform, params)
            }
            R.id.sha_2_sn_weibo_btn -> {
                val params = Platform.ShareParams().apply {
                    text = getString(R.string.sha_to_3rd_platform_text)
                }
                val platform = ShareSDK.getPlatform(SinaWeibo.NAME)
                commonShareActionFlow(platform, params)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reports the privacy-policy grant as true on every creation, before any share button can
        // be bound.
        MobSDK.submitPolicyGrantResult(true, null)
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        // Hides the soft keyboard only when some view in the activity holds focus.
        activity.currentFocus?.let {
            val inputMethodManager =
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(
                it.windowToken,
                0
            )
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val jouName = viewModel.jouName
        val jouCode = viewModel.jouCode
        // A null or blank name or code leaves the screen before the share buttons are bound, so
        // fileName is never built from a blank code.
        if (jouName.isNullOrBlank() || jouCode.isNullOrBlank()) {
            navController.navigateUp()
        } else {
            binding.shaJournalCardTv.apply {
                text = getString(R.string.sha_card_jou_info_format, jouName, jouCode)
                // drawToBitmap needs a laid-out view, so binding waits for the first global layout
                // when the card is not laid out yet.
                if (isLaidOut) {
                    bindShareButtons()
                } else {
                    viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Removing the listener first means the buttons are bound once, not
                            // again on each later layout pass.
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                            bindShareButtons()
                        }
                    })
                }
            }
            // The close button is bound at once, whether or not the card has been laid out.
            binding.shaCancelCrossBtn.onClick(this) {
                navController.navigateUp()
            }
        }
    }
}
