/*
 * AspectJ around-closure whose run calls the static doSavePersonNodeMapping, passing the service
 * from args[0] and four strings from state[1] to state[4], and returns null.
 */
package net.garvolor.tenant.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class PersonNodeMappingServiceImpl$AjcClosure7 extends AroundClosure {
    public PersonNodeMappingServiceImpl$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        PersonNodeMappingServiceImpl.doSavePersonNodeMapping((PersonNodeMappingServiceImpl)args[0], (String)state[1], (String)state[2], (String)state[3], (String)state[4]);
        return null;
    }
}
