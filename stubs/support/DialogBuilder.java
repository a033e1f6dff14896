/* Stand-in for AppCompat's AlertDialog.Builder (Google's Maven repository isn't reachable): create()
 * builds a BaseDialog from the params. */
package support;

import android.content.Context;
import android.content.DialogInterface;

import base.BaseDialog;
import base.DialogParams;

public class DialogBuilder {
    public final Object params;

    public DialogBuilder(Context context) {
        this.params = new DialogParams(context);
    }

    public BaseDialog create() {
        DialogParams p = (DialogParams) params;
        BaseDialog dialog = new BaseDialog(p.context);
        dialog.setTitle(p.title);
        dialog.setView(p.view);
        if (p.positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.positiveText, p.positiveListener);
        }
        if (p.negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.negativeText, p.negativeListener);
        }
        dialog.setOnKeyListener(p.keyListener);
        return dialog;
    }
}
