package net.garvolor.tenant.service;

import java.util.Date;
import java.util.List;

import net.garvolor.tenant.entity.UserOnlineCountHistory;

/**
 * Declares UserOnlineCountHistory access: save, a list for a day given as a String, the latest
 * record, and a list for a collect time given as a Date.
 */
public interface UserOnlineCountHistoryService {
    public void save(UserOnlineCountHistory userOnlineCountHistory);

    public List<UserOnlineCountHistory> findByDay(String day);

    public UserOnlineCountHistory findLatest();

    public List<UserOnlineCountHistory> findByCollerTime(Date collectTime);
}
