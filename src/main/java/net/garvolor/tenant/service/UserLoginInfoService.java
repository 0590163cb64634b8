package net.garvolor.tenant.service;

import java.util.Date;
import java.util.List;

import net.garvolor.tenant.entity.UserLoginInfo;
import net.garvolor.tenant.repository.spec.UserLoginInfoSpecification;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;

public interface UserLoginInfoService{
    public Page<UserLoginInfo> getFinalList(Specification<UserLoginInfo> spc,int rows, int page);
    public Page<UserLoginInfo> getSearch(String loginnamedd,Date starttime,Date endtime,String ip,int rows, int page);
    public Page<UserLoginInfo> getSearch(Date starttime,Date endtime,String ip,int rows, int page);
    public Page<UserLoginInfo> getUserLoginInfoByUserId(String userId,int userPage, int userRows, String loginip);

    public PageList<UserLoginInfo> findByUserHostIPAndSuccess(String success, String userHostIP, int rows, int page);

    public PageList<UserLoginInfo> findByLikeUserName(String success, String userHostIP, String personId, int rows, int page);

    public Page<UserLoginInfo> findBySuccessAndServerIpAndUserName(String success, String serverIPAddress, String userName, int rows, int page);

    public Page<UserLoginInfo> findByUserIdAndLoginTime(UserLoginInfoSpecification<UserLoginInfo> specification, int rows, int page, Sort sort);

    public List<Object[]> getCountByUserIdAndLoginTime(String userId, Date startTimeOfDay,Date endTimeOfDay);
}
