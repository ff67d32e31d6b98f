/*
 * Runs one of three database steps after a task, chosen by mode. The two-argument constructor
 * picks mode 1, and the other takes the mode it is given. Mode 0 removes the sku's main-file
 * download row when no guide row has that sku. Mode 1 replaces a guide's articles and sub-articles
 * from a JSON response. Any other mode marks a default language for the sku's guide when none is
 * marked. Mode 0 yields the incoming task, and the other modes yield null.
 */
package app.sync;

import android.content.Context;

import androidx.appcompat.widget.c0_2;

import app.guide.store.GuideDataStore;
import app.guide.store.TripDatabase;
import app.poi.ArticleRecord;
import app.poi.ArticleSubarticleRecord;
import app.util2.AppUtils;

import bolts.Continuation;
import bolts.Task;

import format.MiscUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public final class ProductDataContinuation implements Continuation {
    public final GuideDataStore database;
    public final String sku;
    public final int mode;

    public ProductDataContinuation(String sku, GuideDataStore database) {
        mode = 1;
        this.sku = sku;
        this.database = database;
    }

    public ProductDataContinuation(GuideDataStore database, String sku, int mode) {
        this.mode = mode;
        this.database = database;
        this.sku = sku;
    }

    @Override
    public Object then(Task task) throws Exception {
        switch (mode) {
            case 0: {
                String[] args = new String[2];
                // Both placeholders in the delete take the sku: one matches the download row and
                // one feeds the guide subquery.
                args[1] = args[0] = this.sku;
                c0_2 helper = this.database.helper;
                // Calling getClass() makes a null helper fail here with a NullPointerException
                // before the delete runs.
                helper.getClass();
                try {
                    // The row is deleted only while no zguide row exists for the sku, so an
                    // installed guide keeps its main-file record; any failure here is swallowed.
                    TripDatabase.getInstance((Context) helper.d).execSqlWithArgs(" delete from ZDATADOWNLOAD where zsku = ? and zfile=\'main\' and zsku not in ( select zsku from zguide  where zsku=?) ", args);
                } catch (Exception ignored) {
                }

                // The incoming task itself is the result, so the next step receives it instead of
                // a new value.
                return task;
            }
            case 1: {
                String result = (String) task.getResult();
                if (AppUtils.isBlank(result)) {
                    return null;
                }
                JSONObject json = new JSONObject(result);
                JSONArray articles = json.optJSONArray("Article");
                if (!AppUtils.isBlank(this.sku) && articles != null) {
                    StringBuilder ids = new StringBuilder();
                    for (int index = 0; index < articles.length(); ++index) {
                        // Builds a comma list of the response's article ids: ids 5, 9 and 14 give
                        // "5,9,14". optInt gives 0 for an entry that has no id.
                        ids.append(articles.optJSONObject(index).optInt("guide_article_id"));
                        if (index < articles.length() - 1) {
                            ids.append(",");
                        }
                    }

                    String idList = ids.toString();
                    // An empty Article array gives an empty list, so no delete runs. Otherwise,
                    // articles in the guide's configured categories are removed if they are not in
                    // the list and their guide is unset, below 1 or this guide, and this happens
                    // before the new articles are saved.
                    if (!AppUtils.isBlank(idList)) {
                        // Quotes are doubled so the sku stays inside the SQL string literal
                        String escapedSku = this.sku.replace("'", "''");
                        this.database.deleteGuide(" delete from zarticle  where zarticle.zguidearticleid in  " + MiscUtils.concat5("(  select zarticle.zguidearticleid  from zarticle  left join zguide on zguide.zsku=\'", escapedSku, "\'  where  zarticle.zarticlecategory in ( select zarticlecategoryconfitem.zarticlecategory from zarticlecategoryconfitem  where zarticlecategoryconfitem.ZARTICLECATEGORYCONF= zguide.ZARTICLECATEGORYCONF  ) and ( zarticle.zguide <1 or zarticle.zguide is null   or zarticle.zguide=zguide.zidmtrip  )  and zarticle.zguidearticleid not in (", idList, ")) "));
                    }
                }

                int index;
                for (index = 0; articles != null && index < articles.length(); ++index) {
                    // Each element is saved from its JSON text, and flushPending is called after
                    // the articles and again after the sub-articles.
                    this.database.saveJson(ArticleRecord.class, articles.optString(index));
                }

                this.database.flushPending();
                JSONArray subarticles = json.optJSONArray("ArticleSubarticle");
                index = 0;
                while (true) {
                    if (subarticles == null || index >= subarticles.length()) {
                        break;
                    }

                    this.database.saveJson(ArticleSubarticleRecord.class, subarticles.optString(index));
                    ++index;
                }

                this.database.flushPending();
                return null;
            }
            default: {
                // A null sku stays null; otherwise quotes are doubled, as in mode 1.
                String escapedSku = this.sku == null ? null : this.sku.replace("'", "''");
                // The update applies only when the guide's language config has no item with
                // zdefaultlanguage=1. It then sets that flag on the item returned by the limit-1
                // join. If an item is already marked, the null test fails and nothing changes.
                this.database.deleteGuide(MiscUtils.concat5("update ZLANGUAGECONFITEM set zdefaultlanguage=1 where  ( select ZLANGUAGECONFITEM.zidmtrip from zguide  left join ZLANGUAGECONFITEM on ZLANGUAGECONFITEM.ZLANGUAGECONF=zguide.ZLANGUAGECONF  where zguide.zsku=\'", escapedSku, "\' and  ZLANGUAGECONFITEM.zdefaultlanguage=1  limit 1 ) is null  and zidmtrip=( select ZLANGUAGECONFITEM.zidmtrip from zguide  left join ZLANGUAGECONFITEM on ZLANGUAGECONFITEM.ZLANGUAGECONF=zguide.ZLANGUAGECONF  where zguide.zsku=\'", escapedSku, "\'  limit 1)"));
                return null;
            }
        }
    }
}
