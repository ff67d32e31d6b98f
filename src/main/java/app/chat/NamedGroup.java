package app.chat;

import app.chat2.ChatThread;
import app.util2.AppUtils;

public final class NamedGroup extends ChatThread {
    public final String name;

    public NamedGroup(String name, ChatThread thread) {
        super(thread.lastCreatedMessage, thread.lastUpdated, thread.userId, thread.groupId, thread.users);
        this.name = name;
    }

    @Override
    public final NamedGroup clone() {
        // The base clone carries the thread fields. The name is added back because the base type
        // does not hold it.
        return new NamedGroup(this.name, super.clone());
    }

    @Override
    public final boolean equals(Object other) {
        // Matches itself, another group with the same name, or a Conversation whose key equals this name, ignoring case.
        if (other == this) {
            return true;
        }
        if (other instanceof NamedGroup) {
            return AppUtils.nonNullOr(this.name, "").equalsIgnoreCase(AppUtils.nonNullOr(((NamedGroup)other).name, ""));
        }
        return other instanceof Conversation && AppUtils.nonNullOr(this.name, "").equalsIgnoreCase(((Conversation)other).key);
    }

    @Override
    public final int hashCode() {
        // Uses only the name, ignoring case, to match equals.
        return AppUtils.hashIgnoreCase(AppUtils.nonNullOr(this.name, ""));
    }

}
