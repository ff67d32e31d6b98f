/*
 * Wraps one Class in two roles: as an ObjectFactory it builds instances through the shared
 * ObjectAllocator, and through n it passes a Processor2 result to completer.b and returns a label
 * naming the type.
 */
package app.helpers2;

import app.tasks.Processor2;

import androidx.concurrent.futures.k_2;
import androidx.concurrent.futures.l_2;

import reflect.ObjectAllocator;
import reflect.ObjectFactory;

public final class InstanceWorker implements l_2, ObjectFactory {
    public final Class type;

    public InstanceWorker(Class type) {
        this.type = type;
    }

    @Override
    public Object create() {
        try {
            return ObjectAllocator.instance.allocate(type);
        } catch(Exception e) {
            // Any allocator failure is rethrown unchecked, with the original exception kept as the
            // cause and the type named in the message.
            throw new RuntimeException("Unable to create instance of " + type + ". Registering an InstanceCreator"
                + " or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }

    @Override
    public Object n(k_2 completer) {
        completer.b(Processor2.createResult());
        return "startWork: " + type.getSimpleName();
    }
}
