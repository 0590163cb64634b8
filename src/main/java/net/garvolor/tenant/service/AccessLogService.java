/*
 * Declares the operations on AccessLog records: saving, deleting by id, and several paged
 * listings. The listings can be sorted by a string, filtered by a JPA Specification, or narrowed
 * by operate type or by user id and operate type. Every list method returns a Spring Data Page, so
 * callers get the rows and the total count together.
 */
package net.garvolor.tenant.service;

import net.garvolor.tenant.entity.AccessLog;

import org.springframework.data.domain.Page;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public interface AccessLogService {
    Page<AccessLog> getLogEntityPageList(int page, int rows, String sort);

    void saveLogEntity(AccessLog accessLog);

    /**
     * Takes the same AccessLog type as saveLogEntity; the two are separate save operations.
     */
    void saveLogDocument(AccessLog log);

    void deleteLogEntity(String id);

    /**
     * Takes boxed Integer paging arguments, unlike the int-based listings, together with a
     * caller-built Specification that decides which rows match.
     */
    Page<AccessLog> getSreachList(Integer page, Integer rows, Specification<AccessLog> spc);

    Page<AccessLog> getLogDocumentListByOperatetype(int page, int rows, String operateType);

    Page<AccessLog> getLogDocumentList(int page, int rows);

    /**
     * Puts the user and operate-type filters first and the paging and sort string after them, in a
     * different order from getLogEntityPageList.
     */
    Page<AccessLog> getByLogByUserIdAndOperateType(String userId, String operateType, int page, int rows, String sort);

}
