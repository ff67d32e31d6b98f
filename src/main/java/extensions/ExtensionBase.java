/*
 * Concrete final subclass of ExtensionCore that adds no members of its own.
 */
package extensions;

import base.ExtensionCore;

public final class ExtensionBase
  extends ExtensionCore
{

}
