/*
 * Read-only repository for AppUser with one JPQL projection. It returns the username of every
 * AppUser row with a given appId as plain strings, not entities, and an empty list when none
 * match.
 */
package net.garvolor.tenant.repository;

import java.util.List;

import net.garvolor.tenant.entity.AppUser;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * No transaction manager is named here, unlike most sibling repositories, so Spring uses the
 * default transaction manager bean.
 */
@Transactional(readOnly = true)
public interface AppUserRepository extends JpaRepository<AppUser, String>, JpaSpecificationExecutor<AppUser> {
    /**
     * 查询某应用的所有用户的登录名
     * 
     * @param appId
     * @return
     * 
     */

    @Query("select username from AppUser a where a.appId=?1")
    List<String> findUserNameByAppId(String appId);

}
