package event;

/**
 * Posted on the EventBus to send a picture (a URL or a saved file's path) into the editor; the
 * listener, when given, hears whether it was sent.
 */
public class ShareImageEvent {
    private final String url;
    private final ShareImageListener listener;

    public interface ShareImageListener {
        void onCompleted(boolean isSuccess);
    }

    public ShareImageEvent(String url, ShareImageListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public ShareImageListener getListener() {
        return listener;
    }
}
