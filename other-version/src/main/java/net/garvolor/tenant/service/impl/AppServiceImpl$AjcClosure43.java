/*
 * AspectJ around-closure that calls updateAppStarnum_aroundBody42 on the AppServiceImpl in run's
 * first argument, with Double, Integer, String and JoinPoint from state[1] to state[4]; returns
 * null.
 */
package net.garvolor.tenant.service.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppServiceImpl$AjcClosure43 extends AroundClosure
{
    public AppServiceImpl$AjcClosure43(Object[] args)
    {
        super(args);
    }
    public Object run(Object[] args)
    {
        Object[] state = this.state;

        AppServiceImpl.updateAppStarnum_aroundBody42((AppServiceImpl) args[0], (Double) state[1], (Integer) state[2], (String) state[3], (JoinPoint) state[4]);

        return null;
    }
}
