/*
 * Wraps an outcome: Success carries a value, and Failure carries an optional error body and an
 * optional throwable.
 */
package app.theme.json

sealed class Result<out T> {
        data class Success<out R>(val value: R) :
                Result<R>()
        data class Failure(val errorResponse: ErrorResponse? = null, val throwable: Throwable? = null) :
                Result<Nothing>()
}
