/*
 * Exposes text-style callbacks of a RichTextEditor as a Flow, offering each value with trySend and
 * clearing the editor's single listener when collection ends.
 */
package app.richtext

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import xxx.imrock.libs.peacock.RichTextEditor

@ExperimentalCoroutinesApi
fun RichTextEditor.textStylesFlow(): Flow<String?> = callbackFlow {
    // 设置回调
    onTextStylesListener = RichTextEditor.OnTextStylesListener { value -> // 接收回调并发出新值
        trySend(value)
    }
    // 当Flow关闭时的清理代码
    awaitClose {
        onTextStylesListener = null
    }
}
