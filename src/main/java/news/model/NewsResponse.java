/*
 * Gson model for a news list reply, holding the status code, the item count and the article list
 * read from the JSON field named item.
 */
package news.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsResponse {
    
    @SerializedName("statusCode")
    @Expose
    private long statusCode;
    
    @SerializedName("itemCount")
    @Expose
    private Integer itemCount;
    
    @SerializedName("item")
    @Expose
    private List<NewsArticle> items = null;

    public List<NewsArticle> getItems() {
        return items;
    }
}
