package net.garvolor.tenant.repository;

import net.garvolor.tenant.entity.SendSmsDetail;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 短信发件处理
 * 
 * 
 * 
 */
public interface SendSmsDetailRepository extends JpaRepository<SendSmsDetail, String>, JpaSpecificationExecutor<SendSmsDetail> {

}
