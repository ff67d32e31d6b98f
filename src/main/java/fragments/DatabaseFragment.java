/*
 * Declares a no-argument constructor and a getDao method typed as BaseDao.
 */
package fragments;

public class DatabaseFragment {

    public DatabaseFragment() {
    }

    public app.guide.store.BaseDao getDao() {
        return null;
    }
}
