/*
 * Loads the supported countries from the server and flattens them into one list of table rows, a
 * TITLE row for each block followed by a NATION row for each of its countries. The rows are
 * published through nations, and the method returns whether the server reported success. The
 * network call runs on the IO dispatcher, but the LiveData is set after withContext returns, so
 * callers must invoke it from the main thread.
 */
package app.sign.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.log.Logger
import app.model.link.convertAll
import app.net.api.ApiResponseHandler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xxx.imrock.dw.app.sign.NationBlocksWrapper

class PickCallingCodeViewModel : ViewModel() {
    /**
     * Declared as read-only LiveData and cast back to MutableLiveData only where the rows are
     * published.
     */
    private val _nations: LiveData<List<TableItem>> = MutableLiveData()
    val nations: LiveData<List<TableItem>> get() = _nations

    suspend fun getSupportedNations(): Boolean {
        try {
            val items = mutableListOf<TableItem>()
            val response = withContext(Dispatchers.IO) {
                SignApiHolder.api.getCountryList()
            }
            val type = object : TypeToken<NationBlocksWrapper>() {}.type
            return when (val res = response.parseData<NationBlocksWrapper>(type, Gson())) {
                is ApiResponseHandler.Result.Success -> {
                    // When blocks is null, no rows are added and an empty list is still published;
                    // e.g. one block "A" with two countries gives the rows TITLE A, NATION,
                    // NATION.
                    res.data.blocks?.convertAll()?.forEach { block ->
                        items.add(TableItem(TableItem.ItemType.TITLE, block.title))
                        block.countries.forEach { nation ->
                            items.add(TableItem(TableItem.ItemType.NATION, nation))
                        }
                    }
                    (_nations as MutableLiveData).value = items
                    // Rows are published before this check, so the list can update even when the
                    // server reports no success.
                    response.isSuccess()
                }
                is ApiResponseHandler.Result.Failure -> {
                    // Thrown so the catch below logs it in one place; the method then returns
                    // false and nations keeps its last value.
                    throw res.error
                }
            }
        } catch (e: Throwable) {
            Logger.logThrowable(e)
        }
        return false
    }
}
