/*
 * One method per severity from verbose to fatal, each given a tag and a message, plus setTag.
 */
package logging;

public interface LevelLogger {

    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void setTag(String tag);

    void info(String tag, String msg);

    void warning(String tag, String msg);

    void error(String tag, String msg);

    void fatal(String tag, String msg);

}
