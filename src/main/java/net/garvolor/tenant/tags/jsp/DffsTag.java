/*
 * Base JSP tag that stores a path attribute and, on start, includes its body only when the
 * subclass's showTagBody accepts that path. release clears the path so a reused instance starts
 * without one.
 */
package net.garvolor.tenant.tags.jsp;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 文件地址标签的基类：path属性为文件路径，由子类输出地址并决定是否显示标签体
 */
public abstract class DffsTag extends TagSupport {

    private static final long serialVersionUID = 1L;

    private String path = null;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int doStartTag() throws JspException {
        // Path is null when the attribute was not set. EVAL_BODY_INCLUDE writes the body straight
        // to the page, while SKIP_BODY drops it.
        if (showTagBody(getPath())) {
            return EVAL_BODY_INCLUDE;
        }
        return SKIP_BODY;
    }

    @Override
    public void release() {
        super.release();
        // Reset after the parent's cleanup so a pooled instance does not carry the previous path
        // into its next use.
        this.path = null;
    }

    protected abstract boolean showTagBody(String path);
}
