/*
 * Fetches one article from the trip database on a background thread and prepares its description
 * in one of two HTML forms. On completion it hands the result, or null, to the view model's
 * publish method. The view model supplies only the context used to open the database. The flags
 * choose how much detail is queried and which description form is built.
 */
package app.guide7;

import android.database.Cursor;
import android.text.Spanned;

import app.guide.store.TripDatabase;
import app.poi3.Poi;
import app.ui.BaseTask;
import app.util2.AppUtils;
import app.util3.WebUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Loads an article by id and pre-parses the description for display. */
public final class ArticleLoadTask extends BaseTask
{
    public final AppContextViewModel viewModel;
    public final int articleId;
    public final int languageId;
    public final int countryId;
    public final boolean withDetails;
    public final boolean plainText;

    public ArticleLoadTask(AppContextViewModel viewModel, int articleId, int languageId, int countryId, boolean withDetails, boolean plainText)
    {
        this.viewModel = viewModel;
        this.articleId = articleId;
        this.languageId = languageId;
        this.countryId = countryId;
        this.withDetails = withDetails;
        this.plainText = plainText;
    }

    @Override
    public final Object doInBackground()
    {
        // Ids below 1 skip the query entirely, so onPostExecute publishes null.
        if (articleId < 1) return null;
        Poi article = null;
        TripDatabase db = TripDatabase.getInstance(viewModel.appContext);
        // try-with-resources closes the cursor, and any Throwable from querying or reading, even
        // an Error, leaves the article null rather than failing the task.
        try (Cursor cursor = Poi.queryPoiDetails(articleId, languageId, countryId, withDetails, db))
        {
            if (cursor != null && cursor.moveToFirst())
            {
                article = Poi.fromCursor(cursor, db);
            }
        }
        catch (Throwable ignored)
        {
            article = null;
        }

        if (article != null)
        {
            // The display form is built only when plainText is false and the article is not
            // hidden; every other case takes the tag-rewriting branch below.
            if (!plainText && !article.hidden)
            {
                final String source = article.descriptionHtml;
                Spanned text = null;
                try
                {
                    if (!AppUtils.isBlank(source))
                    {
                        final String tagPattern = "<.*?>";
                        // The non-greedy pattern with DOTALL removes each tag separately, even one
                        // spanning line breaks, so text between tags survives: "<p>Hi</p>" becomes
                        // "Hi".
                        Matcher m = Pattern.compile(tagPattern, Pattern.DOTALL).matcher(source);
                        StringBuffer sb = new StringBuffer();
                        while (m.find())
                        {
                            m.appendReplacement(sb, "");
                        }
                        m.appendTail(sb);
                        String stripped = AppUtils.normalizeHtml(WebUtils.toHtmlLines(sb.toString())).trim();
                        // Caps the text at 2000 characters: a 2500-character result keeps its
                        // first 2000, and a 300-character one is kept whole.
                        int maxLength = 2000;
                        if (2000 > stripped.length())
                        {
                            maxLength = stripped.length();
                        }
                        text = AppUtils.fromHtml(stripped.substring(0, maxLength));
                    }
                }
                catch (Exception ignored)
                { }
                // A blank source or any exception leaves text null, and that null is stored as the
                // formatted description.
                article.formattedDescription = text;
            }
            else
            {
                final String source = article.descriptionHtml;
                String html = null;
                try
                {
                    if (!AppUtils.isBlank(source))
                    {
                        Matcher matcher = WebUtils.h2Pattern.matcher(source);
                        String temp = source;
                        while (matcher.find())
                        {
                            String headline = matcher.group(1);
                            // String.replace changes every occurrence of the headline text in the
                            // whole description, not only the one inside the heading.
                            temp = temp.replace(headline, headline.toUpperCase());
                        }
                        temp = temp.replaceAll("<h2>", "<h2> <small><small><small>");
                        temp = temp.replaceAll("</h2>", "</small></small></small></font></h2>");
                        // List items become a line break plus a bullet before normalizeHtml runs,
                        // while table row and cell tags are rewritten only after it.
                        temp = temp.replaceAll("<li>", "<br/>&#8226; ");
                        temp = temp.replaceAll("</li>", "");
                        temp = AppUtils.normalizeHtml(temp);
                        temp = temp.replaceAll("</tr>", "");
                        temp = temp.replaceAll("<tr>", "<br>");
                        temp = temp.replaceAll("<td>", "&emsp;");
                        temp = temp.replaceAll("</td>", " ");
                        html = temp.trim();
                    }
                }
                catch (Exception ex)
                { }
                article.facebookUrl = html;
            }
        }
        return article;
    }

    @Override
    public final void onPostExecute(Object result)
    {
        Poi article = (Poi) result;
        viewModel.publish(article);
    }
}
