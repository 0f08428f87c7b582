/*
 * Three load states: loading, success holding non-null data, or an error.
 */
package unnamed

sealed class Result2<out T> {
  object Loading : Result2<Nothing>()
  data class Success<out T : Any>(val data: T) : Result2<T>()
  data class Error(val exception: Exception) : Result2<Nothing>()
}
