package app.subjects;

import android.content.Context;
public class ArticleSubjectListFragment {
    public Object filterVisible(Object arg0) {
        return null;
    }

    public static Context getContext() {
        return null;
    }
}
