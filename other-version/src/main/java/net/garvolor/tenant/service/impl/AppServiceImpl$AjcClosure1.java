/*
 * AspectJ around-closure that calls getAppById_aroundBody0 on the AppServiceImpl given as run's
 * first argument, with the id and JoinPoint from state.
 */
package net.garvolor.tenant.service.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppServiceImpl$AjcClosure1 extends AroundClosure
{
    public AppServiceImpl$AjcClosure1(Object[] args)
    {
        super(args);
    }
    public Object run(Object[] args)
    {
        Object[] state = this.state;

        return AppServiceImpl.getAppById_aroundBody0((AppServiceImpl) args[0], (String) state[1], (JoinPoint) state[2]);
    }
}
