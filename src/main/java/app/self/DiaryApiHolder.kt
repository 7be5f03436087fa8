/*
 * Creates the DiaryApi on first access and reuses it afterwards.
 */
package app.self

object DiaryApiHolder {

    private val apiLazy: Lazy<DiaryApi> = lazy(DiaryApiFactory.instance)

    val api: DiaryApi
        get() = apiLazy.value
}
