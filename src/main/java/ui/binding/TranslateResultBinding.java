/*
 * Exposes the translation result layout's icon, close button, dividers, scroll area and many text
 * views as typed fields, so callers do not look them up by id. Both inflate overloads build the
 * layout and pass its root to bind. bind resolves each child by id in a fixed order and fails with
 * the id of the first one it cannot find. The root must be a RelativeLayout; it is returned by
 * getRoot and is also exposed as footerRow.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.translate.TranslatesTextView;

public final class TranslateResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final View topDivider;

  @NonNull
  public final AppCompatImageView closeButton;

  /**
   * Most text fields use the app's TranslatesTextView class, so each view under these ids must be
   * that class or bind throws ClassCastException on assignment.
   */
  @NonNull
  public final TranslatesTextView sourceText;

  @NonNull
  public final TranslatesTextView targetText;

  @NonNull
  public final TranslatesTextView originalText;

  @NonNull
  public final TranslatesTextView translatedText;

  @NonNull
  public final TranslatesTextView phoneticText;

  @NonNull
  public final TranslatesTextView exampleText;

  @NonNull
  public final TranslatesTextView synonymText;

  @NonNull
  public final TranslatesTextView titleText;

  @NonNull
  public final TranslatesTextView subtitleText;

  @NonNull
  public final TranslatesTextView noteText;

  /**
   * Not looked up by id: bind assigns the root itself here, so this is the same object as
   * rootView.
   */
  @NonNull
  public final RelativeLayout footerRow;

  @NonNull
  public final TranslatesTextView copyText;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TranslatesTextView speakText;

  @NonNull
  public final TranslatesTextView shareText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final TranslatesTextView resultText;

  /**
   * Guideline is a View subclass from the ConstraintLayout library, so it is found by id like the
   * other children, although its type differs from the other fields.
   */
  @NonNull
  public final Guideline headerDivider;

  @NonNull
  public final TranslatesTextView footerText;

  @NonNull
  public final TranslatesTextView hintText;

  @NonNull
  public final TranslatesTextView errorText;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null. The constructor just stores the references.
   */
  private TranslateResultBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage,
      @NonNull View topDivider, @NonNull AppCompatImageView closeButton,
      @NonNull TranslatesTextView sourceText, @NonNull TranslatesTextView targetText,
      @NonNull TranslatesTextView originalText, @NonNull TranslatesTextView translatedText,
      @NonNull TranslatesTextView phoneticText, @NonNull TranslatesTextView exampleText,
      @NonNull TranslatesTextView synonymText, @NonNull TranslatesTextView titleText,
      @NonNull TranslatesTextView subtitleText, @NonNull TranslatesTextView noteText,
      @NonNull RelativeLayout footerRow, @NonNull TranslatesTextView copyText,
      @NonNull View bottomDivider, @NonNull TextView labelText, @NonNull TranslatesTextView speakText,
      @NonNull TranslatesTextView shareText, @NonNull TextView statusText,
      @NonNull ScrollView contentScroll, @NonNull TranslatesTextView resultText,
      @NonNull Guideline headerDivider, @NonNull TranslatesTextView footerText,
      @NonNull TranslatesTextView hintText, @NonNull TranslatesTextView errorText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.topDivider = topDivider;
    this.closeButton = closeButton;
    this.sourceText = sourceText;
    this.targetText = targetText;
    this.originalText = originalText;
    this.translatedText = translatedText;
    this.phoneticText = phoneticText;
    this.exampleText = exampleText;
    this.synonymText = synonymText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.noteText = noteText;
    this.footerRow = footerRow;
    this.copyText = copyText;
    this.bottomDivider = bottomDivider;
    this.labelText = labelText;
    this.speakText = speakText;
    this.shareText = shareText;
    this.statusText = statusText;
    this.contentScroll = contentScroll;
    this.resultText = resultText;
    this.headerDivider = headerDivider;
    this.footerText = footerText;
    this.hintText = hintText;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslateResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslateResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that only addView below attaches the root. A non-null parent still
    // supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.translate_result, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so a non-null parent is required whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslateResultBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id left at the failing id. Lookups
    // stop at the first null, so only the first absent view in this order is reported.
    missingId: {
      id = R.id.icon_image;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view of the wrong class throws ClassCastException instead of reaching the null check.
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.source_text;
      TranslatesTextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.target_text;
      TranslatesTextView targetText = ViewBindings.findChildViewById(rootView, id);
      if (targetText == null) {
        break missingId;
      }

      id = R.id.original_text;
      TranslatesTextView originalText = ViewBindings.findChildViewById(rootView, id);
      if (originalText == null) {
        break missingId;
      }

      id = R.id.translated_text;
      TranslatesTextView translatedText = ViewBindings.findChildViewById(rootView, id);
      if (translatedText == null) {
        break missingId;
      }

      id = R.id.phonetic_text;
      TranslatesTextView phoneticText = ViewBindings.findChildViewById(rootView, id);
      if (phoneticText == null) {
        break missingId;
      }

      id = R.id.example_text;
      TranslatesTextView exampleText = ViewBindings.findChildViewById(rootView, id);
      if (exampleText == null) {
        break missingId;
      }

      id = R.id.synonym_text;
      TranslatesTextView synonymText = ViewBindings.findChildViewById(rootView, id);
      if (synonymText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TranslatesTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TranslatesTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.note_text;
      TranslatesTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The root itself becomes footerRow. This cast runs only after the thirteen lookups above
      // succeed, so a root that is not a RelativeLayout fails here with ClassCastException once
      // those ids exist.
      RelativeLayout footerRow = (RelativeLayout) rootView;

      id = R.id.copy_text;
      TranslatesTextView copyText = ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.speak_text;
      TranslatesTextView speakText = ViewBindings.findChildViewById(rootView, id);
      if (speakText == null) {
        break missingId;
      }

      id = R.id.share_text;
      TranslatesTextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.result_text;
      TranslatesTextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.header_divider;
      // The view under header_divider must be a Guideline. A different view class with this id
      // fails on type, not on absence.
      Guideline headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TranslatesTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TranslatesTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.error_text;
      TranslatesTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The root is cast again for rootView,
      // and footerRow is passed as that same object.
      return new TranslateResultBinding((RelativeLayout) rootView, iconImage, topDivider,
          closeButton, sourceText, targetText, originalText, translatedText, phoneticText,
          exampleText, synonymText, titleText, subtitleText, noteText, footerRow, copyText,
          bottomDivider, labelText, speakText, shareText, statusText, contentScroll, resultText,
          headerDivider, footerText, hintText, errorText);
    }
    // id still holds the failing lookup's id. getResourceName converts it to its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a required view absent from the layout, not a null argument from the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
