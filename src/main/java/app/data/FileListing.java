/*
 * Pairs a directory string with a list of file name strings for Gson mapping.
 */
package app.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FileListing {
    @SerializedName("files")
    @Expose
    public List<String> files;
    @SerializedName("directory")
    @Expose
    public String directory;

    /**
     * A no-argument constructor lets Gson build the object directly, and both fields stay null
     * when their keys are missing.
     */
    public FileListing() {
    }

    public FileListing(List<String> files, String directory) {
        this.files = files;
        this.directory = directory;
    }
}
