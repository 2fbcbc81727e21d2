/*
 * Contract for deciding whether a loader can handle a given model under given options.
 */
package model;

public interface ModelLoader {

    boolean handles(Object model, Options options);

    interface Options {}
}
