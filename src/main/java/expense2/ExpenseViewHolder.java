/*
 * Holds the views of one expense row and wires its click handling once, in the constructor. The
 * whole row and the undo button each get a ViewClickHandler tied to this holder. The row reports
 * to the ImageCallbackListener with code 4, and the undo button reports to the CallbackDispatcher
 * with code 5. The photo view is wrapped in a GenericCallbackAdapter sized from dimension
 * resources, and that adapter's image callback points back at this holder with code 23.
 */
package expense2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.IconExpenseTextView;
import com.velbevik.view.component.PositionImageView;

import app.dialog.GenericCallbackAdapter;
import app.expense3.Expense;
import app.listeners.ViewClickHandler;
import app.util2.AppUtils;
import app.util2.FontCache;
import callbacks.ImageCallbackListener;
import expense.CallbackDispatcher;

public final class ExpenseViewHolder extends RecyclerView.ViewHolder {
    /**
     * The constructor does not set this field, so it stays null until it is assigned from outside.
     */
    public Expense expense;
    public final TextView titleView;
    public final TextView amountView;
    public final TextView vendorView;
    public final TextView currencyView;
    public final IconExpenseTextView paymentIconView;
    public final View undoButton;
    public final View itemMainLayout;
    public final GenericCallbackAdapter pictureView;

    public ExpenseViewHolder(View view, ImageCallbackListener imageCallbackListener, CallbackDispatcher callbackDispatcher) {
        super(view);
        view.setOnClickListener(new ViewClickHandler(this, imageCallbackListener, 4));
        PositionImageView positionImageView = (PositionImageView) view.findViewById(R.id.photoIV);
        // The two float resources give the picture browser's width and height as fractions, read
        // through the view's context.
        GenericCallbackAdapter genericCallbackAdapter = new GenericCallbackAdapter(AppUtils.getFloatResource(R.dimen.pictureBrowserPercentWidth, view.getContext()), AppUtils.getFloatResource(R.dimen.appBrowserPicturePercentHeight, view.getContext()), positionImageView);
        this.pictureView = genericCallbackAdapter;
        // 30 dp is converted to pixels with the device display metrics and used as the size of the
        // icon text drawn on the photo view.
        positionImageView.setTextSize((int) AppUtils.dpToPx(30, view.getResources().getDisplayMetrics()));
        positionImageView.setIconText("g", FontCache.getExpensesFont(view.getContext()));
        genericCallbackAdapter.setImageCallback(new ImageCallbackListener(this, 23));
        this.titleView = (TextView) view.findViewById(R.id.poiTitleTV);
        this.amountView = (TextView) view.findViewById(R.id.amountTV);
        this.vendorView = (TextView) view.findViewById(R.id.vendorTV);
        this.currencyView = (TextView) view.findViewById(R.id.currencyTV);
        this.paymentIconView = (IconExpenseTextView) view.findViewById(R.id.paymentIconTV);
        View findViewById = view.findViewById(R.id.undo_button);
        this.undoButton = findViewById;
        this.itemMainLayout = view.findViewById(R.id.item_main_ll);
        findViewById.setOnClickListener(new ViewClickHandler(this, callbackDispatcher, 5));
    }
}
