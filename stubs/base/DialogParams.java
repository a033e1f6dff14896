/* Stand-in for AppCompat's AlertDialog parameters (Google's Maven repository isn't reachable): what
 * DialogBuilder puts on the dialog it creates. */
package base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class DialogParams {
    public final Context context;
    public CharSequence title;
    public View view;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnKeyListener keyListener;

    public DialogParams(Context context) {
        this.context = context;
    }
}
