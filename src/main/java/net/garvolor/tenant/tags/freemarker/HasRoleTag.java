package net.garvolor.tenant.tags.freemarker;

/**
 * Tag for checking whether the subject has the role specified in the <tt>name</tt> attribute. Role checking is
 * currently disabled, so the tag body is never rendered.
 *
 */
public class HasRoleTag extends RoleTag {

    /**
     * Decides whether to show the tag body for the given role.
     *
     * @return always false, as role checking is disabled.
     */
    @Override
    protected boolean showTagBody(String roleName) {
        // roleName is ignored. Returning false means the directive body is never rendered.
        return false;
    }
}
