/*
 * Full-screen dialog that hosts the guide's article tree list. show passes a title, a start id and
 * a mode as arguments. onCreateDialog builds a GuideDialog in mode 0, so back presses reach the
 * list fragment first. onViewCreated adds the list fragment once, under its class-string tag.
 */
package guide;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dialogs3.ActionDialogFragment;
import app.dialog.ClickActionHandler;
import app.guide.utils.GuideUtilsKt;

import com.globus.cosmos.guides.R;

public class GuideTreeArticleListDialog extends ActionDialogFragment {
    public static void show(String title, int i, int mode, FragmentManager manager) {
        String name = GuideTreeArticleListDialog.class.toString();
        // Any dialog already registered under this tag is removed first, so calling show again
        // replaces the earlier instance instead of adding a second.
        ActionDialogFragment.removeFragmentByTag(manager, name);
        GuideTreeArticleListDialog dialog = new GuideTreeArticleListDialog();
        dialog.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
        Bundle args = new Bundle();
        args.putString("title_key", title);
        args.putInt("facebook-session-2", i);
        args.putInt("MODE_KEY", mode);
        dialog.setArguments(args);

        dialog.show(manager, name);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Mode 0 makes GuideDialog ask the child list fragment's isReady before it falls back to
        // the normal back press.
        GuideDialog dialog = new GuideDialog(this, getActivity(), getTheme(), 0);
        dialog.setCancelable(true);
        // Feature 1 is Window.FEATURE_NO_TITLE, and the drawable with colour 0 makes the window
        // background transparent.
        dialog.getWindow().requestFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guide_tree_article_list_dialog, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView apiKey = view.findViewById(R.id.titleDescription);
        Bundle args = this.getArguments();
        String value = GuideUtilsKt.getStringOrDefault("title_key", "", args);
        apiKey.setText(value);
        view.findViewById(R.id.backBtn).setOnClickListener(new ClickActionHandler(this, 14));

        FragmentManager fm = getChildFragmentManager();
        // The fragment is added only when none is found under the tag, so a recreated dialog keeps
        // the restored fragment and does not stack a second one.
        if (fm.findFragmentByTag(GuideTreeArticleListFragment.class.toString()) == null) {
            Fragment fragment = new GuideTreeArticleListFragment();
            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.search_article_container, fragment, GuideTreeArticleListFragment.class.toString());
            transaction.commit();
            // The list fragment receives the dialog's own arguments bundle, which includes the
            // start id it loads first.
            fragment.setArguments(getArguments());
        }
    }
}
