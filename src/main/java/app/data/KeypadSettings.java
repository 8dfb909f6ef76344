/*
 * Holds a list of keypad type names and the selected name for Gson mapping. Nothing checks that
 * selectedType appears in types.
 */
package app.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeypadSettings {
    @SerializedName("types")
    @Expose
    public List<String> types;
    @SerializedName("selectedType")
    @Expose
    public String selectedType;

    public KeypadSettings(List<String> types, String selectedType) {
        this.types = types;
        this.selectedType = selectedType;
    }

    public String getSelectedType() {
        return this.selectedType;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<String> getTypes() {
        return this.types;
    }
}
