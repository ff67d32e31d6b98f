package app.support;

import android.util.SparseBooleanArray;

import java.util.HashSet;

import collect.ArrayImmutableList;
import collect.ImmutableCollections;
import util.Checks;

/**
 * Immutable set of what a connected controller may use: session commands, player commands, a
 * custom layout and command buttons.
 */
public final class ConnectionState {
    public static final SessionCommandGroup DEFAULT_SESSION_COMMANDS;
    public static final media.PlayerCommands DEFAULT_PLAYER_COMMANDS;
    public final SessionCommandGroup sessionCommands;
    public final media.PlayerCommands playerCommands;
    public final ImmutableCollections customLayout;
    public final ImmutableCollections commandButtons;

    static {
        // The default session commands hold exactly the base codes.
        HashSet hashSet = new HashSet();
        ArrayImmutableList baseCodes = SessionCommandEntry.BASE_CODES;
        for (int i = 0; i < baseCodes.count; i++) {
            hashSet.add(new SessionCommandEntry(((Integer) baseCodes.get(i)).intValue()));
        }
        DEFAULT_SESSION_COMMANDS = new SessionCommandGroup(hashSet);
        HashSet hashSet2 = new HashSet();
        ArrayImmutableList extendedCodes = SessionCommandEntry.EXTENDED_CODES;
        for (int i2 = 0; i2 < extendedCodes.count; i2++) {
            hashSet2.add(new SessionCommandEntry(((Integer) extendedCodes.get(i2)).intValue()));
        }
        // This group adds the base codes after the extended ones, so it is a superset of the
        // default group.
        for (int i3 = 0; i3 < baseCodes.count; i3++) {
            hashSet2.add(new SessionCommandEntry(((Integer) baseCodes.get(i3)).intValue()));
        }
        new SessionCommandGroup(hashSet2);
        SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
        // Every code in CommandCodes.ALL is set to true, so the default player commands allow all
        // of them.
        for (int code : media.CommandCodes.ALL) {
            Checks.require(!false);
            sparseBooleanArray.append(code, true);
        }
        Object emptyCommands = media.PlayerCommands.EMPTY;
        Checks.require(!false);
        media.FlagBits flagBits = new media.FlagBits(sparseBooleanArray);
        DEFAULT_PLAYER_COMMANDS = new media.PlayerCommands(flagBits);
    }

    public ConnectionState(SessionCommandGroup sessionCommands, media.PlayerCommands playerCommands, ImmutableCollections customLayout, ImmutableCollections commandButtons) {
        this.sessionCommands = sessionCommands;
        this.playerCommands = playerCommands;
        this.customLayout = customLayout;
        this.commandButtons = commandButtons;
    }
}
