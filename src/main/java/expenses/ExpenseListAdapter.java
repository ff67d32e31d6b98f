/*
 * Adapts a list of Expense items held by an AsyncListDiffer, mixing header rows (isHeader) and
 * expense rows, and serves sticky headers keyed by each item's sectionId. Positions are looked up
 * through getExpense, which the type, id and bind methods share, and a position with no expense
 * gets the fallbacks -1 and -200. Rows can be pending: pendingItems makes a row show its undo
 * button, and pendingRemovals holds the Runnable scheduled for that expense on handler.
 * cancelPendingRemoval clears both and rebinds the row. Amounts are formatted with a currency
 * format built from the LocaleSettings locale.
 */
package expenses;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.AsyncListDiffer;

import com.bumptech.glide.Priority;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import common.Utils;

import app.dates.DiffCallback;

import expense.CallbackDispatcher;

import app.expense3.Expense;
import app.expense3.WelvoLinType;
import app.expense3.Category;

import expense2.ExpenseViewHolder;

import headers.HeaderViewHolder;

import app.events.ImageLoader;

import app.dialog.GenericCallbackAdapter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;

import app.poi3.Currency2;
import app.guide.utils.StoragePaths;

import preferences.LocaleSettings;

import callbacks.ImageCallbackListener;

import app.ui.decoration.StickyHeaderAdapter;

import app.guide.utils.GuideUtilsKt;

public class ExpenseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter {
    public final Handler handler = new Handler();
    // scheduled removals, keyed by expense
    public final HashMap pendingRemovals = new HashMap<>();
    public final CallbackDispatcher rowCallback = new CallbackDispatcher(this, 7);
    /**
     * All position lookups read differ's current list, so the count, types and bindings follow the
     * list it last delivered.
     */
    public final AsyncListDiffer differ;
    public final WelvoLinType mode;
    public final NumberFormat currencyFormat;
    public final ImageCallbackListener listener;
    // expenses shown in their pending state
    public final ArrayList pendingItems;

    public ExpenseListAdapter(ImageCallbackListener listener, WelvoLinType mode, Context context) {
        DiffCallback diffCallback = new DiffCallback(7);
        differ = new AsyncListDiffer(this, diffCallback);
        this.mode = mode;
        currencyFormat = NumberFormat.getCurrencyInstance(LocaleSettings.getInstance(context).locale);
        // With zero minimum integer and fraction digits, an amount of 12.0 prints without trailing
        // ".00" decimals.
        currencyFormat.setMinimumIntegerDigits(0);
        currencyFormat.setMinimumFractionDigits(0);
        this.listener = listener;
        pendingItems = new ArrayList<>();
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup group) {
        return new HeaderViewHolder(GuideUtilsKt.inflate(group, R.layout.list_header));
    }

    @Override
    public final void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        Expense expense = getExpense(position);
        HeaderViewHolder header = (HeaderViewHolder) holder;
        // A position with no expense gets an empty header title.
        String title = expense != null ? expense.headerTitle : "";
        header.title.setText(Utils.orDefault(title, "").toUpperCase());
    }

    @Override
    public final int getSpanCount() {
        return 1;
    }

    @Override
    public final long getHeaderId(int position) {
        Expense expense = getExpense(position);
        if (expense == null) {
            // -200 stands for a position with no expense; getItemId2 uses the same fallback.
            return -200L;
        }
        return expense.sectionId;
    }

    /**
     * Returns the same value as getHeaderId, so rows of one section share this id.
     */
    @Override
    public final long getItemId2(int position) {
        Expense expense = getExpense(position);
        if (expense == null) {
            return -200L;
        }
        return expense.sectionId;
    }

    @Override
    public final boolean isHeader(int position) {
        return getItemViewType(position) == 0;
    }

    @Override
    public final int getItemCount() {
        return Utils.size(differ.getCurrentList());
    }

    @Override
    public final int getItemViewType(int position) {
        Expense expense = getExpense(position);
        if (expense == null) {
            // -1 marks a missing expense; onBindViewHolder skips such rows.
            return -1;
        }
        if (expense.isHeader) {
            return 0;
        }
        // Every non-header expense row gets 1001.
        return 1001;
    }

    @Override
    public final int getHeaderPosition(int section) {
        // Sections and positions map one to one, so no index is shifted.
        return section;
    }

    @Override
    public final int getSectionItemIndex(int position) {
        return position;
    }

    @Override
    public final boolean isEmpty() {
        return Utils.isEmpty(differ.getCurrentList());
    }

    @Override
    public final boolean hasStickyHeaders() {
        // Sticky headers are turned off only in TYPE mode.
        return mode != WelvoLinType.TYPE;
    }

    public final Expense getExpense(int position) {
        // Callers treat a null result as having no expense at that position.
        return (Expense) Utils.getOrNull(position, differ.getCurrentList());
    }

    public final void cancelPendingRemoval(Expense expense) {
        if (expense == null) {
            return;
        }
        HashMap removals = pendingRemovals;
        // The runnable is read before the entry is removed, so it can still be cancelled below;
        // removeCallbacks is called only when one was scheduled.
        Runnable runnable = (Runnable) removals.get(expense);
        removals.remove(expense);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        pendingItems.remove(expense);
        // The row is rebound so that it leaves its pending state and shows its content again.
        notifyItemChanged(differ.getCurrentList().indexOf(expense));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        Expense expense = getExpense(position);
        if (itemViewType == 0) {
            HeaderViewHolder header = (HeaderViewHolder) holder;
            String title = expense != null ? expense.headerTitle : "";
            header.title.setText(Utils.orDefault(title, "").toUpperCase());
            return;
        }
        if (itemViewType != -1) {
            ExpenseViewHolder row = (ExpenseViewHolder) holder;
            // Pending state is decided by contains, so it uses the expense's equality.
            boolean pending = this.pendingItems.contains(expense);
            NumberFormat format = currencyFormat;
            View pendingView = row.undoButton;
            View contentView = row.itemMainLayout;
            TextView currencyText = row.currencyView;
            TextView paymentIconText = row.paymentIconView;
            GenericCallbackAdapter imageHolder = row.pictureView;
            TextView amountText = row.amountView;
            row.expense = expense;
            Category category = expense.category;
            if (category != null) {
                row.titleView.setText(category.translatedName);
            } else {
                row.titleView.setText("");
            }
            // amountText shows an amount only for amounts above zero.
            if (expense.amount > 0.0) {
                try {
                    Currency2 currency = expense.currency;
                    // Currency formatting is used only when the currency has a tripId above zero
                    // and a non-blank name; otherwise the raw double is shown, so 12.5 becomes
                    // "12.5".
                    if (currency != null && currency.tripId > 0 && !Utils.isBlank(currency.name)) {
                        // Currency.getInstance throws for a name that is not an ISO 4217 code, and
                        // the catch below then shows the raw number. The shared format keeps the
                        // last currency set until the next row sets its own.
                        format.setCurrency(Currency.getInstance(expense.currency.name));
                        amountText.setText(format.format(expense.amount));
                    } else {
                        amountText.setText("" + expense.amount);
                    }
                } catch (Exception e) {
                    amountText.setText("" + expense.amount);
                }
            } else {
                amountText.setText("");
            }
            Utils.setTextOrHide(row.vendorView, expense.vendor);
            Category paymentMethod = expense.paymentMethod;
            if (paymentMethod != null) {
                paymentIconText.setText(paymentMethod.symbol);
            } else {
                paymentIconText.setText("");
            }
            Currency2 currency = expense.currency;
            if (currency != null) {
                currencyText.setText(currency.name);
            } else {
                currencyText.setText("");
            }
            // A blank file name clears the image, so a recycled row does not keep the previous
            // receipt.
            if (Utils.isBlank(expense.imageFileName)) {
                imageHolder.clearImage();
            } else {
                String imageId = expense.imageFileName;
                // The receipt directory comes from StoragePaths for the image view's context and
                // is passed to ImageLoader with the file name and URL.
                String imagePath = StoragePaths.getInstance(((ImageViewWithCallBack) imageHolder.imageView).getContext()).userReceiptPicDir;
                String url = expense.imageUrl;
                ImageViewWithCallBack imageView = (ImageViewWithCallBack) imageHolder.imageView;
                ImageLoader.loadImage(imageId, url, imagePath, Priority.NORMAL, imageView);
            }
            if (pending) {
                // 4 is View.INVISIBLE and 0 is View.VISIBLE, so content and undo button swap
                // places while the row keeps its height.
                contentView.setVisibility(4);
                pendingView.setVisibility(0);
            } else {
                contentView.setVisibility(0);
                pendingView.setVisibility(4);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        // Only type 0 creates a header; every other type, -1 included, creates an expense row.
        if (viewType == 0) {
            return new HeaderViewHolder(GuideUtilsKt.inflate(group, R.layout.list_header));
        }
        return new ExpenseViewHolder(GuideUtilsKt.inflate(group, R.layout.expense_list_fragment_row), listener, rowCallback);
    }
}
