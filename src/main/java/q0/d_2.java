package q0;

import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.t_2;
import provider.CameraProviderHolder;

/**
 * The camera provider of the process (ProcessCameraProvider under its short name): g is the one
 * instance, a the lock of its start, b the future of its start, d the camera runtime it runs on.
 * c binds use cases to a lifecycle; b(provider) checks that the runtime has started.
 */
public final class d_2 extends CameraProviderHolder {
    public static final d_2 g = new d_2();

    public final Object a = lock;
    public ListenableFuture b;
    public t_2 d;
    public final List<Object> boundUseCases = new ArrayList<>();

    public static void b(d_2 provider) {
        if (provider.d == null || !provider.d.initializeFuture.isDone()) {
            throw new IllegalStateException("CameraX not initialized yet.");
        }
    }

    public void c(LifecycleOwner owner, Object selector, List effects, Object... useCases) {
        boundUseCases.addAll(Arrays.asList(useCases));
    }
}
