/*
 * Stores snapshots of online-user counts and reads them back by calendar day, by exact collection
 * time, or as the latest one. The day lookup turns a yyyy-MM-dd string into a 24-hour window
 * starting at local midnight. No transaction annotation is declared in this class.
 */
package net.garvolor.tenant.service.impl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.garvolor.tenant.entity.UserOnlineCountHistory;
import net.garvolor.tenant.repository.UserOnlineCountHistoryRepository;
import net.garvolor.tenant.service.UserOnlineCountHistoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("userOnlineCountHistoryService")
public class UserOnlineCountHistoryServiceImpl implements
		UserOnlineCountHistoryService {
	
	@Autowired
	private UserOnlineCountHistoryRepository userOnlineCountHistoryRepository;	
	
	@Override
	public void save(UserOnlineCountHistory uoch) {
		userOnlineCountHistoryRepository.save(uoch);
		
	}
	@Override
	public List<UserOnlineCountHistory> findByDay(String day) {
		List<UserOnlineCountHistory> list = new ArrayList<UserOnlineCountHistory>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");		
		try {
			// The day string is expected as yyyy-MM-dd, and the appended time makes it parse as
			// the start of that day.
			Date startTime = sdf.parse(day +" 00:00:00");
			// The end is exactly 86,400,000 ms (24 hours) after the start.
			Date endTime = new Date(startTime.getTime()+60*60*1000*24);
			list = userOnlineCountHistoryRepository.findByDay(startTime, endTime);
		} catch (ParseException e) {			
			e.printStackTrace();
		}		
		return list;
	}
	
	@Override
	public UserOnlineCountHistory findLatest() {
		UserOnlineCountHistory uoch = null;
		// Only the first element of the descending list is kept, and an empty result gives null.
		List<UserOnlineCountHistory> list = userOnlineCountHistoryRepository.findOrderByCollerTimeDesc();
		if(list.size() > 0){
			uoch = list.get(0);
		}
		
		return uoch;
	}
	@Override
	public List<UserOnlineCountHistory> findByCollerTime(Date collerTime) {	
		return userOnlineCountHistoryRepository.findByCollerTime(collerTime);
	}

}
