/*
 * Shows six variants of one emoji in a popup and reports the highlighted one when the popup
 * closes. setBaseEmoji builds the variants and highlights index 1, the emoji as pressed. showAt
 * clears cached bounds and shows the popup 300 pixels up from its usual drop-down position under
 * the anchor. The owning grid forwards touches to handleTouch, which moves the highlight as the
 * finger slides over the tone views and dismisses on lift. Every dismissal goes through onDismiss,
 * which passes variants.get(selectedIndex) to the listener.
 */
package emoji.panel;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup for choosing a skin tone variant of an emoji
 */

public class SkinTonePopup extends PopupWindow implements PopupWindow.OnDismissListener {

	public interface SkinToneListener {
		public void onVariantSelected(String emoji);
	}

	private List<String> variants;
	/**
	 * Only this modifier is searched for. The other four replace it to build the remaining
	 * variants.
	 */
	public static String skinToneFirst = "\uD83C\uDFFB";
	private static String skinToneSecond = "\uD83C\uDFFC";
	private static String skinToneThird = "\uD83C\uDFFD";
	private static String skinToneFourth = "\uD83C\uDFFE";
	private static String skinToneFifth = "\uD83C\uDFFF";

	private View contentView;
	private ViewGroup toneContainer;
	private TextView firstToneView, secondToneView, thirdToneView, fourthToneView, fifthToneView, sixthToneView;
	private SkinToneListener listener;
	/**
	 * Indexes both variants and toneContainer's children, which share one order.
	 */
	private int selectedIndex = 0;
	/**
	 * Screen rectangles of the tone views, measured on the first usable touch after showAt.
	 */
	private List<Rect> toneBounds;

	public SkinTonePopup(Context context) {
		super(context);
		// Initialize views
		contentView = LayoutInflater.from(context).inflate(R.layout.popup_skin_tone_selector, null, false);
		toneContainer = contentView.findViewById(R.id.popup_skin_tone_container);
		firstToneView = contentView.findViewById(R.id.popup_skin_tone_1);
		secondToneView = contentView.findViewById(R.id.popup_skin_tone_2);
		thirdToneView = contentView.findViewById(R.id.popup_skin_tone_3);
		fourthToneView = contentView.findViewById(R.id.popup_skin_tone_4);
		fifthToneView = contentView.findViewById(R.id.popup_skin_tone_5);
		sixthToneView = contentView.findViewById(R.id.popup_skin_tone_6);

		setContentView(contentView);
		setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		toneBounds = new ArrayList<Rect>();

		// Returning false passes every touch on to the popup's own handling.
		setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		setOnDismissListener(this);
	}

	public SkinTonePopup(Context context, Theme theme) {
		this(context);
		applyTheme(theme);
	}

	/**
	 * Marks exactly one child as selected; an index outside the child range clears them all.
	 */
	private void highlightTone(int position) {

		for (int i = 0; i < toneContainer.getChildCount(); i++) {
			View v = toneContainer.getChildAt(i);
			if (position == i) {
				v.setSelected(true);
			} else
				v.setSelected(false);
		}
	}

	public void applyTheme(Theme theme) {
	}

	/**
	 * Expects six variants in the order setBaseEmoji adds them. Starting at 1 preselects the emoji
	 * exactly as it was pressed.
	 */
	public void bindVariants() {
		// Views are filled from indices 0 to 5.
		firstToneView.setText(variants.get(0));
		secondToneView.setText(variants.get(1));
		thirdToneView.setText(variants.get(2));
		fourthToneView.setText(variants.get(3));
		fifthToneView.setText(variants.get(4));
		sixthToneView.setText(variants.get(5));
		selectedIndex = 1;
		highlightTone(selectedIndex);
	}

	/**
	 * Tests only for skinToneFirst, so an emoji with another tone, or with none, opens no popup.
	 */
	public static boolean hasSkinToneModifier(String emoji) {
		return emoji.contains(skinToneFirst);
	}

	public void handleTouch(MotionEvent event) {
		// Zero width means the tone views are not laid out yet, so their bounds cannot be
		// measured.
		if (toneContainer.getChildAt(0).getWidth() == 0)
			return;
		if (toneBounds.size() == 0) {
			final int sids[] = new int[2];
			for (int i = 0; i < toneContainer.getChildCount(); i++) {
				toneContainer.getChildAt(i).getLocationOnScreen(sids);
				Rect rect = new Rect(sids[0], sids[1], sids[0] + toneContainer.getChildAt(i).getWidth(),
						sids[1] + toneContainer.getChildAt(i).getHeight());
				toneBounds.add(rect);
			}
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			int posX = (int)event.getRawX();
			int posY = (int)event.getRawY();
			// Raw coordinates are on screen, which matches getLocationOnScreen. For example,
			// sliding onto the third child sets selectedIndex to 2, the skinToneSecond variant.
			// Outside every tone the previous highlight stays.
			for (int i = 0; i < toneBounds.size(); i++) {
				if (toneBounds.get(i).contains(posX, posY)) {
					if (selectedIndex!= i) {
						selectedIndex = i;
						highlightTone(i);
					}
					return;
				}
			}
			// Not inside a section
			return;
		// Lifting the finger dismisses the popup, and onDismiss reports the current highlight.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			dismiss();
			return;
		default:
		}
	}

	public void setListener(SkinToneListener listener) {
		this.listener = listener;
	}

	public void setBaseEmoji(String baseEmoji) {
		if (variants != null) {
			variants.clear();
		} else {
			variants = new ArrayList<String>();
		}
		// Index 0 is the base with the modifier removed, index 1 is the emoji unchanged, and
		// indices 2 to 5 swap in the other four tones. For X plus skinToneFirst this gives X,
		// X+first, X+second, X+third, X+fourth and X+fifth.
		variants.add(baseEmoji.replace(skinToneFirst, ""));

		variants.add(baseEmoji);
		variants.add(baseEmoji.replace(skinToneFirst, skinToneSecond));
		variants.add(baseEmoji.replace(skinToneFirst, skinToneThird));
		variants.add(baseEmoji.replace(skinToneFirst, skinToneFourth));
		variants.add(baseEmoji.replace(skinToneFirst, skinToneFifth));

		bindVariants();
	}



	public void showAt(View anchor) {
		// Cleared so handleTouch measures the tone views again at the new position.
		toneBounds.clear();
		this.showAsDropDown(anchor, 0, -300);
	}

	@Override
	public void onDismiss() {
		// Nothing is reported when there is no listener or the variants list is null or empty.
		if (this.listener != null) {
			if (variants != null && variants.size() > 0)
				this.listener.onVariantSelected(variants.get(selectedIndex));
		}

	}
}
