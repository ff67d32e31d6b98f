package nortaria;

/**
 * Receives the subject id that SubjectDialog reports when a subject is chosen.
 */
public interface SubjectSelectListener {
   void onSubjectSelected(final int subjectId);
}
