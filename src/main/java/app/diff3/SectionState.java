/*
 * Holds a section's item list, fixed at construction, plus an expanded flag and two Currency2
 * values. Only secondary and expanded have setters.
 */
package app.diff3;

import java.util.ArrayList;

import app.poi3.Currency2;

public final class SectionState {
  
  public final ArrayList items;
  public boolean expanded;
  public Currency2 primary;
  public Currency2 secondary;
  
  public SectionState(final ArrayList items) {
    this.items = items;
  }
  
  public final void setSecondary(Currency2 obj) {
    this.secondary = obj;
  }

  public final void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

}
