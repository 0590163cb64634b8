package net.garvolor.tenant.tags.freemarker;

/**
 * Tag for checking whether the subject has any of the comma-delimited roles. Role checking is currently disabled, so
 * the tag body is never rendered.
 *
 */
public class HasAnyRolesTag extends RoleTag {
    /**
     * The delimeter that seperates the individual role names.
     */
    private static final String NAMES_DELIMETER = ",";

    /**
     * Decides whether to write the body content for the given role names.
     *
     * @return always false, as role checking is disabled.
     */
    @Override
    protected boolean showTagBody(String roleNames) {
        // roleNames is ignored and false is returned for every input, so execute never renders the
        // body.
        return false;
    }
}
