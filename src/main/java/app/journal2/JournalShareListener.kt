/*
 * Turns share-platform callbacks into toast messages. On cancel, success or failure, it launches a
 * coroutine in the fragment's scope to show a Chinese message, and on failure it also logs the
 * throwable.
 */
package app.journal2

import app.base.showToast
import app.log.Logger
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.share.JournalFragment

class JournalShareListener(private val fragment: JournalFragment) : PlatformActionListener {
    override fun onCancel(platform: Platform?, action: Int) {
        fragment.launch {
            showToast(fragment, "分享被取消")
        }
    }

    override fun onComplete(platform: Platform?, action: Int, result: HashMap<String, Any>?) {
        fragment.launch {
            showToast(fragment, "已分享成功 :)")
        }
    }

    override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
        fragment.launch {
            showToast(fragment, "分享失败了 :(")
        }

        // This runs right away, outside the launched coroutine, so logging does not wait for the
        // toast; a null throwable is skipped.
        throwable?.let { Logger.logThrowable(it) }
    }
}
