/*
 * Reads SystemRunTimeInfo status rows keyed by server IP and system name, in read-only
 * transactions on rsPublicTransactionManager.
 */
package net.garvolor.tenant.repository;

import java.util.List;

import net.garvolor.tenant.entity.SystemRunTimeInfo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description : 系统运行状态获取
 *
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface SystemRunTimeInfoRepository
		extends JpaRepository<SystemRunTimeInfo, String>, JpaSpecificationExecutor<SystemRunTimeInfo> {
	/**
	 * Projects the isSendSms value alone; the result is null when no row matches, and Spring Data
	 * raises an exception if more than one row matches the IP, name and state.
	 */
	@Query("select t.isSendSms From SystemRunTimeInfo t where t.serverIP=?1 and t.systemName=?2 and t.runtimeState=?3")
	Integer checkIsSendSms(String serverIP, String systemNameCN,Integer runtimeState);
	
	/**
	 * States 2 and 3 are fixed in the query text, so callers cannot choose other states.
	 */
	@Query("From SystemRunTimeInfo t where t.runtimeState=2 or t.runtimeState=3")
	List<SystemRunTimeInfo> getList();
	
	/**
	 * Returns null when no row has the id.
	 */
	@Query("from SystemRunTimeInfo t where t.id=?1")
	SystemRunTimeInfo getSystemRunTimeInfo(String id);
	
	/**
	 * Takes name first and IP second, the reverse of checkIsSendSms, and matches on both.
	 */
	@Query("from SystemRunTimeInfo t where t.systemName=?1 and t.serverIP=?2")
	SystemRunTimeInfo getSystemRunTimeInfoByName(String name, String serverIP);
}
