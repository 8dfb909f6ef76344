/*
 * Holds a theme query reply, made of a count and a list of theme summaries, and converts it into
 * ThemeDescQueryResult.
 */
package app.theme.json

import app.theme3.ThemeDescQueryResult
import com.google.gson.annotations.SerializedName

data class ThemeDescQueryResponse(
    @SerializedName("count")
    val count: Int,
    @SerializedName("themes")
    val themes: List<ThemeDescResponse>
) {
    /**
     * Passes the count through as sent, rather than recomputing it from the list size.
     */
    fun toThemeDescList(): ThemeDescQueryResult {
        return ThemeDescQueryResult(
            count,
            themes.map {
                it.toTheme()
            }
        )
    }
}
