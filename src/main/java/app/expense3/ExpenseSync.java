/*
 * Keeps the local SQLite expense tables in step with the server and maps their rows to Expense
 * objects. syncExpenses runs one pass inside a single transaction: it stores each server expense
 * through saveExpense, deletes synced rows the server no longer lists, and stores categories,
 * translations and payment modes. It then walks the local rows from queryExpenses through
 * readExpense, posting new expenses with uploadNewExpense and pushing locally newer ones with
 * updateExpense. Queries select COLUMNS plus the per-language subqueries from
 * buildTranslationColumns, and readExpense reads rows back by those aliases. The RunningState is
 * checked between phases and inside most loops, so a stopped run returns false.
 */
package app.expense3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.DateFormats;
import app.util2.AppUtils;

import app.dispatch.CacheManager;

import java.io.File;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.poi3.Currency2;

import app.guide.store.TripDatabase;
import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;

import app.locale.UserPrefs;
import app.guide.utils.StoragePaths;
import app.links.AppUrls;
import app.links.ImageUrls;
import app.helpers.AppHelper;
import app.time.TimeUtils;
import app.util.GuideHelpers;
import app.payment.PaymentModes;
import app.work.RequestHeaders;
import app.api.ApiResponse;
import app.expense.ExpenseEditFragment;
import app.playback.metrics.HttpCalls;
import app.running.RunningState;

public abstract class ExpenseSync extends com.bumptech.glide.d_2 {
	/**
	 * Select list for ZEXPENSE joined to ZEXPENSECATEGORIES, ZCURRENCY and ZPAYMENTMODES.
	 * readExpense looks columns up by these aliases, so renaming an alias here needs the same
	 * change there. ZEXPENSE.ZIDMTRIP and ZCURRENCY.ZIDMTRIP get separate aliases so the expense's
	 * remote id is not confused with the currency's.
	 */
	public static final String[] COLUMNS = new String[]{"ZEXPENSE.Z_PK", "ZDATE", "ZUPDATEAT", "ZAMOUNT",
            "ZCURRENCYID", "ZEXPENSECATEGORYID", "ZEXPENSEPAYMENTMODEID", "ZLOCALID", "ZVENDOR",
            "ZIMAGEFILENAME", "ZNOTE", "ZEXPENSE.ZVOYAGEID", "ZUSERID", "ZIMAGEURL",
            "ZEXPENSECATEGORIES.zname as ZEXPENSECATEGORIES_zname", "ZPAYMENTMODES.zsymbol as ZPAYMENTMODES_zsymbol ",
            "ZPAYMENTMODES.zname as ZPAYMENTMODES_zname", "ZCURRENCY.ZRATE as ZCURRENCY_ZRATE",
            "ZCURRENCY.ZSYMBOL as ZCURRENCY_ZSYMBOL", "ZCURRENCY.ZLONGNAME as ZCURRENCY_ZLONGNAME",
            "ZCURRENCY.ZNAME as ZCURRENCY_ZNAME", "ZCURRENCY.ZIDMTRIP as ZCURRENCY_ZIDMTRIP",
            "ZEXPENSE.ZIDMTRIP as ZEXPENSE_ZIDMTRIP", "ZEXPENSE.ZUPDATEAT as ZEXPENSE_ZUPDATEAT"};


	/**
	 * Builds an Expense from the cursor's current row. The cursor must come from a query whose
	 * columns include COLUMNS and the two translation aliases, as buildTranslationColumns
	 * produces, and it must already be positioned on a row.
	 */
	public static Expense readExpense(final Cursor cursor) {
		final Expense expense = new Expense();
		expense.category = new Category(getInt("ZEXPENSECATEGORYID", cursor));
		expense.category.name = getString("ZEXPENSECATEGORIES_zname", cursor);
		expense.category.translatedName = getString("ZEXPENSECATEGORIES_TRANSLATION", cursor);
		// When no translation exists for the user's language, the untranslated name is used. For
		// example, a null translation with name "Food" gives translatedName "Food".
		if (AppUtils.isBlank(expense.category.translatedName))
			expense.category.translatedName = expense.category.name;
		expense.paymentMethod = new Category(getInt("ZEXPENSEPAYMENTMODEID", cursor));
		expense.paymentMethod.name = getString("ZPAYMENTMODES_zname", cursor);
		expense.paymentMethod.translatedName = getString("ZPAYMENTMODES_TRANSLATION", cursor);
		if (AppUtils.isBlank(expense.paymentMethod.translatedName))
			expense.paymentMethod.translatedName = expense.paymentMethod.name;

		expense.paymentMethod.symbol = getString("ZPAYMENTMODES_zsymbol", cursor);

		expense.currency = new Currency2();
		expense.currency.tripId = getInt("ZCURRENCY_ZIDMTRIP", cursor);
		expense.currency.name = getString("ZCURRENCY_ZNAME", cursor);
		expense.currency.symbol = getString("ZCURRENCY_ZSYMBOL", cursor);
		expense.currency.rate = getDouble("ZCURRENCY_ZRATE", cursor);
		expense.currency.longName = getString("ZCURRENCY_ZLONGNAME", cursor);
		// saveExpense writes ZDATE and ZUPDATEAT as epoch seconds, and here they become UTC
		// date-times again.
		expense.date = TimeUtils.toUtcDateTime(getLong("ZDATE", cursor));
		expense.updatedAt = TimeUtils.toUtcDateTime(getLong("ZEXPENSE_ZUPDATEAT", cursor));
		expense.voyageId = getInt("ZVOYAGEID", cursor);
		expense.userId = getInt("ZUSERID", cursor);
		expense.amount = getDouble("ZAMOUNT", cursor);
		// The remote id is read from the expense alias, not the currency's. syncExpenses treats a
		// value below 1 as an expense that was never uploaded.
		expense.remoteId = getInt("ZEXPENSE_ZIDMTRIP", cursor);
		expense.localId = getString("ZLOCALID", cursor);
		expense.vendor = getString("ZVENDOR", cursor);
		expense.imageUrl = AppUtils.urlOrEmpty(getString("ZIMAGEURL", cursor));
		// The stored file name is paired with a fallback name taken from the image URL.
		expense.imageFileName = AppUtils.nonNullOr(getString("ZIMAGEFILENAME", cursor), AppUtils.getFileNameFromUrl(expense.imageUrl));
		expense.note = getString("ZNOTE", cursor);
		return expense;
	}

	// Removes synced rows whose remote id is no longer returned by the server
	public static void deleteMissingExpenses(final int userId, final int voyageId, @NonNull final SparseArray expenses,
											  @NonNull final TripDatabase db) {
		// ZIDMTRIP>0 limits the delete to rows that already have a remote id, so local expenses
		// not yet uploaded are never removed here. For example, if the server returned ids 5 and
		// 9, the clause ends with "not IN (5,9) ".
		final StringBuilder sb = new StringBuilder("ZEXPENSE.ZIDMTRIP>0 " +
				" and ZEXPENSE.ZUSERID=" + userId +
				" and ZEXPENSE.ZVOYAGEID=" + voyageId +
				" and ZEXPENSE.ZIDMTRIP not IN (");
		final StringBuilder ids = new StringBuilder();
		// A comma is added only between ids, not after the last one.
		for (int index = 0; index < expenses.size(); index++) {
			ids.append(((Expense) expenses.valueAt(index)).remoteId);
			if (index < expenses.size() - 1)
				ids.append(",");
		}
		ids.append(") ");
		db.deleteRowsWithArgs("ZEXPENSE", sb.append(ids.toString()).toString(), null);
	}

	/**
	 * Returns a one-row cursor for the given remote ids. It holds the category name and the
	 * payment-mode name, each in the user's language with the base name as alternative, plus the
	 * payment-mode symbol. The aliases match the ones readExpense reads.
	 */
	public static Cursor queryCategoryAndPaymentNames(final int expenseCategory, final int paymentMethod, final TripDatabase db) {
		final String lang = UserPrefs.getLanguageCode(db.appContext);
		final String nameCategory = PoiQueries.coalesceName("ztranslation.zname", "ZEXPENSECATEGORIES.zname");
		final String nameCategorySql = "(select " + nameCategory + " from ZEXPENSECATEGORIES " +
				" left join zguide ON zguide.zisselected=1 " +
				" left join ztranslation on ztranslation.zmodelid=ZEXPENSECATEGORIES.zidmtrip " +
				" and ztranslation.zlanguage ='" + lang +
				"' and ztranslation.ZMODELTYPE= '" + ModelType.EXPENSE_CATEGORIES.getName() + "' " +
				" where ZEXPENSECATEGORIES.zidmtrip=" + expenseCategory + "   ) as ZEXPENSECATEGORIES_TRANSLATION";

		final String namePayment = PoiQueries.coalesceName("ztranslation.zname", "ZPAYMENTMODES.zname");
		final String namePaymentSql = "(select " + namePayment + " from ZPAYMENTMODES " +
				" left join zguide ON zguide.zisselected=1 " +
				" left join ztranslation on ztranslation.zmodelid=ZPAYMENTMODES.zidmtrip " +
				" and ztranslation.zlanguage ='" + lang +
				"' and ztranslation.ZMODELTYPE= '" + ModelType.PAYMENT_METHOD.getName() + "' " +
				" where ZPAYMENTMODES.zidmtrip=" + paymentMethod + "   ) as ZPAYMENTMODES_TRANSLATION";
		return db.rawQuery2("select " + nameCategorySql + " , " + namePaymentSql +
				", (select ZPAYMENTMODES.zsymbol from ZPAYMENTMODES where ZPAYMENTMODES.zidmtrip=" + paymentMethod +
				" limit 1 ) as ZPAYMENTMODES_zsymbol", null);
	}

	// Total of the expenses, converted into the given currency where needed
	public static Cursor sumExpenseAmounts(final int voyageId, final int userId, final Currency2 defaultCurrency,
										   final TripDatabase db) {
		// Rows in another currency are converted as amount * defaultRate / rowRate. For example,
		// 100 in a currency with rate 0.5, with a default rate of 1.0, counts as 200. If the left
		// join finds no currency, the != comparison is null in SQL, so the else branch adds the
		// raw amount. The total is column 0 of the single result row.
		final String sql = "select  sum( case when zcurrency.zidmtrip!=" +
				defaultCurrency.tripId + " then ((zexpense.ZAMOUNT*" +
				defaultCurrency.rate + " )/zcurrency.zrate) " +
				" else zexpense.ZAMOUNT end) " +
				" from zexpense " +
				" left join zcurrency on zcurrency.zidmtrip=zexpense.ZCURRENCYID " +
				" where  zexpense.ZVOYAGEID=" + voyageId +
		" and zexpense.ZUSERID=" + userId;
		return db.rawQuery2(sql, null);
	}

	@Nullable
	public static Expense findExpenseByLocalId(final String localId, final @NonNull BaseDao dao) {
		// A blank local id returns null without querying.
		if (AppUtils.isBlank(localId))
			return null;
		// Uses the same joins as queryExpenses but without the trip-role filter, and binds the
		// local id as a parameter.
		try (Cursor cursor = dao.rawQuery2("select " + buildTranslationColumns(dao.appContext) +
				" from ZEXPENSE left join ZEXPENSECATEGORIES on " +
				"ZEXPENSECATEGORIES.ZIDMTRIP= ZEXPENSECATEGORYID " +
				"left join ZCURRENCY on ZCURRENCY.ZIDMTRIP= ZCURRENCYID " +
				"left join ZPAYMENTMODES on ZPAYMENTMODES.ZIDMTRIP= ZEXPENSEPAYMENTMODEID where " +
				" ZLOCALID = ?", new String[]{localId})) {
			if (cursor != null && cursor.moveToNext())
				return readExpense(cursor);
		} catch (Throwable ignored) {
		}
		return null;
	}

	public static Cursor queryExpenses(final int userId, final WelvoLinType orderType,
									   final TripDatabase db) {
		String order = null;
		// Each ordering ends with ZEXPENSE.ZIDMTRIP desc and Z_PK desc as tie-breakers. Category
		// and payment names sort by their translation when it is not null and by the base name
		// otherwise.
		switch (orderType) {
			case DATE:
				order = "ZDATE desc , " +
						"case when ZEXPENSECATEGORIES_TRANSLATION not null then ZEXPENSECATEGORIES_TRANSLATION else ZEXPENSECATEGORIES_zname end asc, " +
						"ZEXPENSE.ZIDMTRIP desc, ZEXPENSE.Z_PK desc ";
				break;
			case PAYMENT_METHOD:
				order = "  case when ZPAYMENTMODES_TRANSLATION not null then ZPAYMENTMODES_TRANSLATION else ZPAYMENTMODES_zname end asc , " +
						"case when ZEXPENSECATEGORIES_TRANSLATION not null then ZEXPENSECATEGORIES_TRANSLATION else ZEXPENSECATEGORIES_zname end asc, " +
						"ZEXPENSE.ZIDMTRIP desc, ZEXPENSE.Z_PK desc ";
				break;
			case CURRENCY:
				order = " ZCURRENCY_ZNAME asc , case when ZEXPENSECATEGORIES_TRANSLATION not null " +
						"then ZEXPENSECATEGORIES_TRANSLATION else " +
						"ZEXPENSECATEGORIES_zname end asc , ZEXPENSE.ZIDMTRIP desc, ZEXPENSE.Z_PK desc ";
				break;
			case TYPE:
				order = " case when ZEXPENSECATEGORIES_TRANSLATION not null then ZEXPENSECATEGORIES_TRANSLATION " +
						"else ZEXPENSECATEGORIES_zname end asc, ZEXPENSE.ZIDMTRIP desc , ZEXPENSE.Z_PK desc ";
				break;

		}
		// The voyage is not a parameter. Rows are limited to the voyage of the
		// ZTI_TRIPROLE_RELATION row with zismain=1, and to the given user.
		return db.rawQuery2("select " + buildTranslationColumns(db.appContext) +
				" from ZEXPENSE left join ZEXPENSECATEGORIES on " +
				"ZEXPENSECATEGORIES.ZIDMTRIP= ZEXPENSECATEGORYID " +
				"left join ZCURRENCY on ZCURRENCY.ZIDMTRIP= ZCURRENCYID " +
				"left join ZPAYMENTMODES on ZPAYMENTMODES.ZIDMTRIP= ZEXPENSEPAYMENTMODEID " +
				 "left join  ZTI_TRIPROLE_RELATION on ZTI_TRIPROLE_RELATION.zismain=1  " +
				 "where  ZEXPENSE.ZVOYAGEID=ZTI_TRIPROLE_RELATION.ZVOYAGEID " +
				" and ZEXPENSE.ZUSERID =" + userId + "  order by " + order, null);
	}

	/**
	 * Appends two correlated subqueries to COLUMNS, each picking the translated name in the user's
	 * language for the joined category or payment mode. Any query using the result must join
	 * ZEXPENSECATEGORIES and ZPAYMENTMODES, because the subqueries reference their ZIDMTRIP.
	 */
	public static String buildTranslationColumns(@NonNull final Context context) {
		final String language = UserPrefs.getLanguageCode(context);
		final String categoryNameQuery = "(select ztranslation.zname from ztranslation " +
				" left join zguide ON zguide.zisselected=1 " +
				" where  ztranslation.zmodelid=ZEXPENSECATEGORIES.ZIDMTRIP " +
				" and ztranslation.zlanguage ='" + language + "' " +
				" and ZMODELTYPE= '" + ModelType.EXPENSE_CATEGORIES.getName() + "' ) as " +
				"ZEXPENSECATEGORIES_TRANSLATION ";

		final String paymentModesNameQuery = "(select ztranslation.zname from ztranslation " +
				" left join zguide ON zguide.zisselected=1 " +
				" where  ztranslation.zmodelid=ZPAYMENTMODES.ZIDMTRIP " +
				" and ztranslation.zlanguage ='" + language + "'" +
				" and ZMODELTYPE= '" +ModelType.PAYMENT_METHOD.getName() + "' ) " +
				" as ZPAYMENTMODES_TRANSLATION";
		return PoiQueries.joinColumns(PoiQueries.concatColumns(COLUMNS,
				new String[]{categoryNameQuery, paymentModesNameQuery}));
	}

	public static boolean saveExpense(final @NonNull Expense expense, final boolean updateIfNewer,
									  final TripDatabase db) {
		// Date, update time, currency, category and payment mode are left out of the values when
		// their source is null. The other fields are always written.
		final ContentValues contentValues = new ContentValues();
		if (expense.date != null)
			contentValues.put("ZDATE", expense.date.toEpochSecond());
		if (expense.updatedAt != null)
			contentValues.put("ZUPDATEAT", expense.updatedAt.toEpochSecond());
		contentValues.put("ZAMOUNT", expense.amount);
		if (expense.currency != null)
			contentValues.put("ZCURRENCYID", expense.currency.tripId);
		if (expense.category != null)
			contentValues.put("ZEXPENSECATEGORYID", expense.category.id);
		if (expense.paymentMethod != null)
			contentValues.put("ZEXPENSEPAYMENTMODEID", expense.paymentMethod.id);
		contentValues.put("ZLOCALID", expense.localId);
		contentValues.put("ZVENDOR", expense.vendor);
		contentValues.put("ZIMAGEFILENAME", expense.imageFileName);
		contentValues.put("ZIMAGEURL", expense.imageUrl);
		contentValues.put("ZNOTE", expense.note);
		contentValues.put("ZVOYAGEID", expense.voyageId);
		contentValues.put("ZUSERID", expense.userId);
		contentValues.put("ZIDMTRIP", expense.remoteId);
		// Only server-origin rows (remoteId > 0), and only when the caller asks for it, are
		// compared with the stored row found by local id.
		if (expense.remoteId > 0 && updateIfNewer) {
			final Expense expenseRow = findExpenseByLocalId(expense.localId, db);
			// The stored row is only overwritten when it is older than the incoming one
			if (expenseRow != null)
				return expenseRow.updatedAt == null || !expenseRow.updatedAt.isBefore(expense.updatedAt) ||
						db.replace2("ZEXPENSE", contentValues) > 0;
		}
		// The result is true when replace2 reports a positive value.
		return db.replace2("ZEXPENSE", contentValues) > 0;
	}

	public static boolean saveExpenseCategory(final int voyageId, @NonNull final JSONObject optJSONObject,
											   @NonNull final TripDatabase db) {
		ContentValues contentValues = new ContentValues();
		// A missing "id" becomes -1 here and in the translation and category writes below.
		contentValues.put("ZEXPENSECATEGORY", AppUtils.optIntOr(-1, "id", optJSONObject));
		contentValues.put("ZVOYAGEID", voyageId);
		contentValues.put("ZACTIVE", optJSONObject.optBoolean("active") ? 1 : 0);
		// The ZPMCRELATION write links the category to the voyage with its active flag. Its result
		// does not affect the return value, which reflects only the ZEXPENSECATEGORIES write.
		db.replace2("ZPMCRELATION", contentValues);
		saveTranslations(optJSONObject.optJSONObject("translations"), AppUtils.optIntOr(-1, "id", optJSONObject),
				ModelType.EXPENSE_CATEGORIES, db);
		contentValues = new ContentValues();
		contentValues.put("ZIDMTRIP", AppUtils.optIntOr(-1, "id", optJSONObject));
		contentValues.put("ZACTIVE", optJSONObject.optBoolean("active") ? 1 : 0);
		contentValues.put("ZNAME", optJSONObject.optString("name"));
		contentValues.put("ZSYMBOL", AppUtils.intToChar(optJSONObject.optInt("symbol")));
		return db.replace2("ZEXPENSECATEGORIES", contentValues) > 0;
	}

	/**
	 * Writes one ZTRANSLATION row per language key of the JSON object and returns at once for
	 * null. Blank translations are skipped.
	 */
	public static void saveTranslations(final JSONObject translations, final int referenceId,
										 final ModelType modelType, final TripDatabase db) {
		if (translations == null)
			return;
		final ContentValues contentValues = new ContentValues();
		final Iterator<String> languages = translations.keys();
		while (languages.hasNext()) {
			final String key = languages.next();
			final String translation = translations.optString(key);
			if (AppUtils.isBlank(translation))
				continue;
			// One ContentValues object is reused for every row. Each pass puts all four keys
			// again, so nothing from an earlier language carries over.
			contentValues.put("ZLANGUAGE", key);
			contentValues.put("ZMODELTYPE", modelType.getName());
			contentValues.put("ZMODELID", referenceId);
			contentValues.put("ZNAME", translation);
			db.replace2("ZTRANSLATION", contentValues);
		}
	}

	public static boolean uploadNewExpense(final int voyageId, final @NonNull Expense expense,
											final DateTimeFormatter dateFormat, final TripDatabase db,
											final Context context) throws org.json.JSONException {
		// The receipt picture is uploaded before the expense JSON is posted.
		ExpenseEditFragment.uploadReceiptPicture(expense.userId, voyageId, expense.imageFileName, null,
				context);
		final JSONObject jsonRequestBody = expense.toJson(dateFormat);
		final ApiResponse apiResponse =
				GuideHelpers.requestApiWithBody("POST", String.format(ImageUrls.locale, "%s://%s/%d/expenses",
						"https", AppUrls.GUIDES_PATH, voyageId), RequestHeaders.buildHeaders(context),
						jsonRequestBody, true, context);
		// On an unsuccessful response, the local row is left untouched and false is returned.
		if (apiResponse.isSuccessful()) {
			final JSONObject responseJson = new JSONObject((String) apiResponse.body);
			final ContentValues contentValues = new ContentValues();
			final JSONObject expenseJson = responseJson.optJSONObject("expense");
			// The server id is written back so the next sync sees remoteId > 0 and sends a PUT
			// instead of a new POST. It becomes -1 if the response has no "expense" object.
			contentValues.put("ZIDMTRIP", AppUtils.optIntOr(-1, "id", expenseJson));
			if (expenseJson != null)
				try {
					final OffsetDateTime offsetDateTime = TimeUtils.parseOffsetDateTime(expenseJson.optString("updated_at"));
					if (offsetDateTime != null) {
						contentValues.put("ZUPDATEAT", AppHelper.toEpochSeconds(offsetDateTime));
					}
				} catch (Exception ignored) {
				}
			// The row is matched by its local id, the only key a newly created expense has before
			// this point.
			db.update2("ZEXPENSE", "ZLOCALID like ?",
					contentValues, new String[]{expense.localId});
			return true;
		}
		return false;
	}

	/**
	 * Returns false when stopped or when any exception occurs. Otherwise it returns the AND of
	 * every save and upload result. Server data is stored before local rows are read, so the
	 * comparison below sees the server state.
	 */
	public static boolean syncExpenses(final int userId, final int voyageId, final JSONObject expensesJson,
									   final RunningState runningState, final Context context) {
		final TripDatabase db = TripDatabase.getInstance(context);
		try {
			// setTransactionSuccessful is reached only at the end of a full run. Every early
			// return skips it before endTransaction runs in the finally block.
			db.beginTransaction2();
			boolean success = true;
			final JSONArray expensesArray = expensesJson.optJSONArray("expense");
			final DateTimeFormatter utcDateOffsetFormatter = DateFormats.DATE_TIME_FORMAT;
			// This date-only pattern formats the JSON sent in uploads and updates.
			final DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd", ImageUrls.locale);
			final SparseArray<Expense> remoteExpenses = new SparseArray<>();
			int index = 0;
			while (expensesArray != null && index < expensesArray.length() &&
					runningState.isRunning()) {
				final Expense expense = new Expense(voyageId, userId, expensesArray.optJSONObject(index));
				// Keyed by remote id, so if the server sends the same id twice, the later entry
				// wins.
				remoteExpenses.put(expense.remoteId, expense);
				success &= saveExpense(expense, true, db);
				index++;
			}
			// Returning here keeps deleteMissingExpenses from running with a partly filled map.
			// With a partial map, rows still on the server would be deleted.
			if (!runningState.isRunning())
				return false;
			deleteMissingExpenses(userId, voyageId, remoteExpenses, db);
			final JSONArray categoriesJSONArray = expensesJson.optJSONArray("expense_categories");
			index = 0;
			while (categoriesJSONArray != null && index < categoriesJSONArray.length() &&
					runningState.isRunning()) {
				success &= saveExpenseCategory(voyageId, categoriesJSONArray.optJSONObject(index), db);
				index++;
			}
			if (!runningState.isRunning())
				return false;
			index = 0;
			final JSONArray paymentModesJSONArray = expensesJson.optJSONArray("payment_modes");
			// This loop runs to its end without checking the state. The state is checked after it.
			while (paymentModesJSONArray != null && index < paymentModesJSONArray.length()) {
				success &= PaymentModes.insertPaymentMethod(voyageId, paymentModesJSONArray.optJSONObject(index), db);
				index++;
			}
			if (!runningState.isRunning())
				return false;
			// Push local changes: new expenses are created, locally newer ones are updated
			try (Cursor cursor = queryExpenses(userId, WelvoLinType.TYPE, db)) {
				while (cursor != null && cursor.moveToNext() && runningState.isRunning()) {
					final Expense localExpense = readExpense(cursor);
					// A receipt that is missing from the user's voyage folder is downloaded from
					// its image URL, and CacheManager handles the result.
					if (StoragePaths.isValidFileName(localExpense.imageFileName)) {
						final StoragePaths storage = StoragePaths.getInstance(context);
						final String picDirectoryPath = storage.receiptPicPath(localExpense.userId, localExpense.voyageId);
						final String picFilePath = picDirectoryPath + "/" + localExpense.imageFileName;
						if (!new File(picFilePath).exists())
							HttpCalls.queryWithCallback(localExpense.imageUrl, picFilePath,
									new CacheManager(runningState, localExpense, context, picFilePath));
					}
					if (!runningState.isRunning())
						return false;
					// An expense never uploaded is posted as new and skips the update check.
					if (localExpense.remoteId < 1) {
						success &= uploadNewExpense(voyageId, localExpense, dateFormat, db, context);
						continue;
					}
					// Only expenses the server also returned, with both update times known and the
					// local one later, are sent back. For example, local 12:00 against server
					// 11:00 is sent; equal times are not.
					final Expense existingExpense = remoteExpenses.get(localExpense.remoteId);
					if (existingExpense != null && localExpense.updatedAt != null && existingExpense.updatedAt != null &&
							localExpense.updatedAt.isAfter(existingExpense.updatedAt))
						success &= updateExpense(voyageId, localExpense, dateFormat, context);
				}
			} catch (Exception e) {
				return false;
			}
			if (!runningState.isRunning())
				return false;
			db.setTransactionSuccessful();
			return success;
		} catch (Throwable e) {
			return false;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Uploads the receipt picture, then sends a PUT to the expense's remote id. It returns whether
	 * the request succeeded and does not change the local row.
	 */
	public static boolean updateExpense(final int voyageId, final @NonNull Expense localExpense,
										 final DateTimeFormatter dateFormat, final Context context) {
		ExpenseEditFragment.uploadReceiptPicture(localExpense.userId, voyageId, localExpense.imageFileName, null, context);
		final ApiResponse apiResponse =
				GuideHelpers.requestApiWithBody("PUT", String.format(ImageUrls.locale, "%s://%s/%d/expenses/%d",
						"https", AppUrls.GUIDES_PATH, voyageId, localExpense.remoteId),
						RequestHeaders.buildHeaders(context), localExpense.toJson(dateFormat), true, context);
		return apiResponse.isSuccessful();
	}
}
