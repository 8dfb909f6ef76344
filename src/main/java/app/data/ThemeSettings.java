/*
 * Describes the chosen theme for Gson mapping: a numeric ID, a list of CustomItem entries and an
 * int index. The type field has no constructor parameter, so it stays null unless it is
 * deserialized or assigned.
 */
package app.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ThemeSettings {
    @SerializedName("type")
    @Expose
    public String type;
    /**
     * The JSON key themeID differs in case from the field name themeId.
     */
    @SerializedName("themeID")
    @Expose
    public int themeId;
    @SerializedName("customSimple")
    @Expose
    public List<CustomItem> customSimple;
    @SerializedName("customSimpleIndex")
    @Expose
    public int customSimpleIndex;

    public ThemeSettings(int themeId, List<CustomItem> customSimple, int customSimpleIndex) {
        this.themeId = themeId;
        this.customSimple = customSimple;
        this.customSimpleIndex = customSimpleIndex;
    }

    public List<CustomItem> getCustomSimple() {
        return this.customSimple;
    }

    public int getThemeId() {
        return this.themeId;
    }

    public String getType() {
        return this.type;
    }
}
