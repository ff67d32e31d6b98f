/*
 * Row model for a diffed list whose identity is listIndex. areContentsTheSame compares position,
 * state, the numeric layout fields and the text fields, but not payload, id, name or ancillaryId.
 * linkWith and attachTo build an output list in order. Each item examined gets listIndex set to
 * the list size at that moment, and it is appended only when its limit is not negative. When a
 * reference item is closed, state 1 becomes 4 and state 3 becomes 2.
 */
package app.diff3;

import java.util.ArrayList;
import java.util.Objects;

import ui.list.Identifiable;

public final class DiffItem implements Identifiable {
  
  public int position;
  public int state;
  public int listIndex;
  
  public String label;
  public int group;
  public int offset;
  public int depth;
  public String tag;
  public String subtitle;
  public int span;
  public int rank;
  public String hint;
  public String note;
  public int limit;
  public int weight;
  public boolean selected;
  public String payload;
  public int id;
  public String name;
  public int ancillaryId;
  
  public static DiffItem create() {
    
    DiffItem item = new DiffItem();
    // Starts in state 4, the same value a closed state 1 turns into. A limit of 18 means the item
    // is appended when linked.
    item.state = 4;
    item.group = 0;
    item.limit = 18;
    return item;
  }
  
  @Override
  public final boolean areContentsTheSame(Object obj) {
    
    if (DiffItem.class != obj.getClass()) {
      return false;
    }
    
    final DiffItem comp = (DiffItem) obj;
    // payload, id, name and ancillaryId are left out, so changes to them are not seen as content
    // changes.
    return position == comp.position
        && state == comp.state
        && listIndex == comp.listIndex
        && group == comp.group
        && offset == comp.offset
        && depth == comp.depth
        && span == comp.span
        && rank == comp.rank
        && limit == comp.limit
        && selected == comp.selected
        && weight == comp.weight
        && Objects.equals(label, comp.label)
        && Objects.equals(tag, comp.tag)
        && Objects.equals(subtitle, comp.subtitle)
        && Objects.equals(hint, comp.hint)
        && Objects.equals(note, comp.note);
  }

  @Override
  public final boolean equals(final Object obj) {

    if (obj == null || DiffItem.class != obj.getClass()) {
      return false;
    }

    final DiffItem comp = (DiffItem) obj;
    // listIndex is assigned when the item is placed in an output list, so equality means occupying
    // the same slot.
    return listIndex == comp.listIndex;
  }
  
  @Override
  public final int getId() {
    return listIndex;
  }
  
  @Override
  public final int hashCode() {
    return Objects.hash(listIndex);
  }
  
  /**
   * Closes the state of {@code refItem} and appends it, then this item, to {@code src}.
   */
  public final void linkWith(final ArrayList src, final DiffItem refItem) {
    
    // With a null refItem, only this item is indexed and appended.
    if (refItem != null) {
      
      // States other than 1 and 3 are left unchanged.
      if (refItem.state == 1) {
        refItem.state = 4;
        
      } else if (refItem.state == 3) {
        refItem.state = 2;
      }
      
      // Example: with src holding 2 items, refItem gets index 2 and this item gets 3. If refItem
      // is skipped for a negative limit, this item also gets 2.
      refItem.listIndex = src.size();
      
      // Items with a negative limit are skipped
      if (refItem.listIndex > -1 && refItem.limit > -1) {
        src.add(refItem);
      }
    }
    
    this.listIndex = src.size();
    
    if (this.listIndex > -1 && limit > -1) {
      src.add(this);
    }
  }
  
  /**
   * Sets the position and state of this item against {@code refItem}, appending items to
   * {@code newList} as needed.
   * 
   * @return {@code null} if {@code pos} is negative, otherwise this item.
   */
  public final DiffItem attachTo(final ArrayList newList, final DiffItem refItem, final int pos) {
    
    // A negative pos appends only this item, leaves refItem untouched and returns null.
    if (pos <= -1) {
      this.listIndex = newList.size();
      
      // Items with a negative limit are skipped
      if (this.listIndex > -1 && limit > -1) {
        newList.add(this);
      }
      
      return null;
    }
    
    this.position = pos;
    
    // Without a reference, the item starts in state 1 and nothing is appended.
    if (refItem == null) {
      this.state = 1;
      return this;
    }
    
    // Example: refItem at position 2 in state 1 with pos 5 is closed to state 4 and appended, and
    // this item starts at state 1.
    if (refItem.position != pos) {
      
      if (refItem.state == 1) {
        refItem.state = 4;
        
      } else if (refItem.state == 3) {
        refItem.state = 2;
      }
      
      refItem.listIndex = newList.size();

      // Items with a negative limit are skipped
      if (refItem.listIndex > -1 && refItem.limit > -1) {
        newList.add(refItem);
      }
      
      this.state = 1;
      
      return this;
    }

    // At the same position, refItem is appended unchanged and this item gets state 3, which
    // becomes 2 when it is closed in turn.
    refItem.listIndex = newList.size();
    
    // Items with a negative limit are skipped
    if (refItem.listIndex > -1 && refItem.limit > -1) {
      newList.add(refItem);
    }
    
    this.state = 3;
    return this;
  }
  
  public final void setLabel(final String label) {
    this.label = label;
  }
  public final void setWeight(final int weight) {
    this.weight = weight;
  }
  public final void setGroup(final int group) {
    this.group = group;
  }
  public final void setDepth(final int depth) {
    this.depth = depth;
  }
  public final void setTag(final String tag) {
    this.tag = tag;
  }
  public final void setLimit(final int limit) {
    this.limit = limit;
  }

}
