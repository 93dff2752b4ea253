/*
 * Wraps one service reply: a Head plus the QueryEvent list found under the JSON key data.
 */
package com.fenvaro.promotion.statistics.po

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QueryEventResult(
    @Json(name = "head")
    val head: Head,
    @Json(name = "data")
    val events: List<QueryEvent>
)
