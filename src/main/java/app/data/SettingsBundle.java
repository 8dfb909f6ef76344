/*
 * Collects five settings groups (keyboard options, design, additional, feedback and keypad) plus a
 * nested list of header strings into one object. Gson writes and reads it as a single JSON
 * document, with each group under its own key.
 */
package app.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SettingsBundle {
    /**
     * A list of string lists, so each header is itself an ordered list of strings. getHeaders
     * returns this same nested structure, not a copy.
     */
    @SerializedName("headers")
    @Expose
    public List<List<String>> headers;
    @SerializedName("option")
    @Expose
    public KeyboardOptions option;
    @SerializedName("design")
    @Expose
    public DesignSettings design;
    @SerializedName("additional")
    @Expose
    public AdditionalSettings additional;
    @SerializedName("feedback")
    @Expose
    public FeedbackSettings feedback;
    @SerializedName("keypad")
    @Expose
    public KeypadSettings keypad;

    public SettingsBundle(List<List<String>> headers, KeyboardOptions option, DesignSettings design, AdditionalSettings additional, FeedbackSettings feedback, KeypadSettings keypad) {
        this.headers = headers;
        this.option = option;
        this.design = design;
        this.additional = additional;
        this.feedback = feedback;
        this.keypad = keypad;
    }

    public List<List<String>> getHeaders() {
        return this.headers;
    }
}
