/*
 * A JSP tag base class that includes or skips its body based on a decision the subclass makes from
 * the name attribute. The container sets name, doStartTag passes it to showTagBody, and release
 * clears it so the next use of the instance starts without it.
 */
package net.garvolor.tenant.tags.jsp;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 角色标签的基类：name属性为角色名（或逗号分隔的多个角色名），由子类决定是否显示标签体
 */
public abstract class RoleTag extends TagSupport {

    private static final long serialVersionUID = 1L;

    private String name = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int doStartTag() throws JspException {
        if (showTagBody(getName())) {
            return EVAL_BODY_INCLUDE;
        }
        return SKIP_BODY;
    }

    @Override
    public void release() {
        super.release();
        this.name = null;
    }

    /**
     * name is null when the attribute was not set after construction or after release.
     */
    protected abstract boolean showTagBody(String name);
}
