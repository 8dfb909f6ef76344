/*
 * Binds a settings screen layout whose root is a CoordinatorLayout, exposing its toolbar, list,
 * edit field, dividers and text views as typed final fields. Callers either use one of two inflate
 * overloads, which load a fixed layout resource and pass the root to bind, or call bind directly
 * on a view they already have. bind resolves each required child by ID, throws on the first one
 * that is absent, and then constructs the binding. The root is exposed both through getRoot and
 * through the coordinator field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smartboard.activity.settings.myemoticon.MyEmoticonActionEditText;

public final class EmoticonSettingsBinding implements ViewBinding {
    /**
     * This is the same object as the coordinator field; getRoot returns it typed as
     * CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatImageView backIcon;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final View divider;

    /**
     * Typed as MyEmoticonActionEditText, so the layout must declare that class at this ID, or the
     * cast in bind throws ClassCastException.
     */
    @NonNull
    public final MyEmoticonActionEditText editText;

    @NonNull
    public final View divider2;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final AppCompatTextView saveText;

    /**
     * Only assigns the references. The non-null checks all happen in bind before this runs.
     */
    private EmoticonSettingsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppCompatImageView backIcon, @NonNull AppCompatTextView titleText,
            @NonNull TextView headerText, @NonNull AppCompatTextView actionText,
            @NonNull CoordinatorLayout coordinator, @NonNull RecyclerView list,
            @NonNull View divider, @NonNull MyEmoticonActionEditText editText,
            @NonNull View divider2, @NonNull Toolbar toolbar, @NonNull FrameLayout contentFrame,
            @NonNull AppCompatTextView saveText) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.titleText = titleText;
        this.headerText = headerText;
        this.actionText = actionText;
        this.coordinator = coordinator;
        this.list = list;
        this.divider = divider;
        this.editText = editText;
        this.divider2 = divider2;
        this.toolbar = toolbar;
        this.contentFrame = contentFrame;
        this.saveText = saveText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the four header views first, then takes the root itself as coordinator, then looks
     * up the remaining children. A failure at any step stops the method before the constructor
     * runs.
     */
    @NonNull
    public static EmoticonSettingsBinding bind(@NonNull View rootView) {

        // One ID variable is reused for every lookup, so each error message names the ID that just
        // failed.
        int id;
        id = 2131427541;
        AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
        if (backIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131427543;
        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131427548;
        TextView headerText = ViewBindings.findChildViewById(rootView, id);
        if (headerText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131427550;
        AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
        if (actionText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root is cast rather than looked up by ID. This cast runs before the later lookups,
        // so a root that is not a CoordinatorLayout fails here with ClassCastException.
        CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

        id = 2131428307;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428858;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428859;
        // The generic lookup casts to MyEmoticonActionEditText at this assignment, so a plain
        // EditText at this ID would throw ClassCastException rather than return null.
        MyEmoticonActionEditText editText = ViewBindings.findChildViewById(rootView, id);
        if (editText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428860;
        View divider2 = ViewBindings.findChildViewById(rootView, id);
        if (divider2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // The toolbar and content frame are looked up by the same IDs that MainCoordinatorBinding
        // uses.
        id = 2131428930;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428950;
        FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
        if (contentFrame == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428951;
        AppCompatTextView saveText = ViewBindings.findChildViewById(rootView, id);
        if (saveText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // rootView is passed both as the root and as coordinator, so getRoot and the coordinator
        // field refer to the same instance.
        return new EmoticonSettingsBinding((CoordinatorLayout) rootView, backIcon, titleText,
                headerText, actionText, coordinator, list, divider, editText, divider2, toolbar,
                contentFrame, saveText);
    }

    /**
     * Passes no parent, so the root gets no layout params derived from a parent and is not
     * attached anywhere.
     */
    @NonNull
    public static EmoticonSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmoticonSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the inflater returns the layout's own root even when a
        // parent is given, and the parent is still used to build layout params.
        View root = inflater.inflate(2131623979, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
