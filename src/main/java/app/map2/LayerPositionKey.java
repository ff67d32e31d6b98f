/*
 * Supplies an integer sort key chosen by kind. Kind 0 reads a layer's "layer_position" value,
 * which StyleLoader uses to order style layers. Any other kind returns the task count of a
 * BackgroundInitializer.
 */
package app.map2;

import java.util.function.ToIntFunction;

import org.apache.commons.lang3.concurrent.BackgroundInitializer;
import org.apache.commons.lang3.concurrent.ConcurrentAccess;
import org.json.c_2;

public final class LayerPositionKey implements ToIntFunction {
   public final int kind;

   public LayerPositionKey(int kind) {
      this.kind = kind;
   }

   @Override
   public final int applyAsInt(Object indexed) {
      switch (this.kind) {
         case 0: {
            c_2 layer = (c_2)indexed;
            return layer.optInt("layer_position");
         }
         default:
            return ConcurrentAccess.getTaskCount((BackgroundInitializer)indexed);
      }
   }
}
