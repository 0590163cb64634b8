/*
 * AspectJ around-closure that calls disableSoaService_aroundBody22 with the AppServiceImpl from
 * state[0], a string, a boxed flag unboxed by Conversions.booleanValue, and the JoinPoint; returns
 * null.
 */
package net.garvolor.tenant.service.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AppServiceImpl$AjcClosure23 extends AroundClosure
{
    public AppServiceImpl$AjcClosure23(Object[] args)
    {
        super(args);
    }
    public Object run(Object[] args)
    {
        Object[] state = this.state;

        AppServiceImpl.disableSoaService_aroundBody22((AppServiceImpl) state[0], (String) state[1], Conversions
                .booleanValue(state[2]), (JoinPoint) state[3]);

        return null;
    }
}
