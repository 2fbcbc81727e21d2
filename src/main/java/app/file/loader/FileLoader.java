/*
 * ValueResource subclass that only passes the given File to the superclass constructor.
 */
package app.file.loader;

import resource.ValueResource;

import java.io.File;

public class FileLoader extends ValueResource {
    public FileLoader(File file) {
        super(file);
    }
}
