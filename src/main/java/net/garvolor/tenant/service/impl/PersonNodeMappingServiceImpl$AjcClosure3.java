/*
 * AspectJ around-closure whose run calls the static doDelete of PersonNodeMappingServiceImpl,
 * passing the service from args[0] and the mapping from state[1], then returns null.
 */
package net.garvolor.tenant.service.impl;

import net.garvolor.tenant.entity.PersonNodeMapping;

import org.aspectj.runtime.internal.AroundClosure;

public class PersonNodeMappingServiceImpl$AjcClosure3 extends AroundClosure {
    public PersonNodeMappingServiceImpl$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        PersonNodeMappingServiceImpl.doDelete((PersonNodeMappingServiceImpl)args[0], (PersonNodeMapping)state[1]);
        return null;
    }
}
