package net.garvolor.tenant.service;

import net.garvolor.tenant.entity.CommonCode;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service
public interface CommonCodeService {

    /**
     * Declares CommonCode access: find and delete by id, and two saves, a void save and
     * saveandreturn, which returns a CommonCode.
     */
    CommonCode findOne(String id);

    void save(CommonCode code);

    CommonCode saveandreturn(CommonCode code);

    void delete(String id);

    Page<CommonCode> getCommonCodePageList(int page, int rows);

}
