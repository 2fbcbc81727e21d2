/*
 * Carries the directory path that DbManager.init uses as its database folder.
 */
package app.db;

public class DbConfig {

    public String path;

}
