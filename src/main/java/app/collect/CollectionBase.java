/*
 * Declares no members; subclasses inherit DateUtils2's members through it unchanged.
 */
package app.collect;

public abstract class CollectionBase extends DateUtils2 {
}
