/*
 * Orders itinerary items for display. compare puts reserved negative ids at fixed ends. It then
 * swaps each item for the item it arrives from, when itemsById holds that item. Pairs that are not
 * both linked on one day offset go through a chain of tie-breakers, which falls back to end-time
 * order. Two linked items on one day offset are ordered by their arrival links, then by priority.
 */
package app.trip.calendar;

import android.util.SparseArray;

import com.velbevik.dao.model.container.travel.Trip;

import dates.TimeUtils;
import app.itinerary6.ItineraryItem;

import java.time.OffsetDateTime;
import java.util.Comparator;

public final class ItineraryComparator implements Comparator {
	public final SparseArray<ItineraryItem> itemsById;
	public final SparseArray<ItineraryItem> parentsById;
	public final boolean sortByOrder;
	public final int tripId;
	public final int selectedId;

	/**
	 * Parameter order differs from field order: sortByOrder, selectedId and tripId come between
	 * the two maps.
	 */
	public ItineraryComparator(SparseArray<ItineraryItem> itemsById, boolean sortByOrder, int selectedId, int tripId, SparseArray<ItineraryItem> parentsById) {
		this.itemsById = itemsById;
		this.sortByOrder = sortByOrder;
		this.selectedId = selectedId;
		this.tripId = tripId;
		this.parentsById = parentsById;
	}

	@Override
	public final int compare(Object o, Object o1) {
		ItineraryItem left = (ItineraryItem) o;
		ItineraryItem right = (ItineraryItem) o1;
		int leftId = left.itemId;
		int specialCompare;
		// Reserved negative ids take a fixed position relative to the other items
		if (leftId != -800) {
			int rightId = right.itemId;
			if (rightId != -800) {
				if (leftId == -801) {
					specialCompare = -1;
				} else if (rightId != -801 && leftId != -803) {
					if (rightId == -803) {
						specialCompare = -1;
					} else if (leftId != -802) {
						if (rightId == -802) {
							specialCompare = -1;
						} else {
							specialCompare = 0;
						}
					} else {
						specialCompare = 1;
					}
				} else {
					specialCompare = 1;
				}
			} else {
				specialCompare = 1;
			}
		} else {
			specialCompare = -1;
		}
		if (specialCompare != 0) {
			return specialCompare;
		}

		// Linked items are compared through the item they arrive from
		ItineraryItem leftBase;
		boolean leftLinked;
		// Only a positive arrival id that resolves in itemsById counts as linked; an id missing
		// from the map falls back to the item itself.
		if (left.getArrivalId() > 0 && (leftBase = itemsById.get(left.getArrivalId())) != null) {
			leftLinked = true;
		} else {
			leftBase = left;
			leftLinked = false;
		}
		ItineraryItem rightBase;
		boolean rightLinked;
		if (right.getArrivalId() > 0 && (rightBase = itemsById.get(right.getArrivalId())) != null) {
			rightLinked = true;
		} else {
			rightBase = right;
			rightLinked = false;
		}

		int rightType = rightBase.type;
		// endCompare is computed up front because it is both a gate for the time checks below and
		// the final fallback of this branch.
		if (!leftLinked || !rightLinked || leftBase.getDayOffset() != rightBase.getDayOffset()) {
			int endCompare = TimeUtils.compareDateTimes(leftBase.getEndTime(), rightBase.getEndTime());
			OffsetDateTime leftEnd = leftBase.getEndTime();
			OffsetDateTime rightEnd = rightBase.getEndTime();
			int dayCompare;
			// Items with no end time sort after those with one; otherwise only the calendar dates
			// decide, so different clock times on one day tie here.
			if (leftEnd == null && rightEnd == null) {
				dayCompare = 0;
			} else if (leftEnd == null) {
				dayCompare = 1;
			} else if (rightEnd == null) {
				dayCompare = -1;
			} else {
				dayCompare = leftEnd.toLocalDate().compareTo(rightEnd.toLocalDate());
			}
			if (dayCompare != 0) {
				return dayCompare;
			}

			int leftType = leftBase.type;
			// Between these two type values the side with type 14154 comes first: Boolean.compare
			// gives 1 when left has it, and the result is negated.
			if (leftType == 14154 && rightType == 1415423 || leftType == 1415423 && rightType == 14154) {
				int compare = Boolean.compare(leftType == 14154, rightType == 14154);
				if (compare != 0) {
					return -compare;
				}
			}

			int leftOrder = leftBase.getSortOrder();
			int rightOrder = rightBase.getSortOrder();
			if (sortByOrder) {
				int compare = Integer.compare(leftOrder, rightOrder);
				if (compare != 0) {
					return compare;
				}
			}

			// This runs only when the left sort order equals selectedId and tripId is positive;
			// then an item whose position equals the transport trip id goes first.
			if (leftOrder == selectedId && tripId > 0) {
				int compare = Boolean.compare(leftBase.position == Trip.TRANSPORT.getId(),
						rightBase.position == Trip.TRANSPORT.getId());
				if (compare != 0) {
					return -compare;
				}
			}

			if (sortByOrder) {
				int compare = Boolean.compare(leftBase.isMultiDay(), rightBase.isMultiDay());
				if (compare != 0) {
					return -compare;
				}
			}

			// Start, scheduled and display times are consulted only if either side lacks an end
			// detail or the end times tie; otherwise endCompare is returned.
			if (!leftBase.hasEndDetail() || !rightBase.hasEndDetail() || endCompare == 0) {
				if (leftBase.getStartTime() != null && rightBase.getStartTime() != null) {
					// The else branch runs when at least one side is multi-day and at least one is
					// accommodation; otherwise a generic item goes before an accommodation.
					if (!leftBase.isMultiDay() && !rightBase.isMultiDay()
							|| !rightBase.isAccommodation() && !leftBase.isAccommodation()) {
						if ((leftBase.isGenericType() || rightBase.isGenericType())
								&& (rightBase.isAccommodation() || leftBase.isAccommodation())) {
							int compare = Boolean.compare(leftBase.isGenericType(), rightBase.isGenericType());
							if (compare != 0) {
								return -compare;
							}
						}
					} else {
						int compare = TimeUtils.compareDateTimes(
								leftBase.isMultiDay() ? leftBase.getEndTime() : rightBase.getStartTime(),
								rightBase.isMultiDay() ? rightBase.getEndTime() : leftBase.getStartTime());
						if (compare != 0) {
							return compare;
						}
					}

					// The start date comes from the departure parent in parentsById when a
					// positive departure id resolves there, else from the item itself; a missing
					// start sorts last.
					ItineraryItem departureParent;
					if (leftBase.getDepartureId() <= 0
							|| (departureParent = parentsById.get(leftBase.getDepartureId())) == null) {
						departureParent = leftBase;
					}
					ItineraryItem baseDeparture;
					if (rightBase.getDepartureId() <= 0
							|| (baseDeparture = parentsById.get(rightBase.getDepartureId())) == null) {
						baseDeparture = rightBase;
					}
					OffsetDateTime leftStart = departureParent.getStartTime();
					OffsetDateTime rightStart = baseDeparture.getStartTime();
					int startCompare = 0;
					if (leftStart != null || rightStart != null) {
						if (leftStart == null) {
							startCompare = 1;
						} else if (rightStart == null) {
							startCompare = -1;
						} else {
							startCompare = leftStart.toLocalDate().compareTo(rightStart.toLocalDate());
						}
					}
					if (startCompare != 0) {
						return startCompare;
					}

					if ((leftBase.isScheduled() || leftBase.isGenericType() || leftBase.isAccommodation() || leftBase.isMultiDay())
							&& (rightBase.isScheduled() || rightBase.isGenericType() || rightBase.isAccommodation() || rightBase.isMultiDay())) {
						int compare = TimeUtils.compareDateTimes(leftBase.getScheduledTime(), rightBase.getScheduledTime());
						if (compare != 0) {
							return compare;
						}
					}
				}

				// Display times count when end times tie or neither side is service-like;
				// ascending priority settles only an end-time tie.
				if (endCompare == 0 || !leftBase.isServiceLike() && !rightBase.isServiceLike()) {
					if ((leftBase.hasEndDetail() || leftBase.isGenericType() || leftBase.isAccommodation() || leftBase.isMultiDay())
							&& (rightBase.hasEndDetail() || rightBase.isGenericType() || rightBase.isAccommodation() || rightBase.isMultiDay())) {
						int compare = TimeUtils.compareDateTimes(leftBase.getDisplayTime(), rightBase.getDisplayTime());
						if (compare != 0) {
							return compare;
						}
					}
					if (endCompare == 0) {
						return Integer.compare(leftBase.priority, rightBase.priority);
					}
				}
			}
			return endCompare;
		}

		// Left key 7 with right arrival id 7 returns -1, so an item precedes the one arriving from
		// it.
		if (left.key() == right.getArrivalId()) {
			return -1;
		}
		if (right.key() == left.getArrivalId()) {
			return 1;
		}
		return Integer.compare(left.priority, right.priority);
	}
}
