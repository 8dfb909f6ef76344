package logging.slf4j;

import logapi.LoggerProvider;

public class LoggerFactoryHolder {

    public static String VERSION = "1.6.99";
    /**
     * INSTANCE is created before the static block runs, so the constructor must not read
     * LOGGER_FACTORY_CLASS_NAME, which is still null then.
     */
    private static final LoggerFactoryHolder INSTANCE = new LoggerFactoryHolder();
    private static final String LOGGER_FACTORY_CLASS_NAME;

    static {
        LOGGER_FACTORY_CLASS_NAME = org.slf4j.helpers.a_2.class.getName();
    }

    private final LoggerProvider loggerFactory;

    private LoggerFactoryHolder() {
        loggerFactory = new org.slf4j.helpers.a_2();
    }

    public static final LoggerFactoryHolder getInstance() {
        return INSTANCE;
    }

    public LoggerProvider getLoggerFactory() {
        return loggerFactory;
    }

    public String getLoggerFactoryClassName() {
        return LOGGER_FACTORY_CLASS_NAME;
    }

}
