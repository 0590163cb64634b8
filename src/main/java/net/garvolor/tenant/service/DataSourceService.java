package net.garvolor.tenant.service;

import net.garvolor.tenant.entity.DataSourceDefine;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service
public interface DataSourceService {

    /**
     * Declares DataSourceDefine management: paged listing, lookup by id and deletion by id.
     * saveDataSource returns a DataSourceDefine, unlike the void deletion.
     */
    Page<DataSourceDefine> getDataSourcePageList(int page, int rows);

    DataSourceDefine saveDataSource(DataSourceDefine dataSource);

    DataSourceDefine getDataSourceById(String id);

    void deleteDataSource(String id);

}
