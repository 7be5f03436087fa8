/*
 * Exposes image-click callbacks of a RichTextView as a Flow, offering each value with trySend and
 * clearing the view's single listener when collection ends.
 */
package app.richtext

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import xxx.imrock.libs.peacock.RichTextView

@ExperimentalCoroutinesApi
fun RichTextView.imageClicksFlow(): Flow<String?> = callbackFlow {
    // 设置回调
    onImageClickListener = RichTextView.OnImageClickListener { value -> // 接收回调并发出新值
        trySend(value)
    }
    // 当Flow关闭时的清理代码
    awaitClose {
        onImageClickListener = null
    }
}
