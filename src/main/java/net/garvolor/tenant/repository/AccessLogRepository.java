/*
 * Read-only Spring Data repository for AccessLog entities on the rsPublicTransactionManager
 * transaction manager. Besides the inherited CRUD and Specification methods, it declares JPQL
 * lookups by id, by tenant, by user and operation type together, and by an operation-type pattern.
 * The last three return one page, shaped by the caller's Pageable.
 */
package net.garvolor.tenant.repository;

import net.garvolor.tenant.entity.AccessLog;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every query declared here runs in a read-only transaction on the named manager rather than the
 * default one.
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface AccessLogRepository extends JpaRepository<AccessLog, String> , JpaSpecificationExecutor<AccessLog>{
	
	/**
	 * Binds the id as positional parameter ?1 and returns null when no log has that id.
	 */
	@Query(" From AccessLog t where t.id=?1 ")  
	AccessLog getByLogEntityId(String id);
	
	/**
	 * 根据租户id查
	 * @param tenantId
	 * @param pageable
	 * @return
	 */
	@Query(" From AccessLog t where t.tenantId=?1 ")  
	Page<AccessLog> getByLogEntityBytenantId(String tenantId, Pageable pageable);
	
	/**
	 * 根据用户id和操作类型查询
	 * @param userId
	 * @param operateType
	 * @param pageable
	 * @return
	 */
	@Query(" From AccessLog t where t.userId=?1 and t.operateType=?2") 
	Page<AccessLog> getByLogByUserIdAndOperateType(String userId, String operateType, Pageable pageable);
   
	/***
	 * 根据操作类型查询
	 * @param operateType
	 * @param pageable
	 * @return
	 */
	@Query(" From AccessLog t where t.operateType like ?1 ")  
	Page<AccessLog> getLogByOperatetype(String operateType, Pageable pageable);
}
