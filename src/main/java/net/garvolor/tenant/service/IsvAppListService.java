/*
 * Service contract for paging ISV application entries and for recording a review verdict, reviewer
 * name and review time against one entry by id.
 */
package net.garvolor.tenant.service;

import java.util.Date;

import net.garvolor.tenant.entity.IsvAppList;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service
public interface IsvAppListService {

    Page<IsvAppList> getAppListPage(int page, int rows);

    int updateAppList(String verify, String verifyUserName, Date verifyTime, String id);

}
