/*
 * Loads the user's feedback records one page at a time and submits new ones. Both methods share a
 * string cursor, lastRecordId. A value of "0" requests the first page, and each non-empty page
 * moves the cursor to its last record's id.
 */
package app.self

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xxx.imrock.dw.app.self.FbRecord

class FeedbackViewModel : ViewModel() {

    val previewRecords = MutableLiveData<List<FbRecord>>()

    private var lastRecordId = "0"


    suspend fun getPreviewPageRecord(refresh: Boolean): Boolean {
        if (refresh) {
            lastRecordId = "0"
        }
        val records = withContext(Dispatchers.IO) {
            try {
                val body = DiaryApiHolder.api.listSelfSuggests(lastRecordId)
                // The !! throws when the response has no data. The catch turns that, like any
                // network error, into a false result.
                body.getData()!!.list
            } catch (t: Throwable) {
                Logger.logThrowable(t)
                null
            }
        }
        return if (records == null) {
            false
        } else {
            // An empty page still reports success, but it leaves the cursor and previewRecords
            // unchanged.
            if (records.isNotEmpty()) {
                lastRecordId = records.last().id
                withContext(Dispatchers.Main) {
                    previewRecords.value = records
                }
            }
            true
        }
    }

    suspend fun sendMySuggestion(content: String): FbRecord? {
        try {
            val record = withContext(Dispatchers.IO) {
                val body = DiaryApiHolder.api.createSuggest(content)
                return@withContext body.getData()!!.obj
            }
            // Only when no page has been loaded yet does the new record's id become the cursor for
            // the next load.
            if (lastRecordId == "0") {
                lastRecordId = record.id
            }
            return record
        } catch (t: Throwable) {
            Logger.logThrowable(t)
        }
        return null
    }
}
