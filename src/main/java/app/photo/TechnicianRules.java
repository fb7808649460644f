package app.photo;

import org.jetbrains.annotations.Nullable;

public final class TechnicianRules {

    /** Returns true when the given value is non-null and not empty. */
    public final boolean isRestrictedTechnician(@Nullable String roleId) {
        // Whitespace-only ids are not empty, so they also return true.
        return roleId != null && !roleId.equalsIgnoreCase("");
    }

}
