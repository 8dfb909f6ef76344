/*
 * Serves notice data by delegating to the shared notice API. The normal call fetches the regular
 * notice, and the forced call fetches the update notice with the given flag.
 */
package galdarix

import app.notice.model.LatestNoticeResponse
import com.naver.common.multiplatform.uns.di.getNoticeApi

class GaldaRixRepository : UnsDataSource {
    override suspend fun fetchData(): LatestNoticeResponse? {
        return getNoticeApi().getNormalNotice()
    }

    override suspend fun fetchDataForced(isForce: Boolean) : LatestNoticeResponse? {
        return getNoticeApi().getUpdateNotice(isForce)
    }
}
