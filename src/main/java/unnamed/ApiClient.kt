/*
 * Declares the HTTP operations a client offers: some methods return the response body as text, and
 * others return an okhttp3 Call that the caller executes or enqueues. A request is described by a
 * URL plus an optional parameter map, an optional header map, a raw string body or a prebuilt
 * RequestBody. The maps are nullable, so implementations must accept null. Kotlin does not enforce
 * checked exceptions, so the @Throws annotations are what make ApiException checked for Java
 * callers.
 */
package unnamed

import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.RequestBody

interface ApiClient {
	@Throws(ApiException::class)
	fun requestText(url: String, params: Map<String, String>?): String
	@Throws(ApiException::class)
	fun requestBodyA(url: String, params: Map<String, String>?, headers: Map<String, String>?): Call
	@Throws(ApiException::class)
	fun requestBodyB(url: String, params: Map<String, String>?, headers: Map<String, String>?): Call
	@Throws(ApiException::class)
	fun requestStringD(url: String, params: Map<String, String>?, headers: Map<String, String>?): String
	@Throws(ApiException::class)
	fun postFormE(url: String, body: RequestBody, headers: Map<String, String>?): Call
	@Throws(ApiException::class)
	fun postFormF(url: String, body: RequestBody, headers: Map<String, String>?): Call
	@Throws(ApiException::class)
	fun fetchTextG(url: String, params: Map<String, String>?): String
	/**
	 * This is the one method that also declares IOException, so Java callers that upload a File
	 * must handle both exception types.
	 */
	@Throws(ApiException::class, IOException::class)
	fun uploadFile(url: String, content: File): String
	@Throws(ApiException::class)
	fun requestCallI(url: String, params: Map<String, String>?, headers: Map<String, String>?): Call
	@Throws(ApiException::class)
	fun requestCallJ(url: String, body: String, headers: Map<String, String>?): Call
	@Throws(ApiException::class)
	fun postTextK(url: String, body: RequestBody, headers: Map<String, String>?): String
	@Throws(ApiException::class)
	fun requestCallL(url: String): Call
	/**
	 * This is the only member that declares no exception, so Java callers can call it without a
	 * try block.
	 */
	fun release()
	@Throws(ApiException::class)
	fun requestTextN(url: String, body: String, headers: Map<String, String>?): String
	@Throws(ApiException::class)
	fun requestCallO(url: String, body: String, headers: Map<String, String>?): Call
	@Throws(ApiException::class)
	fun requestCallP(url: String, body: String, headers: Map<String, String>?): Call
}
