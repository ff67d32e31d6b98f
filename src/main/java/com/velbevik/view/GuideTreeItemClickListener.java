/*
 * Handles a tap on an article in GuideTreeArticleListActivity by loading that article's children
 * from the activity's database and choosing what to show. With no children, the article's own
 * description opens in a WebDialogFragment; with exactly one child, that child's description opens
 * instead. With more children the list drills down: the article id is saved under CURRENT_ARTICLE,
 * the title bar takes its title, and the list view gets a new ArticleAdapter over the children.
 * The tapped item is stored in selectedArticle before the query runs.
 */
package com.velbevik.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.globus.cosmos.guides.R;

import app.poi3.ArticleDescription;
import app.poi3.ArticleItem;
import app.poi3.ArticleQueries;
import app.guide.utils.StoragePaths;
import app.locale.UserPrefs;
import app.tasks.SqlBuilder;
import app.util2.Analytics;
import app.util2.AppUtils;
import app.webdialog.WebDialogFragment;

import java.util.ArrayList;

public final class GuideTreeItemClickListener implements AdapterView.OnItemClickListener {
    public final GuideTreeArticleListActivity activity;

    public GuideTreeItemClickListener(GuideTreeArticleListActivity guideTreeArticleListActivity) {
        this.activity = guideTreeArticleListActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int code = GuideTreeArticleListActivity.defaultCode4;
        ArticleItem articleItem = (ArticleItem) adapterView.getAdapter().getItem(position);
        GuideTreeArticleListActivity guideTreeArticleListActivity = this.activity;
        guideTreeArticleListActivity.selectedArticle = articleItem;
        ArrayList children = ArticleQueries.findChildren(SqlBuilder.buildChildQuery(guideTreeArticleListActivity.selectedArticle.id, "", new StringBuilder()), guideTreeArticleListActivity.getDb());
        // removeReadArticles is applied to children before any size check, so the branch taken
        // depends on the list as that call leaves it.
        guideTreeArticleListActivity.removeReadArticles(children);
        Context applicationContext = guideTreeArticleListActivity.getApplicationContext();
        String html = null;
        if (AppUtils.isEmptyList(children)) {
            // If no description is found, html stays null and the title keeps its stored value,
            // but the dialog still opens.
            ArticleDescription description = ArticleDescription.findDescriptionWithFallback(guideTreeArticleListActivity.selectedArticle.id, guideTreeArticleListActivity.getDb());
            if (description != null) {
                html = description.textHtml;
            }
            if (description != null) {
                guideTreeArticleListActivity.selectedArticle.title = description.subject;
            }
            Analytics.logViewItemList(applicationContext, guideTreeArticleListActivity.selectedArticle.id, guideTreeArticleListActivity.selectedArticle.title);
            WebDialogFragment.showWithData(guideTreeArticleListActivity.selectedArticle.title, html, "file://" + StoragePaths.getInstance(applicationContext).getRootPath(), true, guideTreeArticleListActivity.getSupportFragmentManager());
            return;
        }
        // For example, if the query yields a single ArticleItem, its description opens directly
        // while selectedArticle still holds the tapped parent.
        if (children.size() == 1) {
            ArticleItem onlyChild = (ArticleItem) children.get(0);
            ArticleDescription childDescription = ArticleDescription.findDescriptionWithFallback(onlyChild.id, guideTreeArticleListActivity.getDb());
            if (childDescription != null) {
                html = childDescription.textHtml;
            }
            if (childDescription != null) {
                onlyChild.title = childDescription.subject;
            }
            Analytics.logViewItemList(applicationContext, onlyChild.id, onlyChild.title);
            WebDialogFragment.showWithData(onlyChild.title, html, "file://" + StoragePaths.getInstance(applicationContext).getRootPath(), true, guideTreeArticleListActivity.getSupportFragmentManager());
            return;
        }
        if (children.size() > 0) {
            ArticleItem selected = guideTreeArticleListActivity.selectedArticle;
            Analytics.logViewItemList(applicationContext, selected.id, selected.title);
            // Only this drill-down branch updates CURRENT_ARTICLE, the title bar and the adapter;
            // the two dialog branches leave the list and the saved article as they were.
            UserPrefs.getInstance(applicationContext).saveInt(guideTreeArticleListActivity.selectedArticle.id, "CURRENT_ARTICLE");
            guideTreeArticleListActivity.titleTextView.setText(guideTreeArticleListActivity.selectedArticle.title);
            guideTreeArticleListActivity.articleListView.setAdapter(new ArticleAdapter(R.layout.more_setting_view_holder, guideTreeArticleListActivity.getApplicationContext(), children));
        }
    }
}
