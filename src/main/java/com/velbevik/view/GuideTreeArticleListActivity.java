/*
 * Lists the articles under a parent id taken from the launch intent, dropping items for which the
 * database has neither a description nor entries. The back hook walks up the tree using the
 * CURRENT_ARTICLE preference: it reloads a parent's children into the same list view, starts
 * GuideActivity when nothing remains, or finishes. onDestroy clears that preference, so the next
 * instance starts without it.
 */
package com.velbevik.view;

import app.poi3.ArticleDescription;
import app.poi3.ArticleItem;
import app.poi3.ArticleQueries;
import app.guide.store.TripDatabase;
import app.locale.UserPrefs;
import app.ui.BaseTask;
import app.util2.AppUtils;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.guide.GuideActivity;

import java.util.ArrayList;

public class GuideTreeArticleListActivity extends BaseActivity {


    public final static int defaultCode4;
    public ListView articleListView;
    public String parentId;
    public TextView titleTextView;

    public ArticleItem selectedArticle;

    static {
        defaultCode4 = 0;
    }


    /**
     * previousPageId defaults to 0, which finishes. The parent check compares the id text for
     * equality
     */
    @Override
    public final void backButton() {

        BaseTask userPrefs = UserPrefs.getInstance(this.getApplicationContext());
        int previousPageId = userPrefs.getInt(0, "CURRENT_ARTICLE");

        // Example: with parentId "12" and a stored 12, the walk is back at the opening list, so
        // the activity finishes.
        if ((this.parentId != null) && this.parentId.equals("" + previousPageId)) {

            this.finish();
            return;

        } // end if


        if (previousPageId > 0) {

            ArrayList<ArticleItem> articleList;
            TripDatabase guideDatabase = getDb();
            // Example: a stored 30 whose parent is 12 loads and filters the children of 12. If any
            // remain, 12 is stored so the next back step continues from there.
            int parentId = ArticleQueries.getParentId(previousPageId, guideDatabase);


            if (parentId > 0) {


                articleList = ArticleQueries.getArticles("" + parentId, guideDatabase);

                this.removeReadArticles(articleList);

                if (AppUtils.isEmptyList(articleList)) {

                    // When nothing is left after filtering, GuideActivity is started and this
                    // activity stays open.
                    GuideActivity.start(this);

                } else {


                    userPrefs.putInt(parentId, "CURRENT_ARTICLE");

                    ArticleAdapter articleAdapter = new ArticleAdapter(R.layout.more_setting_view_holder, getApplicationContext(), articleList);

                    this.articleListView.setAdapter(articleAdapter);


                    String title = getIntent().getStringExtra("title_key");

                    this.titleTextView.setText(title);


                } // end if else


            } else if ((this.parentId != null) && !this.parentId.equals("" + previousPageId)) {

                // When the stored id has no parent, the preference is cleared and the opening list
                // is shown again.
                userPrefs.remove("CURRENT_ARTICLE");

                articleList = ArticleQueries.getArticles(this.parentId, guideDatabase);

                this.removeReadArticles(articleList);

                ArticleAdapter articleAdapter = new ArticleAdapter(R.layout.more_setting_view_holder, getApplicationContext(), articleList);

                this.articleListView.setAdapter(articleAdapter);


            } else {


                this.finish();
                return;

            } // end if else


        } else {

            this.finish();

        } // end if else


    } // end backButton

    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {


        super.onCreateValidate(savedInstanceState);


        setContentView(R.layout.guide_tree_article_list_activity);

        ListView articleList = findViewById(R.id.moreListView);

        this.articleListView = articleList;


        articleList.setItemsCanFocus(false);

        GuideTreeItemClickListener onItemClickListener = new GuideTreeItemClickListener(this);
        articleList.setOnItemClickListener(onItemClickListener);

        // The parent id comes from a string extra and is kept for the back hook's comparisons.
        this.parentId = getIntent().getStringExtra("facebook-session");
        ArrayList<ArticleItem> articleItems = ArticleQueries.getArticles(this.parentId, getDb());


        this.removeReadArticles(articleItems);

        int articleItemLayout = R.layout.more_setting_view_holder;
        ArticleAdapter articleAdapter = new ArticleAdapter(articleItemLayout, getApplicationContext(), articleItems);
        this.articleListView.setAdapter(articleAdapter);


        this.titleTextView = findViewById(R.id.titleDescription);

        String title = this.getIntent().getStringExtra("title_key");
        this.titleTextView.setText(title);


    } // end onCreateValidate


    @Override
    public final void onDestroy() {


        // The preference is cleared before super.onDestroy, so the next instance's back hook reads
        // the 0 default.
        UserPrefs.getInstance(this.getApplicationContext()).remove("CURRENT_ARTICLE");


        super.onDestroy();

        this.articleListView = null;
        this.titleTextView = null;
        this.selectedArticle = null;
        this.parentId = null;

    } // end onDestroy

    public final void removeReadArticles(ArrayList<ArticleItem> articleItems) {


        // Items are collected first and removed in a second loop, because removing inside the
        // for-each would throw ConcurrentModificationException.
        ArrayList<ArticleItem> itemsToBeDeleted = new ArrayList<>();
        TripDatabase database = this.getDb();

        for (ArticleItem item : articleItems) {

            boolean hasSubItems = ArticleDescription.hasDescription(item.id, database);

            boolean userDeleted = ArticleItem.hasEntries("" + item.id, database);


            // An item is kept when it has a description or entries; only items with neither are
            // removed.
            if (!hasSubItems && !userDeleted) {

                itemsToBeDeleted.add(item);

            } // end if

        } // end for loop


        for (ArticleItem item : itemsToBeDeleted) {

            // remove(Object) drops the first equal element, so the caller's list is changed in
            // place.
            articleItems.remove(item);
        } // end for loop

    } // end removeReadArticles


} // end GuideTreeArticleListActivity
