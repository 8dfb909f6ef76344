/*
 * Decides through a Hilt entry point whether the fragment getContext fix is disabled, reading the
 * set of bound Boolean flags for the given context. At most one binding is allowed, and no binding
 * counts as true.
 */
package app.fragment;

import android.content.Context;

import java.util.Set;

import dagger.hilt.EntryPoints;
import dagger.hilt.internal.Preconditions;

public final class FragmentContextFix {

    public static boolean isContextFixDisabled(Context context) {
        Set<Boolean> flags =
                EntryPoints.get(context, FragmentContextFlag.class).getFlags();
        // Two or more bindings make this check fail instead of picking one arbitrarily.
        Preconditions.checkState(
                flags.size() <= 1,
                "Cannot bind the flag @DisableFragmentGetContextFix more than once.");

        // Defaults to true when no flag is bound.
        if (flags.isEmpty()) {
            return true;
        }

        return flags.iterator().next();
    }

    public interface FragmentContextFlag {
        Set<Boolean> getFlags();
    }

}
