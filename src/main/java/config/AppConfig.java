package config;

import android.content.Context;

/**
 * The app's start-up settings, built once by the Application: its context, the mode its
 * preference files open with, its package name and whether it is a debug build.
 */
public class AppConfig {
    private final Context context;
    private final int mode;
    private final String packageName;
    private final boolean debug;

    private AppConfig(Builder builder) {
        this.context = builder.context;
        this.mode = builder.mode;
        this.packageName = builder.packageName;
        this.debug = builder.debug;
    }

    public static class Builder {
        private Context context;
        private int mode;
        private String packageName;
        private boolean debug;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder mode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AppConfig build() {
            return new AppConfig(this);
        }
    }
}
