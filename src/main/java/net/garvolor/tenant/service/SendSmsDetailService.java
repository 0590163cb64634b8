package net.garvolor.tenant.service;

import net.garvolor.tenant.entity.SendSmsDetail;

public interface SendSmsDetailService {

    /**
     * Declares a single void save for a SendSmsDetail record.
     */
    void save(SendSmsDetail sendSms);

}
