package resources;

/** An entry of a ViewHolderMap; DispatchRunnable kinds 16 and 20 release each one. */
public interface ViewHolderKey {
    void release();
}
