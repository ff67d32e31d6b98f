/*
 * Builds and shows a full-screen dialog whose body is a child WebContentFragment, and decides what
 * the back action does. The static helpers pack URL or HTML, title, script, transport id and flags
 * into one Bundle through createArguments, then show the dialog under a tag made from the class
 * and a key. onViewCreated makes the content through the overridable createContent hook and hands
 * it that same Bundle. navigateBackOrDismiss prefers stepping back in the content's web history,
 * or ending the content, over finishing the activity or dismissing the dialog; onDestroy removes
 * the content and forgets it.
 */
package app.webdialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util2.AppUtils;
import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.trip.activity.TripActivity;
import app.dialogs3.ActionDialogFragment;
import app.dialogs3.BaseDialogFragment;
import guide.GuideDialog;
import app.guide.utils.GuideUtilsKt;
import webcontent.WebContentFragment;

import java.util.HashMap;

/**
 * Full screen dialog hosting a {@link WebContentFragment}.
 */
public class WebDialogFragment extends BaseDialogFragment {
    public static void showWithTitleIfValid(int transportId, boolean isAirport, String url, String javaScript, FragmentManager fm) {

        // When AppUtils.isHttpUrl rejects the URL, nothing is shown.
        if (!AppUtils.isHttpUrl(url))
            return;

        WebDialogFragment.showWebDialog(
                -1,
                url,
                true,
                null,
                null,
                transportId,
                false,
                -18,
                isAirport,
                false,
                javaScript,
                null,
                false,
                fm
        );
    }

    /**
     * The tag is the class string plus Key: Key -1 gives "class app.webdialog.WebDialogFragment-1"
     * and Key 5 gives "class app.webdialog.WebDialogFragment5". The tag is passed to
     * removeFragmentByTag before show. Arguments reach createArguments in a different order:
     * pageTitle and stringToDisplay swap places, and transportId moves after SHOW_CP_T_C.
     */
    public static WebDialogFragment showWebDialog(
            int Key,
            String custUrl,
            boolean isLoadWebView,
            String pageTitle,
            String stringToDisplay,
            int transportId,
            boolean showBestAppNew,
            int KW_VIEW_BKG,
            boolean SHOW_CP_T_C,
            boolean hasShareFeature,
            String javaScript,
            HashMap<String, String> extraHeaderValuesList,
            boolean removeTopBottomBar,
            FragmentManager fm) {
        final String TAG = WebDialogFragment.class.toString() + Key;
        ActionDialogFragment.removeFragmentByTag(fm, TAG);

        final WebDialogFragment fragment = new WebDialogFragment();
        fragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);

        final Bundle args = createArguments(
                Key,
                custUrl,
                isLoadWebView,
                stringToDisplay,
                pageTitle,
                showBestAppNew,
                KW_VIEW_BKG,
                javaScript,
                SHOW_CP_T_C,
                transportId,
                hasShareFeature,
                removeTopBottomBar,
                extraHeaderValuesList,
                /* boolean forceDismiss */ true
        );

        fragment.setArguments(args);
        fragment.show(fm, TAG);
        return fragment;
    }

    /**
     * Each value is stored under a fixed key. The strings url_web_view_key, webview_javascript_key
     * and TRANSPORT_ID are also read as intent extras by ActivityWebViewClient and the click
     * listeners in this package.
     */
    public static Bundle createArguments(
            int id,
            String custUrl,
            boolean isLoadWebView,
            String stringToDisplay,
            String pageTitle,
            boolean showBestAppNew,
            int KW_VIEW_BKG,
            String javaScript,
            boolean SHOW_CP_T_C,
            int transportId,
            boolean hasShareFeature,
            boolean removeTopBottomBar,
            HashMap<String, String> extraHeaderValuesList,
            boolean forceDismiss) {
        final Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("data_web_view_key", stringToDisplay);
        args.putString("url_web_view_key", custUrl);
        args.putBoolean("is_load_web_view_key", isLoadWebView);
        args.putString("title_key", pageTitle);
        args.putBoolean("show_best_app_new", showBestAppNew);
        args.putInt("KW_VIEW_BKG", KW_VIEW_BKG);
        args.putString("webview_javascript_key", javaScript);
        args.putBoolean("SHOW_CP_T_C", SHOW_CP_T_C);
        args.putInt("TRANSPORT_ID", transportId);
        // Always the inverse of isLoadWebView: a URL load stores false and HTML data stores true.
        args.putBoolean("url_web_force_new_dialog_for_new_url_key", !isLoadWebView);
        args.putBoolean("HAS_SHARE_FEATURE", hasShareFeature);
        args.putBoolean("WEB_VIEW_REMOVE_TOP_BOTTOM_BAR", removeTopBottomBar);
        args.putBoolean("showClosedBtn", false);
        args.putBoolean("force_dismiss", forceDismiss);
        // A null map is stored as a null entry. HashMap is Serializable, so the headers survive
        // when the bundle is saved.
        args.putSerializable("WEB_VIEW_EXTRA_HEADER", extraHeaderValuesList);
        return args;
    }

    public static void showWithData(String title, String html, String empty, boolean showBestAppNew, FragmentManager fm) {
        // The empty argument becomes the URL, while html is the display data with isLoadWebView
        // false. Unlike the other helpers, the background value here is -1, not -18.
        WebDialogFragment.showWebDialog(-1, empty, false, title, html, -1, showBestAppNew, -1, false, false, null, null, false, fm);
    }

    public static void showWithUrl(
            FragmentManager fm,
            String url) {
        WebDialogFragment.showWithTitleAndUrl(fm, null, url, false);
    }

    public static void showWithId(int key, String html, boolean hasShareFeature, FragmentManager fm) {
        // The html argument is stored under url_web_view_key and treated as a URL, since
        // isLoadWebView is true.
        WebDialogFragment.showWebDialog(key, html, true, null, null, -1, false, -18, false, hasShareFeature, null, null, false, fm);
    }

    public static void showWithTitleAndUrl(
            FragmentManager fm,
            String title,
            String url,
            boolean hasShareFeature) {
        WebDialogFragment.showWebDialog(-1, url, true, title, null, -1, false, -18, false, hasShareFeature, null, null, false, fm);
    }

    /**
     * The hosted web content
     */
    public WebContentFragment content;

    /**
     * Create the web content hosted by this dialog
     */
    public WebContentFragment createContent() {
        // Subclasses override this hook. onViewCreated calls it only when the child manager holds
        // no content under the tag, so restored content is never replaced.
        return new WebContentFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final FragmentManager childFrag = this.getChildFragmentManager();

        // The tag is WebContentFragment's class name for every subclass. After recreation the
        // child manager already holds the restored content, so new content is created only on
        // first display.
        if ((this.content = (WebContentFragment) childFrag.findFragmentByTag(WebContentFragment.class.getName())) == null) {
            this.content = this.createContent();
            // The dialog's own argument bundle is handed over, so the content reads the same keys
            // that createArguments wrote.
            this.content.setArguments(this.getArguments());
        }

        final FragmentTransaction transaction = childFrag.beginTransaction();

        /*
         * Check if the fragment was already added
         */
        if (this.content.isAdded()) {
            transaction.show(this.content);
        } else {
            // The container id comes from default_container_dialog, which onCreateView inflates
            // before onViewCreated runs.
            transaction.add(
                    R.id.default_container_fragment, this.content, WebContentFragment.class.getName()
            );
        }

        transaction.commit();

        // Carries out the add or show now, so the content is attached before onViewCreated returns
        // rather than on a later pass.
        childFrag.executePendingTransactions();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.default_container_dialog, container, false);
    }

    @Override
    public final Dialog onCreateDialog(Bundle onCreateState) {
        final Dialog dialog = new GuideDialog(this, this.getActivity(), this.getTheme(), 3);
        // The back key can cancel the dialog, but a tap outside it cannot.
        dialog.setCancelable(true);

        final Window window = dialog.getWindow();
        // requestFeature has to come before the dialog gets its content view, which happens after
        // onCreateDialog returns. The transparent background leaves the inflated layout's own
        // background visible.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removal failures, such as a commit after state was saved, are swallowed. content is
        // cleared either way, so later back presses skip the web history branch.
        if (this.content != null) {
            try {
                final FragmentManager fragmentManager = this.getChildFragmentManager();
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(this.content);
                transaction.commit();
            } catch (Exception e) {
                // Ignored
            }
        }

        this.content = null;
    }

    /**
     * When webViewHistory has a last entry, the method either steps back in it or calls
     * exitContent, and returns. Otherwise the main webView steps back if it can. Only when neither
     * applies does it finish the activity or dismiss the dialog.
     */
    public void navigateBackOrDismiss() {
        if (this.content != null && !GuideUtilsKt.isFragmentUnavailable(this)) {
            final WebContentFragment content = this.content;

            if (content.webView != null && !GuideUtilsKt.isFragmentUnavailable(content)) {

                WebView canGoBack = null;
                if (content.webViewHistory != null && !content.webViewHistory.isEmpty())
                    canGoBack = content.webViewHistory.getLast();

                if (canGoBack != null) {
                    // backSteps is the number of pages to rewind in one action: with backSteps 3
                    // this calls goBack three times and leaves the counter at 0.
                    if (canGoBack.canGoBack() && content.backSteps > 0) {

                        while (content.backSteps > 0) {
                            canGoBack.goBack();
                            content.backSteps--;
                        }

                        content.backSteps = 0;
                        return;
                    }

                    // A history view that cannot go back, or a backSteps of 0, ends the content
                    // through exitContent instead of dismissing the dialog.
                    content.exitContent();
                    return;
                }

                if (content.webView.canGoBack()) {

                    if (content.backSteps > 0) {

                        while (content.backSteps > 0) {
                            content.webView.goBack();
                            content.backSteps--;
                        }

                        content.backSteps = 0;
                        return;
                    }

                    content.webView.goBack();
                    return;
                }
            }
        }

        final Bundle arguments = this.getArguments();

        // Inside the trip activity a content dialog is dismissed instead of finishing the activity
        if ((arguments == null || !arguments.getBoolean("force_dismiss", false))
                && (!(this.getActivity() instanceof TripActivity) || !(this instanceof ContentWebDialogFragment))) {
            this.getActivity().finish();
            return;
        }

        this.dismiss();
    }
}
