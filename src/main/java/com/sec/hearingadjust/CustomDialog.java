package com.sec.hearingadjust;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The old-version screens' two-button dialog: a title, a message, then OK and Cancel. */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context, String title, String message, View.OnClickListener okListener,
            View.OnClickListener cancelListener) {
        super(context);
        setTitle(title);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        layout.addView(messageView);
        Button ok = new Button(context);
        ok.setText(R.string.ok);
        ok.setOnClickListener(okListener);
        layout.addView(ok);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(cancelListener);
        layout.addView(cancel);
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
