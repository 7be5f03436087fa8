/*
 * Turns the server's JSON envelope of code, msg and data into typed results. A JsonBody first runs
 * the shared processors, which can cancel parsing. Only code 10000 with non-null data is then
 * deserialised with the caller's Gson, and each failing step becomes a Result.Failure holding a
 * DataException. Only an error thrown by a processor escapes, as PreProcessException. GenericBody
 * is a separate envelope whose data Gson fills directly as T.
 */
package app.net.api

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object ApiResponseHandler {
    //#################################### Invalidator ####################################//

    val processors = mutableMapOf<Int, Processor>()

    /**
     * Registered in processors. process returns true to stop parsing of that body, and any
     * exception it throws is wrapped by runPreProcessors.
     */
    interface Processor {
        @Throws(Exception::class)
        fun process(body: JsonBody): Boolean

        companion object {
            const val DEFAULT_PRIORITY = 0
        }
    }

    /**
     * onSuccess and onFailure return the same instance so calls can be chained, and only the
     * matching one runs its action. getOrThrow throws the stored ApiException on failure.
     */
    sealed class Result<out T> {
        class Success<T>(val data: T) : Result<T>()
        class Failure<T>(val error: ApiException) : Result<T>()

        inline fun onSuccess(action: (T) -> Unit): Result<T> {
            if (this is Success) action(data)
            return this
        }

        inline fun onFailure(action: (ApiException) -> Unit): Result<T> {
            if (this is Failure) action(error)
            return this
        }

        fun getOrThrow(): T = when (this) {
            is Success -> data
            is Failure -> throw error
        }
    }


    //#################################### JSON实体定义 ####################################//

    class JsonBody {
        /**
         * These fields are set by Gson reflection; keys missing from the JSON stay null.
         */
        @SerializedName("code")
        private var code: Int? = null

        @SerializedName("data")
        private var data: JsonElement? = null

        @SerializedName("msg")
        private var message: String? = null

        fun getCode(): Int? {
            return code
        }

        fun getData(): JsonElement? {
            return data
        }

        fun getMessage(): String? {
            return message
        }

        fun isSuccess(): Boolean {
            // Success only when code is exactly 10000; a missing code counts as failure.
            return code != null && code == 10000
        }

        @Throws(ApiException.DataException::class, ApiException.PreProcessException::class)
        fun <T> parseData(typeOfT: Type, gson: Gson): Result<T> {
            // Processors run before the code check, so they see failing responses too and can
            // cancel responses that would otherwise succeed.
            if (runPreProcessors()) {
                return Result.Failure(
                        ApiException.DataException(ApiException.FailReason.PRE_PROCESS,
                                "transformData is canceled by common processors."))
            }

            if (!isSuccess()) {
                return Result.Failure(
                        ApiException.DataException(ApiException.FailReason.FALSE_CODE,
                                "JsonBody.code is false code(not 10000)."))
            }

            val data = getData()
                    ?: return Result.Failure(
                            ApiException.DataException(ApiException.FailReason.NULL_DATA,
                                    "JsonBody.data is fucking null."))

            return try {
                // Gson errors, including data whose shape does not match typeOfT, become a
                // DESERIALIZE failure instead of escaping.
                Result.Success(gson.fromJson(data, typeOfT))
            } catch (e: Exception) {
                Result.Failure(
                        ApiException.DataException(ApiException.FailReason.DESERIALIZE,
                                "deserialization error in JsonBody.parseData()", e))
            }
        }

        fun <T> parseData(classOfT: Class<T>, gson: Gson): Result<T> = parseData(classOfT as Type, gson)

        /**
         * The anonymous TypeToken keeps full generic types such as List<Item>, which the Class
         * overload cannot express.
         */
        inline fun <reified T> parseData(gson: Gson): Result<T> = parseData(object : TypeToken<T>() {}.type, gson)

        @Throws(ApiException.PreProcessException::class)
        fun runPreProcessors(): Boolean {
            // Locking on the class object serialises processor runs with any other code that locks
            // the same monitor.
            synchronized(ApiResponseHandler::class.java) {
                return try {
                    processors.size.also {
                        if (it <= 0) return false // exit without process for any processor is not exists.
                    }.let {
                        var i = 0
                        var res: Boolean
                        // Processors are looked up by keys 0 up to size-1, in order. A missing key
                        // counts as false, and the first true stops the loop. Example: with keys 0
                        // and 1, if processor 0 returns false, processor 1 runs and its result is
                        // returned.
                        do {
                            res = processors[i++]?.process(this@JsonBody) ?: false
                        } while (!res && i < it)
                        res
                    }
                } catch (e: Throwable) {
                    // Catches every Throwable, errors included, and rethrows it wrapped so callers
                    // see a single exception type.
                    throw ApiException.PreProcessException(
                            "exception while doing pre process for ApiResponse.RootBody.",
                            e)
                }
            }
        }
    }

    /**
     * Gson deserialises data straight to T, so callers need a type that carries T. Unlike
     * JsonBody, no processors or code check apply.
     */
    class GenericBody<T> {
        @SerializedName("code")
        val code: Int? = null

        @SerializedName("msg")
        val message: String? = null

        @SerializedName("data")
        private val data: T? = null

        fun getData(): T? {
            return data
        }
    }

    //#################################### Exception ####################################//

    sealed class ApiException constructor(message: String, cause: Throwable?) :
            Throwable(message, cause) {

        class DataException(reason: FailReason, message: String, cause: Throwable? = null) :
                ApiException(message, cause)

        enum class FailReason {
            PRE_PROCESS,
            FALSE_CODE,
            NULL_DATA,
            DESERIALIZE
        }

        /**
         * Unlike DataException, this one is thrown out of runPreProcessors and parseData rather
         * than returned inside a Failure.
         */
        class PreProcessException(message: String, cause: Throwable) : ApiException(message, cause)
    }

}
