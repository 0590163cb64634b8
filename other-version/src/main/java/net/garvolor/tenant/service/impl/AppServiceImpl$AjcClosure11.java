/*
 * AspectJ around-closure that calls deleteApp_aroundBody10 on the AppServiceImpl in run's first
 * argument, with the string and JoinPoint from state, returning null.
 */
package net.garvolor.tenant.service.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppServiceImpl$AjcClosure11 extends AroundClosure
{
    public AppServiceImpl$AjcClosure11(Object[] args)
    {
        super(args);
    }
    public Object run(Object[] args)
    {
        Object[] state = this.state;

        AppServiceImpl.deleteApp_aroundBody10((AppServiceImpl) args[0], (String) state[1], (JoinPoint) state[2]);

        return null;
    }
}
