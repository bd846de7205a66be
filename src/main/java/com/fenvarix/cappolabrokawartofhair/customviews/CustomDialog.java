/*
 * Wraps AlertDialog so a message and up to one positive and one negative button can be chained in
 * one expression, because each setter returns the same dialog. Button clicks go to the small
 * callback interfaces, which receive this CustomDialog rather than the bare DialogInterface, so a
 * handler can dismiss or reuse it directly. Set the buttons before show().
 */
package com.fenvarix.cappolabrokawartofhair.customviews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A question with a positive and a negative answer, built fluently.
 */
public class CustomDialog extends AlertDialog {

    public interface OnPositiveButtonClick {
        void positiveButtonClick(CustomDialog dialog);
    }

    public interface OnNegativeButtonClick {
        void negativeButtonClick(CustomDialog dialog);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog message(String message) {
        setMessage(message);
        return this;
    }

    public CustomDialog positiveButton(String text, final OnPositiveButtonClick listener) {
        setButton(BUTTON_POSITIVE, text, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // listener must be non-null; it is dereferenced only when the button is clicked.
                listener.positiveButtonClick(CustomDialog.this);
            }
        });
        return this;
    }

    public CustomDialog negativeButton(String text, final OnNegativeButtonClick listener) {
        setButton(BUTTON_NEGATIVE, text, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Same rule as the positive button: the listener is first used at click time.
                listener.negativeButtonClick(CustomDialog.this);
            }
        });
        return this;
    }
}
