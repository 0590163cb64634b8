/*
 * JSP tag that resolves a path through DFSService and prints the resulting URL. It prints the path
 * itself when the service returns null or "-1".
 */
package net.garvolor.tenant.tags.jsp;

import javax.servlet.jsp.JspWriter;

import net.garvolor.common.util.ContextUtil;
import net.garvolor.tenant.service.DFSService;

public class HasDffsTag extends DffsTag {

    private static final long serialVersionUID = 1L;

    @Override
    protected boolean showTagBody(String path) {
        JspWriter out = pageContext.getOut();
        try {
            // The service is fetched from the application context on every call.
            DFSService dFSService = ContextUtil.getBean(DFSService.class);
            String dFSFile = dFSService.getPictureurl(path);
            if (null == dFSFile || dFSFile.equals("-1")) {
                out.print(path);
            } else {
                out = pageContext.getOut();
                out.print(dFSFile);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so the page keeps rendering, possibly with nothing
            // written.
            e.printStackTrace();
        }
        return false;
    }
}
