/*
 * Models an article row built from a database cursor, keyed by the ZARTICLE_ZID column and holding
 * the ZARTICLE_ZTITLE title. The constructor leaves subtitle null. areContentsTheSame requires the
 * exact same class and the inherited equals, then compares title and subtitle. hashCode mixes the
 * inherited hash with the same two fields.
 */
package app.article;

import android.database.Cursor;

import adapters.Contact;

import app.util2.AppUtils;

import com.bumptech.glide.d_2;

import java.util.Objects;

public final class ArticleListItem extends Contact implements ArticleEntry {
    public String subtitle;
    public final String title;
    
    public ArticleListItem(Cursor cursor) {
        super(d_2.getInt("ZARTICLE_ZID", cursor));
        this.title = AppUtils.nonNullOr(d_2.I("ZARTICLE_ZTITLE", cursor), "");
    }

    @Override
    public final boolean areContentsTheSame(Object obj) {
        // obj must be non-null, because getClass is called on it before any other check.
        if (getClass() != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        ArticleListItem other = (ArticleListItem) obj;
        if (!Objects.equals(this.title, other.title) || !Objects.equals(this.subtitle, other.subtitle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{Integer.valueOf(super.hashCode()), this.title, this.subtitle});
    }
}
