/*
 * Manages app icons: repository-backed create, read, delete and paged listing sorted on
 * createDateTime, newest first. uploadIcon writes an uploaded stream to a local directory and then
 * stores that file on a network share. Before anything is written, isWithinDir confirms the built
 * file name stays inside the target directory.
 */
package net.garvolor.tenant.service.impl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;

import net.garvolor.common.fastdfs.DFSUtils;
import net.garvolor.common.util.ContextUtil;
import net.garvolor.common.util.FileUtil;
import net.garvolor.common.util.UploadUtils;
import net.garvolor.tenant.entity.AppIcon;
import net.garvolor.tenant.repository.AppIconRepository;
import net.garvolor.tenant.service.AppIconService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.stereotype.Service;

@Service(value = "appIconService")
public class AppIconServiceImpl implements AppIconService {
	@Autowired
	private AppIconRepository appIconRepository;

	@Override
	public void save(AppIcon appIcon) {
		appIconRepository.save(appIcon);
	}

	@Override
	public void delete(AppIcon appIcon) {
		appIconRepository.delete(appIcon);
		
	}

	@Override
	public void delete(String id) {
		appIconRepository.delete(id);
		
	}

	@Override
	public AppIcon get(String id) {
		return appIconRepository.findOne(id);
	}

	@Override
	public List<AppIcon> getAppIconListByName(int page, int rows, String name) {
		return null;
	}

	@Override
	public Page<AppIcon> getAppIconList(int page, int rows) {
		// Page is 1-based; page 1 maps to index 0.
		Pageable pageable = new PageRequest(page - 1, rows, new Sort(Direction.DESC, "createDateTime"));
		return appIconRepository.findAll( pageable);
	}

	/**
	 * 写入图标的物理路径、保存至NAS
	 */
	@Override
	public boolean uploadIcon(String type, String name,InputStream is, String fileDir) {
		
		Boolean isuploadSuccess = false;
		if (is != null) {
			String uploadDir = ContextUtil.getRealPath(fileDir);
			// The name and type come straight from the caller, so the path check below runs before
			// the file is written.
			String fileName = name + "." + type;
			if (!isWithinDir(uploadDir, fileName)) {
				return isuploadSuccess;
			}
			File file = FileUtil.writeFile2(is, fileName, uploadDir);
			String newpath = null;
			Properties props = (Properties) ContextUtil.getBean("commonProps");
			// Builds a UNC prefix from the nas_ip and nas_name properties in the commonProps bean;
			// the Java literal "\\\\" yields the two leading backslashes.
			String naspath = "\\\\" + props.getProperty("nas_ip") + "\\" + props.getProperty("nas_name");
			
			newpath = naspath + fileDir;

			try {
				File dest = new File(newpath);

				// The destination under the share is passed through getUniqueFile before storing,
				// so the copy need not overwrite the computed path.
				dest = UploadUtils.getUniqueFile(dest);

				DFSUtils.store(file, dest);

				isuploadSuccess = true;

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return isuploadSuccess;
	}

	/**
	 * Normalizes both paths before comparing them, so dot segments cannot slip past the check.
	 * With dir /srv/icons, a.png gives /srv/icons/a.png and passes; ../a.png gives /srv/a.png and
	 * fails; an empty name or "." resolves to the directory itself and is rejected as well.
	 */
	private static boolean isWithinDir(String dir, String fileName) {
		try {
			// A null directory becomes the process working directory once made absolute.
			Path base = Paths.get(dir == null ? "" : dir).toAbsolutePath().normalize();
			Path target = base.resolve(fileName).normalize();
			return target.startsWith(base) && !target.equals(base);
		} catch (InvalidPathException e) {
			return false;
		}
	}

	@Override
	public List<AppIcon> getAllIcon() {
		return appIconRepository.findAll();
	}

	@Override
	public AppIcon getAppIconByName(String name) {
		return appIconRepository.getAppIconByName(name);
	}

	@Override
	public Page<AppIcon> getAppIconByName(int page, int rows, String name) {
		Pageable pageable = new PageRequest(page - 1, rows, new Sort(Direction.DESC, "createDateTime"));
		return appIconRepository.getAppIconListByName(name,pageable);
	}
}
