package app.poi3;

import android.content.Context;

import adapters.Contact;
import app.util2.AppUtils;

/**
 * A row of an article or menu list: its id, the symbol shown before it, its texts, and the link
 * it opens. Menu rows of the app itself have negative ids.
 */
public class ArticleItem extends Contact {

    public String iconText;
    public String link;
    public String subject;
    public String title;
    public String subtitle;
    public String name;
    public String shareLabel;

    public ArticleItem(int id) {
        super(id);
    }

    public ArticleItem(int id, String iconText, String link, String subject) {
        super(id);
        this.iconText = iconText;
        this.link = link;
        this.subject = subject;
    }

    /** The title, or the subject when there is none. */
    public final String formatLabel(Context context) {
        return !AppUtils.isBlank(title) ? title : AppUtils.nonNullOr(subject, "");
    }

    public final String buildTitle(Context context) {
        return formatLabel(context);
    }
}
