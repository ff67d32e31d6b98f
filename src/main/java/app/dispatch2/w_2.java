/*
 * Declares a broad set of callbacks, each with a default body, so an implementer overrides only
 * the ones it needs. The defaults do nothing or return zero, false or null. None of them throws,
 * though C, M, q and skip declare IOException, so a caller still has to handle it.
 */
package app.dispatch2;

public interface w_2 {

    default void A(int a0) {
    }

    /**
     * The default ignores both the int and the buffer and always returns 0.
     */
    default int C(int a0, byte[] a1) throws java.io.IOException {
        return 0;
    }

    default android.view.ContentInfo D() {
        return null;
    }

    default void E(int a0, float a1) {
    }

    default android.content.ClipData F() {
        return null;
    }

    default boolean K(Object a0, android.view.MenuItem a1) {
        return false;
    }

    default short M() throws java.io.IOException {
        return (short) 0;
    }

    default Object O(android.view.View a0, Object a1) {
        return null;
    }

    default void P(int a0) {
    }

    default void a(Object a0, boolean a1) {
    }

    default int getFlags() {
        return 0;
    }

    default int getSource() {
        return 0;
    }

    default void l() {
    }

    default androidx.camera.core.impl.l0_2 m() {
        return null;
    }

    default void o(Object a0) {
    }

    default void onImageFailed() {
    }

    default boolean onImageLoaded() {
        return false;
    }

    default void onFailure(Throwable a0) {
    }

    default void onSuccess(Object a0) {
    }

    default int q() throws java.io.IOException {
        return 0;
    }

    default boolean r(Object a0) {
        return false;
    }

    default void s(int a0, Object a1) {
    }

    /**
     * The default returns 0 whatever count is asked for, so a caller looping until the count is
     * used up would make no progress against it.
     */
    default long skip(long a0) throws java.io.IOException {
        return 0L;
    }

    default boolean t(Object a0, java.io.File a1, Object a2) {
        return false;
    }

    default void v(Object a0) {
    }
}
