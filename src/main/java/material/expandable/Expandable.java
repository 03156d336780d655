/*
 * Contract for components that can report whether they are currently expanded.
 */
package material.expandable;

public interface Expandable {

  boolean isExpanded();
}
