package http;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Base for a resource that can be flushed and closed.
 */
public abstract class ResourceWriter implements Closeable, Flushable {

}
