package net.garvolor.tenant.service;

import java.util.List;

import net.garvolor.tenant.entity.AccessSystemInfo;

import org.springframework.data.jpa.domain.Specification;

/**
 * Declares AccessSystemInfo access: a list for one user online history id, a list matching a JPA
 * Specification, and a save that returns nothing.
 */
public interface AccessSystemInfoService {
    public List<AccessSystemInfo> findByUserOnlineHistoryId(String userOnlineHistoryId);

    public List<AccessSystemInfo> findAll(Specification<AccessSystemInfo> spec);

    public void save(AccessSystemInfo accessSystemInfo);
}
