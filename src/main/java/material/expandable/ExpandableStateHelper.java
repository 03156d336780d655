/*
 * Saves and restores an expanded flag and a component id hint in a Bundle. When restoring an
 * expanded state, it tells a CoordinatorLayout parent to update views that depend on this one.
 */
package material.expandable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** Helps persist an Expandable widget's expanded state. */
public final class ExpandableStateHelper {

  public final View view;
  public boolean expanded = false;
  public int expandedComponentId = 0;

  public ExpandableStateHelper(Expandable expandable) {
    // The Expandable passed in must also be a View, or this cast throws ClassCastException.
    this.view = (View) expandable;
  }

  public Bundle saveState() {
    Bundle bundle = new Bundle();
    bundle.putBoolean("expanded", expanded);
    bundle.putInt("expandedComponentIdHint", expandedComponentId);

    return bundle;
  }

  public void restoreState(Bundle state) {
    // Missing keys restore as collapsed with hint 0.
    expanded = state.getBoolean("expanded", false);
    expandedComponentId = state.getInt("expandedComponentIdHint", 0);

    // Only an expanded restore triggers a notification, and only when the direct parent is a
    // CoordinatorLayout.
    if (expanded) {
      ViewParent parent = view.getParent();
      if (parent instanceof CoordinatorLayout) {
        ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
      }
    }
  }

}
