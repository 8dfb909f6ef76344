package com.navercorp.nid.login.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @property returnMessage success or failed message
 *
 * @see NidLoginRemoteDataSource.checkConfidentId
 */
@JsonClass(generateAdapter = true)
data class ConfidentIdList(
    @Json(name = "ret_msg")
    val returnMessage: String,
    @Json(name = "ret_data")
    val idList: List<String>,
)
