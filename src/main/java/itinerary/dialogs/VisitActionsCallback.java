/*
 * Callbacks that the visit dialog's click listeners invoke on the parent fragment, or else on the
 * host activity.
 */
package itinerary.dialogs;

public interface VisitActionsCallback {
	void onVisitMoved(int visitId, int currentSubject, int currentPosition, int periodTypeId, String subjectType, boolean hasPicture);

	void onRemoveVisit(int visitId);

	void onRatePoi(int visitId);

	void onDownloadRequested(int visitId);
}
