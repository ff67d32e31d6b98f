/*
 * A voyage chat thread paired with a name and built from a base thread's fields. It counts as
 * equal only to a Conversation whose key matches the name, ignoring case.
 */
package app.chat;

import app.chat2.ChatThread2;
import app.util2.AppUtils;

public final class VoyageGroup extends ChatThread2 {
    public final String name;

    public VoyageGroup(String name, ChatThread2 thread) {
        super(thread.lastCreatedMessage, thread.lastUpdated, thread.voyageID, thread.displayName, thread.wall, thread.users);
        this.name = name;
    }

    @Override
    public final VoyageGroup clone() {
        return new VoyageGroup(this.name, super.clone());
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof Conversation && AppUtils.nonNullOr(this.name, "").equalsIgnoreCase(((Conversation)other).key);
    }

}
