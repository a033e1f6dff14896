/* Stand-in for the UI library's list popup (Google's Maven repository isn't reachable), built on the
 * platform ListPopupWindow: the fields hold the item listener (w), anchor (v) and gravity (s) that r()
 * applies, and u() shows the list. */
package widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

public class SingleChoiceDialog extends ListPopupWindow {
    public AdapterView.OnItemClickListener w;
    public View v;
    public int s;

    public SingleChoiceDialog(Context context) {
        super(context);
    }

    public void s(boolean modal) {
        setModal(modal);
    }

    public void l(Drawable background) {
        setBackgroundDrawable(background);
    }

    public void n(ListAdapter adapter) {
        setAdapter(adapter);
    }

    public void q(int width) {
        setContentWidth(width);
    }

    /** Applies the listener, anchor and gravity fields. */
    public void r() {
        setOnItemClickListener(w);
        setAnchorView(v);
        setDropDownGravity(s);
    }

    public void u() {
        show();
    }

    public void setSelectedIndex(int index) {
        setSelection(index);
    }
}
