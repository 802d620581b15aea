package io.nn.lpop

import java.io.InputStream
import okhttp3.RequestBody

/**
 * Callbacks of a [CloudRequest]: [onStart] and the outcome ([onSuccess] or [onError]) run on the
 * main thread, [onResponse] with the reply's text on the request's thread.
 */
interface ApiCallback {
    fun onStart() {}

    /**
     * Called on the request's thread, so views must be updated from onSuccess or onError instead.
     */
    fun onResponse(response: String?)

    fun onStream(stream: InputStream?)

    fun onSuccess()

    fun onError(message: String?, code: Int)

    fun onCancel() {}

    // The body to post; null sends a GET
    fun getRequest(): RequestBody?

    val headers: HashMap<String, String>?
}
