/*
 * Builds an advanced keyboard settings screen in which each row is a CustomSettingsItemView bound
 * by ButterKnife. Each row is seeded from static OptionsManager fields. Its listener writes the
 * user's change back to OptionsManager, usually persists it with Prefs and posts a SettingsEvent
 * on the EventBus, and some rows also send an AceClientHelper tap log. initSettingValues runs from
 * both onCreateView and onResume, so every pass re-reads OptionsManager and replaces each row's
 * listener. Whether dependent rows are visible is derived from autoCompletion, suggestCorrection
 * and the current keyboard type through updateSuggestViews and updateMisTypingViews. Two click
 * handlers reset personalized data behind a confirmation dialog or request a suggestion-library
 * refresh.
 */
package com.navercorp.android.smartboard.activity.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.CustomSettingsItemView;
import com.navercorp.android.smartboard.core.ItemController;
import com.navercorp.android.smartboard.core.NaverKeyboardService;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.core.keyboard.LanguageManager;
import com.navercorp.android.smartboard.events.SettingsEvent;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.LogAction;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeManager;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.KeyboardUtil;
import app.crashlog.CrashLogger;
import com.pixplicity.easyprefs.library.Prefs;

import org.greenrobot.eventbus.EventBus;

/**
 * Bound rows are valid only between onCreateView and onDestroyView, and every listener created
 * here touches those rows and the shared static OptionsManager state.
 */
public class MoreSettingsFragment extends Fragment {

  private static final String TAG = "MoreSettingsFragment";
  /**
   * Each row carries its own pref key and category tag, read back through getPrefKey and
   * getCategoryTag; an empty key skips persisting, and an empty tag skips logging in
   * initBooleanItem.
   */
  @BindView(R.id.item_keyboard_width)
  CustomSettingsItemView keyboardWidthRate;
  @BindView(R.id.item_keyboard_height)
  CustomSettingsItemView keyboardHeightRate;
  @BindView(R.id.item_delay_time)
  CustomSettingsItemView delayTimeForLongPress;
  @BindView(R.id.item_cursor_movement_sensitivity)
  CustomSettingsItemView cursorMovementSensitivity;
  @BindView(R.id.item_number_symbol)
  CustomSettingsItemView numberSymbolPadType;
  @BindView(R.id.item_big_capital)
  CustomSettingsItemView showBigkCapital;
  @BindView(R.id.item_2_touch_dot)
  CustomSettingsItemView showDotDoubleClick;
  @BindView(R.id.item_dubulsik_dbl_tap_dbl_consonant)
  CustomSettingsItemView dubulsikDblTapDblConsonant;
  @BindView(R.id.item_chunjiin_plus_dbl_tap_dbl_consonant)
  CustomSettingsItemView chunjiinPlusDblTapDblConsonant;
  @BindView(R.id.item_danmoum_plus_dbl_tap_dbl_bottom_consonant)
  CustomSettingsItemView danmoumPlusDblTapDblBottomConsonant;
  @BindView(R.id.item_system_font)
  CustomSettingsItemView useSystemFont;
  @BindView(R.id.item_keyboard_bottom_padding)
  CustomSettingsItemView keyboardBottomPadding;
  @BindView(R.id.item_popup_view)
  CustomSettingsItemView feedbackPopup;
  @BindView(R.id.item_use_suggest)
  CustomSettingsItemView useSuggest;
  @BindView(R.id.item_show_weather)
  CustomSettingsItemView uesWeather;
  @BindView(R.id.item_show_news)
  CustomSettingsItemView useNews;
  @BindView(R.id.item_emoji_suggest)
  CustomSettingsItemView useEmojiSuggest;
  @BindView(R.id.item_show_notice)
  CustomSettingsItemView useNotice;
  @BindView(R.id.item_mistyping_recommend)
  CustomSettingsItemView useMisTypingRecommend;
  @BindView(R.id.item_mistyping_vibration)
  CustomSettingsItemView useMisTypingVib;
  @BindView(R.id.item_danmoum_correct)
  CustomSettingsItemView useDanmoumCorrect;
  @BindView(R.id.item_reset_suggest)
  CustomSettingsItemView resetSuggest;

  /**
   * Passed as the screen argument of every analytics call this fragment makes.
   */
  private final String screenName = "v2_setting_advanced";
  /**
   * Base context of the host activity, captured in onCreate and used for LanguageManager lookups,
   * ItemController and the toast.
   */
  private Context context;
  private Unbinder unbinder;

  /**
   * Height bar bounds in percent, passed to setSeekBarRange with keyboardRateStep as the step and
   * "%" as the unit label.
   */
  private final int minKeyboardHeight = 70;
  private final int maxKeyboardHeight = 120;

  /**
   * Width bar bounds in percent; the step of 5 is shared with the height bar.
   */
  private final int minKeyboardWidth = 0;
  private final int maxKeyboardWidth = 100;
  private final int keyboardRateStep = 5;

  /**
   * Long-press delay bounds in milliseconds, moved in steps of 50 with the "ms" label.
   */
  private final int minDelayTime = 150;
  private final int maxDelayTime = 650;
  private final int delayTimeStep = 50;

  /**
   * Cursor sensitivity bounds, moved one level at a time with the " level" label.
   */
  private final int minCursorSensitivity = 1;
  private final int maxCursorSensitivity = 15;
  private final int cursorSensitivityStep = 1;
  /**
   * Created in onCreate; the reset dialog builds its own ItemController instead of using this one.
   */
  ItemController itemController;

  private Theme currentTheme;

  public MoreSettingsFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DebugLogger.debug(TAG, "]] onCreate");
    // Requires the fragment to be attached, since getActivity() is dereferenced; it runs before
    // any view exists, so the context is ready for initSettingValues.
    context = getActivity().getBaseContext();
    itemController = new ItemController(context);
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.more_settings_fragment, container, false);
    // Binding must come before initSettingValues, which dereferences every bound row; the Unbinder
    // is kept so onDestroyView can release those references.
    unbinder = ButterKnife.bind(this, view);
    DebugLogger.debug(TAG, "onCreateView");
    initSettingValues();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Guards against a destroy without a prior successful bind.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    DebugLogger.debug(TAG, "]] onActivityCreated");
    // Fetched through the application context once the host activity has been created.
    currentTheme = ThemeManager.getInstance().getCurrentTheme(context.getApplicationContext());
  }

  @Override
  public void onResume() {
    super.onResume();
    DebugLogger.debug(TAG, "onResume");
    // Re-seeds every row on each resume, so values changed elsewhere while paused show up; this
    // also attaches fresh listeners.
    initSettingValues();
  }

  /**
   * Applies a toggled value to OptionsManager; initBooleanItem runs it before persisting, so any
   * state or visibility it changes is already in place when the SettingsEvent is posted.
   */
  @FunctionalInterface
  public interface RunnableForBooleanItem {

    void run(boolean item);
  }

  /**
   * Sets the row's checked state, then on each change runs the callback. If the row has a pref
   * key, it then stores the value under that key and posts a SettingsEvent whose type is the
   * string resource id resolved from the key. Last, it logs a tap if the row has a category tag. A
   * row with an empty key is only applied through the callback.
   */
  private void initBooleanItem(final CustomSettingsItemView itemView,
                               final RunnableForBooleanItem runnable,
                               boolean initialValue) {
    itemView.setCheck(initialValue);
    itemView.setOnUpdateDataListener(
            new CustomSettingsItemView.OnUpdateDataListener<Boolean>() {
              @Override
              public void onUpdateData(Boolean item) {
                runnable.run(item);
                if (!TextUtils.isEmpty(itemView.getPrefKey())) {
                  Prefs.putBoolean(itemView.getPrefKey(), item);

                  // KeyboardUtil turns the key string back into a string resource id, and that id
                  // becomes the event type.
                  int settingType = KeyboardUtil.getStringResourceId(getContext(), itemView.getPrefKey());
                  EventBus.getDefault().post(new SettingsEvent(settingType));
                }

                if (!TextUtils.isEmpty(itemView.getCategoryTag())) {
                  AceClientHelper.sendLogWithAction(screenName, itemView.getCategoryTag(),
                          LogAction.tap.toString());
                }
              }
            });
    // Runs once per initialization, not on each tap.
    DebugLogger.debug(TAG, "-->> screen : " + screenName + ", category: " +
            itemView.getCategoryTag() + ", action : tap");
  }

  //Initialize more setting value
  private void initSettingValues() {
    DebugLogger.debug(TAG, "initSettingValues");

    //Keyboard height sbar range
    keyboardHeightRate.setSeekBarRange(minKeyboardHeight, maxKeyboardHeight, (int) OptionsManager.boardHeight,
            keyboardRateStep, "%");
    // Each change stores the percentage in OptionsManager.boardHeight, persists it if the row has
    // a key, and announces it. If the keyboard service reports no visible keyboard, the host is
    // cast to MainSettingsActivity and asked to show it, so any other host activity would throw
    // ClassCastException.
    keyboardHeightRate.setOnUpdateDataListener(new CustomSettingsItemView.OnUpdateDataListener<Integer>() {
      @Override
      public void onUpdateData(Integer integer) {
        OptionsManager.boardHeight = integer;
        if (!TextUtils.isEmpty(keyboardHeightRate.getPrefKey())) {
          Prefs.putInt(keyboardHeightRate.getPrefKey(), integer);
        }
        // Unlike the toggles, this event is posted even when the pref key is empty.
        int settingType = KeyboardUtil.getStringResourceId(getContext(), keyboardHeightRate.getPrefKey());
        EventBus.getDefault().post(new SettingsEvent(settingType));

        if (!NaverKeyboardService.isKeyboardShown) {
          ((MainSettingsActivity) getActivity()).showKeyboard();
        }
      }
    });

    //Keyboard width
    int defaultKeyboardHorPadding = (int) OptionsManager.boardHorPadding;
    boolean edgeScreen = OptionsManager.edgeScreen;
    // A negative boardHorPadding is replaced for display only: the bar starts at 30 on edge
    // screens and at 0 otherwise. For example, -1 with edgeScreen true shows 30, while
    // OptionsManager keeps -1 until the user moves the bar.
    if (defaultKeyboardHorPadding < 0) {
      if (edgeScreen) {
        defaultKeyboardHorPadding = 30;
      } else {
        defaultKeyboardHorPadding = 0;
      }
    }
    keyboardWidthRate.setSeekBarRange(minKeyboardWidth, maxKeyboardWidth, defaultKeyboardHorPadding,
            keyboardRateStep, "%");
    // The bar edits OptionsManager.boardHorPadding within 0..100 and follows the same
    // announce-and-show-keyboard path as the height bar.
    keyboardWidthRate.setOnUpdateDataListener(new CustomSettingsItemView.OnUpdateDataListener<Integer>() {
      @Override
      public void onUpdateData(Integer integer) {
        DebugLogger.debugObjects(TAG, "onUpdateData==", integer);

        OptionsManager.boardHorPadding = integer;
        if (!TextUtils.isEmpty(keyboardHeightRate.getPrefKey())) {
          Prefs.putInt(keyboardWidthRate.getPrefKey(), integer);
        }
        int settingType = KeyboardUtil.getStringResourceId(getContext(), keyboardWidthRate.getPrefKey());
        EventBus.getDefault().post(new SettingsEvent(settingType));

        if (!NaverKeyboardService.isKeyboardShown) {
          ((MainSettingsActivity) getActivity()).showKeyboard();
        }
      }
    });

    //Change system font
    initBooleanItem(useSystemFont, new RunnableForBooleanItem() {
      @Override
      public void run(final boolean item) {
        OptionsManager.setUseSystemFont(item);
        // Posted from the callback; initBooleanItem posts a second SettingsEvent after persisting
        // when the row has a pref key, so subscribers may receive this setting twice per toggle.
        EventBus.getDefault().post(new SettingsEvent(R.string.pref_key_use_systemfont));
      }
    }, OptionsManager.isUseSystemFont());

    //Keyboard feedback
    if (LanguageManager.getInstance().isCurrentMainType()) {
      // On the main language type the popup row is hidden and gets no listener, so showPopup can't
      // be changed from this screen.
      feedbackPopup.setVisibility(View.GONE);
    } else {
      initBooleanItem(feedbackPopup, new RunnableForBooleanItem() {
        @Override
        public void run(final boolean item) {
          OptionsManager.showPopup = item;
        }
      }, OptionsManager.showPopup);
    }

    //Period input using double touch
    initBooleanItem(showDotDoubleClick, new RunnableForBooleanItem() {
      @Override
      public void run(final boolean item) {
        OptionsManager.doubleTapSpaceToPeriod = item;
      }
    }, OptionsManager.doubleTapSpaceToPeriod);

    //Use capitalization
    initBooleanItem(showBigkCapital, new RunnableForBooleanItem() {
      @Override
      public void run(final boolean item) {
        OptionsManager.useCapitalization = item;
      }
    }, OptionsManager.useCapitalization);

    //Dubulsik double tap consonant
    if (LanguageManager.getInstance().isDubulsikSelected()) {
      // Each of the three double-tap consonant rows is wired only when its own Korean layout is
      // selected and is hidden otherwise.
      initBooleanItem(dubulsikDblTapDblConsonant, new RunnableForBooleanItem() {
        @Override
        public void run(final boolean item) {
          OptionsManager.useDubulsikDblTapDblConsonant = item;
        }
      }, OptionsManager.useDubulsikDblTapDblConsonant);
    } else {
      dubulsikDblTapDblConsonant.setVisibility(View.GONE);
    }

    //Chunjiin plus double tap consonant
    if (LanguageManager.getInstance().isChunjiinPlusSelected()) {
      initBooleanItem(chunjiinPlusDblTapDblConsonant, new RunnableForBooleanItem() {
        @Override
        public void run(final boolean item) {
          OptionsManager.useChunjininDblTapDblConsonant = item;
        }
      }, OptionsManager.useChunjininDblTapDblConsonant);
    } else {
      chunjiinPlusDblTapDblConsonant.setVisibility(View.GONE);
    }

    //Danmoum plus double tap bottom consonant
    if (LanguageManager.getInstance().isDanmoumPlusSelected()) {
      initBooleanItem(danmoumPlusDblTapDblBottomConsonant, new RunnableForBooleanItem() {
        @Override
        public void run(final boolean item) {
          OptionsManager.useDanmoumDblTapDblBottomConsonant = item;
          // The row visibility is only touched while smart suggestion and typo suggestion are both
          // on. When either is off, the row has already been hidden and it stays hidden.
          if (OptionsManager.autoCompletion && OptionsManager.suggestCorrection) {
            // Checked shows the correction row and unchecked hides it, matching
            // updateMisTypingViews, where keyboard type 104 shows that row only with this option
            // on.
            if (item) {
              useDanmoumCorrect.setVisibility(View.VISIBLE);
            } else {
              useDanmoumCorrect.setVisibility(View.GONE);
            }
          }
        }
      }, OptionsManager.useDanmoumDblTapDblBottomConsonant);
    } else {
      danmoumPlusDblTapDblBottomConsonant.setVisibility(View.GONE);
    }

    //Keyboard bottom padding
    int defaultKeyboardBottomPadding = OptionsManager.keyboardBottomPadding;
    // Maps the stored padding to a selector index: 15 gives 1, 30 gives 2, and any other value,
    // including 0, gives 0. For example, a stored 20 selects index 0.
    if (defaultKeyboardBottomPadding == 15) {
      defaultKeyboardBottomPadding = 1;
    } else if (defaultKeyboardBottomPadding == 30){
      defaultKeyboardBottomPadding = 2;
    } else {
      defaultKeyboardBottomPadding = 0;
    }
    keyboardBottomPadding.setSelect(defaultKeyboardBottomPadding);
    keyboardBottomPadding.setOnUpdateDataListener(new CustomSettingsItemView.OnUpdateDataListener<Integer>() {
      @Override
      public void onUpdateData(Integer integer) {
        // Reverse of the mapping above: index 1 stores 15, index 2 stores 30, and any other index
        // stores 0. Each choice logs low, high or off under the row's category tag.
        switch (integer) {
          case 1:
            OptionsManager.keyboardBottomPadding = 15;
            AceClientHelper.sendLogWithAction(screenName, keyboardBottomPadding.getCategoryTag(),
                    "low");
            break;
          case 2:
            OptionsManager.keyboardBottomPadding = 30;
            AceClientHelper.sendLogWithAction(screenName, keyboardBottomPadding.getCategoryTag(),
                    "high");
            break;
          default:
            OptionsManager.keyboardBottomPadding = 0;
            AceClientHelper.sendLogWithAction(screenName, keyboardBottomPadding.getCategoryTag(),
                    "off");
            break;
        }
        // Persisted under a fixed resource key rather than the row's pref key, so saving doesn't
        // depend on the row's configuration.
        Prefs.putInt(getString(R.string.pref_key_keyboard_bottom_padding),
                OptionsManager.keyboardBottomPadding);

        EventBus.getDefault().post(new SettingsEvent(R.string.pref_key_keyboard_bottom_padding));
      }
    });

    //cursor sensitivity
    cursorMovementSensitivity.setSeekBarRange(minCursorSensitivity, maxCursorSensitivity,
            OptionsManager.cursorMovementSensitivity,
            cursorSensitivityStep, " level");
    // Only updates and persists; no SettingsEvent is posted, so other components see the new
    // sensitivity only through OptionsManager or the stored pref.
    cursorMovementSensitivity.setOnUpdateDataListener(new CustomSettingsItemView.OnUpdateDataListener<Integer>() {
      @Override
      public void onUpdateData(Integer integer) {
        OptionsManager.cursorMovementSensitivity = integer;
        if (!TextUtils.isEmpty(cursorMovementSensitivity.getPrefKey())) {
          Prefs.putInt(cursorMovementSensitivity.getPrefKey(), integer);
        }
      }
    });

    //Long-press delay time
    delayTimeForLongPress.setSeekBarRange(minDelayTime, maxDelayTime,
            OptionsManager.longPressDelay, delayTimeStep,
            "ms");
    // Same path as the height bar minus the keyboard-show step: store in longPressDelay, persist
    // if keyed, announce.
    delayTimeForLongPress.setOnUpdateDataListener(new CustomSettingsItemView.OnUpdateDataListener<Integer>() {
      @Override
      public void onUpdateData(Integer integer) {
        OptionsManager.longPressDelay = integer;
        if (!TextUtils.isEmpty(delayTimeForLongPress.getPrefKey())) {
          Prefs.putInt(delayTimeForLongPress.getPrefKey(), integer);
        }
        int settingType = KeyboardUtil.getStringResourceId(getContext(), delayTimeForLongPress.getPrefKey());
        EventBus.getDefault().post(new SettingsEvent(settingType));
      }
    });

    //Number/Symbol keyboard type
    int defaultNumberSymbolKeyboard = 0;
    // Stored types 1 and 2 select matching indexes; any other stored type, 0 included, selects
    // index 0.
    switch (OptionsManager.numberSymbolKeyboardType) {
      case 1:
        defaultNumberSymbolKeyboard = 1;
        break;
      case 2:
        defaultNumberSymbolKeyboard = 2;
        break;
    }
    numberSymbolPadType.setSelect(defaultNumberSymbolKeyboard);
    numberSymbolPadType.setOnUpdateDataListener(new CustomSettingsItemView.OnUpdateDataListener<Integer>() {
      @Override
      public void onUpdateData(Integer integer) {
        // Index and type coincide for 0..2, each logged under its own category. An index outside
        // that range leaves the type unchanged and logs nothing, yet the raw index is still
        // persisted and announced below.
        switch (integer) {
          case 0:
            OptionsManager.numberSymbolKeyboardType = 0;
            AceClientHelper.sendLogWithAction(screenName, "v2_koreantypestyle",
                    LogAction.tap.toString());
            break;
          case 1:
            OptionsManager.numberSymbolKeyboardType = 1;
            AceClientHelper.sendLogWithAction(screenName, "v2_phonestyle",
                    LogAction.tap.toString());
            break;
          case 2:
            OptionsManager.numberSymbolKeyboardType = 2;
            AceClientHelper.sendLogWithAction(screenName, "v2_2bulsikstyle",
                    LogAction.tap.toString());
            break;
          default:
            break;
        }
        if (!TextUtils.isEmpty(numberSymbolPadType.getPrefKey())) {
          Prefs.putInt(numberSymbolPadType.getPrefKey(), integer);
        }

        int settingType = KeyboardUtil.getStringResourceId(getContext(), numberSymbolPadType.getPrefKey());
        EventBus.getDefault().post(new SettingsEvent(settingType));
      }
    });

    //Smart Suggestion
    initBooleanItem(useSuggest, new RunnableForBooleanItem() {
      @Override
      public void run(final boolean item) {
        OptionsManager.autoCompletion = item;
        // Toggling suggestions shows or hides every dependent row at once.
        updateSuggestViews();
      }
    }, OptionsManager.autoCompletion);

    //Typo Notification
    initBooleanItem(useMisTypingRecommend, new RunnableForBooleanItem() {
      @Override
      public void run(final boolean item) {
        OptionsManager.suggestCorrection = item;
        // This toggle is visible only while autoCompletion is on, so updateMisTypingViews doesn't
        // have to check autoCompletion itself.
        updateMisTypingViews();
      }
    }, OptionsManager.suggestCorrection);

    //Danmoum auto-correction
    initBooleanItem(useDanmoumCorrect, new RunnableForBooleanItem() {
      @Override
      public void run(final boolean item) {
        OptionsManager.danmoumAutoCorrection = item;
      }
    }, OptionsManager.danmoumAutoCorrection);

    //Mistyping vibrate intensity.
    int defaultMisTypingVibStatus = 0;
    // Volume 1 selects index 1 and volume 10 selects index 2; any other stored volume shows index
    // 0, logged as off when chosen.
    if (OptionsManager.mistypingVibrationVolume == 1) {
      defaultMisTypingVibStatus = 1;
    } else if (OptionsManager.mistypingVibrationVolume == 10) {
      defaultMisTypingVibStatus = 2;
    }

    // Applied after the suggestion and typo toggles are seeded, so rows hidden by the current
    // autoCompletion, suggestCorrection and keyboard type start hidden.
    updateSuggestViews();
    useMisTypingVib.setSelect(defaultMisTypingVibStatus);
    useMisTypingVib.setOnUpdateDataListener(new CustomSettingsItemView.OnUpdateDataListener<Integer>() {
      @Override
      public void onUpdateData(Integer integer) {
        // Index 1 stores volume 1, index 2 stores volume 10, and any other index stores 0; the
        // value is then persisted under a fixed resource key and announced.
        switch (integer) {
          case 1:
            OptionsManager.mistypingVibrationVolume = 1;
            AceClientHelper.sendLogWithAction(screenName, useMisTypingVib.getCategoryTag(),
                    "low");
            break;
          case 2:
            OptionsManager.mistypingVibrationVolume = 10;
            AceClientHelper.sendLogWithAction(screenName, useMisTypingVib.getCategoryTag(),
                    "high");
            break;
          default:
            OptionsManager.mistypingVibrationVolume = 0;
            AceClientHelper.sendLogWithAction(screenName, useMisTypingVib.getCategoryTag(),
                    "off");
            break;
        }
        Prefs.putInt(getString(R.string.pref_key_mistyping_vibration_volume),
                OptionsManager.mistypingVibrationVolume);

        EventBus.getDefault().post(new SettingsEvent(R.string.pref_key_mistyping_vibration_volume));
      }
    });

    //Emojis recommend
    initBooleanItem(useEmojiSuggest, new RunnableForBooleanItem() {
      @Override
      public void run(final boolean item) {
        // The remaining toggles only assign their OptionsManager field; persisting, events and
        // logging come from initBooleanItem.
        OptionsManager.suggestEmoji = item;
      }
    }, OptionsManager.suggestEmoji);

    //Notice
    initBooleanItem(useNotice, new RunnableForBooleanItem() {
      @Override
      public void run(final boolean item) {
        OptionsManager.advanceSuggestNotice = item;
      }
    }, OptionsManager.advanceSuggestNotice);

    //Weather forecast
    initBooleanItem(uesWeather, new RunnableForBooleanItem() {
      @Override
      public void run(final boolean item) {
        OptionsManager.advanceSuggestWeather = item;
      }
    }, OptionsManager.advanceSuggestWeather);

    //News
    initBooleanItem(useNews, new RunnableForBooleanItem() {
      @Override
      public void run(final boolean item) {
        // The news row drives showSuggestContents.
        OptionsManager.showSuggestContents = item;
      }
    }, OptionsManager.showSuggestContents);
  }

  /**
   * With typo suggestion off, the vibration and Danmoum correction rows are hidden. With it on,
   * vibration shows, and correction shows for keyboard type 103, or for type 104 only when the
   * double-tap bottom consonant option is on. For example, suggestCorrection true, type 104 and
   * the option off give vibration visible and correction hidden.
   */
  private void updateMisTypingViews() {
    if (!OptionsManager.suggestCorrection) {
      useMisTypingVib.setVisibility(View.GONE);
      useDanmoumCorrect.setVisibility(View.GONE);
    } else {
      useMisTypingVib.setVisibility(View.VISIBLE);

      // Keyboard slot 0 is looked up again in the else-if when this check fails.
      if (LanguageManager.getInstance().getLanguageKeyboardType(context, 0) == 103) {
        useDanmoumCorrect.setVisibility(View.VISIBLE);
      } else if (LanguageManager.getInstance().getLanguageKeyboardType(context, 0) == 104 &&
              OptionsManager.useDanmoumDblTapDblBottomConsonant) {
        useDanmoumCorrect.setVisibility(View.VISIBLE);
      } else {
        useDanmoumCorrect.setVisibility(View.GONE);
      }
    }
  }

  /**
   * With autoCompletion on, the typo and emoji rows show, the suggest row drops its rounded bottom
   * and the typo sub-rows are recomputed. With it off, all four dependent rows are hidden and the
   * suggest row gets a rounded bottom.
   */
  private void updateSuggestViews() {
    if (OptionsManager.autoCompletion) {
      useMisTypingRecommend.setVisibility(View.VISIBLE);
      useEmojiSuggest.setVisibility(View.VISIBLE);
      useSuggest.setRoundBottom(false);
      updateMisTypingViews();
    } else {
      useMisTypingRecommend.setVisibility(View.GONE);
      useEmojiSuggest.setVisibility(View.GONE);
      useSuggest.setRoundBottom(true);
      useMisTypingVib.setVisibility(View.GONE);
      useDanmoumCorrect.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.item_reset_suggest)
  protected void onClickResetSuggest() {
    // The dialog can't be dismissed by back or outside touch, so the user must choose. Only
    // confirm logs, clears personalized data and posts the reset event; cancel does nothing.
    new AlertDialog.Builder(this.getContext())
            .setMessage(R.string.advanced_settings_reset_user_data_message)
            .setCancelable(false)
            .setPositiveButton(R.string.common_label_confirm,
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {

                        AceClientHelper.sendLogWithAction(screenName, "v2_reset_confirm",
                                LogAction.tap.toString());
                        // Built from getContext() at click time rather than reusing the
                        // itemController field.
                        ItemController controller = new ItemController(getContext());
                        controller.resetUserData();

                        EventBus.getDefault().post(new SettingsEvent(R.string.pref_key_reset_personalized_suggestion));
                      }
                    })
            .setNegativeButton(R.string.common_label_cancel,
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                      }
                    }).show();
  }

  @OnClick(R.id.item_init_suggest_library)
  protected void onClickInitSuggestLibrary() {
    // The refresh request is posted first; the rest logs the tap and records a crash-log line with
    // the current keyboard language and main option values.
    EventBus.getDefault().post(new SettingsEvent(R.string.pref_key_init_suggestion_library));
    AceClientHelper.sendLogWithAction(screenName, "v2_sug_lib_refresh",
            LogAction.tap.toString());

    // Uses the same keyboard slot 0 that updateMisTypingViews checks.
    final int keyboardType = LanguageManager.getInstance().getLanguageKeyboardType(context, 0);
    final String languageName = LanguageManager.getInstance().getName(keyboardType);
    CrashLogger.log("INIT_SUGGESTION_LIBRARY",
            "KOR_TYPE:" + languageName +
                    ", TypingNewErr:" + OptionsManager.useStatsErrorCorrection +
                    ", NK:" + OptionsManager.isNumberKeysShown(context) +
                    ", S_H_QKey:" + OptionsManager.useQuickKey +
                    ", Loc:" + OptionsManager.gpsPermission +
                    ", Recommand:" + OptionsManager.autoCompletion +
                    ", MissTypingSuggestion:" + OptionsManager.suggestCorrection +
                    ", Weather:" + OptionsManager.advanceSuggestWeather +
                    ", News:" + OptionsManager.showSuggestContents +
                    ", NumSym:" + OptionsManager.numberSymbolKeyboardType +
                    ", Font:" + OptionsManager.isUseSystemFont() +
                    ", Border:" + OptionsManager.isBorderShown(context) +
                    ",Swipe_quickmemo:" + OptionsManager.autoTextListSwitch);

    // Shown immediately after posting, without waiting for the refresh to finish.
    Toast.makeText(context, R.string.advanced_settings_init_suggest_library_message, Toast
            .LENGTH_LONG).show();
  }

  /**
   * Adds nothing beyond the superclass; rows are re-seeded from onResume instead.
   */
  @Override
  public void onPause() {
    super.onPause();
  }
}
