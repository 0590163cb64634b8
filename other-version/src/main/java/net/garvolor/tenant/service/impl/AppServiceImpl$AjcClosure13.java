/*
 * AspectJ around-closure that calls deleteSoaService_aroundBody12, taking the AppServiceImpl from
 * state[0] rather than run's arguments, plus string and JoinPoint; returns null.
 */
package net.garvolor.tenant.service.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppServiceImpl$AjcClosure13 extends AroundClosure
{
    public AppServiceImpl$AjcClosure13(Object[] args)
    {
        super(args);
    }
    public Object run(Object[] args)
    {
        Object[] state = this.state;

        AppServiceImpl.deleteSoaService_aroundBody12((AppServiceImpl) state[0], (String) state[1], (JoinPoint) state[2]);

        return null;
    }
}
