package net.garvolor.tenant.service;

import java.io.InputStream;
import java.util.List;

import net.garvolor.tenant.entity.AppIcon;

import org.springframework.data.domain.Page;

/**
 * Declares AppIcon storage: save, delete by id or by entity, fetch by id or name, list all, page
 * through, and upload icon content from an InputStream.
 */
public interface AppIconService {

    public void save(AppIcon appIcon);

    public void delete(String id);

    public AppIcon get(String id);

    public List<AppIcon> getAllIcon();

    /**
     * Takes page and rows but returns a plain List, so callers get no total count, unlike
     * getAppIconList.
     */
    public List<AppIcon> getAppIconListByName(int page, int rows, String name);

    public Page<AppIcon> getAppIconList(int page, int rows);

    /**
     * Reports the upload outcome as a boolean instead of returning the stored AppIcon.
     */
    public boolean uploadIcon(String type, String name, InputStream is, String fileDir);

    public AppIcon getAppIconByName(String name);

    /**
     * Paged overload of getAppIconByName that returns a Page of AppIcon rather than a single icon.
     */
    public Page<AppIcon> getAppIconByName(int page, int rows, String name);

    public void delete(AppIcon appIcon);

}
