/*
 * Declares an abstract class with no fields, constructors or methods.
 */
package app.theme2;

public abstract class ThemeBase {
}
