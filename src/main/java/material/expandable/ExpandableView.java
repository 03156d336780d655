/*
 * Marker interface that adds no members beyond Expandable's isExpanded method.
 */
package material.expandable;

public interface ExpandableView extends Expandable {}
