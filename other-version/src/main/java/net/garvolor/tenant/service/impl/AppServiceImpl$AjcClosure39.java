/*
 * AspectJ around-closure that calls refreshAppIconData_aroundBody38 on the AppServiceImpl in run's
 * first argument; state carries only the JoinPoint, in state[1].
 */
package net.garvolor.tenant.service.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppServiceImpl$AjcClosure39 extends AroundClosure
{
    public AppServiceImpl$AjcClosure39(Object[] args)
    {
        super(args);
    }
    public Object run(Object[] args)
    {
        Object[] state = this.state;

        AppServiceImpl.refreshAppIconData_aroundBody38((AppServiceImpl)args[0], (JoinPoint) state[1]);

        return null;
    }
}
