/*
 * Eagerly created singleton that supplies an SLF4J no-operation logger factory, so loggers
 * obtained from it discard all output. It also reports that factory's class name.
 */
package logging.slf4j;

import org.slf4j.ILoggerFactory;

public class LoggerFactoryHolder {

    public static String VERSION = "1.6.99";
    private static final LoggerFactoryHolder INSTANCE = new LoggerFactoryHolder();
    private static final String LOGGER_FACTORY_CLASS_NAME;

    static {
        // The name comes from the class literal, so it always matches the type of factory built in
        // the constructor.
        LOGGER_FACTORY_CLASS_NAME = org.slf4j.helpers.NOPLoggerFactory.class.getName();
    }

    private final ILoggerFactory loggerFactory;

    private LoggerFactoryHolder() {
        loggerFactory = new org.slf4j.helpers.NOPLoggerFactory();
    }

    public static final LoggerFactoryHolder getInstance() {
        return INSTANCE;
    }

    public ILoggerFactory getLoggerFactory() {
        return loggerFactory;
    }

    public String getLoggerFactoryClassName() {
        return LOGGER_FACTORY_CLASS_NAME;
    }

}
