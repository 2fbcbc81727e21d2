package support;

import app.support.ThreadDispatcher;

/**
 * Process-wide start-up step run by ICAFApplication before the logger and database: readies the
 * thread dispatcher that the centers post their answers through.
 */
public class AppInitializer {

    public static final AppInitializer instance = new AppInitializer();

    public static AppInitializer getInstance() {
        return instance;
    }

    public void initialize() {
        ThreadDispatcher.getInstance().init();
    }
}
