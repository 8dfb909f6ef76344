/*
 * Binds the main_screen layout: a CoordinatorLayout root with an app bar, an avatar image, a
 * divider, a guideline, image views icon1 to icon27, a RecyclerView, content and footer
 * ConstraintLayouts and a ViewPager. Callers get an instance from inflate, which creates the tree
 * and passes its root on, or from bind on a tree they already have. bind resolves every child by
 * id in a fixed order and stops at the first one missing with an exception naming it. Otherwise it
 * hands all of them to the private constructor, so every field is final and non-null once an
 * instance exists.
 */
package ui.binding;

import com.navercorp.android.smartboard.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

public final class MainScreenBinding implements ViewBinding {
    /**
     * Private and read through getRoot, whose return type is narrowed to CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout root;

    /**
     * AppBarLayout from the Material components library, found under the app_bar id.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final AppCompatImageView avatar;

    /**
     * Typed only as View, so bind accepts any view class under the divider id.
     */
    @NonNull
    public final View divider;

    /**
     * A ConstraintLayout Guideline, looked up like the other children and required to exist just
     * as they are.
     */
    @NonNull
    public final Guideline guideline;

    /**
     * icon1 to icon26 are found under the ids icon1 to icon26 with matching numbers; icon27 is
     * looked up after recyclerView rather than straight after icon26.
     */
    @NonNull
    public final AppCompatImageView icon1;

    @NonNull
    public final AppCompatImageView icon2;

    @NonNull
    public final AppCompatImageView icon3;

    @NonNull
    public final AppCompatImageView icon4;

    @NonNull
    public final AppCompatImageView icon5;

    @NonNull
    public final AppCompatImageView icon6;

    @NonNull
    public final AppCompatImageView icon7;

    @NonNull
    public final AppCompatImageView icon8;

    @NonNull
    public final AppCompatImageView icon9;

    @NonNull
    public final AppCompatImageView icon10;

    @NonNull
    public final AppCompatImageView icon11;

    @NonNull
    public final AppCompatImageView icon12;

    @NonNull
    public final AppCompatImageView icon13;

    @NonNull
    public final AppCompatImageView icon14;

    @NonNull
    public final AppCompatImageView icon15;

    @NonNull
    public final AppCompatImageView icon16;

    @NonNull
    public final AppCompatImageView icon17;

    @NonNull
    public final AppCompatImageView icon18;

    @NonNull
    public final AppCompatImageView icon19;

    @NonNull
    public final AppCompatImageView icon20;

    @NonNull
    public final AppCompatImageView icon21;

    @NonNull
    public final AppCompatImageView icon22;

    @NonNull
    public final AppCompatImageView icon23;

    @NonNull
    public final AppCompatImageView icon24;

    @NonNull
    public final AppCompatImageView icon25;

    @NonNull
    public final AppCompatImageView icon26;

    /**
     * Found under recycler_view; in both bind and the constructor it sits between icon26 and
     * icon27.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatImageView icon27;

    /**
     * contentLayout and footerLayout share the type ConstraintLayout, so swapping them in the
     * constructor call would compile and bind each field to the other's view.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * Found under the pager id and looked up last.
     */
    @NonNull
    public final ViewPager pager;

    /**
     * Private, so bind is the only way to create an instance. Each argument is copied into the
     * field of the same name without checks, relying on bind having already rejected any missing
     * view.
     */
    private MainScreenBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
            @NonNull AppCompatImageView avatar, @NonNull View divider,
            @NonNull Guideline guideline, @NonNull AppCompatImageView icon1, @NonNull AppCompatImageView icon2,
            @NonNull AppCompatImageView icon3, @NonNull AppCompatImageView icon4,
            @NonNull AppCompatImageView icon5, @NonNull AppCompatImageView icon6,
            @NonNull AppCompatImageView icon7, @NonNull AppCompatImageView icon8,
            @NonNull AppCompatImageView icon9, @NonNull AppCompatImageView icon10,
            @NonNull AppCompatImageView icon11, @NonNull AppCompatImageView icon12,
            @NonNull AppCompatImageView icon13, @NonNull AppCompatImageView icon14,
            @NonNull AppCompatImageView icon15, @NonNull AppCompatImageView icon16,
            @NonNull AppCompatImageView icon17, @NonNull AppCompatImageView icon18,
            @NonNull AppCompatImageView icon19, @NonNull AppCompatImageView icon20,
            @NonNull AppCompatImageView icon21, @NonNull AppCompatImageView icon22,
            @NonNull AppCompatImageView icon23, @NonNull AppCompatImageView icon24,
            @NonNull AppCompatImageView icon25, @NonNull AppCompatImageView icon26,
            @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView icon27,
            @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout footerLayout,
            @NonNull ViewPager pager) {
        this.root = root;
        this.appBar = appBar;
        this.avatar = avatar;
        this.divider = divider;
        this.guideline = guideline;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.icon7 = icon7;
        this.icon8 = icon8;
        this.icon9 = icon9;
        this.icon10 = icon10;
        this.icon11 = icon11;
        this.icon12 = icon12;
        this.icon13 = icon13;
        this.icon14 = icon14;
        this.icon15 = icon15;
        this.icon16 = icon16;
        this.icon17 = icon17;
        this.icon18 = icon18;
        this.icon19 = icon19;
        this.icon20 = icon20;
        this.icon21 = icon21;
        this.icon22 = icon22;
        this.icon23 = icon23;
        this.icon24 = icon24;
        this.icon25 = icon25;
        this.icon26 = icon26;
        this.recyclerView = recyclerView;
        this.icon27 = icon27;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.pager = pager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the same root view that bind was given.
        return root;
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so a given parent supplies only layout params for the root,
        // and the call returns the root rather than the parent.
        View root = inflater.inflate(R.layout.main_screen, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true. The root is added here,
            // before bind runs, so the binding is built from the attached tree.
            parent.addView(root);
        }
        // Returns bind's result, so a layout missing any required id fails here with the same
        // exception bind throws.
        return bind(root);
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up; after a break it names the one that was
        // missing.
        int id;
        // The labeled block avoids nesting: each failed lookup breaks to the statements after the
        // block and skips the return. For example, if app_bar, avatar and divider are found but
        // guideline is not, id is left at guideline and the exception names guideline. Lookups
        // from icon1 onward are never run.
        missingId: {
            id = R.id.app_bar;
            // findChildViewById infers its return type from the variable. A view with this id of
            // some other class therefore throws ClassCastException at this assignment instead of
            // yielding null.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.avatar;
            AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.divider;
            // Any View class is accepted for the divider, so only its absence can fail this step.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            // The icon lookups run in numeric order from icon1 to icon26, so when several are
            // missing the message names the lowest-numbered one.
            id = R.id.icon1;
            AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = R.id.icon2;
            AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = R.id.icon3;
            AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }

            id = R.id.icon4;
            AppCompatImageView icon4 = ViewBindings.findChildViewById(rootView, id);
            if (icon4 == null) {
                break missingId;
            }

            id = R.id.icon5;
            AppCompatImageView icon5 = ViewBindings.findChildViewById(rootView, id);
            if (icon5 == null) {
                break missingId;
            }

            id = R.id.icon6;
            AppCompatImageView icon6 = ViewBindings.findChildViewById(rootView, id);
            if (icon6 == null) {
                break missingId;
            }

            id = R.id.icon7;
            AppCompatImageView icon7 = ViewBindings.findChildViewById(rootView, id);
            if (icon7 == null) {
                break missingId;
            }

            id = R.id.icon8;
            AppCompatImageView icon8 = ViewBindings.findChildViewById(rootView, id);
            if (icon8 == null) {
                break missingId;
            }

            id = R.id.icon9;
            AppCompatImageView icon9 = ViewBindings.findChildViewById(rootView, id);
            if (icon9 == null) {
                break missingId;
            }

            id = R.id.icon10;
            AppCompatImageView icon10 = ViewBindings.findChildViewById(rootView, id);
            if (icon10 == null) {
                break missingId;
            }

            id = R.id.icon11;
            AppCompatImageView icon11 = ViewBindings.findChildViewById(rootView, id);
            if (icon11 == null) {
                break missingId;
            }

            id = R.id.icon12;
            AppCompatImageView icon12 = ViewBindings.findChildViewById(rootView, id);
            if (icon12 == null) {
                break missingId;
            }

            id = R.id.icon13;
            AppCompatImageView icon13 = ViewBindings.findChildViewById(rootView, id);
            if (icon13 == null) {
                break missingId;
            }

            id = R.id.icon14;
            AppCompatImageView icon14 = ViewBindings.findChildViewById(rootView, id);
            if (icon14 == null) {
                break missingId;
            }

            id = R.id.icon15;
            AppCompatImageView icon15 = ViewBindings.findChildViewById(rootView, id);
            if (icon15 == null) {
                break missingId;
            }

            id = R.id.icon16;
            AppCompatImageView icon16 = ViewBindings.findChildViewById(rootView, id);
            if (icon16 == null) {
                break missingId;
            }

            id = R.id.icon17;
            AppCompatImageView icon17 = ViewBindings.findChildViewById(rootView, id);
            if (icon17 == null) {
                break missingId;
            }

            id = R.id.icon18;
            AppCompatImageView icon18 = ViewBindings.findChildViewById(rootView, id);
            if (icon18 == null) {
                break missingId;
            }

            id = R.id.icon19;
            AppCompatImageView icon19 = ViewBindings.findChildViewById(rootView, id);
            if (icon19 == null) {
                break missingId;
            }

            id = R.id.icon20;
            AppCompatImageView icon20 = ViewBindings.findChildViewById(rootView, id);
            if (icon20 == null) {
                break missingId;
            }

            id = R.id.icon21;
            AppCompatImageView icon21 = ViewBindings.findChildViewById(rootView, id);
            if (icon21 == null) {
                break missingId;
            }

            id = R.id.icon22;
            AppCompatImageView icon22 = ViewBindings.findChildViewById(rootView, id);
            if (icon22 == null) {
                break missingId;
            }

            id = R.id.icon23;
            AppCompatImageView icon23 = ViewBindings.findChildViewById(rootView, id);
            if (icon23 == null) {
                break missingId;
            }

            id = R.id.icon24;
            AppCompatImageView icon24 = ViewBindings.findChildViewById(rootView, id);
            if (icon24 == null) {
                break missingId;
            }

            id = R.id.icon25;
            AppCompatImageView icon25 = ViewBindings.findChildViewById(rootView, id);
            if (icon25 == null) {
                break missingId;
            }

            id = R.id.icon26;
            AppCompatImageView icon26 = ViewBindings.findChildViewById(rootView, id);
            if (icon26 == null) {
                break missingId;
            }

            // recycler_view is checked between icon26 and icon27, so a layout missing both reports
            // recycler_view.
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.icon27;
            AppCompatImageView icon27 = ViewBindings.findChildViewById(rootView, id);
            if (icon27 == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Most of them share the type
            // AppCompatImageView, so a swapped pair would still compile but attach fields to the
            // wrong views. The cast requires the root to be a CoordinatorLayout and throws
            // ClassCastException otherwise.
            return new MainScreenBinding((CoordinatorLayout) rootView, appBar, avatar, divider, guideline, icon1,
                    icon2, icon3, icon4, icon5, icon6, icon7, icon8, icon9, icon10, icon11, icon12, icon13, icon14,
                    icon15, icon16, icon17, icon18, icon19, icon20, icon21, icon22, icon23, icon24, icon25, icon26,
                    recyclerView, icon27, contentLayout, footerLayout, pager);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the missing view instead of showing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
