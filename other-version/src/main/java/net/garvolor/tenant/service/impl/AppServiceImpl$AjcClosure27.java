/*
 * AspectJ around-closure that calls updateApp_aroundBody26 with an Integer, two strings and
 * JoinPoint from state, boxing the int result with Conversions.intObject so run returns Object.
 */
package net.garvolor.tenant.service.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AppServiceImpl$AjcClosure27 extends AroundClosure
{
    public AppServiceImpl$AjcClosure27(Object[] args)
    {
        super(args);
    }
    public Object run(Object[] args)
    {
        Object[] state = this.state;

        return Conversions.intObject(AppServiceImpl.updateApp_aroundBody26((AppServiceImpl) args[0], (Integer) state[1], (String) state[2], (String) state[3], (JoinPoint) state[4]));
    }
}
