/*
 * Read-only repository for AppIcon entities on rsPublicTransactionManager. It adds a paged name
 * search and an exact-name lookup to the inherited CRUD and Specification methods.
 */
package net.garvolor.tenant.repository;

import net.garvolor.tenant.entity.AppIcon;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * getAppIconListByName passes its argument straight into LIKE without adding wildcards, so callers
 * supply them, for example "%clock%". getAppIconByName returns null when no icon has the name.
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface AppIconRepository extends JpaRepository<AppIcon, String>, JpaSpecificationExecutor<AppIcon> {

    /**
     * 根据应用图标名字获取应用图标信息
     * 
     * @param name
     * @param pageable
     * @return
     * 
     */
    @Query("from AppIcon t where t.name like ?1")
    Page<AppIcon> getAppIconListByName(String name, Pageable pageable);

    /**
     * 根据应用图标名字获取应用图标信息
     * 
     * @param name
     * @return
     * 
     */
    @Query("from AppIcon t where t.name=?1")
    AppIcon getAppIconByName(String name);

}
