/*
 * Models one expense as the server sends it and as it is sent back, and also serves as a list row
 * when isHeader is set. The JSON constructor fills only the server fields, using -1 for missing
 * ids and null for missing local id, vendor, note and dates. toJson writes back a matching subset
 * and leaves out the remote id until the server has assigned one.
 */
package app.expense3;

import org.json.JSONException;
import org.json.JSONObject;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import app.poi3.Currency2;
import app.time.TimeUtils;

/**
 * One expense of a voyage, as stored in ZEXPENSE and exchanged with the server; in the expense
 * list a header row is an Expense too (isHeader, with its title).
 */
public class Expense {
    public int id;
    public int remoteId;
    public String localId;
    public int voyageId;
    public int userId;
    public int guideId;
    public int tripId;
    public int expenseId;
    public double amount;
    public OffsetDateTime date;
    public OffsetDateTime updatedAt;
    public Currency2 currency;
    public Category category;
    public Category paymentMethod;
    public String vendor;
    public String vendorName;
    public String website;
    public String note;
    public String imageUrl;
    public String imageFileName;
    public String receiptFileName;
    public String receiptHost;
    public String receiptName;

    // List rows.
    public boolean isHeader;
    /**
     * These row fields and the title are layout data only; they are neither read from nor written
     * to JSON.
     */
    public boolean isLastInSection;
    public String title;
    public String headerTitle;
    public long sectionId;

    public Expense() {
    }

    /** An expense as the server sends it for the voyage and user. */
    public Expense(int voyageId, int userId, JSONObject json) {
        this.voyageId = voyageId;
        this.userId = userId;
        // A missing id gives -1. Because toJson sends the id only when it is above 0, such an
        // expense goes out without an id key.
        remoteId = json.optInt("id", -1);
        // isNull is checked first, so a JSON null ends up as a Java null here instead of whatever
        // optString would make of it; date, updated_at, vendor and note use the same guard.
        localId = json.isNull("local_id") ? null : json.optString("local_id", null);
        amount = json.optDouble("amount", 0);
        String day = json.isNull("date") ? null : json.optString("date", null);
        date = day == null ? null : TimeUtils.parseOffsetDateTime(day);
        String updated = json.isNull("updated_at") ? null : json.optString("updated_at", null);
        updatedAt = updated == null ? null : TimeUtils.parseOffsetDateTime(updated);
        // Only tripId is filled, and it holds currency_id; a missing id gives -1.
        currency = new Currency2();
        currency.tripId = json.optInt("currency_id", -1);
        // Category and payment mode carry only their id here, with name, symbol and icon left
        // null. Category equality compares ids alone, so these equal fully loaded categories that
        // have the same id.
        category = new Category(json.optInt("expense_category_id", -1));
        paymentMethod = new Category(json.optInt("payment_mode_id", -1));
        vendor = json.isNull("vendor") ? null : json.optString("vendor", null);
        note = json.isNull("note") ? null : json.optString("note", null);
        imageUrl = json.optString("image_url", null);
    }

    /** The expense as the server takes it; the date is written with the given format. */
    public JSONObject toJson(DateTimeFormatter dateFormat) {
        JSONObject json = new JSONObject();
        try {
            // Ids of 0 or below are left out; an expense parsed without an id (-1) sends no id
            // key.
            if (remoteId > 0) {
                json.put("id", remoteId);
            }
            // JSONObject.put with a null value removes the key, so a null localId, vendor or note
            // is simply absent from the output.
            json.put("local_id", localId);
            json.put("voyage_id", voyageId);
            json.put("amount", amount);
            if (date != null) {
                json.put("date", date.format(dateFormat));
            }
            if (currency != null) {
                // currency_id comes from tripId, the same field the constructor fills, so parsing
                // and then calling toJson keeps the id.
                json.put("currency_id", currency.tripId);
            }
            if (category != null) {
                json.put("expense_category_id", category.id);
            }
            if (paymentMethod != null) {
                json.put("payment_mode_id", paymentMethod.id);
            }
            json.put("vendor", vendor);
            json.put("note", note);
        } catch (JSONException e) {
            // A JSONException here comes from put, for instance when the amount is NaN or
            // infinite; rethrowing it unchecked spares callers a try block.
            throw new IllegalStateException(e);
        }
        return json;
    }
}
