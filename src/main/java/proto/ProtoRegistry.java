/*
 * Holds one shared, initially empty ExtensionRegistryLite, created when the class loads.
 */
package proto;

import com.google.protobuf.ExtensionRegistryLite;

public abstract class ProtoRegistry {
    /**
     * Being volatile, any reassignment of this field becomes visible to other threads.
     */
    public static volatile ExtensionRegistryLite registry;

    static {
        registry = ExtensionRegistryLite.newInstance();
    }
}
