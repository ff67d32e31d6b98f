/*
 * Maps each TravellerItem's type to a row layout and a holder. getItemViewType reads the type from
 * the differ's current list, and getLayoutId and createItemHolder then turn that value into a
 * layout resource and a holder built on the row view. Adapter types 4, 5 and 6 become
 * TravellerViewHolder kinds 0, 3 and 1, type 7 becomes a BaggagePolicyViewHolder, and any other
 * value becomes a kind-2 name row. Only kinds 0 and 3 and the type-7 click handler receive the
 * dispatcher.
 */
package app.traveller;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import adapters.BindableListAdapter;

import app.listener.ItemViewHolder;

import app.tasks.DispatchAdapter;

import app.transport.ClickHandler;

import app.util2.AppUtils;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.TextViewStyleBase;

import java.util.List;

public class TravellerAdapter extends BindableListAdapter
{

    public TravellerAdapter(List itemList, DispatchAdapter clickProvider)
    {
        super(itemList, clickProvider);
    }

    @Override
    public int getItemViewType(int position) {
        TravellerItem item = (TravellerItem)AppUtils.getListItemOrNull(position, differ.getCurrentList());
        // The item's own type becomes the view type, so the same number drives both methods below;
        // for example, type 6 selects the collapse layout and a kind-1 holder.
        return item.type;
    }

    // view types: 4 two-line info, 5 info, 6 collapse toggle, 7 baggage policy, others traveller name
    @Override
    public int getLayoutId(int viewType) {
                if (viewType == 4)
                    return R.layout.trip_transport_traveller_user_info_child_2line_row_holder;
                else if (viewType == 5)
                    return R.layout.trip_transport_traveller_user_info_child_row_holder;
                else if (viewType == 6)
                    return R.layout.trip_transport_traveller_user_info_collapse_row_holder;
                else if (viewType == 7)
                    return R.layout.trip_transport_traveller_user_info_baggage_policy_child_row_holder;
        return R.layout.trip_transport_traveller_user_name_child_row_holder;
            }

    @Override
    public ItemViewHolder createItemHolder(View itemView, int viewType)
    {
        // itemBinder is inherited and is handed to holders and click handlers that need to
        // dispatch actions.
        DispatchAdapter onClickListener=this.itemBinder;
                    if (viewType == 4)
                        return new TravellerViewHolder(itemView,onClickListener, 0);
                    else if (viewType == 5)
                        return new TravellerViewHolder(itemView,onClickListener, 3);
                    else if (viewType == 6)
                        return new TravellerViewHolder(itemView, 1);
                    else if (viewType == 7) {
                        // Type 7 gets a bare holder, so the click wiring happens here instead of
                        // in a holder constructor.
                        BaggagePolicyViewHolder travelerViewHolder = new BaggagePolicyViewHolder(itemView);
                        View baggagePolicyTV = (TextViewStyleBase) com.bumptech.glide.d_2.findChildViewById(itemView, R.id.baggagePolicyTV);
                        // A null baggagePolicyTV stops creation, and the message carries the
                        // resource name of the missing id.
                        if (baggagePolicyTV == null) {
                            String resname = itemView.getResources().getResourceName(R.id.baggagePolicyTV);
                            throw new NullPointerException("Missing required view with ID: ".concat(resname));
                        }
                        // the row root must be a ConstraintLayout
                        ConstraintLayout rootView = (ConstraintLayout) itemView;
                        // The cast on the line above throws ClassCastException for any other root.
                        // The handler receives the holder, itemBinder and type 4.
                        baggagePolicyTV.setOnClickListener(new ClickHandler
                                (travelerViewHolder,onClickListener,4));
                        return travelerViewHolder;
                    }
            // The fallback covers every type outside 4 to 7, including 0 to 3 and negatives: a
            // name row with no dispatcher.
            return new TravellerViewHolder(itemView, 2);
                }
}
