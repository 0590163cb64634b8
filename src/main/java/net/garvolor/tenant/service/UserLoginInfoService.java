package net.garvolor.tenant.service;

import java.util.Date;
import java.util.List;

import net.garvolor.tenant.entity.UserLoginInfo;
import net.garvolor.tenant.repository.spec.UserLoginInfoSpecification;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;

/**
 * Declares UserLoginInfo queries: paged results filtered by a Specification, by host IP, time
 * range and success, by user id with a sort string, by user name, or by server IP. It also returns
 * grouped counts. findByUserHostIPAndSuccess and findByLikeUserName return PageList, while the
 * other listings return Spring Data Page.
 */
public interface UserLoginInfoService{
    public Page<UserLoginInfo> getFinalList(Specification<UserLoginInfo> spec,int page, int rows);
    public Page<UserLoginInfo> getSearch(String userHostIp,Date startTime,Date endTime,String success,int page, int rows);
    /**
     * Overload of getSearch without the host IP filter.
     */
    public Page<UserLoginInfo> getSearch(Date startTime,Date endTime,String success,int page, int rows);
    public Page<UserLoginInfo> getUserLoginInfoByUserId(String userId,int page, int rows, String sort);

    /**
     * Takes success before the host IP, the reverse of getSearch, and returns PageList.
     */
    public PageList<UserLoginInfo> findByUserHostIPAndSuccess(String success, String userHostIp, int page, int rows);

    public PageList<UserLoginInfo> findByLikeUserName(String success, String userHostIP, String userName, int page, int rows);

    public Page<UserLoginInfo> findBySuccessAndServerIpAndUserName(String success, String serverIp, String userId, int page, int rows);

    /**
     * Takes a UserLoginInfoSpecification and a Spring Data Sort, not the generic Specification
     * used by getFinalList.
     */
    public Page<UserLoginInfo> findByUserIdAndLoginTime(UserLoginInfoSpecification<UserLoginInfo> spec, int page, int rows, Sort sort);

    /**
     * Returns untyped Object arrays, so callers must know the order and types of each row's
     * columns.
     */
    public List<Object[]> getCountByUserIdAndLoginTime(String userId, Date startTimeOfDay,Date endTimeOfDay);
}
