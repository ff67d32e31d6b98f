/*
 * Lists the trip roles with numeric ids 1 to 12 and lowercase names, and offers lookups by name or
 * id plus permission checks that match names case-insensitively.
 */
package com.velbevik.dao.model.container.travel;

import app.util2.AppUtils;

public enum TripRole {
	ROLE_MANAGER(1, "manager"),
	ROLE_TRAVELER(2, "traveler"),
	ROLE_BOH_WATERMARK(3, "boh_watermark"),
	ROLE_TOUR_LEADER(4, "tour_leader"),
	ROLE_BOOKER(5, "booker"),
	ROLE_APPROVER(6, "approver"),
	ROLE_PRINCIPAL(7, "principal"),
	ROLE_LEAD_TRAVELER(8, "lead_traveler"),
	ROLE_EXTERNAL_COLLABORATOR(9, "external_collaborator"),
	ROLE_AGENT(10, "agent"),
	ROLE_EXTERNAL_AGENT(11, "external_agent"),
	ROLE_ASSISTANT(12, "assistant");

	private final int id;
	private final String name;

	TripRole(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * A blank name is treated as traveler, which yields false; only principal, lead_traveler,
	 * tour_leader and boh_watermark return true.
	 */
	public static boolean allowOtherTravellersOverview(String roleName) {
		boolean allow = false;
		if (AppUtils.isBlank(roleName)) {
			roleName = ROLE_TRAVELER.getName();
		}
		if (ROLE_PRINCIPAL.getName().equalsIgnoreCase(roleName) ||
				ROLE_LEAD_TRAVELER.getName().equalsIgnoreCase(roleName) ||
				ROLE_TOUR_LEADER.getName().equalsIgnoreCase(roleName) ||
				ROLE_BOH_WATERMARK.getName().equalsIgnoreCase(roleName)) {
			allow = true;
		}
		return allow;
	}

	/**
	 * Matches names case-insensitively and falls back to traveler. For example, "Agent" gives
	 * ROLE_AGENT, while "pilot" or a blank name gives ROLE_TRAVELER.
	 */
	public static TripRole getRole(String roleName) {
		if (AppUtils.isBlank(roleName)) {
			return ROLE_TRAVELER;
		}
		TripRole result = ROLE_TRAVELER;
		for (TripRole tripRole : values()) {
			if (tripRole.getName().equalsIgnoreCase(roleName)) {
				result = tripRole;
				break;
			}
		}
		return result;
	}

	/**
	 * Ids below 1 or above 12 both fall back to ROLE_TRAVELER.
	 */
	public static TripRole getRoleById(int id) {
		if (id < 1) {
			return ROLE_TRAVELER;
		}
		TripRole result = ROLE_TRAVELER;
		for (TripRole tripRole : TripRole.values()) {
			if (tripRole.getId() == id) {
				result = tripRole;
				break;
			}
		}
		return result;
	}

	/**
	 * Gives exactly the same answer as isLocked.
	 */
	public static boolean isBooker(String roleName) {
		return isLocked(roleName);
	}

	/**
	 * Returns true for any name outside the five unlocked roles, including unknown strings; a
	 * blank name counts as traveler and returns false.
	 */
	public static boolean isLocked(String roleName) {
		boolean locked = true;
		if (AppUtils.isBlank(roleName)) {
			roleName = ROLE_TRAVELER.getName();
		}
		if (ROLE_TRAVELER.getName().equalsIgnoreCase(roleName) ||
				ROLE_TOUR_LEADER.getName().equalsIgnoreCase(roleName) ||
				ROLE_BOH_WATERMARK.getName().equalsIgnoreCase(roleName) ||
				ROLE_PRINCIPAL.getName().equalsIgnoreCase(roleName) ||
				ROLE_LEAD_TRAVELER.getName().equalsIgnoreCase(roleName)) {
			locked = false;
		}
		return locked;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
