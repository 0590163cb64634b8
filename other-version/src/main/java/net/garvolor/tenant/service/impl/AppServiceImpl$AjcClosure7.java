/*
 * AspectJ around-closure that calls saveOrUpdateSoaService_aroundBody6, taking the AppServiceImpl
 * from state[0] rather than run's arguments, plus three strings and the JoinPoint; returns null.
 */
package net.garvolor.tenant.service.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppServiceImpl$AjcClosure7 extends AroundClosure
{
    public AppServiceImpl$AjcClosure7(Object[] args)
    {
        super(args);
    }
    public Object run(Object[] args)
    {
        Object[] state = this.state;

        AppServiceImpl.saveOrUpdateSoaService_aroundBody6((AppServiceImpl) state[0], (String) state[1], (String) state[2], (String) state[3], (JoinPoint) state[4]);

        return null;
    }
}
