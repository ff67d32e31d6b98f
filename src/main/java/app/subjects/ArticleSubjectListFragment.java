package app.subjects;

public class ArticleSubjectListFragment {
}
