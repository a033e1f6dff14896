/* Stand-in for AppCompat's AlertDialog (Google's Maven repository isn't reachable), built on the
 * platform AlertDialog; controller.showRequested records that show was asked for, and
 * controller.positiveButton is the positive button once the dialog has been shown. */
package base;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;

public class BaseDialog extends AlertDialog {
    public final Controller controller = new Controller();

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        controller.positiveButton = getButton(BUTTON_POSITIVE);
    }

    public static final class Controller {
        public boolean showRequested;
        public Button positiveButton;
    }
}
