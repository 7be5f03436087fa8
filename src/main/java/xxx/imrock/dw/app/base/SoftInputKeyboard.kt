/*
 * Measures the soft keyboard through an invisible popup. HeightProvider is a zero-width,
 * full-height, transparent PopupWindow that the input method resizes, and it records its content
 * height once after the first layout as baseHeight. The outer companion holds a process-wide shown
 * flag, and the popup dismisses itself when a lifecycle it observes is destroyed.
 */
package xxx.imrock.dw.app.base

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.log.Logger

/**
 * description：软键盘相关工具
 */
@Suppress("DEPRECATION")
class SoftInputKeyboard {
    /**
     * Whether the soft keyboard is shown, as last measured by [app.base.KeyboardHeightFlow].
     */
    companion object {
        @JvmField
        var isKeyboardShown = false
    }

    class HeightProvider(private val activity: Activity,
                         @JvmField val lifecycle: Lifecycle) : PopupWindow(activity), LifecycleObserver {
        companion object {
            /**
             * baseHeight stays at this value until the first layout records a real height.
             */
            const val DEFAULT_VALUE = 0
        }

        @JvmField
        val parentViewDelegate: Lazy<View> = lazy {
            activity.findViewById(android.R.id.content)
        }

        var baseHeight = DEFAULT_VALUE
        /**
         * Used as the popup's content in init. It fills the popup both ways, so its height follows
         * the popup window.
         */
        val rootView: View by lazy {
            LinearLayout(activity).apply {
                this.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                this.orientation = LinearLayout.VERTICAL
                this.setBackgroundColor(Color.TRANSPARENT)// 透明色
            }
        }
        val heightThreshold: Int by lazy {
            try {
                // getIdentifier returns 0 when the dimen is missing, and getDimensionPixelSize(0)
                // then throws. The catch logs this and falls back, so a device without the
                // resource gets 200 pixels.
                val resourceId =
                    activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")

                activity.resources.getDimensionPixelSize(resourceId)
            } catch (e: Throwable) {
                Logger.logThrowable(e)
                200
            }
        }

        init {
            contentView = rootView
            // ADJUST_RESIZE lets the input method shrink this popup's window, so rootView's height
            // changes while the keyboard is open.
            softInputMode =
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            inputMethodMode = INPUT_METHOD_NEEDED
            // Zero width leaves no visible or touchable area, while full height still tracks
            // resizing.
            width = 0
            height = ViewGroup.LayoutParams.MATCH_PARENT
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            //计算键盘高度
            val view = rootView
            // A view created moments ago is normally not laid out yet, so the listener usually
            // records the height after the popup is first shown.
            if (view.isLaidOut) {
                baseHeight = view.height
            } else {
                view.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself first, so later layouts never update
                        // baseHeight.
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        baseHeight = view.height
                    }
                })
            }
        }

        /**
         * Runs only if this object has been added as an observer of a lifecycle.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        private fun dismissOnDestroy() {
            dismiss()
        }
    }
}
