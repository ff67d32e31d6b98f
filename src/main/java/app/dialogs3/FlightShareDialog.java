/*
 * Offers three share targets for a transport record and builds the text to share. buildDialog
 * lists Email, Message and Add to calendar, sends taps to ChoiceClickListener mode 3 and styles
 * buttons through DialogShowListener mode 3. buildTransportText turns one flight JSON object into
 * a departure block, an arrival block and a "sent via" footer. It emits <br> line breaks and
 * <strong> emphasis, or newlines with no emphasis when plainText is set.
 */
package app.dialogs3;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.globus.cosmos.guides.R;

import org.json.JSONObject;

import java.time.OffsetDateTime;

import static app.helpers.AppHelper.epochSecondsToOffsetDateTime;
import static app.helpers.AppHelper.parseInstantEpochSeconds;
import static app.tasks.SqlBuilder.joinStrings;
import static app.tasks.SqlBuilder.newBuilderPair;
import static app.util2.AppUtils.getLongDateFormatter;
import static app.util2.AppUtils.getTerminalPrefix;
import static app.util2.AppUtils.getTimeFormatter;
import static app.util2.AppUtils.isBlank;
import static format.MiscUtils.removeSuffix;
import static format.MiscUtils.wrap;

/** Share transport data. */
public class FlightShareDialog extends AlertDialogFragment {

  @Override
  public final AlertDialog buildDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MtripAlertDialogStyle);
    CharSequence[] items = new CharSequence[3];
    items[0] = getString(R.string.Email);
    items[1] = getString(R.string.Message);
    items[2] = getString(R.string.Add_to_calendar);

    builder.setItems(items, new ChoiceClickListener(this, 3));

    AlertDialog alertDialog = builder.create();
    alertDialog.setOnShowListener(new DialogShowListener(this, alertDialog, 3));
    return alertDialog;
  }

  /**
   * Emphasis is the only markup that plainText switches off here; line breaks are converted at the
   * end of buildTransportText instead.
   */
  public static String emphasize(String value, boolean plainText) {
    if (plainText) {
      return value;
    }
    return wrap("<strong>", value, "</strong>");
  }

  /**
   * optString returns an empty string for a missing key, so absent cities, airports, terminals or
   * gates never throw, and isBlank checks skip the optional lines. For a non-cruise flight with
   * company "XY", number "12" and departure city "paris", the header is "XY 12" and the departure
   * line is "From PARIS".
   */
  public final String buildTransportText(JSONObject flight, boolean plainText) {
    String transportType = flight.optString("transport_type");
    String cruiseType = "cruise_type";
    String company = flight.optString("airline_company");
    String number = flight.optString("transport_number");
    // A cruise uses the embarkation label, emphasized and followed by its own <br>, in place of
    // the plain From label.
    String text = newBuilderPair(company + " " + number, "<br>")
        .append(cruiseType.equalsIgnoreCase(transportType) ? emphasize(
            getString(R.string.button_text_embarkation), plainText) + "<br>" : getString(R.string.From))
        .append(" ")
        .append(emphasize(flight.optString("departure_city").toUpperCase(), plainText))
        .toString();
    String airport = flight.optString("departure_airport");
    if (!isBlank(airport)) {
      text = text + "<br>" + airport;
    }

    String terminal = flight.optString("departure_terminal");
    Context ctx = getContext();
    // The terminal prefix depends only on transportType, so it is computed once and used for both
    // the departure and the arrival terminal.
    String label = getTerminalPrefix(ctx, transportType);
    if (!isBlank(terminal)) {
      text = joinStrings(text, " - ", label, terminal);
    }
    String gate = flight.optString("estimated_departure_gate");
    if (!isBlank(gate)) {
      text = newBuilderPair(text, " - ")
          .append(getString(R.string.Gate)).append(" ").append(gate).toString();
    }
    String departure = flight.optString("departure");
    // When the timestamp cannot be turned into a date, the whole date-and-time line is left out.
    OffsetDateTime date = epochSecondsToOffsetDateTime(parseInstantEpochSeconds(departure));
    if (date != null) {
      text = newBuilderPair(text, "<br>")
          .append(emphasize(date.format(getLongDateFormatter(ctx)), plainText))
          .append(" ")
          .append(getString(R.string.at))
          .append(" ")
          .append(emphasize(date.format(getTimeFormatter(ctx)), plainText))
          .toString();
    }

    text = newBuilderPair(text, "<br><br>")
        .append(cruiseType.equalsIgnoreCase(transportType) ? emphasize(
            getString(R.string.button_text_disembarkation), plainText) + "<br>" : getString(R.string.To))
        .append(" ")
        .append(emphasize(flight.optString("arrival_city").toUpperCase(), plainText))
        .toString();
    // arrive is reused in turn for the arrival airport, then the terminal, then the gate.
    String arrive = flight.optString("arrival_airport");
    if (!isBlank(arrive)) {
      text = text + "<br>" + arrive;
    }

    arrive = flight.optString("arrival_terminal");

    if (!isBlank(arrive)) {
      text = joinStrings(text, " - ", label, arrive);
    }
    arrive = flight.optString("estimated_arrival_gate");
    if (!isBlank(arrive)) {
      text = newBuilderPair(text, " - ")
          .append(getString(R.string.Gate)).append(" ").append(arrive).toString();
    }
    // departure now holds the arrival timestamp, which goes through the same conversion and null
    // check as the departure time.
    departure = flight.optString("arrival");
    date = epochSecondsToOffsetDateTime(parseInstantEpochSeconds(departure));
    if (date != null) {
      text = newBuilderPair(text, "<br>")
          .append(emphasize(date.format(getLongDateFormatter(ctx)), plainText))
          .append(" ")
          .append(getString(R.string.at))
          .append(" ")
          .append(emphasize(date.format(getTimeFormatter(ctx)), plainText))
          .toString();
    }
    text = newBuilderPair(text, "<br><br>")
        .append(getString(R.string.Sent_via))
        .append(" ")
        .append(ctx.getString(R.string.app_icon_name))
        .toString();
    if (!isBlank("")) {
      text = removeSuffix(text, "<br>");
    }
    if (plainText) {
      // This runs last so that every <br> added above becomes a newline. The doubled "<br><br>"
      // between blocks becomes a blank line.
      text = text.replaceAll("<br>", "\n");
    }
    return text;
  }
}
