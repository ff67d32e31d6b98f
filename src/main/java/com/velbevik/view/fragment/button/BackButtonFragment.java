package com.velbevik.view.fragment.button;

/**
 * A back button whose click always goes through the activity's back press, even inside a
 * dialog (ClickActionHandler kind 20).
 */
public class BackButtonFragment extends BackButtonDismissFragment {
}
