/*
 * Carries a set of appearance values that Gson maps to the JSON keys in each @SerializedName: an
 * optional image string and opacity, float opacities and a radius, a tint color and slider
 * positions. Equality, hashing and the string form are written by hand over the same eleven
 * properties in the same order, so two instances are equal only when every property matches. Float
 * properties are compared with compareTo rather than ==, which keeps equals consistent with the
 * Float hash codes that hashCode combines.
 */
package app.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.navercorp.android.smartboard.themev2.data.model.CustomTheme

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that applies these
 * defaults; tintColor's default comes from CustomTheme.DEFAULT_TINT_COLOR.
 */
class CustomItem(
    @Expose
    @SerializedName("customImage")
    val customImage: String? = null,
    @Expose
    @SerializedName("backgroundOpacity")
    val backgroundOpacity: Int? = null,
    @Expose
    @SerializedName("backgroundOpacity_v2")
    val backgroundOpacityV2: Float = 0.42f,
    @Expose
    @SerializedName("buttonBackgroundOpacity")
    val buttonBackgroundOpacity: Float = 0.42f,
    @Expose
    @SerializedName("buttonBackgroundRadius")
    val buttonBackgroundRadius: Float = 0.05f,
    @Expose
    @SerializedName("tintColor")
    val tintColor: Int = CustomTheme.DEFAULT_TINT_COLOR,
    @Expose
    @SerializedName("backgroundSliderPosition")
    val backgroundSliderPosition: Float = 0.42f,
    @Expose
    @SerializedName("buttonBackgroundSliderPosition")
    val buttonBackgroundSliderPosition: Float = 0.42f,
    @Expose
    @SerializedName("buttonRoundRadiusSliderPosition")
    val buttonRoundRadiusSliderPosition: Float = 0.2f,
    @Expose
    @SerializedName("tintColorMainSliderPosition")
    val tintColorMainSliderPosition: Float = 0.42f,
    @Expose
    @SerializedName("tintColorSubSliderPosition")
    val tintColorSubSliderPosition: Float = 0.8f,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomItem) return false

        if (customImage != other.customImage) return false
        if (backgroundOpacity != other.backgroundOpacity) return false
        // compareTo returns 0 for NaN against NaN and non-zero for 0.0 against -0.0, the same
        // split Float.hashCode makes, so equal objects hash alike.
        if (backgroundOpacityV2.compareTo(other.backgroundOpacityV2) != 0) return false
        if (buttonBackgroundOpacity.compareTo(other.buttonBackgroundOpacity) != 0) return false
        if (buttonBackgroundRadius.compareTo(other.buttonBackgroundRadius) != 0) return false
        if (tintColor != other.tintColor) return false
        if (backgroundSliderPosition.compareTo(other.backgroundSliderPosition) != 0) return false
        if (buttonBackgroundSliderPosition.compareTo(other.buttonBackgroundSliderPosition) != 0) return false
        if (buttonRoundRadiusSliderPosition.compareTo(other.buttonRoundRadiusSliderPosition) != 0) return false
        if (tintColorMainSliderPosition.compareTo(other.tintColorMainSliderPosition) != 0) return false
        if (tintColorSubSliderPosition.compareTo(other.tintColorSubSliderPosition) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next hash, and a null nullable
        // field adds 0; for example, a null customImage and a null backgroundOpacity leave result
        // at 0 before backgroundOpacityV2 is added.
        var result = customImage?.hashCode() ?: 0
        result = 31 * result + (backgroundOpacity?.hashCode() ?: 0)
        result = 31 * result + backgroundOpacityV2.hashCode()
        result = 31 * result + buttonBackgroundOpacity.hashCode()
        result = 31 * result + buttonBackgroundRadius.hashCode()
        // tintColor is an Int, so its value is added directly as its own hash.
        result = 31 * result + tintColor
        result = 31 * result + backgroundSliderPosition.hashCode()
        result = 31 * result + buttonBackgroundSliderPosition.hashCode()
        result = 31 * result + buttonRoundRadiusSliderPosition.hashCode()
        result = 31 * result + tintColorMainSliderPosition.hashCode()
        result = 31 * result + tintColorSubSliderPosition.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomItem(customImage=$customImage, backgroundOpacity=$backgroundOpacity, backgroundOpacityV2=$backgroundOpacityV2, buttonBackgroundOpacity=$buttonBackgroundOpacity, buttonBackgroundRadius=$buttonBackgroundRadius, tintColor=$tintColor, backgroundSliderPosition=$backgroundSliderPosition, buttonBackgroundSliderPosition=$buttonBackgroundSliderPosition, buttonRoundRadiusSliderPosition=$buttonRoundRadiusSliderPosition, tintColorMainSliderPosition=$tintColorMainSliderPosition, tintColorSubSliderPosition=$tintColorSubSliderPosition)"
    }
}
