/*
 * Empty interface with no methods, usable only as a type tag.
 */
package app.callbacks2;

public interface Marker {
}
