/*
 * Connects a TranslatesLangPanelPopup to the views of its layout. The constructor looks up each
 * needed view by id under the given root, stores it in the popup's fields, and attaches click
 * listeners that forward to the popup's changeSourceLang, onClickCancel and onClickTargetLang
 * handlers. The clickable views are also kept in this object's own fields so that unbind can later
 * detach their listeners. The two objects share state through the popup's fields, which are filled
 * on construction and nulled on unbind. Construction must come first, and unbind may succeed only
 * once.
 */
package com.navercorp.android.smartboard.core.translate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

/**
 * A non-null target marks a live binding. Once unbind sets it to null, the binding counts as
 * cleared.
 */
public class TranslatesLangPanelPopup_ViewBinding implements Unbinder {
  private TranslatesLangPanelPopup target;

  /**
   * The clickable views are held here only so unbind can remove their listeners. For the eighteen
   * target-language buttons, the popup keeps no single-view field of its own.
   */
  private View sourceLangKorView;

  private View sourceLangEngView;

  private View cancelButtonView;

  private View koEnView;

  private View koJaView;

  private View koZhCnView;

  private View koZhTwView;

  private View koViView;

  private View koThView;

  private View koEsView;

  private View koFrView;

  private View koIdView;

  private View enKoView;

  private View enJaView;

  private View enZhCnView;

  private View enZhTwView;

  private View enFrView;

  private View enDeView;

  private View enPtView;

  private View enHiView;

  private View enRuView;

  /**
   * Must run on the UI thread, and source must be the root whose subtree holds every id below. If
   * any id is missing, the lookup throws an exception whose message quotes the description string
   * naming the field or method that needed it. That keeps a layout that has drifted from these ids
   * from failing silently.
   */
  @UiThread
  public TranslatesLangPanelPopup_ViewBinding(final TranslatesLangPanelPopup target, View source) {
    this.target = target;

    View view;
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.backgroundOverlay = Utils.findRequiredView(source, R.id.background_overlay, "field 'backgroundOverlay'");
    // This view is both a popup field and a click target, so it is found once. castView then
    // checks that it is a TranslatesTextView and throws if it is not.
    view = Utils.findRequiredView(source, R.id.source_lang_kor, "field 'sourceLangKor' and method 'changeSourceLang'");
    target.sourceLangKor = Utils.castView(view, R.id.source_lang_kor, "field 'sourceLangKor'", TranslatesTextView.class);
    sourceLangKorView = view;
    // The debouncing listener drops further clicks that arrive before it re-enables itself, so a
    // rapid double tap reaches changeSourceLang once. The clicked view is the handler's only
    // argument, and it is the only thing that separates this call from the English button's.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeSourceLang(v);
      }
    });
    // The English source button gets the same wiring and the same handler as the Korean one, so
    // changeSourceLang receives either view.
    view = Utils.findRequiredView(source, R.id.source_lang_eng, "field 'sourceLangEng' and method 'changeSourceLang'");
    target.sourceLangEng = Utils.castView(view, R.id.source_lang_eng, "field 'sourceLangEng'", TranslatesTextView.class);
    sourceLangEngView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeSourceLang(v);
      }
    });
    // Containers for the two target-language groups. They are stored as plain views, with no cast.
    target.koTargets = Utils.findRequiredView(source, R.id.ko_targets, "field 'koTargets'");
    target.enTargets = Utils.findRequiredView(source, R.id.en_targets, "field 'enTargets'");
    // The cancel button is typed as AppCompatImageView, and the cast throws if the layout supplies
    // another type.
    view = Utils.findRequiredView(source, R.id.cancelButton, "field 'cancelButton' and method 'onClickCancel'");
    target.cancelButton = Utils.castView(view, R.id.cancelButton, "field 'cancelButton'", AppCompatImageView.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel(v);
      }
    });
    // The two title labels are fetched and cast in a single step because neither has a click
    // handler.
    target.sourceTitle = Utils.findRequiredViewAsType(source, R.id.source_lang, "field 'sourceTitle'", TextView.class);
    target.targetTitle = Utils.findRequiredViewAsType(source, R.id.target_lang, "field 'targetTitle'", TextView.class);
    // From here on, each Korean-source target button is bound only to onClickTargetLang and has no
    // popup field. The handler must work out the language from the clicked view alone.
    view = Utils.findRequiredView(source, R.id.ko_en, "method 'onClickTargetLang'");
    koEnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTargetLang(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ko_ja, "method 'onClickTargetLang'");
    koJaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTargetLang(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ko_zh_cn, "method 'onClickTargetLang'");
    koZhCnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTargetLang(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ko_zh_tw, "method 'onClickTargetLang'");
    koZhTwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTargetLang(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ko_vi, "method 'onClickTargetLang'");
    koViView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTargetLang(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ko_th, "method 'onClickTargetLang'");
    koThView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTargetLang(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ko_es, "method 'onClickTargetLang'");
    koEsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTargetLang(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ko_fr, "method 'onClickTargetLang'");
    koFrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTargetLang(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ko_id, "method 'onClickTargetLang'");
    koIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTargetLang(v);
      }
    });
    // The English-source group repeats the same wiring for its nine buttons. All eighteen share
    // one handler.
    view = Utils.findRequiredView(source, R.id.en_ko, "method 'onClickTargetLang'");
    enKoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTargetLang(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.en_ja, "method 'onClickTargetLang'");
    enJaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTargetLang(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.en_zh_cn, "method 'onClickTargetLang'");
    enZhCnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTargetLang(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.en_zh_tw, "method 'onClickTargetLang'");
    enZhTwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTargetLang(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.en_fr, "method 'onClickTargetLang'");
    enFrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTargetLang(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.en_de, "method 'onClickTargetLang'");
    enDeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTargetLang(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.en_pt, "method 'onClickTargetLang'");
    enPtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTargetLang(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.en_hi, "method 'onClickTargetLang'");
    enHiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTargetLang(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.en_ru, "method 'onClickTargetLang'");
    enRuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTargetLang(v);
      }
    });
    // The same eighteen ids are looked up again, this time each checked as a TranslatesTextView,
    // and passed to Utils.b. The result becomes targetLangs. The argument order is the nine
    // Korean-source buttons followed by the nine English-source buttons, for example ko_en first
    // and en_ru last. A button of the wrong type fails here, because the listener wiring above
    // never checked types.
    target.targetLangs = Utils.b(Utils.findRequiredViewAsType(source, R.id.ko_en, "field 'targetLangs'", TranslatesTextView.class), Utils.findRequiredViewAsType(source, R.id.ko_ja, "field 'targetLangs'", TranslatesTextView.class), Utils.findRequiredViewAsType(source, R.id.ko_zh_cn, "field 'targetLangs'", TranslatesTextView.class), Utils.findRequiredViewAsType(source, R.id.ko_zh_tw, "field 'targetLangs'", TranslatesTextView.class), Utils.findRequiredViewAsType(source, R.id.ko_vi, "field 'targetLangs'", TranslatesTextView.class), Utils.findRequiredViewAsType(source, R.id.ko_th, "field 'targetLangs'", TranslatesTextView.class), Utils.findRequiredViewAsType(source, R.id.ko_es, "field 'targetLangs'", TranslatesTextView.class), Utils.findRequiredViewAsType(source, R.id.ko_fr, "field 'targetLangs'", TranslatesTextView.class), Utils.findRequiredViewAsType(source, R.id.ko_id, "field 'targetLangs'", TranslatesTextView.class), Utils.findRequiredViewAsType(source, R.id.en_ko, "field 'targetLangs'", TranslatesTextView.class), Utils.findRequiredViewAsType(source, R.id.en_ja, "field 'targetLangs'", TranslatesTextView.class), Utils.findRequiredViewAsType(source, R.id.en_zh_cn, "field 'targetLangs'", TranslatesTextView.class), Utils.findRequiredViewAsType(source, R.id.en_zh_tw, "field 'targetLangs'", TranslatesTextView.class), Utils.findRequiredViewAsType(source, R.id.en_fr, "field 'targetLangs'", TranslatesTextView.class), Utils.findRequiredViewAsType(source, R.id.en_de, "field 'targetLangs'", TranslatesTextView.class), Utils.findRequiredViewAsType(source, R.id.en_pt, "field 'targetLangs'", TranslatesTextView.class), Utils.findRequiredViewAsType(source, R.id.en_hi, "field 'targetLangs'", TranslatesTextView.class), Utils.findRequiredViewAsType(source, R.id.en_ru, "field 'targetLangs'", TranslatesTextView.class));
  }

  /**
   * Releases the references in both directions: the popup's view fields and the listeners that
   * point back at the popup.
   */
  @Override
  @CallSuper
  public void unbind() {
    TranslatesLangPanelPopup target = this.target;
    // A null target means unbind has already run, so a second call throws instead of acting on
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared before anything else, so the binding counts as released even if a later step throws.
    this.target = null;

    // Nulls every popup field the constructor filled, targetLangs included, so the popup no longer
    // holds the layout's views.
    target.background = null;
    target.backgroundOverlay = null;
    target.sourceLangKor = null;
    target.sourceLangEng = null;
    target.koTargets = null;
    target.enTargets = null;
    target.cancelButton = null;
    target.sourceTitle = null;
    target.targetTitle = null;
    target.targetLangs = null;

    // Each anonymous listener captures the popup. Removing the listeners stops the views from
    // keeping the popup reachable and from calling its handlers after unbind. The local view
    // fields are then nulled so that this object drops the views too.
    sourceLangKorView.setOnClickListener(null);
    sourceLangKorView = null;
    sourceLangEngView.setOnClickListener(null);
    sourceLangEngView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    koEnView.setOnClickListener(null);
    koEnView = null;
    koJaView.setOnClickListener(null);
    koJaView = null;
    koZhCnView.setOnClickListener(null);
    koZhCnView = null;
    koZhTwView.setOnClickListener(null);
    koZhTwView = null;
    koViView.setOnClickListener(null);
    koViView = null;
    koThView.setOnClickListener(null);
    koThView = null;
    koEsView.setOnClickListener(null);
    koEsView = null;
    koFrView.setOnClickListener(null);
    koFrView = null;
    koIdView.setOnClickListener(null);
    koIdView = null;
    // The English-source buttons are released in the same way. All twenty-one stored views, three
    // single buttons plus eighteen target buttons, are handled before unbind returns.
    enKoView.setOnClickListener(null);
    enKoView = null;
    enJaView.setOnClickListener(null);
    enJaView = null;
    enZhCnView.setOnClickListener(null);
    enZhCnView = null;
    enZhTwView.setOnClickListener(null);
    enZhTwView = null;
    enFrView.setOnClickListener(null);
    enFrView = null;
    enDeView.setOnClickListener(null);
    enDeView = null;
    enPtView.setOnClickListener(null);
    enPtView = null;
    enHiView.setOnClickListener(null);
    enHiView = null;
    enRuView.setOnClickListener(null);
    enRuView = null;
  }
}
