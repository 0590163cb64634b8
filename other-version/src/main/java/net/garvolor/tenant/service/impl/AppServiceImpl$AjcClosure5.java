/*
 * AspectJ around-closure that calls saveIsvApp_aroundBody4 with the App in state[1], three strings
 * in state[2] to state[4] and the JoinPoint, returning its result unchanged.
 */
package net.garvolor.tenant.service.impl;

import net.garvolor.tenant.entity.App;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppServiceImpl$AjcClosure5 extends AroundClosure
{
    public AppServiceImpl$AjcClosure5(Object[] args)
    {
        super(args);
    }
    public Object run(Object[] args)
    {
        Object[] state = this.state;

        return AppServiceImpl.saveIsvApp_aroundBody4((AppServiceImpl) args[0], (App) state[1], (String) state[2], (String) state[3], (String) state[4], (JoinPoint) state[5]);
    }
}
