package net.garvolor.tenant.service;

import java.util.List;
import java.util.Map;

import net.garvolor.model.Person;
import net.garvolor.model.Resource;
import net.garvolor.tenant.entity.App;

import org.springframework.stereotype.Service;

@Service
public interface PersonAppListService {

    /**
     * Declares how apps open to a person are gathered: apps for a person within a system, apps
     * filtered from a list of Resource objects, App lists turned into id lists, and a per-tenant
     * result.
     */
    List<App> getAccessApp(String personId, String systemId);

    List<String> getAppIdList(List<App> accessAppList);

    /**
     * Takes both personId and a Person object and returns nested lists of String-keyed maps.
     */
    List<List<Map<String, Object>>> getApp(String tenantId, String personId, Person person);

    List<App> getAccessAppList(List<Resource> accessResourceList, String systemId);
}
