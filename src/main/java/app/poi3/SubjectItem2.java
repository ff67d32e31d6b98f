/*
 * Holds a subject's display settings and counts for one category, with two derived checks and a
 * debug string.
 */
package app.poi3;

public final class SubjectItem2 {
  public boolean hasOverviewSubject;
  public final boolean isEvent() {
    // A null type gives false here instead of throwing.
    return "event".equalsIgnoreCase(type);
  }

  public final boolean hasMultipleTags() {
    // True only for exactly one category with two or more tags: counts 1 and 3 give true, while 2
    // and 3, or 1 and 1, give false.
    return this.categoryCount == 1 && this.categoryTagCount > 1;
  }

  public boolean showSortBtn;
  public int subjectId;
  public int categoryId;
  public int mainColor;
  public int categoryCount;
  public int categoryTagCount;
  public String type;
  public String symbol;
  public String translatedTitle;

  @Override
  public final String toString() {
    // Prints every field in a fixed order; string fields are wrapped in single quotes, and a null
    // one prints as null.
    StringBuilder append = new StringBuilder().append("SubjectItem{subjectId=").append(this.subjectId).append(", categoryId=").append(this.categoryId).append(", type='").append(this.type);
    append.append("', showSortBtn=").append(this.showSortBtn).append(", translatedTitle='").append(this.translatedTitle);
    int i = this.categoryTagCount;
    return append.append("', hasOverviewSubject=").append(this.hasOverviewSubject).append(", mainColor=").append(this.mainColor).append(", symbol='").append(this.symbol).append("', categoryCount=").append(this.categoryCount).append(", categoryTagCount=").append(i).append('}').toString();
  }
}
