/*
 * Binds TravellerItem rows of four kinds, chosen by the int the adapter passes (0 to 3). A
 * constructor finds the row's views, wraps them in a kind-specific binding object and wires
 * listeners; a missing view throws a NullPointerException that names it. setItem later casts
 * binding back by kind, so the pairs must stay matched: 0 ResultCallback, 1 TaskHolder, 2
 * LifecycleHelper, 3 TitleValueBinding. Kinds 1 and 2 must use the constructor without an adapter
 * and kinds 0 and 3 the one with it, or setItem's cast fails.
 */
package app.traveller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.action.ButtonClickHandler;

import app.binding.TitleValueBinding;

import app.dispatch.LifecycleHelper;
import app.dispatch.ResultCallback;
import app.dispatch.TaskHolder;

import app.listener.ItemViewHolder;

import app.tasks.DispatchAdapter;

import app.util2.AppUtils;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.TextViewStyleBase;

import ui.list.Identifiable;

public final class TravellerViewHolder extends ItemViewHolder {

    /**
     * Typed as Object because each kind stores a different binding class; setItem casts it
     * according to viewType.
     */
    public final Object binding;
    /**
     * Holder kind, not the adapter's view type: adapter types 4, 5 and 6 map to kinds 0, 3 and 1,
     * and the fallback maps to 2.
     */
    public final int viewType;

    /**
     * For kinds 1 and 2; any value other than 2 builds the collapse-toggle binding.
     */
    public TravellerViewHolder(View itemView,int type) {
        super(itemView);
        this.viewType=type;
        switch (viewType){
            case 2:{
                // missingId always names the next view to check, so the exception after the nested
                // checks names whichever lookup returned null first.
                int missingId = R.id.topSpace;
                Space topSpace = (Space) com.bumptech.glide.d_2.findChildViewById(itemView, R.id.topSpace);
                if (topSpace != null) {
                    missingId = R.id.travelerNameValueTV;
                    TextViewStyleBase userNameTV = (TextViewStyleBase) com.bumptech.glide.d_2.findChildViewById(itemView,
                            R.id.travelerNameValueTV);
                    if (userNameTV != null) {
                        // the row root must be a ConstraintLayout
                        ConstraintLayout rootView = (ConstraintLayout) itemView;
                        // setItem reads topSpace back as primary and the name view as secondary.
                        this.binding=new LifecycleHelper(topSpace,userNameTV,15);
                        return;
                    }
                }
                // Reached when either view is null. getResourceName gives the full
                // package:type/entry name for the message.
                String resname = itemView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resname));
            }
            default:{
                int missingId = R.id.contentTV;
                // Lookups run contentTV, dropDownTV and titleTV in order, and each later one is
                // tried only after the earlier ones succeed.
                TextViewStyleBase travellerName = (TextViewStyleBase) com.bumptech.glide.d_2.findChildViewById(itemView, R.id.contentTV);
                if (travellerName != null) {
                    missingId = R.id.dropDownTV;
                    AppCompatImageView arrowIV = (AppCompatImageView) com.bumptech.glide.d_2.findChildViewById(itemView,
                            R.id.dropDownTV);
                    if (arrowIV != null) {
                        missingId = R.id.titleTV;
                        TextViewStyleBase titleTV = (TextViewStyleBase) com.bumptech.glide.d_2.findChildViewById(itemView, R.id.titleTV);
                        if (titleTV != null) {
                            // The cast throws ClassCastException unless the row root is a
                            // ConstraintLayout.
                            View rootView = (ConstraintLayout) itemView;
                            this.binding=new TaskHolder(rootView,travellerName,arrowIV,titleTV,9);
                            // A tap anywhere on the row goes to a ButtonClickHandler built with
                            // this holder and 9.
                            rootView.setOnClickListener(new ButtonClickHandler(this,9));
                            return;
                        }
                    }
                }
                String resname = itemView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resname));
            }
        }

    }

    /**
     * For kinds 0 and 3, whose value text dispatches long presses through the adapter; any value
     * other than 3 builds the kind-0 binding.
     */
    public TravellerViewHolder(View itemView, DispatchAdapter adapter, int type) {
        super(itemView);
        this.viewType=type;
        switch (viewType){
            case 3:{
                int missingId = R.id.titleTV;
                TextViewStyleBase headerTV = (TextViewStyleBase) com.bumptech.glide.d_2.findChildViewById(itemView, R.id.titleTV);
                if (headerTV != null) {
                    missingId = R.id.userInfoTV;
                    TextViewStyleBase valueTV = (TextViewStyleBase) com.bumptech.glide.d_2.findChildViewById(itemView, R.id.userInfoTV);
                    if (valueTV != null) {
                        // the row root must be a ConstraintLayout
                        ConstraintLayout rootView = (ConstraintLayout) itemView;
                        this.binding=new TitleValueBinding(headerTV,valueTV);
                        // LongClickHandler gets type 1 here and 0 below, and both send
                        // handleMenuAction(100, item) for the currently bound item.
                        valueTV.setOnLongClickListener(new LongClickHandler(this,adapter,1));
                        return;
                    }
                }
                String resname = itemView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resname));
            }
            default:{
                int missingId = R.id.titleTV;
                TextViewStyleBase headerTV = (TextViewStyleBase) com.bumptech.glide.d_2.findChildViewById(itemView, R.id.titleTV);
                if (headerTV != null) {
                    missingId = R.id.userInfoTV;
                    View valueTV = (TextViewStyleBase) com.bumptech.glide.d_2.findChildViewById(itemView, R.id.userInfoTV);
                    if (valueTV != null) {
                        // the row root must be a LinearLayout
                        LinearLayout rootView = (LinearLayout) itemView;
                        // setItem writes the title through primary and the content through
                        // secondary.
                        this.binding=new ResultCallback(headerTV,valueTV,16);
                        // Only a long press on the value text triggers the menu action, not one on
                        // the rest of the row.
                        valueTV.setOnLongClickListener(new LongClickHandler(this,adapter,0));
                        return;
                    }
                }
                String resname = itemView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resname));
            }
        }

    }

    @Override
    public void setItem(Identifiable item) {
        // Branches on the kind fixed at construction, not on item.type, so each branch's cast
        // matches the binding its constructor stored.
        switch (viewType){
            case 0:
            {
                TravellerItem travellerItem = (TravellerItem) item;
                ResultCallback viewHolder = (ResultCallback) binding;
                // The item field is replaced only for a non-null argument, and LongClickHandler
                // reads it when pressed.
                if (travellerItem != null)
                    this.item = travellerItem;
                String headerTitle = travellerItem.title;
                String headerValue = travellerItem.content;

                // Blank text hides the view with GONE so it takes no space. Setting VISIBLE again
                // matters because the same views may have been hidden for an earlier item.
                // Non-blank text is passed through AppUtils.fromHtml.
                if (AppUtils.isBlank(headerTitle))
                    ((TextViewStyleBase) viewHolder.primary).setVisibility(View. GONE);
                else {
                    ((TextViewStyleBase) viewHolder.primary).setVisibility(View.VISIBLE);
                    ((TextViewStyleBase) viewHolder.primary).setText(AppUtils.fromHtml(travellerItem.title));
                }
                if (AppUtils.isBlank(headerValue))
                    ((TextViewStyleBase) viewHolder.secondary).setVisibility(View. GONE);
                else {
                    ((TextViewStyleBase) viewHolder.secondary).setVisibility(View.VISIBLE);
                    ((TextViewStyleBase) viewHolder.secondary).setText(AppUtils.fromHtml(headerValue));
                }
                break;
            }case 1:
            {
                TravellerItem travellerItem = (TravellerItem) item;
                TaskHolder viewHolder = (TaskHolder) binding;
                // Kind 1 sets plain text with no blank check or HTML: the title goes to extra and
                // the content to primary.
                if (travellerItem != null)
                    this.item = travellerItem;
                ((TextViewStyleBase) viewHolder.extra).setText(travellerItem.title);
                ((TextViewStyleBase) viewHolder.primary).setText(travellerItem.content);

                break;
            }
            case 2:{
                TravellerItem model = (TravellerItem) item;
                LifecycleHelper holder = (LifecycleHelper) binding;
                if (model != null) {
                    this.item = model;
                }
                TextViewStyleBase userName = (TextViewStyleBase) holder.secondary;
                Space topSpace = (Space) holder.primary;
                userName.setText(model.title);
                // The top space shows only while expanded is true; expanded=false gives GONE,
                // which drops the space from layout.
                int visibility = model.expanded ? View.VISIBLE : View.GONE;
                topSpace.setVisibility(visibility);
                break;
            }
            default:{
                TravellerItem travellerItem = (TravellerItem) item;
                TitleValueBinding viewHolder = (TitleValueBinding) binding;
                if (travellerItem != null)
                    this.item = travellerItem;
                String headerTitle = travellerItem.title;
                String headerValue = travellerItem.content;

                // Kind 3 follows kind 0's hide-or-show rules, but through TitleValueBinding's
                // typed titleView and valueView, so no casts are needed.
                if (AppUtils.isBlank(headerTitle))
                    viewHolder.titleView.setVisibility(View. GONE);
                else {
                    viewHolder.titleView.setVisibility(View.VISIBLE);
                    viewHolder.titleView.setText(AppUtils.fromHtml(travellerItem.title));
                }
                if (AppUtils.isBlank(headerValue))
                    viewHolder.valueView.setVisibility(View. GONE);
                else {
                    viewHolder.valueView.setVisibility(View.VISIBLE);
                    viewHolder.valueView.setText(AppUtils.fromHtml(headerValue));
                }
                break;
            }
        }

    }

}
