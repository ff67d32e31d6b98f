package com.velbevik.dao.model.container.travel;

/**
 * Role checks on a {@link TripRole} found by its id.
 */
public final class RoleType {

    private RoleType() {
    }

    public static TripRole getRoleById(int id) {
        return TripRole.getRoleById(id);
    }

    /** Whether the role may not change the trip; an unknown role counts as traveler. */
    public static boolean isLocked(TripRole role) {
        return TripRole.isLocked(role == null ? "" : role.getName());
    }
}
