package u5;

import caller.CallerInfo;

/** A remote user of a media session, named by its package, pid and uid. */
public class RemoteUser extends CallerInfo {

    public RemoteUser(String packageName, int pid, int uid) {
        super(packageName, pid, uid);
    }
}
