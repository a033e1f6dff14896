package com.sec.hearingadjust;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The old-version screens' two-button dialog: a title, a message, then Cancel and OK. */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context, String title, String message, View.OnClickListener cancelListener,
            View.OnClickListener okListener) {
        super(context);
        setTitle(title);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        layout.addView(messageView);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(cancelListener);
        layout.addView(cancel);
        Button ok = new Button(context);
        ok.setText(R.string.ok);
        ok.setOnClickListener(okListener);
        layout.addView(ok);
        setContentView(layout);
    }

    public void DialogShow() {
        show();
    }

    public void Dialogdis() {
        dismiss();
    }

    public boolean getDialogState() {
        return isShowing();
    }
}
