package app.subject.picker;

/**
 * Implemented by the parent fragment or activity hosting NortaRiaDialog to receive the chosen
 * category.
 */
public interface SubjectSelectionListener {

    void onSubjectSelected(int categoryId, int subjectId, boolean b);

}
