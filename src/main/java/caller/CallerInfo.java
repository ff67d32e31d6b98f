package caller;

import java.util.Objects;

/** The app that calls a media session: its package and its process and user ids. */
public class CallerInfo {
    public final Impl impl;

    public CallerInfo(String packageName, int pid, int uid) {
        this.impl = new Impl(packageName, pid, uid);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CallerInfo && impl.equals(((CallerInfo) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    /** The caller's ids; a pid or uid of -1 is unknown. */
    public static final class Impl {
        public final String packageName;
        public final int pid;
        public final int uid;

        public Impl(String packageName, int pid, int uid) {
            this.packageName = packageName;
            this.pid = pid;
            this.uid = uid;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Impl)) {
                return false;
            }
            Impl other = (Impl) o;
            return pid == other.pid && uid == other.uid && Objects.equals(packageName, other.packageName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(packageName, pid, uid);
        }
    }
}
