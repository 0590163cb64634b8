/*
 * Base FreeMarker directive that reads its "name" parameter and renders the nested content only
 * when the subclass's showTagBody accepts that name. Subclasses supply just that decision.
 * Parameter parsing and writing to the template output are done here.
 */
package net.garvolor.tenant.tags.freemarker;

import java.io.IOException;
import java.util.Map;

import freemarker.core.Environment;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateDirectiveModel;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;
import freemarker.template.TemplateScalarModel;

/**
 * 角色指令的基类：name参数为角色名（或逗号分隔的多个角色名），由子类决定是否输出指令体
 */
public abstract class RoleTag implements TemplateDirectiveModel {

    @Override
    @SuppressWarnings("rawtypes")
    public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body)
            throws TemplateException, IOException {
        // showTagBody is always called first. When the directive has no nested content, body is
        // null and nothing is rendered even if the check passes.
        if (showTagBody(getName(params)) && body != null) {
            body.render(env.getOut());
        }
    }

    @SuppressWarnings("rawtypes")
    protected String getName(Map params) throws TemplateModelException {
        Object value = params.get("name");
        // A string literal or string variable arrives as a TemplateScalarModel. Numbers, booleans
        // or lists fall through to the exception below.
        if (value instanceof TemplateScalarModel) {
            return ((TemplateScalarModel) value).getAsString();
        }
        if (value != null) {
            throw new TemplateModelException("Expected a string for parameter 'name'");
        }
        // An omitted name reaches showTagBody as null, so subclasses must handle that case.
        return null;
    }

    protected abstract boolean showTagBody(String name);
}
