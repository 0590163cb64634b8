/*
 * AspectJ around-closure whose run calls the static doDeleteById, passing the service from args[0]
 * and the id string from state[1], and returns null.
 */
package net.garvolor.tenant.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class PersonNodeMappingServiceImpl$AjcClosure5 extends AroundClosure {
    public PersonNodeMappingServiceImpl$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        PersonNodeMappingServiceImpl.doDeleteById((PersonNodeMappingServiceImpl)args[0], (String)state[1]);
        return null;
    }
}
