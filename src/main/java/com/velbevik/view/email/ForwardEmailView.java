/*
 * Inflates the forward_email_holder layout into a container that starts hidden, and exposes its
 * email, copy and user-email text views as public fields for callers to fill. The block stays GONE
 * until other code shows it, except in the layout editor.
 */
package com.velbevik.view.email;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

public class ForwardEmailView extends FrameLayout {

    public TextView emailTextView;
    public TextView copyEmailTextView;
    public TextView userEmailTextView;

    public ForwardEmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ForwardEmailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        setVisibility(View.GONE);
        View v = View.inflate(getContext(), R.layout.forward_email_holder, null);
        emailTextView = (TextView) v.findViewById(R.id.emailTV);
        copyEmailTextView = (TextView) v.findViewById(R.id.copyEmailTV);
        TextView forwardInsTv = (TextView) v.findViewById(R.id.forwardInsTv);
        // The format argument is an empty string, so the instruction is shown without an inserted
        // address.
        forwardInsTv.setText(getContext().getString(R.string.Forward_your_confirmation_email_to_STRING, ""));
        userEmailTextView = (TextView) v.findViewById(R.id.userEmailTV);
        addView(v);
        // Forced visible in the editor so the layout can be previewed.
        if (isInEditMode()) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener goes to the email and copy views only, never to this container, so taps
     * elsewhere in the block do nothing. It relies on initViews having run in the constructor.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        emailTextView.setOnClickListener(l);
        copyEmailTextView.setOnClickListener(l);
    }

}
