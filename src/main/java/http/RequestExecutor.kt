/*
 * Abstracts sending one HttpRequest and returning its HttpResponse, as HttpUrlExecutor does.
 */
package http

interface RequestExecutor {
    @Throws(Exception::class)
    fun execute(networkRequest: HttpRequest): HttpResponse
}
