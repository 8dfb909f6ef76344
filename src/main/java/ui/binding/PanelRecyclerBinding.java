/*
 * Holds typed references to the views of one inflated panel layout, found once so callers use
 * fields instead of repeated lookups. Either inflate overload builds the layout from its resource
 * and hands the root to bind, or a caller passes an existing root straight to bind. bind looks up
 * each required child by ID in a fixed order and wraps two included sub-layouts in their own
 * binding classes. It builds the object only when every required child is present; the first
 * absent one ends bind with a NullPointerException naming its resource. One child is optional and
 * may be null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smartboard.components.RoundColoredTextView;

/**
 * Instances come only from bind, because the constructor is private; every field is final and set
 * once, so a binding stays tied to the view tree it was built from.
 */
public final class PanelRecyclerBinding implements ViewBinding {
  /**
   * The view passed to bind, exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a view: bind wraps the child found under the first ID in
   * ScrollListBinding, so that sub-layout's own views are reached through this object.
   */
  @NonNull
  public final ScrollListBinding uppperScrollLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Also a nested binding, made by GroupedImagesBinding.bind from the child found under its ID.
   */
  @NonNull
  public final GroupedImagesBinding upperLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatImageView titleNext;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View spaceA;

  @NonNull
  public final View spaceB;

  @NonNull
  public final AppCompatImageView badgeIcon;

  @NonNull
  public final RoundColoredTextView badge;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final AppCompatTextView firstItemText;

  @NonNull
  public final View lineSpaceA;

  @NonNull
  public final AppCompatTextView secondItemText;

  @NonNull
  public final AppCompatTextView thirdItemText;

  @NonNull
  public final View lineSpaceB;

  @NonNull
  public final AppCompatTextView fourthItemText;

  @NonNull
  public final AppCompatTextView fifthItemText;

  @NonNull
  public final View lineSpaceC;

  @NonNull
  public final AppCompatTextView sixthItemText;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView firstLineText;

  @NonNull
  public final AppCompatTextView secondLineText;

  @NonNull
  public final AppCompatTextView thirdLineText;

  @NonNull
  public final AppCompatTextView fourthLineText;

  @NonNull
  public final AppCompatTextView fifthLineText;

  /**
   * A ConstraintLayout Group helper, which applies visibility to the views it references rather
   * than drawing anything itself.
   */
  @NonNull
  public final Group group;

  /**
   * The only nullable field: bind never checks it, so it is null whenever the bound layout has no
   * child with its ID, and callers must null-check it before use.
   */
  @Nullable
  public final ConstraintLayout twoPageHorizontalPanel;

  /**
   * Only stores its arguments and performs no checks, so the non-null promise on the fields rests
   * entirely on the lookups in bind.
   */
  private PanelRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollListBinding uppperScrollLayout, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView label,
      @NonNull AppCompatTextView subtitleText, @NonNull GroupedImagesBinding upperLayout,
      @NonNull FrameLayout fragmentContainer, @NonNull AppCompatImageView titleNext,
      @NonNull LinearLayout contentLayout, @NonNull ConstraintLayout panel,
      @NonNull AppCompatImageView logo, @NonNull Guideline guideline, @NonNull View spaceA,
      @NonNull View spaceB, @NonNull AppCompatImageView badgeIcon,
      @NonNull RoundColoredTextView badge, @NonNull ConstraintLayout bottomPanel,
      @NonNull AppCompatTextView firstItemText, @NonNull View lineSpaceA,
      @NonNull AppCompatTextView secondItemText, @NonNull AppCompatTextView thirdItemText,
      @NonNull View lineSpaceB, @NonNull AppCompatTextView fourthItemText,
      @NonNull AppCompatTextView fifthItemText, @NonNull View lineSpaceC,
      @NonNull AppCompatTextView sixthItemText, @NonNull AppCompatTextView captionText,
      @NonNull AppCompatTextView descriptionText, @NonNull AppCompatTextView firstLineText,
      @NonNull AppCompatTextView secondLineText, @NonNull AppCompatTextView thirdLineText,
      @NonNull AppCompatTextView fourthLineText, @NonNull AppCompatTextView fifthLineText,
      @NonNull Group group, @Nullable ConstraintLayout twoPageHorizontalPanel) {
    this.rootView = rootView;
    this.uppperScrollLayout = uppperScrollLayout;
    this.recyclerView = recyclerView;
    this.icon = icon;
    this.label = label;
    this.subtitleText = subtitleText;
    this.upperLayout = upperLayout;
    this.fragmentContainer = fragmentContainer;
    this.titleNext = titleNext;
    this.contentLayout = contentLayout;
    this.panel = panel;
    this.logo = logo;
    this.guideline = guideline;
    this.spaceA = spaceA;
    this.spaceB = spaceB;
    this.badgeIcon = badgeIcon;
    this.badge = badge;
    this.bottomPanel = bottomPanel;
    this.firstItemText = firstItemText;
    this.lineSpaceA = lineSpaceA;
    this.secondItemText = secondItemText;
    this.thirdItemText = thirdItemText;
    this.lineSpaceB = lineSpaceB;
    this.fourthItemText = fourthItemText;
    this.fifthItemText = fifthItemText;
    this.lineSpaceC = lineSpaceC;
    this.sixthItemText = sixthItemText;
    this.captionText = captionText;
    this.descriptionText = descriptionText;
    this.firstLineText = firstLineText;
    this.secondLineText = secondLineText;
    this.thirdLineText = thirdLineText;
    this.fourthLineText = fourthLineText;
    this.fifthLineText = fifthLineText;
    this.group = group;
    this.twoPageHorizontalPanel = twoPageHorizontalPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout, or the cast at construction throws
   * ClassCastException, which happens only after every required lookup has passed.
   */
  @NonNull
  public static PanelRecyclerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup currently being tried, so when a check breaks out of the labeled
    // block, the code after it can name exactly the view that was absent.
    int id;
    // Every failed check leaves this block through break, and the only way out from inside is the
    // return, so reaching the code after the block always means a required view was missing.
    missingId: {
      id = 2131427511;
      View lowerPanel = ViewBindings.findChildViewById(rootView, id);
      // This first check is inverted: all later lookups sit inside this if, so a missing first
      // child skips past the whole block with id still set to the first ID.
      if (lowerPanel != null) {
        // The included sub-layout is bound before any further lookup, so a failure inside
        // ScrollListBinding.bind surfaces before the checks below run.
        ScrollListBinding lowerPanel1 = ScrollListBinding.bind(lowerPanel);
        id = 2131427675;
        // findChildViewById returns its result typed to the receiving local, so a child of another
        // class under this ID fails with ClassCastException instead of reaching the null check.
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        id = 2131427871;
        // Locals such as aItemIcon and titleText end up in the fields icon and label; the
        // constructor maps arguments by position, so reordering either list silently swaps views
        // of the same type.
        AppCompatImageView aItemIcon = ViewBindings.findChildViewById(rootView, id);
        if (aItemIcon == null) {
          break missingId;
        }

        id = 2131427875;
        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }

        id = 2131427876;
        AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
          break missingId;
        }

        id = 2131427924;
        View upperLayout = ViewBindings.findChildViewById(rootView, id);
        if (upperLayout == null) {
          break missingId;
        }
        // As with the first sub-layout, the included child is wrapped in its own binding only
        // after its null check passes.
        GroupedImagesBinding upperLayout1 = GroupedImagesBinding.bind(upperLayout);

        id = 2131427925;
        FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer == null) {
          break missingId;
        }

        id = 2131427926;
        AppCompatImageView titleNext = ViewBindings.findChildViewById(rootView, id);
        if (titleNext == null) {
          break missingId;
        }

        id = 2131427927;
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
          break missingId;
        }

        id = 2131427928;
        ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
        if (panel == null) {
          break missingId;
        }

        id = 2131427948;
        AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
        if (logo == null) {
          break missingId;
        }

        id = 2131427965;
        Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
        if (guidelineHorizontal == null) {
          break missingId;
        }

        id = 2131428200;
        View spaceA = ViewBindings.findChildViewById(rootView, id);
        if (spaceA == null) {
          break missingId;
        }

        id = 2131428201;
        View spaceB = ViewBindings.findChildViewById(rootView, id);
        if (spaceB == null) {
          break missingId;
        }

        id = 2131428212;
        AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
        if (badgeIcon == null) {
          break missingId;
        }

        id = 2131428217;
        RoundColoredTextView badge = ViewBindings.findChildViewById(rootView, id);
        if (badge == null) {
          break missingId;
        }

        id = 2131428311;
        ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
        if (bottomPanel == null) {
          break missingId;
        }

        id = 2131428451;
        AppCompatTextView firstItemText = ViewBindings.findChildViewById(rootView, id);
        if (firstItemText == null) {
          break missingId;
        }

        id = 2131428452;
        View lineA = ViewBindings.findChildViewById(rootView, id);
        if (lineA == null) {
          break missingId;
        }

        id = 2131428453;
        AppCompatTextView secondItemText = ViewBindings.findChildViewById(rootView, id);
        if (secondItemText == null) {
          break missingId;
        }

        id = 2131428470;
        AppCompatTextView thirdItemText = ViewBindings.findChildViewById(rootView, id);
        if (thirdItemText == null) {
          break missingId;
        }

        id = 2131428471;
        View lineB = ViewBindings.findChildViewById(rootView, id);
        if (lineB == null) {
          break missingId;
        }

        id = 2131428472;
        AppCompatTextView fourthItemText = ViewBindings.findChildViewById(rootView, id);
        if (fourthItemText == null) {
          break missingId;
        }

        id = 2131428473;
        AppCompatTextView fifthItemText = ViewBindings.findChildViewById(rootView, id);
        if (fifthItemText == null) {
          break missingId;
        }

        id = 2131428474;
        View lineC = ViewBindings.findChildViewById(rootView, id);
        if (lineC == null) {
          break missingId;
        }

        id = 2131428475;
        AppCompatTextView sixthItemText = ViewBindings.findChildViewById(rootView, id);
        if (sixthItemText == null) {
          break missingId;
        }

        id = 2131428486;
        AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
        if (captionText == null) {
          break missingId;
        }

        id = 2131428487;
        AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) {
          break missingId;
        }

        id = 2131428531;
        AppCompatTextView firstLineText = ViewBindings.findChildViewById(rootView, id);
        if (firstLineText == null) {
          break missingId;
        }

        id = 2131428533;
        AppCompatTextView secondLineText = ViewBindings.findChildViewById(rootView, id);
        if (secondLineText == null) {
          break missingId;
        }

        id = 2131428536;
        AppCompatTextView thirdLineText = ViewBindings.findChildViewById(rootView, id);
        if (thirdLineText == null) {
          break missingId;
        }

        id = 2131428537;
        AppCompatTextView fourthLineText = ViewBindings.findChildViewById(rootView, id);
        if (fourthLineText == null) {
          break missingId;
        }

        id = 2131428539;
        AppCompatTextView fifthLineText = ViewBindings.findChildViewById(rootView, id);
        if (fifthLineText == null) {
          break missingId;
        }

        id = 2131428724;
        // Last required lookup; once it passes, every field marked NonNull has a view to hold.
        Group group = ViewBindings.findChildViewById(rootView, id);
        if (group == null) {
          break missingId;
        }

        // Optional view: only present in some layout variants
        ConstraintLayout twoPageHorizontalPanel = ViewBindings.findChildViewById(rootView,
            2131428725);

        // The optional panel above is fetched without updating id or checking for null, so its
        // absence never triggers the exception; the cast of rootView here is where a root of
        // another type fails.
        return new PanelRecyclerBinding((ConstraintLayout) rootView, lowerPanel1,
            recyclerView, aItemIcon, titleText, subtitleText, upperLayout1, fragmentContainer,
            titleNext, contentLayout, panel, logo, guidelineHorizontal, spaceA, spaceB, badgeIcon,
            badge, bottomPanel, firstItemText, lineA, secondItemText, thirdItemText, lineB,
            fourthItemText, fifthItemText, lineC, sixthItemText, captionText, descriptionText,
            firstLineText, secondLineText, thirdLineText, fourthLineText, fifthLineText, group,
            twoPageHorizontalPanel);
      }
    }
    // Reached only after a break or a missing first child; getResourceName turns the numeric id
    // into its package:type/entry name, so the message shows which lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object, and
    // only the first missing view is reported because the lookups stop at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is not attached; the
   * caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static PanelRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view separately: the parent still
    // supplies layout params during inflation, and bind gets the inflated root rather than the
    // parent that attaching would return.
    View root = inflater.inflate(2131624127, parent, false);
    // When attachToParent is true, parent is dereferenced, so it must be non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required ID is absent, this throws after the view has already been added to parent.
    return bind(root);
  }
}
