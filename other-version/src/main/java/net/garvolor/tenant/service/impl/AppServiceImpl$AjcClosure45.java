/*
 * AspectJ around-closure that calls updateAppUseCount_aroundBody44 on the AppServiceImpl in run's
 * first argument, with Integer, String and JoinPoint from state; returns null.
 */
package net.garvolor.tenant.service.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppServiceImpl$AjcClosure45 extends AroundClosure
{
    public AppServiceImpl$AjcClosure45(Object[] args)
    {
        super(args);
    }
    public Object run(Object[] args)
    {
        Object[] state = this.state;

        AppServiceImpl.updateAppUseCount_aroundBody44((AppServiceImpl) args[0], (Integer) state[1], (String) state[2], (JoinPoint) state[3]);

        return null;
    }
}
