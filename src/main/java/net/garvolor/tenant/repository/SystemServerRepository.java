/*
 * Queries SystemServer link rows that pair a SystemEntity with a VirtualServer. It filters by
 * navigating to the linked ids, and all queries run in read-only transactions on
 * rsPublicTransactionManager.
 */
package net.garvolor.tenant.repository;

import java.util.List;

import net.garvolor.tenant.entity.SystemEntity;
import net.garvolor.tenant.entity.SystemServer;
import net.garvolor.tenant.entity.VirtualServer;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description : 系统与服务器
 *
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface SystemServerRepository
		extends JpaRepository<SystemServer, String>, JpaSpecificationExecutor<SystemServer> {
	
	/**
	 * Counts the links of one system through t.systemEntity.id; the count is 0 when the system has
	 * no servers.
	 */
	@Query("select count(*) from SystemServer t where t.systemEntity.id=?1")
	Integer queryServerCountBySystemId(String systemId);
	
	/**
	 * Paged list of the links of one system; the Page total comes from a count query Spring Data
	 * derives from it.
	 */
	@Query("from SystemServer t where t.systemEntity.id=?1")
	Page<SystemServer> queryServerBySystemId(String systemId, Pageable pageable);
	
	/**
	 * Returns link rows, not SystemEntity objects; each row's systemEntity gives a system deployed
	 * on that server.
	 */
	@Query("from SystemServer t where t.virtualServer.id=?1")
	Page<SystemServer> querySystemEntityListByServerId(String serverId, Pageable pageable);
	
	/**
	 * Unpaged form of the same server filter.
	 */
	@Query("from SystemServer t where t.virtualServer.id=?1")
	List<SystemServer> querySystemEntityListByServerId(String serverId);

	/**
	 * Compares whole entities, which JPA matches by identifier; returns null when the pair is not
	 * linked and raises an exception if several rows link it.
	 */
	@Query("from SystemServer t where t.systemEntity=?1 and t.virtualServer=?2")
	SystemServer queryServerByEntityVirtual(SystemEntity systemEntity, VirtualServer server);
	
	/**
	 * Same filter as queryServerBySystemId, but returns all rows unpaged.
	 */
	@Query("from SystemServer t where t.systemEntity.id=?1")
	List<SystemServer> queryServerBySystemEntityId(String systemEntityId);
	
	/**
	 * Loads every link row with no filter or paging.
	 */
	@Query("from SystemServer t")
	List<SystemServer> getList();
}
