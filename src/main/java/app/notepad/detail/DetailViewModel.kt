package app.notepad.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.base.ConsumableValue
import app.journal.api.JournalApiProvider
import app.journal.model.Notepad
import app.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 笔记的详情页面
 */
class DetailViewModel(val savedState: SavedStateHandle) : ViewModel() {

    //把基本笔记的数据和笔记的匹配列表转换为可消耗的数据
    private val notepadSource = savedState.getLiveData<Notepad>("notepad")
    /**
     * Every write to the "notepad" entry produces a new ConsumableValue wrapper, so observers get
     * each saved notepad as its own one-time event.
     */
    val notepadBox = notepadSource.map { ConsumableValue(it) }
    private val matchedSource = savedState.getLiveData<List<Notepad>>("matched")
    /**
     * Same wrapping for the "matched" list; nothing in this class writes that key, so it only
     * changes through the SavedStateHandle.
     */
    val matchedBox = matchedSource.map { ConsumableValue(it) }

    fun saveNotepad(notepad: Notepad?) {
        // Writing through the handle also pushes the value into notepadSource, which makes
        // notepadBox emit. That is why the modify methods switch to the main thread before calling
        // this.
        savedState["notepad"] = notepad
    }

    fun getNotepad(): Notepad {
        // Returns Notepad.defaultNotepad when nothing is stored or null was saved.
        return savedState["notepad"]
            ?: Notepad.defaultNotepad
    }

    /**
     * 修改笔记描述
     */
    suspend fun modifyDesc(desc: String): Boolean {
        return try {
            // The request runs on the IO dispatcher, and its result becomes the receiver of the
            // following run block.
            withContext(Dispatchers.IO) {
                JournalApiProvider
                    .getApi().modifyJournal(key = "desc", value = desc)
            }.run {
                // Pre-processors run on the result before success is checked.
                runPreProcessors()
                return@run isSuccess().also {
                    if (it) {
                        withContext(Dispatchers.Main) {
                            // Local state changes only after the server reports success. It copies
                            // the current notepad and replaces just the description.
                            saveNotepad(getNotepad().copy(desc = desc))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any Exception from the request or the result handling is logged and reported as
            // false, leaving the stored notepad untouched.
            Logger.logThrowable(e)
            return false
        }

    }

    /**
     * 修改笔记名称
     */
    suspend fun modifyName(name: String): Boolean {
        return try {
            withContext(Dispatchers.IO) {
                JournalApiProvider
                    .getApi().modifyJournal(key = "journal_name", value = name)
            }.run {
                runPreProcessors()
                return@run isSuccess().also {
                    if (it) {
                        withContext(Dispatchers.Main) {
                            saveNotepad(getNotepad().copy(name = name))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logThrowable(e)
            return false
        }

    }

    /**
     * 修改笔记主题样式
     */
    suspend fun modifyTheme(theme: Int): Boolean {
        return try {
            withContext(Dispatchers.IO) {
                JournalApiProvider
                    .getApi().modifyJournal(key = "cover_type", value = theme.toString())
            }.run {
                runPreProcessors()
                return@run isSuccess().also {
                    if (it) {
                        withContext(Dispatchers.Main) {
                            saveNotepad(getNotepad().copy(themeId = theme))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logThrowable(e)
            return false
        }

    }
}
