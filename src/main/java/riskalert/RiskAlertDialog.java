/*
 * Turns a JSON risk alert into an HTML body and shows it in a full-screen web dialog whose content
 * is a RiskAlertWebFragment. There are two formats: for provider "worldaware" (any case),
 * buildRiskText walks the nested contents arrays; for any other provider, content, optional advice
 * and semicolon-separated links are joined. The raw JSON is also stored under "risk_data" so the
 * content fragment can parse it again for its header. Malformed JSON leaves the body empty, but
 * the dialog is still shown.
 */
package riskalert;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.util2.AppUtils;

import app.util3.WebUtils;

import app.dialogs3.ActionDialogFragment;

import app.webdialog.WebDialogFragment;

import app.webdialog2.WebContentFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

public class RiskAlertDialog extends WebDialogFragment {

	@Override
	public final WebContentFragment createContent() {
		return new RiskAlertWebFragment();
	}

	/** Shows the risk alert described by the given JSON data in a full-screen web dialog. */
	public static void showRiskAlert(String data, final FragmentManager manager, Context context) {

		// A new random int is drawn on each call and passed as the first value to createArguments.
		final int randomId = new Random().nextInt();
		final String dialogTag = RiskAlertDialog.class.toString();
		ActionDialogFragment.removeFragmentByTag(manager, dialogTag);

		final RiskAlertDialog dialog = new RiskAlertDialog();
		dialog.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);

		// Stays empty if the JSON fails to parse, so the dialog opens with a blank body.
		String html = "";
		try {
			JSONObject riskLevel = new JSONObject(data);

			// optString gives "" for a missing key, so an alert with no provider takes the else
			// branch.
			if ("worldaware".equalsIgnoreCase(riskLevel.optString("provider"))) {
				html = " <div style=\"padding:0px 10px\">" +
					" <br> " + buildRiskText(riskLevel) +
					" </div> ";
			}
			else {
				String content = AppUtils.nonNullOr(riskLevel.optString("content"), "");
				String advice = riskLevel.optString("advice");
				// The Advice heading is added only when both parts are present; e.g. content "A"
				// and advice "B" give A, two breaks, the bolded Advice label, a break, then B.
				// Advice alone is appended with no heading.
				if (!AppUtils.isBlank(advice)) {
					if (!AppUtils.isBlank(content)) {
						content += "<br><br>";

						String bold = WebUtils.bold(context.getString(R.string.Advice));
						content += bold;
						content += "<br>";
					}
					content += AppUtils.nonNullOr(advice, "");
				}
				// These two breaks are added even when content and advice are both empty.
				content += "<br><br>";

				// A missing "links" key splits into one empty string, which the blank check skips;
				// "a;b" yields two links, each followed by a space.
				String[] links = riskLevel.optString("links").split(";");
				for (String s : links) {
					if (!AppUtils.isBlank(s)) {
						String link = WebUtils.link(s);
						content += link + " ";
					}
				}


				html = " <div style=\"padding:0px 10px\">" +
					" <br> " + content +
					" </div> ";
			}

		}
		catch (JSONException ignored) {}

		// Arguments are positional; the built HTML is passed as the body.
		final Bundle arg = WebDialogFragment.createArguments(randomId, null, false, html, "", false, -18, null, false, -1, false, false, null, true);
		// The raw JSON goes along unchanged so RiskAlertWebFragment.onViewCreated can choose and
		// fill its header from it.
		arg.putString("risk_data", data);
		dialog.setArguments(arg);
		dialog.show(manager, dialogTag);
	}

	/**
	 * Starts with the gist and two breaks, then adds a listContents section and a subContents
	 * section for each contents entry, and ends with the validity dates. A missing gist
	 * contributes "".
	 */
	public static String buildRiskText(JSONObject riskAlert) {
		String content = null;
		StringBuilder htmlTextBuilder = new StringBuilder();
		String gist = riskAlert.optString("gist");
		htmlTextBuilder.append(gist + "<br><br>");
		JSONArray contents = riskAlert.optJSONArray("contents");
		// The null check sits in the loop condition, so a missing contents array skips straight to
		// the dates.
		for(int i = 0; contents!=null && i < contents.length(); i++) {
			JSONObject c = contents.optJSONObject(i);

			JSONArray listContents = c.optJSONArray("listContents");
			for(int j = 0; listContents!=null && j < listContents.length(); j++) {
				JSONObject lc = listContents.optJSONObject(j);
				String subTitle = lc.optString("subTitle");
				JSONArray descriptions = lc.optJSONArray("descriptions");
				// A subtitle is written only when its descriptions array is non-empty, so a
				// subtitle with no descriptions is dropped.
				if(descriptions != null && descriptions.length() > 0) {
					if (!AppUtils.isBlank(subTitle)) {
						htmlTextBuilder.append("<br><strong>" + subTitle + "</strong>");
					}
					for(int k = 0; k < descriptions.length(); k++) {
						String description = descriptions.optString(k);
						if(!AppUtils.isBlank(description)) {
							// listContents descriptions run inline, separated by spaces, while
							// subContents descriptions below each start on a new line.
							htmlTextBuilder.append(" " + description + " ");
						}
					}
				}
			}

			JSONArray subContents = c.optJSONArray("subContents");
			for(int j = 0; subContents!=null && j < subContents.length(); j++) {
				JSONObject sc = subContents.optJSONObject(j);
				String subTitle = sc.optString("subTitle");
				JSONArray descriptions = sc.optJSONArray("descriptions");
				if(descriptions != null && descriptions.length() > 0) {
					if (!AppUtils.isBlank(subTitle)) {
						htmlTextBuilder.append("<br><strong>" + subTitle + "</strong>");
					}
					for(int k = 0; k < descriptions.length(); k++) {
						String description = descriptions.optString(k);
						if(!AppUtils.isBlank(description)) {
							htmlTextBuilder.append("<br> " + description + " ");
						}
					}
					// Each subContents block that has descriptions ends with a break.
					htmlTextBuilder.append("<br>");
				}
			}

			// A break separates consecutive contents entries.
			htmlTextBuilder.append("<br>");
		}

		// Dates are inserted verbatim; if both are missing the text reads "Valid from  to ".
		htmlTextBuilder.append("<br>")
						.append(" Valid from " +  riskAlert.optString("beginDate"))
						.append(" to " + riskAlert.optString("endDate"));

		content = htmlTextBuilder.toString();
		return content;
	}

}
