/*
 * Observes either the wall threads map (kind 0) or the member list (other kinds). Each change,
 * whatever its content, only triggers WallListViewModel.buildItems.
 */
package app.wall;

import androidx.lifecycle.Observer;

import app.chat.UserProfile;
import app.chat2.ChatThread2;

import java.util.ArrayList;
import java.util.HashMap;

public final class ChangeForwarder implements Observer {

    public final WallListViewModel owner;
    final public int kind;

    public ChangeForwarder(final WallListViewModel owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object data) {

        // Both branches do the same work; kind only fixes which type data is cast to.
        switch (kind) {
            case 0: {
                final HashMap<String, ChatThread2> liveData = (HashMap<String, ChatThread2>) data;
                owner.buildItems();
                break;
            }
            default: {
                final ArrayList<UserProfile> liveData = (ArrayList<UserProfile>) data;
                owner.buildItems();
                break;
            }
        }
    }
}
