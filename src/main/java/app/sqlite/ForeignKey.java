/*
 * Holds one foreign key: its constraint name (null when unnamed), the referencing and referenced
 * tables, and the update and delete actions. DatabaseSupport fills fkColNames and pkColNames
 * together, so index i of one pairs with index i of the other.
 */
package app.sqlite;

import java.util.ArrayList;

public final class ForeignKey {

   public final String pkTableName, fkTableName, onUpdate, onDelete;
   public final String fkName; // CONSTRAINT name
   public final ArrayList fkColNames = new ArrayList();
   public final ArrayList pkColNames = new ArrayList();

   public ForeignKey(String fkName, String pkTableName, String fkTableName, String onUpdate, String onDelete) {
      this.fkName = fkName;
      this.pkTableName = pkTableName;
      this.fkTableName = fkTableName;
      this.onUpdate = onUpdate;
      this.onDelete = onDelete;
   }

   @Override
   public final String toString() {
      return "ForeignKey [fkName="+fkName+", pkTableName="+pkTableName+", fkTableName="+fkTableName+", pkColNames="+pkColNames+", fkColNames="+fkColNames+"]";
   }

}
