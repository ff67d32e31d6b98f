/*
 * Reads and writes article and POI description rows in ZDESCRIPTION, plus a summary of article
 * data. Most lookups run in passes: a first query whose LANGUAGE join prefers the user's language
 * when the selected guide's language config contains it, then a second query limited to the
 * guide's default language. The first pass that matches wins. Each pass swallows any Throwable and
 * moves on, so callers see null, "" or false instead of an exception. queryArticleTexts merges
 * every article text of one category into a single string. saveDescription upserts a row while
 * keeping its first creation time, and deleteDescriptions removes rows by whichever POI key is set
 * first.
 */
package app.poi3;

import android.database.Cursor;
import androidx.annotation.Nullable;
import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import app.locale.UserPrefs;
import app.tasks.SqlBuilder;
import app.text.TextJoiner;
import app.time.TimeUtils;
import app.util2.AppUtils;
import com.bumptech.glide.GuideUtils;

/**
 * Mutable holder for one description. Its public fields are filled only by the static factories
 * below. textHtml starts as "", but every factory overwrites it with the column value.
 */
public final class ArticleDescription extends GuideUtils {
    /**
     * fromCursor fills this from ZDESCRIPTION_ZARTICLE, while findArticleInfo fills it from
     * ZARTICLE.zidmtrip.
     */
    public int articleId;
    public String textHtml = "";
    public String subject;
    /**
     * Set only by findArticleInfo. It stays false on objects built by fromCursor.
     */
    public boolean hasSuperArticle;
    /** Whether other articles name this one as their super article (an article list); set by findById. */
    public boolean isList;

    /**
     * Reads the row the cursor already points at and never moves the cursor, so the caller must
     * position it first. Columns are looked up by the aliases that PoiQueries.DESCRIPTION_COLUMNS
     * produces. hasSuperArticle and isList keep their default false.
     */
    public static ArticleDescription fromCursor(Cursor cursor) {
        ArticleDescription desc = new ArticleDescription();
        desc.articleId = GuideUtils.getIntColumn("ZDESCRIPTION_ZARTICLE", cursor);
        desc.textHtml = GuideUtils.getStringColumn("ZDESCRIPTION_ZTEXTHTML", cursor);
        desc.subject = GuideUtils.getStringColumn("ZDESCRIPTION_ZSUBJECT", cursor);
        return desc;
    }

    /**
     * Returns the first non-blank first-column value, or "" when the cursor is null, has no such
     * value, or any step throws. The outer GROUP_CONCAT without GROUP BY yields one row, so the
     * loop checks a single concatenated value. Try-with-resources closes the cursor on every path.
     */
    public static String queryFirstNonBlankText(int userCategory, BaseDao dao, boolean isCustomGuide) {
        try (Cursor cursor = queryArticleTexts(userCategory, dao, isCustomGuide)) {
            while (cursor != null && cursor.moveToNext()) {
                String text = cursor.getString(0);
                if (!AppUtils.isBlank(text)) return text;
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * Tries categories 52, 38 and 6 in that order and stops at the first non-blank text.
     * queryFirstNonBlankText only returns non-blank text or "", so the result is "" when all three
     * are blank.
     */
    public static String queryTextWithFallback(TripDatabase tripDb) {
        String text = queryFirstNonBlankText(52, tripDb, false /* isCustomGuide */);
        if (AppUtils.isBlank(text)) {
            text = queryFirstNonBlankText(38, tripDb, false /* isCustomGuide */);
            if (AppUtils.isBlank(text)) {
                text = queryFirstNonBlankText(6, tripDb, false /* isCustomGuide */);
            }
        }
        return text;
    }

    /**
     * First pass: LANGUAGE is chosen by a CASE. It is the user language (ZUSERLANGUAGE=1) when
     * that code appears in the selected guide's language config, and otherwise the default
     * language. Second pass: the default language only. Both passes need non-empty ZTEXTHTML.
     * Returns null when neither pass matches.
     */
    @Nullable
    public static ArticleDescription findDescription(int articleId, BaseDao dao) {
        // In the LANGUAGEDEFAULT join, AND binds tighter than OR. When the selected guide's config
        // item has no language, the default falls back to the default language of the first guide
        // typed 'app'. articleId is an int, so concatenating it needs no quoting.
        try (Cursor cursor = dao.buildSelect("ZDESCRIPTION",
                " left join zguide ON zguide.zisselected=1 " + " left join ZLANGUAGECONFITEM ON ZLANGUAGECONFITEM.ZLANGUAGECONF=ZGUIDE.ZLANGUAGECONF AND ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1  LEFT JOIN ZLANGUAGE LANGUAGEDEFAULT ON ZLANGUAGECONFITEM.ZIDMTRIP not null AND LANGUAGEDEFAULT.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE  or  ZLANGUAGECONFITEM.ZLANGUAGE is null  AND LANGUAGEDEFAULT.ZIDMTRIP = (  select ZLANGUAGECONFITEM.ZLANGUAGE  from ZLANGUAGECONFITEM  where ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1  AND ZLANGUAGECONFITEM.ZLANGUAGECONF= ( select ZGUIDE.ZLANGUAGECONF  from zguide  where  zguide.zguidetype = 'app'  limit 1  )  limit 1 )  left join ZLANGUAGE LANGUAGE ON case when  ( SELECT ul.ZUSERLANGUAGE FROM zlanguage ul WHERE  ul.ZUSERLANGUAGE = 1  AND ul. zcode == (  SELECT zlanguage.zcode FROM ZLANGUAGECONFITEM  LEFT JOIN ZLANGUAGE ON ZLANGUAGE.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE  WHERE ZLANGUAGECONFITEM.ZLANGUAGECONF = ZGUIDE.ZLANGUAGECONF AND ul.zcode=zlanguage.zcode ) LIMIT 1  ) ==1  then LANGUAGE.ZUSERLANGUAGE =1  else LANGUAGE.zidmtrip= LANGUAGEDEFAULT.ZIDMTRIP end ", PoiQueries.DESCRIPTION_COLUMNS,
                "ZDESCRIPTION.zarticle=" + articleId + " AND ZDESCRIPTION.ZLANGUAGE = LANGUAGE.ZCODE  AND  zdescription.ZTEXTHTML   != '' ", new String[0],
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return fromCursor(cursor);
            }
        } catch (Throwable ignored) {
        }

        // This pass's LANGUAGEDEFAULT join has no fallback to the 'app' guide. It matches only
        // when the selected guide's config itself names a default language.
        try (Cursor cursor = dao.buildSelect("ZDESCRIPTION",
                " left join zguide ON zguide.zisselected=1 " + " left join ZLANGUAGECONFITEM on ZLANGUAGECONFITEM.ZLANGUAGECONF=ZGUIDE.ZLANGUAGECONF and ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1 " + " LEFT JOIN ZLANGUAGE LANGUAGEDEFAULT ON ZLANGUAGECONFITEM.ZIDMTRIP not null and LANGUAGEDEFAULT.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE ", PoiQueries.DESCRIPTION_COLUMNS,
                "ZDESCRIPTION.zarticle=" + articleId + " AND ZDESCRIPTION.ZLANGUAGE = LANGUAGEDEFAULT.ZCODE  AND  zdescription.ZTEXTHTML   != '' ", new String[0],
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return fromCursor(cursor);
            }
        } catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * findDescription filters out '' but not whitespace-only text, hence the isBlank check.
     * Example: text "  " fails the check. Then a third query reuses the full join but filters on
     * LANGUAGEDEFAULT, which includes the 'app' guide fallback. If that also misses, the earlier
     * result is returned, which is either null or that blank-text object.
     */
    @Nullable
    public static ArticleDescription findDescriptionWithFallback(int articleId, TripDatabase tripDb) {
        ArticleDescription desc = findDescription(articleId, tripDb);
        if (desc != null && !AppUtils.isBlank(desc.textHtml)) {
            return desc;
        }
        try (Cursor cursor = tripDb.buildSelect("ZDESCRIPTION",
                " left join zguide ON zguide.zisselected=1 " + " left join ZLANGUAGECONFITEM ON ZLANGUAGECONFITEM.ZLANGUAGECONF=ZGUIDE.ZLANGUAGECONF AND ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1  LEFT JOIN ZLANGUAGE LANGUAGEDEFAULT ON ZLANGUAGECONFITEM.ZIDMTRIP not null AND LANGUAGEDEFAULT.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE  or  ZLANGUAGECONFITEM.ZLANGUAGE is null  AND LANGUAGEDEFAULT.ZIDMTRIP = (  select ZLANGUAGECONFITEM.ZLANGUAGE  from ZLANGUAGECONFITEM  where ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1  AND ZLANGUAGECONFITEM.ZLANGUAGECONF= ( select ZGUIDE.ZLANGUAGECONF  from zguide  where  zguide.zguidetype = 'app'  limit 1  )  limit 1 )  left join ZLANGUAGE LANGUAGE ON case when  ( SELECT ul.ZUSERLANGUAGE FROM zlanguage ul WHERE  ul.ZUSERLANGUAGE = 1  AND ul. zcode == (  SELECT zlanguage.zcode FROM ZLANGUAGECONFITEM  LEFT JOIN ZLANGUAGE ON ZLANGUAGE.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE  WHERE ZLANGUAGECONFITEM.ZLANGUAGECONF = ZGUIDE.ZLANGUAGECONF AND ul.zcode=zlanguage.zcode ) LIMIT 1  ) ==1  then LANGUAGE.ZUSERLANGUAGE =1  else LANGUAGE.zidmtrip= LANGUAGEDEFAULT.ZIDMTRIP end ",
                PoiQueries.DESCRIPTION_COLUMNS, "zarticle=" + articleId + " AND ZDESCRIPTION.ZLANGUAGE = LANGUAGEDEFAULT.ZCODE AND  zdescription.ZTEXTHTML   != '' ", new String[0],
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return fromCursor(cursor);
            }
        } catch (Throwable ignored) {
        }

        return desc;
    }

    /**
     * Same two-pass order as findDescription, but the guide is picked by a fixed zsku value
     * instead of zisselected=1, and only the HTML text is returned. Returns null when both passes
     * miss or throw.
     */
    public static String findTextHtml(int articleId, TripDatabase tripDb) {
        try (Cursor cursor = tripDb.buildSelect("ZDESCRIPTION",
                "left join zguide on zguide.zsku='cosmos_guides' " + "left join ZLANGUAGECONFITEM ON ZLANGUAGECONFITEM.ZLANGUAGECONF=ZGUIDE.ZLANGUAGECONF AND ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1  LEFT JOIN ZLANGUAGE LANGUAGEDEFAULT ON ZLANGUAGECONFITEM.ZIDMTRIP not null AND LANGUAGEDEFAULT.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE  or  ZLANGUAGECONFITEM.ZLANGUAGE is null  AND LANGUAGEDEFAULT.ZIDMTRIP = (  select ZLANGUAGECONFITEM.ZLANGUAGE  from ZLANGUAGECONFITEM  where ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1  AND ZLANGUAGECONFITEM.ZLANGUAGECONF= ( select ZGUIDE.ZLANGUAGECONF  from zguide  where  zguide.zguidetype = 'app'  limit 1  )  limit 1 )  left join ZLANGUAGE LANGUAGE ON case when  ( SELECT ul.ZUSERLANGUAGE FROM zlanguage ul WHERE  ul.ZUSERLANGUAGE = 1  AND ul. zcode == (  SELECT zlanguage.zcode FROM ZLANGUAGECONFITEM  LEFT JOIN ZLANGUAGE ON ZLANGUAGE.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE  WHERE ZLANGUAGECONFITEM.ZLANGUAGECONF = ZGUIDE.ZLANGUAGECONF AND ul.zcode=zlanguage.zcode ) LIMIT 1  ) ==1  then LANGUAGE.ZUSERLANGUAGE =1  else LANGUAGE.zidmtrip= LANGUAGEDEFAULT.ZIDMTRIP end ",
                PoiQueries.DESCRIPTION_COLUMNS, "ZDESCRIPTION.zarticle=" + articleId + " AND ZDESCRIPTION.ZLANGUAGE = LANGUAGE.ZCODE  AND  zdescription.ZTEXTHTML   != '' ", new String[0],
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return GuideUtils.getStringColumn("ZDESCRIPTION_ZTEXTHTML", cursor);
            }
        } catch (Throwable ignored) {
        }

        // This default-language join drops the ZIDMTRIP not null test and the 'app' guide branch.
        // It matches only on the config item's own language.
        try (Cursor cursor = tripDb.buildSelect("ZDESCRIPTION",
                "left join zguide on zguide.zsku='cosmos_guides' " + "left join ZLANGUAGECONFITEM on ZLANGUAGECONFITEM.ZLANGUAGECONF=ZGUIDE.ZLANGUAGECONF and ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1 " + " left join ZLANGUAGE LANGUAGEDEFAULT on LANGUAGEDEFAULT.ZIDMTRIP=ZLANGUAGECONFITEM.ZLANGUAGE ", PoiQueries.DESCRIPTION_COLUMNS,
                "ZDESCRIPTION.zarticle=" + articleId + " AND ZDESCRIPTION.ZLANGUAGE = LANGUAGEDEFAULT.ZCODE  AND  zdescription.ZTEXTHTML   != '' ", new String[0],
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return GuideUtils.getStringColumn("ZDESCRIPTION_ZTEXTHTML", cursor);
            }
        } catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * The inner query gives one row per article in userCategory, grouped by zidmtrip and ordered
     * by zguide desc, then zposition asc. Each text is the joined description, or else the 'app'
     * guide's default-language text, or else ''. The outer GROUP_CONCAT joins them with
     * "<br><br>". Example: texts "A" and NULL, where the default text is "B", give "A<br><br>B".
     * An empty-string text is not NULL, so it is kept and adds a bare separator. The caller owns
     * and must close the returned cursor.
     */
    public static Cursor queryArticleTexts(int userCategory, BaseDao dao, boolean isCustomGuide) {
        return dao.rawQuery2(" SELECT GROUP_CONCAT(ZDESCRIPTION_ZTEXTHTML, '<br><br>') "
                        + "  FROM ( "
                    + " SELECT coalesce(ZDESCRIPTION.ZTEXTHTML "
                        + ",(select ZDESCRIPTION.ZTEXTHTML " + "FROM ZDESCRIPTION   "
                            + " left join ZLANGUAGECONFITEM on ZLANGUAGECONFITEM.ZLANGUAGECONF=guide_app.ZLANGUAGECONF and ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1 "
                            + "left join ZLANGUAGE LANGUAGEDEFAULT on LANGUAGEDEFAULT.ZIDMTRIP=ZLANGUAGECONFITEM.ZLANGUAGE "
                            + " left join ZLANGUAGE LANGUAGE on LANGUAGEDEFAULT.ZIDMTRIP "
                            + "    where  zdescription.zarticle=zarticle.zidmtrip " + " AND zdescription.zlanguage=LANGUAGEDEFAULT.zcode "
                        + " ) ,'') " + " AS ZDESCRIPTION_ZTEXTHTML " + " FROM ZARTICLE "
                        + "LEFT JOIN  zguide guide_app on  guide_app.zguidetype = 'app' " + " left join ZLANGUAGE LANGUAGE on LANGUAGE.ZUSERLANGUAGE =1 "
                        + BaseDao.articleDescriptionJoin(null) + " WHERE ZARTICLE.ZARTICLECATEGORY=" + userCategory + "  AND ( " + (
                        isCustomGuide ? " ifnull(ZARTICLE.zguide,-1)<1  " : "  ZARTICLE.zguide = guide_app.zidmtrip or ZARTICLE.zguide <1 or ZARTICLE.zguide is null  "
                    ) + ")"+" group by zarticle.zidmtrip " + " order by " + "   ZARTICLE.zguide desc " + ", ZARTICLE.zposition asc "
                        + ", case when ZARTICLE.zguide>0 then 1 else 0 end asc"
                    + ")"
                , null);
    }

    /**
     * Looks up one article by id, with the description joined for the current user language code.
     * When the joins produce several rows, the zcity desc, zguide desc ordering decides which row
     * is read. Returns null when no row exists or the query throws. Columns are read by position,
     * so the select order must stay text, subject, super article, id.
     */
    public static ArticleDescription findArticleInfo(int articleId, TripDatabase tripDb) {
        try (Cursor cursor = tripDb.rawQuery2(" SELECT ZDESCRIPTION.ZTEXTHTML " + ", ZDESCRIPTION.zsubject " + ", ZARTICLE.ZSUPERARTICLE" + ", zARTICLE.zidmtrip" + " FROM ZARTICLE " + " left join zguide ON zguide.zisselected=1 " + " left join zcity on zcity.zguide=zguide.zidmtrip " + " LEFT JOIN ZARTICLECATEGORY ON ZARTICLECATEGORY.zidmtrip=ZARTICLE.ZARTICLECATEGORY " + BaseDao.articleDescriptionJoin(UserPrefs.getLanguageCode(tripDb.appContext)) + " WHERE " + " ZARTICLE.zidmtrip=" + articleId +
                " order by ZARTICLE.zcity desc, ZARTICLE.zguide desc"
                , null)) {
            if (cursor != null && cursor.moveToFirst()) {
                ArticleDescription desc = new ArticleDescription();
                desc.textHtml = cursor.getString(0);
                desc.subject = cursor.getString(1);
                // Only a positive ZSUPERARTICLE counts, so zero or a negative value gives false.
                desc.hasSuperArticle = cursor.getInt(2/* ZSUPERARTICLE */) > 0;
                desc.articleId = cursor.getInt(3/* zidmtrip */);
                return desc;
            }
        } catch (Throwable ignored) {
        }

        return null;
    }

    /** findArticleInfo, with isList set. */
    public static ArticleDescription findById(int articleId, TripDatabase tripDb) {
        ArticleDescription desc = findArticleInfo(articleId, tripDb);
        // A missing article returns null without running the second query for entries.
        if (desc != null) {
            desc.isList = ArticleItem.hasEntries(String.valueOf(articleId), tripDb);
        }
        return desc;
    }

    /**
     * Same two passes as findDescription, but it counts rows instead of reading them. Returns true
     * as soon as either count is positive. Returns false when both counts are zero or both queries
     * throw.
     */
    public static boolean hasDescription(int articleId, BaseDao dao) {
        try (Cursor cursor = dao.rawQuery2("SELECT count(ZDESCRIPTION.rowid) FROM ZDESCRIPTION " + " left join zguide ON zguide.zisselected=1 " + " left join ZLANGUAGECONFITEM ON ZLANGUAGECONFITEM.ZLANGUAGECONF=ZGUIDE.ZLANGUAGECONF AND ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1  LEFT JOIN ZLANGUAGE LANGUAGEDEFAULT ON ZLANGUAGECONFITEM.ZIDMTRIP not null AND LANGUAGEDEFAULT.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE  or  ZLANGUAGECONFITEM.ZLANGUAGE is null  AND LANGUAGEDEFAULT.ZIDMTRIP = (  select ZLANGUAGECONFITEM.ZLANGUAGE  from ZLANGUAGECONFITEM  where ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1  AND ZLANGUAGECONFITEM.ZLANGUAGECONF= ( select ZGUIDE.ZLANGUAGECONF  from zguide  where  zguide.zguidetype = 'app'  limit 1  )  limit 1 )  left join ZLANGUAGE LANGUAGE ON case when  ( SELECT ul.ZUSERLANGUAGE FROM zlanguage ul WHERE  ul.ZUSERLANGUAGE = 1  AND ul. zcode == (  SELECT zlanguage.zcode FROM ZLANGUAGECONFITEM  LEFT JOIN ZLANGUAGE ON ZLANGUAGE.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE  WHERE ZLANGUAGECONFITEM.ZLANGUAGECONF = ZGUIDE.ZLANGUAGECONF AND ul.zcode=zlanguage.zcode ) LIMIT 1  ) ==1  then LANGUAGE.ZUSERLANGUAGE =1  else LANGUAGE.zidmtrip= LANGUAGEDEFAULT.ZIDMTRIP end " + " WHERE ZDESCRIPTION.zarticle=" + articleId + " AND ZDESCRIPTION.ZLANGUAGE =language.zcode AND  zdescription.ZTEXTHTML   != ''  LIMIT 1 "
                , null)) {
            if (cursor != null && cursor.moveToFirst()) {
                if (cursor.getInt(0) > 0) {
                    return true;
                }
            }

        } catch (Throwable ignored) {
        }
        // Unlike findDescription's second pass, this keeps the full join and filters on
        // LANGUAGEDEFAULT, so the 'app' guide fallback for the default language applies here.
        try (Cursor cursor = dao.rawQuery2("SELECT count(ZDESCRIPTION.rowid) FROM ZDESCRIPTION " + " left join zguide ON zguide.zisselected=1 " + " left join ZLANGUAGECONFITEM ON ZLANGUAGECONFITEM.ZLANGUAGECONF=ZGUIDE.ZLANGUAGECONF AND ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1  LEFT JOIN ZLANGUAGE LANGUAGEDEFAULT ON ZLANGUAGECONFITEM.ZIDMTRIP not null AND LANGUAGEDEFAULT.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE  or  ZLANGUAGECONFITEM.ZLANGUAGE is null  AND LANGUAGEDEFAULT.ZIDMTRIP = (  select ZLANGUAGECONFITEM.ZLANGUAGE  from ZLANGUAGECONFITEM  where ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1  AND ZLANGUAGECONFITEM.ZLANGUAGECONF= ( select ZGUIDE.ZLANGUAGECONF  from zguide  where  zguide.zguidetype = 'app'  limit 1  )  limit 1 )  left join ZLANGUAGE LANGUAGE ON case when  ( SELECT ul.ZUSERLANGUAGE FROM zlanguage ul WHERE  ul.ZUSERLANGUAGE = 1  AND ul. zcode == (  SELECT zlanguage.zcode FROM ZLANGUAGECONFITEM  LEFT JOIN ZLANGUAGE ON ZLANGUAGE.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE  WHERE ZLANGUAGECONFITEM.ZLANGUAGECONF = ZGUIDE.ZLANGUAGECONF AND ul.zcode=zlanguage.zcode ) LIMIT 1  ) ==1  then LANGUAGE.ZUSERLANGUAGE =1  else LANGUAGE.zidmtrip= LANGUAGEDEFAULT.ZIDMTRIP end " + " WHERE LANGUAGEDEFAULT.ZCODE=ZDESCRIPTION.ZLANGUAGE AND ZDESCRIPTION.zarticle=" + articleId + " AND  zdescription.ZTEXTHTML   != ''  LIMIT 1 "
                , null)) {
            if (cursor != null && cursor.moveToFirst()) {
                if (cursor.getInt(0) > 0) {
                    return true;
                }
            }

        } catch (Throwable ignored) {
        }

        return false;
    }

    /**
     * The language code comes from PoiQueries.coalesceNameWithDefault over the user language code,
     * the default language code and 'en', all taken from the selected guide. The query text is
     * embedded twice: once for ZLANGUAGE, and once to find an existing row's ZCREATEDAT with the
     * same share id, local id and language. With no existing row, COALESCE falls back to the
     * current timestamp.
     */
    public static void saveDescription(int poiId, String text, String poiIdLocal, BaseDao dao) {
        final String LANGUAGE_CODE_QUERY = " SELECT " + PoiQueries.coalesceNameWithDefault("LANGUAGE.zcode", "LANGUAGEDEFAULT.zcode", "'en'") + " FROM zguide " + " left join ZLANGUAGE LANGUAGE ON LANGUAGE.ZUSERLANGUAGE=1 " + " left join ZLANGUAGECONFITEM ON ZLANGUAGECONFITEM.ZLANGUAGECONF=ZGUIDE.ZLANGUAGECONF AND ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1 " + " left join ZLANGUAGE LANGUAGEDEFAULT ON LANGUAGEDEFAULT.ZIDMTRIP=ZLANGUAGECONFITEM.ZLANGUAGE " + "where zguide.zisselected=1 LIMIT 1";
        dao.execSqlWithArgs(TextJoiner.concat(" INSERT OR replace into ZDESCRIPTION (ZTEXTHTML,ZUPDATEDAT,ZPOIIDSHARE,ZPOIIDLOCAL,ZLANGUAGE,ZCREATEDAT ) VALUES (?,?,?,?,(",
                LANGUAGE_CODE_QUERY, "),(",
                SqlBuilder.concatParts("COALESCE((select ZCREATEDAT FROM zdescription WHERE  ZPOIIDSHARE=?" + " AND  zpoiidlocal=? " + "AND zlanguage = (",
                        LANGUAGE_CODE_QUERY, ")), ?)"), ") ) "),
                new String[]{AppUtils.nonNullOr(text, ""), "" + TimeUtils.currentTimestamp(), poiId + "", poiIdLocal, poiId + "", poiIdLocal, TimeUtils.currentTimestamp() + "",});
    }

    /**
     * Exactly one key is used, checked in priority order: poiPK, then poiId, then poiIdShare, then
     * poiIdLocal. Only the first one that is positive or non-blank applies. When all are zero or
     * blank, nothing is deleted.
     */
    public static void deleteDescriptions(
            int poiPK, int poiId, int poiIdShare,
            String poiIdLocal, BaseDao dao
    ) {
        if (poiPK > 0) {
            // Matches descriptions linked to the zpoi row with this Z_PK through any of three
            // routes: its ZPOI id, its share id, or its local id. Each route applies only when
            // that link column is set.
            final String whereClause = SqlBuilder.buildPoiFilter(poiPK, " )) ",
                    TextJoiner.concatWithIds(" ( zdescription.ZPOI>0 " + "and zdescription.ZPOI IN " + "(select zpoi.zidmtrip FROM zpoi " + "WHERE " + "ZPOI.Z_PK=",
                            poiPK,
                            " )) " + "OR ( zdescription.ZPOIIDSHARE>0 " + "and " + " zdescription.ZPOIIDSHARE IN " + "(select zidshare FROM zpoi " + "WHERE " + "ZPOI.Z_PK=",
                            " )) " + "OR ( zdescription.ZPOIIDLOCAL!=''" + "and zdescription.ZPOIIDLOCAL IN " + "(select zidlocal FROM zpoi " + "WHERE " + "ZPOI.Z_PK=",
                            poiPK));
            dao.deleteRows("zdescription", whereClause, null);
        } else if (poiId > 0) {
            final String whereClause = SqlBuilder.poiIdClause(poiId, "zdescription.ZPOI=");
            dao.deleteRows("zdescription", whereClause, null);
        } else if (poiIdShare > 0) {
            final String whereClause = SqlBuilder.poiIdClause(poiIdShare, "zdescription.ZPOIIDSHARE=");
            dao.deleteRows("zdescription", whereClause, null);
        } else if (!AppUtils.isBlank(poiIdLocal)) {
            // quotes are doubled so the id stays inside the SQL string literal
            final String escapedIdLocal = poiIdLocal == null ? null : poiIdLocal.replace("'", "''");
            final String whereClause = SqlBuilder.concatParts("zdescription.ZPOIIDLOCAL='", escapedIdLocal, "'");
            dao.deleteRows("zdescription", whereClause, null);
        }
    }

}
