/*
 * A full-width, transparent popup that shows a fixed max-length message and a character count,
 * raised above its anchor by a dimension resource. The constructor inflates and binds the views
 * before sizing the window. setCount updates the number, and showAbove displays the popup only
 * when it is not already up.
 */
package app.translate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.navercorp.android.smartboard.R;

public class LengthPopup extends PopupWindow {

    TextView messageView;
    TextView countView;
    int anchorOffset;

    public LengthPopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.t_popup_insert_length, null);
        this.setContentView(view);
        bindViews(view);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(LayoutParams.MATCH_PARENT);
        // anchorOffset is set only in bindViews, so that call must come first or the height would
        // be 0.
        setHeight(anchorOffset);
        // Clipping is disabled so that the negative y used in showAbove is not pulled back onto
        // the screen.
        setClippingEnabled(false);
        setAnimationStyle(R.style.t_LengthPopupAnim);
        messageView.setText(context.getString(R.string.t_insert_max_length));
    }

    private void bindViews(View root) {
        messageView = root.findViewById(R.id.length_message);
        countView = root.findViewById(R.id.text_length);
        anchorOffset = root.getResources().getDimensionPixelSize(R.dimen.t_anchor_offset);
    }

    public void setCount(int count) {
        countView.setText(Integer.toString(count));
    }

    public void showAbove(View anchor) {
        if (!this.isShowing()) {
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, -anchorOffset);
        }
    }
}
