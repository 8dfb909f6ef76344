/*
 * Gson model for one news item, mapping the title, press and link JSON fields. Only title and link
 * have getters.
 */
package news.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsArticle {
    
    @SerializedName("title")
    @Expose
    private String title;
    
    @SerializedName("press")
    @Expose
    private String press;
    
    @SerializedName("link")
    @Expose
    private String link;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
