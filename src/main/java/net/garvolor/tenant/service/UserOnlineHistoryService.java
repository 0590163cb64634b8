package net.garvolor.tenant.service;

import net.garvolor.tenant.entity.UserOnlineHistory;

import org.springframework.data.domain.Page;
import org.springframework.data.jpa.domain.Specification;

/**
 * Declares UserOnlineHistory access: save, a paged list for one user online count id, a paged list
 * matching a JPA Specification, and a single record for a login name within one count id.
 */
public interface UserOnlineHistoryService {
    public void save(UserOnlineHistory onlineHistory);

    public Page<UserOnlineHistory> findByUserOnlineCountId(String userOnlineCountId, int page, int rows);

    /**
     * Puts the paging arguments before the Specification, unlike getSreachList in other services.
     */
    public Page<UserOnlineHistory> findAll(int page, int rows, Specification<UserOnlineHistory> uohSpecification);

    public UserOnlineHistory findByLoginNameAndUserOnlineCountId(String loginName, String userOnlineCountId);
}
