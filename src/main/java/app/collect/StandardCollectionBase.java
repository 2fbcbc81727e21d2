/*
 * Declares no members, adding one more abstract level above CollectionBase.
 */
package app.collect;

public abstract class StandardCollectionBase extends CollectionBase {
}
