/*
 * Legal documents (terms and conditions and privacy policy) read for the app guide from the local
 * trip database. getLegalDocuments queries each document type in the user's language. If that
 * finds nothing, it falls back to English. It returns the terms first, then the privacy policy.
 * queryLegalDocuments runs the SQL and maps each row to an instance.
 */
package app.poi3;

import android.database.Cursor;

import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.locale.UserPrefs;
import app.poi.BaseModel;

import java.util.ArrayList;

public final class LegalDocument extends BaseModel
{
	public LegalDocument( int pMTripId, String pLanguage, String pModelType, String pLink )
	{
		super(pMTripId, pLanguage, pModelType, pLink);
	}


	public static ArrayList getLegalDocuments( TripDatabase tripContext )
	{
		String languageCode         = UserPrefs.getLanguageCode(tripContext.appContext);
		// Already wrapped in single quotes, because queryLegalDocuments inserts the language into
		// the SQL verbatim.
		String languageNameFallBack = "'en'";
		ArrayList terms_conditions  = queryLegalDocuments("'" + languageCode + "'", "terms_conditions", tripContext);
		// The fallback runs only when nothing matched and the user language is not already
		// English, so the same query is not repeated.
		if (terms_conditions.isEmpty() && !"en".equalsIgnoreCase(languageCode))
		{
			terms_conditions = queryLegalDocuments(languageNameFallBack, "terms_conditions", tripContext);
		}
		ArrayList   privacy_policy = queryLegalDocuments("'" + languageCode + "'", "privacy_policy", tripContext);
		if (privacy_policy.isEmpty() && !"en".equalsIgnoreCase(languageCode))
		{
			privacy_policy = queryLegalDocuments(languageNameFallBack, "privacy_policy", tripContext);
		}
		ArrayList legalDocuments = new ArrayList();
		legalDocuments.addAll(terms_conditions);
		legalDocuments.addAll(privacy_policy);
		return legalDocuments;
	}


	/**
	 * languageCode must already be a quoted SQL literal such as 'en', while modelType is wrapped
	 * in quotes here. Any failure returns the rows read so far, which may be none.
	 */
	public static ArrayList queryLegalDocuments( String languageCode, String modelType, BaseDao tripContext )
	{
		ArrayList legalDocuments = new ArrayList();

		// zlegal.z_pk not null drops app guides that have no matching legal row. Grouping by zlink
		// returns one row per distinct link.
		try (Cursor cursor = tripContext.rawQuery2("select zguide.zidmtrip,zlegal.zlanguage ,zlegal.zmodeltype ,zlegal.zlink from zguide  left join ZLANGUAGECONFITEM ON ZLANGUAGECONFITEM.ZLANGUAGECONF=ZGUIDE.ZLANGUAGECONF AND ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1  LEFT JOIN ZLANGUAGE LANGUAGEDEFAULT ON ZLANGUAGECONFITEM.ZIDMTRIP not null AND LANGUAGEDEFAULT.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE  or  ZLANGUAGECONFITEM.ZLANGUAGE is null  AND LANGUAGEDEFAULT.ZIDMTRIP = (  select ZLANGUAGECONFITEM.ZLANGUAGE  from ZLANGUAGECONFITEM  where ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1  AND ZLANGUAGECONFITEM.ZLANGUAGECONF= ( select ZGUIDE.ZLANGUAGECONF  from zguide  where  zguide.zguidetype = 'app'  limit 1  )  limit 1 )  left join ZLANGUAGE LANGUAGE ON case when  ( SELECT ul.ZUSERLANGUAGE FROM zlanguage ul WHERE  ul.ZUSERLANGUAGE = 1  AND ul. zcode == (  SELECT zlanguage.zcode FROM ZLANGUAGECONFITEM  LEFT JOIN ZLANGUAGE ON ZLANGUAGE.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE  WHERE ZLANGUAGECONFITEM.ZLANGUAGECONF = ZGUIDE.ZLANGUAGECONF AND ul.zcode=zlanguage.zcode ) LIMIT 1  ) ==1  then LANGUAGE.ZUSERLANGUAGE =1  else LANGUAGE.zidmtrip= LANGUAGEDEFAULT.ZIDMTRIP end  left join zlegal on zguide.zidmtrip=zlegal.zmodelid  and zlegal.zlanguage=" + languageCode + " and  zlegal.zmodeltype='" + modelType + "'  where  zguide.zguidetype='app'  and zlegal.z_pk not null  group by zlegal.zlink ", null))
		{
			while ((cursor != null) && cursor.moveToNext())
			{
				// Column order is guide id, language, model type, link, which matches the
				// constructor's parameters.
				legalDocuments.add(new LegalDocument(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
			}
		}
		catch (Throwable th)
		{

		}
		return legalDocuments;
	}
}
