package net.garvolor.tenant.tags.jsp;

/**
 * Tag for checking whether the subject has the role specified in the <tt>name</tt> attribute. Role checking is
 * currently disabled, so the tag body is never rendered.
 *
 */
public class HasRoleTag extends RoleTag {
    /**
     * Serial version UID required for safe serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Decides whether to show the tag body for the given role.
     *
     * @return always false, as role checking is disabled.
     */
    @Override
    protected boolean showTagBody(String roleName) {
        // Returning false makes RoleTag.doStartTag answer SKIP_BODY, so the body is skipped for
        // any role name, null included.
        return false;
    }
}
