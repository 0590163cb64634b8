/*
 * AspectJ around-closure that calls disableAppBySystemId_aroundBody28 on the AppServiceImpl in
 * run's first argument, with the string and JoinPoint from state; returns null.
 */
package net.garvolor.tenant.service.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppServiceImpl$AjcClosure29 extends AroundClosure
{
    public AppServiceImpl$AjcClosure29(Object[] args)
    {
        super(args);
    }
    public Object run(Object[] args)
    {
        Object[] state = this.state;

        AppServiceImpl.disableAppBySystemId_aroundBody28((AppServiceImpl) args[0], (String) state[1], (JoinPoint) state[2]);

        return null;
    }
}
