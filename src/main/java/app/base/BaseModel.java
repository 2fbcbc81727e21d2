/*
 * Empty abstract base type that model classes can extend as a shared marker.
 */
package app.base;

public abstract class BaseModel {
}
