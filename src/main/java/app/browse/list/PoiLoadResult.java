/*
 * Holds the flags that PoiLoader reads to choose its response after a day status check.
 */
package app.browse.list;

public final class PoiLoadResult {
  public boolean needsLogin;
  
  public boolean checked;
  
  public boolean closed;
  
  public boolean saveSelection;
  
  public boolean hasWarning;
}
