/*
 * Empty aa.a_2 implementation picked at SDK level 26+ or unknown.
 */
package compat;

public final class LegacyImpl implements aa.a_2 {

}
