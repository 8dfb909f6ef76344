/*
 * Declares two suspending ways to fetch the latest notice, each able to return null.
 */
package galdarix

import app.notice.model.LatestNoticeResponse

interface UnsDataSource {
    suspend fun fetchData(): LatestNoticeResponse?

    suspend fun fetchDataForced(isForce: Boolean): LatestNoticeResponse?
}
