/*
 * Stores SendSmsDetail records by passing each one straight to SendSmsDetailRepository.save; this
 * class does no checking of its own.
 */
package net.garvolor.tenant.service.impl;

import net.garvolor.tenant.entity.SendSmsDetail;
import net.garvolor.tenant.repository.SendSmsDetailRepository;
import net.garvolor.tenant.service.SendSmsDetailService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("sendSmsDetailService")
public class SendSmsDetailServiceImpl implements SendSmsDetailService {
	@Autowired
	private SendSmsDetailRepository sendSmsDetailRepository;

	@Override
	public void save(SendSmsDetail sendSmsDetail) {
		this.sendSmsDetailRepository.save(sendSmsDetail);
	}

}
