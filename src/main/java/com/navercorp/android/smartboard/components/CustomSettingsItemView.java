/*
 * A single settings row that inflates one layout holding every possible widget and shows only the
 * subset chosen by the integer viewType read from XML. The widgets include titles, caption, hint,
 * badges, two switches, a seek bar, check, lock and download icons, and two three-option rows.
 * Construction runs inflateViews, then setTypeArray, then refreshTheme. setTypeArray calls
 * setEnableCustom and applyBackground, which pick visibility, bold text, title colours and
 * background from viewType and the enabled flag. User input reaches the one UpdateDataListener as
 * a Boolean from the switches or an Integer option index, and refreshTheme reapplies colours taken
 * from the current theme's pattern 73.
 */
package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.preferences.SelectableTextView;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import app.theme.ThemeManager;
import app.util.DebugLog;
import app.util.GraphicUtil;

public class CustomSettingsItemView extends ConstraintLayout {

    private static final String TAG = "CustomSettingsItemView";

    private ThemeManager themeManager;

    private ViewGroup listContainer;
    private AppCompatTextView titleView;
    private AppCompatTextView titleSecondaryView;
    private AppCompatTextView subTitleView;
    private AppCompatTextView subTitleSecondaryView;
    private AppCompatTextView thirdTitleView;
    /**
     * Three option views used only by viewType 8; their clicks go through handleOptionClick, and
     * the chosen one is marked with the View selected state.
     */
    private TextView[] textViews = new TextView[3];
    /**
     * Three option views used by viewType 6 and 9; each is given its index 0..2 as a tag, and
     * selectListener receives that index back.
     */
    private SelectableTextView[] selectableTextViews = new SelectableTextView[3];
    private AppCompatTextView captionView;
    private AppCompatTextView hintView;
    private AppCompatImageView newBadgeView;
    private SwitchCompat toggleSwitch;
    private SwitchCompat secondToggleSwitch;
    private AppCompatImageView checkIcon;
    private AppCompatImageView lockIcon;
    private AppCompatImageView downloadIcon;
    private AppCompatImageView downloadingIndicator;
    private View topDivider;
    private View bottomDivider;
    private AppCompatSeekBar seekBar;
    private AppCompatImageView newBadgeView22;

    private final int colorWhite = Color.parseColor("#ffffff");
    private final int colorLightGray = Color.parseColor("#f8f8f8");
    private final int colorSubtitle = Color.parseColor("#b0bac4");
    private final int colorDisabled = Color.parseColor("#a3a9b6");
    private final int colorSelectedText = Color.parseColor("#ffffff");
    private final int colorUnselectedText = Color.parseColor("#B0BAC4");

    /**
     * Set once from the mode attribute in setTypeArray and not changed afterwards; the default 1
     * matches no case in applyBackground, so only title, background and bold styling apply.
     */
    private int viewType = 1;
    /**
     * Starts true and is changed only by setEnableCustom, and only for viewTypes 4, 5, 7, 17, 19,
     * 20 and 22; isEnabled returns this flag, not the View's own enabled state.
     */
    private boolean enabled = true;
    private boolean addable = false;
    private boolean needsDownload = false;
    private boolean downloading = false;
    /**
     * Both tags stay "" unless XML supplies a non-empty value, so their getters never return null.
     */
    private String categoryTag = "";
    private String prefKey = "";
    /**
     * Index 0..2 of the chosen option, updated only by setSelect for viewTypes 6, 8 and 9.
     */
    private int selectStep = 0;
    /**
     * Set true on ACTION_DOWN on a switch and cleared 200 ms later, so a check change in that
     * window counts as user-made even when the switch no longer reports isPressed.
     */
    private boolean touchPressed = false;
    private boolean showNewBadge = false;

    private UpdateDataListener updateDataListener;
    private ThirdTitleClickListener thirdTitleClickListener;

    /**
     * The payload is the index given in setTagAndListener, so the Integer cast holds; the
     * highlight is updated first, then the listener gets the same Integer.
     */
    private final SelectableTextView.OptionSelectedListener selectListener
            = new SelectableTextView.OptionSelectedListener() {
        @Override
        public void onOptionSelected(Object info) {
            setSelect((Integer) info);

            // update data
            if (updateDataListener != null) updateDataListener.onUpdateData(info);
        }
    };

    /**
     * The payload type depends on the source: Boolean from the switches via notifyUpdateData,
     * Integer option index from setSelect paths.
     */
    public interface UpdateDataListener<T> {
        void onUpdateData(T info);
    }

    /**
     * Declares only the SeekEventType enum and no callback method.
     */
    public interface OnSeekbarUpdateDataListener<T> {
        public static enum SeekEventType {
            START, ONPROGRESS, END
        }
    }

    public interface ThirdTitleClickListener {
        void onThirdTitleClick();
    }

    /**
     * inflateViews must run before setTypeArray, because setTypeArray writes into the child views
     * it looks up.
     */
    public CustomSettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews();
        initTypeArray(attrs);
    }

    /**
     * Styled attributes are resolved with defStyleAttr and no default style resource; the order of
     * steps is the same as in the two-argument constructor.
     */
    public CustomSettingsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews();
        initTypeArrayWithStyle(attrs, defStyleAttr);
    }

    /**
     * The TypedArray is recycled once read. refreshTheme runs last because it colours the caption
     * only if setTypeArray made it visible, and it tints widgets by the viewType just read.
     */
    private void initTypeArray(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomSettingsItemView);
        setTypeArray(a);
        a.recycle();
        refreshTheme();
    }

    private void initTypeArrayWithStyle(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomSettingsItemView, defStyleAttr, 0);
        setTypeArray(a);
        a.recycle();
        refreshTheme();
    }

    /**
     * The layout is inflated with attachToRoot false and then added, so it becomes this view's
     * only child. themeManager is fetched here because the colour helpers called by setSelect read
     * the current theme.
     */
    private void inflateViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(2131624002, this, false);
        addView(v);
        themeManager = ThemeManager.getInstance();

        newBadgeView = v.findViewById(R.id.vNewBadge);
        newBadgeView22 = v.findViewById(R.id.vNewBadge22);
        titleView = v.findViewById(R.id.title);
        subTitleView = v.findViewById(R.id.tvSub);
        thirdTitleView = v.findViewById(R.id.tvThird);
        thirdTitleView.setOnClickListener(view -> onThirdTitleViewClicked(view));
        captionView = v.findViewById(R.id.tvCaption);
        hintView = v.findViewById(R.id.tvHint);
        toggleSwitch = v.findViewById(R.id.switchToggle);
        checkIcon = v.findViewById(R.id.ivCheck);
        lockIcon = v.findViewById(R.id.ivLock);
        downloadIcon = v.findViewById(R.id.ivDownload);
        downloadingIndicator = v.findViewById(R.id.ivDownloading);
        topDivider = v.findViewById(R.id.vTopDivider);
        bottomDivider = v.findViewById(R.id.vBottomDivider);
        seekBar = v.findViewById(R.id.seekbar);
        secondToggleSwitch = v.findViewById(R.id.switchToggle2);
        listContainer = v.findViewById(R.id.ll_list_container);
        selectableTextViews[0] = v.findViewById(R.id.tv_list_item_1);
        selectableTextViews[1] = v.findViewById(R.id.tv_list_item_2);
        selectableTextViews[2] = v.findViewById(R.id.tv_list_item_3);

        textViews[0] = v.findViewById(R.id.tv_keep_item_1);
        textViews[1] = v.findViewById(R.id.tv_keep_item_2);
        textViews[2] = v.findViewById(R.id.tv_keep_item_3);
        // Each keep item routes its click to handleOptionClick, which maps the view id to an
        // index.
        for (TextView textView : textViews) {
            textView.setOnClickListener(view -> onTextViewClicked(view));
        }
        // set tag and listener
        for (int i = 0; i < selectableTextViews.length; i++) {
            // The tag i is the value passed back to selectListener when that option is chosen.
            selectableTextViews[i].setTagAndListener(i, selectListener);
        }

        subTitleSecondaryView = v.findViewById(R.id.tvSubSecondary);
        titleSecondaryView = v.findViewById(R.id.tvTitleSecondary);

        setSelect(0);
    }

    private void onThirdTitleViewClicked(View view) {
        notifyThirdTitleClick();
    }

    private void onTextViewClicked(View view) {
        handleOptionClick(view);
    }

    /**
     * viewType 7 reports changes even while disabled; every other type reports only while enabled,
     * and the Boolean is autoboxed into the listener.
     */
    private void notifyUpdateData(boolean isChecked) {
        if (viewType == 7 || enabled) {
            if (updateDataListener != null) {
                updateDataListener.onUpdateData(isChecked);
            }
        }
    }

    /**
     * The selected view gets a fresh background resource whose GradientDrawable is then filled and
     * given a 0.5 dp stroke in the theme colour, and its text turns white. Unselected views get a
     * fixed resource and grey text. Fake bold is added to all three either way.
     */
    private void updateTextViewsColor() {
        int pattern73 = themeManager.getCurrentTheme(getContext()).getColorPattern73();
        // change color
        for (TextView textView : textViews) {
            if (!textView.isSelected()) {
                textView.setTextColor(colorUnselectedText);
                textView.setBackgroundResource(2131231580);
            } else {
                textView.setTextColor(colorSelectedText);
                textView.setBackgroundResource(2131230920);

                GradientDrawable shape = (GradientDrawable) textView.getBackground();
                shape.setColor(pattern73);
                shape.setStroke(GraphicUtil.dpToPx(0.5f), pattern73);
                textView.setBackground(shape);
            }

            // apply bold text to all three textviews
            textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        }
    }

    /**
     * viewType is read first because every later branch depends on it. Title and subtitle go to
     * both the primary and secondary views, so viewType 22 can swap which pair is visible.
     */
    private void setTypeArray(TypedArray a) {
        viewType = a.getInteger(R.styleable.CustomSettingsItemView_mode, 1);
        final String title = a.getString(R.styleable.CustomSettingsItemView_title);
        final boolean showNewBadge = a.getBoolean(R.styleable.CustomSettingsItemView_isNewItem, false);
        addable = a.getBoolean(R.styleable.CustomSettingsItemView_idAdd, false);
        needsDownload = a.getBoolean(R.styleable.CustomSettingsItemView_needToDownload, false);
        downloading = a.getBoolean(R.styleable.CustomSettingsItemView_isDownloading, false);
        final String subTitle = a.getString(R.styleable.CustomSettingsItemView_subTitle);
        final String thirdTitle = a.getString(R.styleable.CustomSettingsItemView_thirdTitle);
        final String caption = a.getString(R.styleable.CustomSettingsItemView_descTitle);
        final String hint = a.getString(R.styleable.CustomSettingsItemView_desc);
        final String categoryTag = a.getString(R.styleable.CustomSettingsItemView_categoryTag);
        final String prefKey = a.getString(R.styleable.CustomSettingsItemView_prefKey);
        final String option1 = a.getString(R.styleable.CustomSettingsItemView_stepName1);
        final String option2 = a.getString(R.styleable.CustomSettingsItemView_stepName2);
        final String option3 = a.getString(R.styleable.CustomSettingsItemView_stepName3);
        if (!TextUtils.isEmpty(categoryTag)) this.categoryTag = categoryTag;
        if (!TextUtils.isEmpty(prefKey)) this.prefKey = prefKey;

        // title, subtitle, thirdtitle
        titleSecondaryView.setText(title);
        titleView.setText(title);
        // Only true is applied here; false leaves the badge at its layout default.
        if (showNewBadge) setShowNewBadge(showNewBadge);
        subTitleView.setText(subTitle);
        subTitleSecondaryView.setText(subTitle);
        if (!TextUtils.isEmpty(thirdTitle)) {
            thirdTitleView.setText(thirdTitle);
            thirdTitleView.setVisibility(VISIBLE);
        }

        // caption
        if (!TextUtils.isEmpty(caption)) {
            // change title view
            titleView.setVisibility(GONE);

            // caption
            captionView.setText(caption);
            captionView.setVisibility(VISIBLE);
        }
        // hint
        if (!TextUtils.isEmpty(hint)) {
            hintView.setText(hint);
            hintView.setVisibility(VISIBLE);
        }

        // rounding
        boolean isRoundTop = a.getBoolean(9, true);
        boolean isRoundBottom = a.getBoolean(11, true);
        boolean showTopDivider = a.getBoolean(R.styleable.CustomSettingsItemView_showTopLine, false);
        boolean showBottomDivider = a.getBoolean(R.styleable.CustomSettingsItemView_showBottomLine, false);
        GradientDrawable roundBg = null;
        if (isRoundTop && isRoundBottom) {
            roundBg = (GradientDrawable) getResources().getDrawable(2131231828);
        } else if (isRoundTop) {
            roundBg = (GradientDrawable) getResources().getDrawable(2131231889);
        } else if (isRoundBottom) {
            roundBg = (GradientDrawable) getResources().getDrawable(2131230953);
        }

        /* default setting
        isEnabled  true
        application of background according to the item's view type
         */
        // default) enabled
        setEnableCustom(enabled);

        // apply background
        applyBackground(roundBg);

        if (showTopDivider) topDivider.setVisibility(VISIBLE);
        if (showBottomDivider) bottomDivider.setVisibility(VISIBLE);
        // Makes the row itself consume clicks, even for types that show no interactive widget.
        this.setClickable(true);

        // Option labels go only to the row that the viewType shows; other types ignore the
        // stepName attributes.
        if (viewType == 6 || viewType == 9) {
            selectableTextViews[0].setText(option1);
            selectableTextViews[1].setText(option2);
            selectableTextViews[2].setText(option3);
        } else if (viewType == 8) {
            textViews[0].setText(option1);
            textViews[1].setText(option2);
            textViews[2].setText(option3);
        }
    }

    /**
     * Same colouring as updateTextViewsColor for viewTypes 6 and 9, but no bold flag is added.
     */
    private void updateSelectableTextsColor() {
        int pattern73 = themeManager.getCurrentTheme(getContext()).getColorPattern73();
        // change color
        for (SelectableTextView textView : selectableTextViews) {
            if (!textView.isSelected()) {
                textView.setTextColor(colorUnselectedText);
                textView.setBackgroundResource(2131231580);
            } else {
                textView.setTextColor(colorSelectedText);
                textView.setBackgroundResource(2131230920);

                GradientDrawable shape = (GradientDrawable) textView.getBackground();
                shape.setColor(pattern73);
                shape.setStroke(GraphicUtil.dpToPx(0.5f), pattern73);
                textView.setBackground(shape);
            }
        }
    }

    /**
     * Widgets are only ever made VISIBLE here, never hidden, so repeated calls can only add to
     * what shows. The switch listeners are attached again on each call. For example, viewType 4
     * while disabled sets highlightable false, and the disabled branch gives grey title text on a
     * light grey background.
     */
    private void applyBackground(GradientDrawable roundBackground) {
        // viewType UI setting
        boolean boldTitle = true;
        boolean highlightable = true;
        switch (viewType) {
            case 2:
                boldTitle = false;
                highlightable = false;
                break;

            case 3:
                checkIcon.setVisibility(View.VISIBLE);
                break;

            case 4:
                toggleSwitch.setVisibility(View.VISIBLE);
                boldTitle = false;
                highlightable = false;
                break;

            case 5:
                toggleSwitch.setVisibility(View.VISIBLE);
                break;

            case 6:
                listContainer.setVisibility(View.VISIBLE);
                boldTitle = false;
                highlightable = false;
                break;

            case 7:
                secondToggleSwitch.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                break;

            case 8:
                for (TextView textView : textViews) {
                    textView.setVisibility(View.VISIBLE);
                }
                break;

            case 9:
                listContainer.setVisibility(View.VISIBLE);
                break;

            case 10:
                checkIcon.setVisibility(View.VISIBLE);
                highlightable = false;
                break;

            case 16:
                subTitleView.setVisibility(View.VISIBLE);
                boldTitle = false;
                highlightable = false;
                break;

            case 17:
                subTitleView.setVisibility(View.VISIBLE);
                checkIcon.setVisibility(View.VISIBLE);
                break;

            case 18:
                subTitleView.setVisibility(View.VISIBLE);
                checkIcon.setVisibility(View.VISIBLE);
                break;

            case 19:
                subTitleView.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                boldTitle = false;
                highlightable = false;
                break;

            case 20:
                subTitleView.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                break;

            case 21:
                subTitleView.setVisibility(View.VISIBLE);
                checkIcon.setVisibility(View.VISIBLE);
                boldTitle = false;
                highlightable = false;
                break;

            case 22:
                toggleSwitch.setVisibility(View.VISIBLE);
                subTitleSecondaryView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.INVISIBLE);
                titleSecondaryView.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

        // enabled items (and the toggle group) get the highlighted style
        boolean highlighted = (viewType == 7 || enabled) && highlightable;

        // set bold title
        if (boldTitle) {
            titleView.setPaintFlags(titleView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
            titleSecondaryView.setPaintFlags(titleSecondaryView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
            captionView.setPaintFlags(captionView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        } else {
            titleView.setPaintFlags(titleView.getPaintFlags() & (~Paint.FAKE_BOLD_TEXT_FLAG));
            titleSecondaryView.setPaintFlags(titleSecondaryView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
            captionView.setPaintFlags(captionView.getPaintFlags() & (~Paint.FAKE_BOLD_TEXT_FLAG));
        }

        // Styling with background
        if (highlighted) {
            titleView.setTextColor(0xFF202023);
            titleSecondaryView.setTextColor(0xFF202023);
            // background color
            if (roundBackground != null) {
                roundBackground.setColor(colorWhite);
                roundBackground.setStroke(GraphicUtil.dpToPxInt(1), colorWhite);
                setBackground(roundBackground);
            } else {
                setBackgroundColor(colorWhite);
            }
        } else {
            // Enabled setting
            if (enabled) {
                titleView.setTextColor(Color.parseColor("#666666"));
                titleSecondaryView.setTextColor(Color.parseColor("#666666"));
            } else {
                titleView.setTextColor(colorDisabled);
                titleSecondaryView.setTextColor(colorDisabled);
            }
            DebugLog.debugObjects(TAG, titleView.getText());
            // background color
            if (roundBackground != null) {
                roundBackground.setColor(colorLightGray);
                roundBackground.setStroke(GraphicUtil.dpToPxInt(1), colorLightGray);
                setBackground(roundBackground);
            } else {
                setBackgroundColor(colorLightGray);
            }
        }

        // touch listener
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchPressed = true;
                    titleView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            touchPressed = false;
                        }
                    }, 200);
                    titleSecondaryView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            touchPressed = false;
                        }
                    }, 200);
                }
                return false;
            }
        };

        // toggle listener
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DebugLog.debugObjects(TAG, "onCheckedChange",
                        "buttonView.isPressed()", buttonView.isPressed(), "isChecked", isChecked);
                // Only changes with a live press or a touch in the last 200 ms are reported, so a
                // setCheck call from code outside that window does not reach the listener.
                if (touchPressed || buttonView.isPressed()) {
                    notifyUpdateData(isChecked);
                }
            }
        };

        // Listeners go only on the switch used by each type: the first switch for 4, 5 and 22, the
        // second switch for 7.
        if (viewType == 4
                || viewType == 5
                || viewType == 22) {
            toggleSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
            toggleSwitch.setOnTouchListener(onTouchListener);
        }

        if (viewType == 7) {
            secondToggleSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
            secondToggleSwitch.setOnTouchListener(onTouchListener);
        }
    }

    public String getCategoryTag() {
        return categoryTag;
    }

    public String getPrefKey() {
        return prefKey;
    }

    public int getSelectStep() {
        return selectStep;
    }

    /**
     * Returns the custom flag kept by setEnableCustom; calling View.setEnabled does not change
     * this value.
     */
    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Ids 1 to 3 map to indexes 0 to 2. Any other id leaves the selection unchanged, but the
     * listener is still called with the current step as an Integer.
     */
    protected void handleOptionClick(View v) {
        switch (v.getId()) {
            case R.id.tv_keep_item_1:
                setSelect(0);
                break;

            case R.id.tv_keep_item_2:
                setSelect(1);
                break;

            case R.id.tv_keep_item_3:
                setSelect(2);
                break;
        }

        if (updateDataListener != null) {
            updateDataListener.onUpdateData(getSelectStep());
        }
    }

    public void notifyThirdTitleClick() {
        if (thirdTitleClickListener != null) {
            thirdTitleClickListener.onThirdTitleClick();
        }
    }

    /**
     * Each branch recolours only the widgets its viewType shows. viewType 17 uses the theme colour
     * for its subtitle only while enabled, and the disabled grey otherwise.
     */
    public void refreshTheme() {
        Theme currentTheme = themeManager.getCurrentTheme(getContext());
        int pattern73 = currentTheme.getColorPattern73();
        if (viewType == 17) {
            if (isEnabled()) {
                subTitleView.setTextColor(currentTheme.getColorPattern73());
            } else {
                subTitleView.setTextColor(colorDisabled);
            }
        } else if (viewType == 18) {
            subTitleView.setTextColor(colorSubtitle);
        } else if (viewType == 20
                || viewType == 19) {
            subTitleView.setTextColor(colorSubtitle);
        } else if (viewType == 5
                || viewType == 4
                || viewType == 7
                || viewType == 22) {

            // switch color
            int[] colors = new int[] {
                    pattern73,
                    Color.parseColor("#e7e9ee")
            };

            int[][] states = new int[][] {
                    new int[] {android.R.attr.state_checked},
                    new int[] {}
            };

            ColorStateList colorStateList = new ColorStateList(states, colors);

            // Both switches are tinted whichever one the type shows.
            toggleSwitch.setTrackTintList(colorStateList);
            secondToggleSwitch.setTrackTintList(colorStateList);
        } else if (viewType == 6
                || viewType == 9) {
            updateSelectableTextsColor();
        } else if (viewType == 8) {
            updateTextViewsColor();
        }

        if (captionView.getVisibility() == VISIBLE) {
            captionView.setTextColor(pattern73);
        }
    }

    /**
     * Only stores the flag; it takes effect on the next setEnableCustom call for viewType 17.
     */
    public void setAdd(boolean isAddable) {
        this.addable = isAddable;
    }

    /**
     * Other types ignore the call. setChecked fires onCheckedChanged, but the touch filter there
     * keeps this call from notifying outside a recent touch.
     */
    public void setCheck(boolean isChecked) {
        if (viewType == 4
                || viewType == 5
                || viewType == 7
                || viewType == 22) {
            if (viewType == 7) {
                secondToggleSwitch.setChecked(isChecked);
            } else {
                toggleSwitch.setChecked(isChecked);
            }
        }
    }

    /**
     * true hides the download icon and starts the indicator animation. false stops and hides the
     * indicator but does not show the download icon again.
     */
    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
        if (downloading) {
            downloadIcon.setVisibility(GONE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), 2130772030);
            downloadingIndicator.startAnimation(animation);
            downloadingIndicator.setVisibility(VISIBLE);
        } else {
            downloadingIndicator.clearAnimation();
            downloadingIndicator.setVisibility(GONE);
        }
    }

    /**
     * Only the three type groups below store the flag; for any other type the call changes
     * nothing. Each group reapplies the background using the current one when it is a
     * GradientDrawable, or a plain colour otherwise.
     */
    public void setEnableCustom(boolean enableCustom) {
        if (viewType == 17) {
            // enabled flag
            enabled = enableCustom;

            // set background color
            applyBackground(getBackground() instanceof GradientDrawable ? (GradientDrawable) getBackground() : null);

            if (enableCustom) {
                Theme currentTheme = themeManager.getCurrentTheme(getContext());

                // default UI
                subTitleView.setVisibility(VISIBLE);
                subTitleView.setTextColor(currentTheme.getColorPattern73());
                lockIcon.setVisibility(GONE);
                checkIcon.setVisibility(VISIBLE);
                downloadIcon.setVisibility(GONE);
                downloadingIndicator.setVisibility(GONE);
            } else {
                // addable
                if (addable) {
                    // insert UI
                    subTitleView.setVisibility(GONE);
                    lockIcon.setVisibility(VISIBLE);
                    lockIcon.setColorFilter(colorDisabled);
                    checkIcon.setVisibility(GONE);
                    downloadIcon.setVisibility(GONE);
                    downloadingIndicator.setVisibility(GONE);
                } else {
                    if (downloading) {
                        subTitleView.setVisibility(GONE);
                        lockIcon.setVisibility(GONE);
                        checkIcon.setVisibility(GONE);
                        downloadIcon.setVisibility(GONE);
                        downloadingIndicator.setVisibility(VISIBLE);
                    } else {
                        // need download
                        if (needsDownload) {
                            subTitleView.setVisibility(GONE);
                            lockIcon.setVisibility(GONE);
                            checkIcon.setVisibility(GONE);
                            downloadIcon.setVisibility(VISIBLE);
                            downloadingIndicator.setVisibility(GONE);
                        }
                        // downloaded
                        else {
                            // disabled UI
                            subTitleView.setVisibility(VISIBLE);
                            subTitleView.setTextColor(colorDisabled);
                            checkIcon.setVisibility(VISIBLE);
                            downloadIcon.setVisibility(GONE);
                            downloadingIndicator.setVisibility(GONE);
                        }
                    }
                }
            }
        } else if (viewType == 5
                || viewType == 4
                || viewType == 22) {
            // enabled flag
            enabled = enableCustom;

            // set background color
            applyBackground(getBackground() instanceof GradientDrawable ? (GradientDrawable) getBackground() : null);

            toggleSwitch.setEnabled(enableCustom);
            // A disabled switch is drawn at 15% opacity and cannot be toggled.
            toggleSwitch.setAlpha(enableCustom ? 1f : 0.15f);
        } else if (viewType == 7
                || viewType == 19
                || viewType == 20) {
            // enabled flag
            enabled = enableCustom;

            // set background color
            applyBackground(getBackground() instanceof GradientDrawable ? (GradientDrawable) getBackground() : null);

            // set progress color
            int progressColor = enabled ?
                    themeManager.getCurrentTheme(getContext()).getColorPattern73() :
                    Color.parseColor("#d6dae2");
            ColorStateList colorStateList = new ColorStateList(
                    new int[][] {
                        new int[] {android.R.attr.state_enabled},
                        new int[0]
                    },
                    new int[] {
                        progressColor,
                        progressColor,
                        Color.parseColor("#d6dae2")
                    }
            );

            seekBar.setProgressTintList(colorStateList);
            // The seek bar's enabled state follows the flag, so a disabled 7, 19 or 20 row cannot
            // be dragged.
            seekBar.setEnabled(enableCustom);
        }
    }

    /**
     * Shows or hides the icon at once for any viewType; the stored flag is read later by
     * setEnableCustom for viewType 17.
     */
    public void setNeedToDownload(boolean needToDownload) {
        this.needsDownload = needToDownload;
        downloadIcon.setVisibility(needToDownload ? VISIBLE : GONE);
    }

    /**
     * viewType 22 has its own badge view placed beside its secondary title. Unlike
     * setShowNewBadge, this method does not store the flag.
     */
    public void setNewItemVisible(boolean isNewItemVisible) {
        if(viewType == 22){
            if(isNewItemVisible)
                newBadgeView22.setVisibility(View.VISIBLE);
            else
                newBadgeView22.setVisibility(View.GONE);
        } else {
            if(isNewItemVisible) {
                newBadgeView.setVisibility(View.VISIBLE);
            } else {
                newBadgeView.setVisibility(View.GONE);
            }
        }
    }

    public void setOnSeekbarUpdateListener(
        OnSeekbarUpdateDataListener listener
    ) {
    }

    /**
     * Only one listener is held; a new one replaces the old, and null stops the callbacks.
     */
    public void setOnThirdTitleClickListener(ThirdTitleClickListener listener) {
        this.thirdTitleClickListener = listener;
    }

    public void setOnUpdateDataListener(UpdateDataListener listener) {
        this.updateDataListener = listener;
    }

    /**
     * The top corners are rounded in both cases: false uses the top-only drawable and true the
     * both-rounded one. The whole of applyBackground runs again.
     */
    public void setRoundBottom(boolean isRoundBottom) {
        GradientDrawable roundBg;
        if (!isRoundBottom) {
            roundBg = (GradientDrawable) getResources().getDrawable(2131231889);
        } else {
            roundBg = (GradientDrawable) getResources().getDrawable(2131231828);
        }

        applyBackground(roundBg);
    }

    /**
     * There is no range check. An index outside 0..2 is stored but leaves every option unselected,
     * and types other than 6, 8 and 9 ignore the call.
     */
    public void setSelect(int selectIndex) {
        if (viewType == 6
                || viewType == 9) {
            this.selectStep = selectIndex;
            for(int i = 0; i < selectableTextViews.length; i++) {
                if (i == this.selectStep) {
                    selectableTextViews[i].setSelected(true);
                } else {
                    selectableTextViews[i].setSelected(false);
                }
            }
            updateSelectableTextsColor();
        } else if (viewType == 8) {
            this.selectStep = selectIndex;
            for(int i = 0; i < textViews.length; i++) {
                textViews[i].setSelected(i == selectIndex);
            }
            updateTextViewsColor();
        }
    }

    public void setShowNewBadge(boolean isShow) {
        this.showNewBadge = isShow;
        if (viewType == 22) {
            if (isShow) {
                newBadgeView22.setVisibility(VISIBLE);
            } else {
                newBadgeView22.setVisibility(GONE);
            }
        } else {
            if (isShow) {
                newBadgeView.setVisibility(VISIBLE);
            } else {
                newBadgeView.setVisibility(GONE);
            }
        }
    }

    public void setSubTitle(String text) {
        // Ignored for any viewType below 10; for example, a viewType 7 row drops the text.
        if (viewType < 10) return;

        subTitleView.setText(text);
    }

    /**
     * Both title views get the text, so whichever layout variant is visible shows it.
     */
    public void setTitle(String text) {
        titleView.setText(text);
        titleSecondaryView.setText(text);
    }

    public void setThirdTitleVisible(boolean isThirdVisible) {
        thirdTitleView.setVisibility(isThirdVisible ? View.VISIBLE : View.GONE);
    }
}
