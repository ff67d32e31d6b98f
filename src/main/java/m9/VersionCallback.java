package m9;

import androidx.concurrent.futures.k_2;
import androidx.concurrent.futures.l_2;

import v.CameraController;

/** Resolves the future of a session configuration update with the version it applied. */
public class VersionCallback implements l_2 {
    public final int version;
    public final CameraController controller;

    public VersionCallback(int version, CameraController controller) {
        this.version = version;
        this.controller = controller;
    }

    @Override
    public Object n(k_2 completer) {
        completer.b(version);
        return "updateSessionConfig " + version;
    }
}
