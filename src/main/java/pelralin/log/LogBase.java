package pelralin.log;

import java.util.Map;

/**
 * A log the SDK builds itself; getParams() is its event map.
 */
public abstract class LogBase {
    public abstract Map<String, Object> getParams();
}
