package net.garvolor.tenant.service;

import java.io.InputStream;
import java.util.List;

import net.garvolor.tenant.entity.AppIcon;

import org.springframework.data.domain.Page;

public interface AppIconService {

    public void save(AppIcon appIcon);

    public void delete(String appId);

    public AppIcon get(String id);

    public List<AppIcon> getAllIcon();

    public List<AppIcon> getAppIconListByName(int rows, int page, String name);

    public Page<AppIcon> getAppIconList(int userPage, int userRows);

    public boolean uploadIcon(String id, String orginalFilename, InputStream inputStream, String name);

    public AppIcon getAppIconByName(String name);

    public Page<AppIcon> getAppIconByName(int page, int rows, String name);

    public void delete(AppIcon appIcon);

}
