/*
 * Manages AppIcon records through AppIconRepository, uploads icon files, and refills each icon's
 * Base64 iconData from its stored file. uploadIcon writes the stream to a local upload directory
 * first. It then copies that file with DFSUtils.store to a destination on a network share named by
 * the nas_ip and nas_name properties. refreshAppIconData resolves each icon's path through
 * DFSService before reading it.
 */
package net.garvolor.tenant.service.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import jodd.util.Base64;

import net.garvolor.common.fastdfs.DFSUtils;
import net.garvolor.tenant.entity.AppIcon;
import net.garvolor.tenant.repository.AppIconRepository;
import net.garvolor.tenant.service.AppIconService;
import net.garvolor.tenant.service.DFSService;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.util.FileUtil;
import net.garvolor.y9.util.UploadUtils;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service("appIconService")
public class AppIconServiceImpl implements AppIconService {

	@Autowired
	private AppIconRepository appIconRepository;

	/**
	 * Used only by refreshAppIconData, to turn an icon's stored path into a URL or a file path.
	 */
	@Autowired
	private DFSService dFSService;

	@Override
	public void save(AppIcon appIcon) {
		this.appIconRepository.save(appIcon);
	}

	@Override
	public void delete(AppIcon appIcon) {
		this.appIconRepository.delete(appIcon);
	}

	@Override
	public void delete(String id) {
		this.appIconRepository.delete(id);
	}
	
	@Override
	public AppIcon get(String id) {
		return this.appIconRepository.findOne(id);
	}

	@Override
	public Page<AppIcon> getAppIconList(int page, int rows) {
		// Page is 1-based: page 1 with rows 10 gives PageRequest(0, 10), the ten newest icons.
		// Page 0 gives index -1, which PageRequest rejects with IllegalArgumentException.
		Pageable pageable = new PageRequest(page - 1, rows, new Sort(Sort.Direction.DESC, "createDateTime"));
		return this.appIconRepository.findAll(pageable);
	}

	/**
	 * Returns true only when the stream is non-null and DFSUtils.store returns normally. A null
	 * stream returns false without writing anything, and an IOException from the store step is
	 * printed and also yields false.
	 */
	@Override
	public boolean uploadIcon(String type, String name, InputStream is, String filedir) {
		Boolean isuploadSuccess = false;
		if (is != null) {
			String uploadDir = Y9Context.getRealPath(filedir);// 应用根目录下的上传目录
			File file = FileUtil.writeFile2(is, name + "." + type, uploadDir);
			String newpath = null;
			String naspath = "\\\\" + Y9Context.getProperty("nas_ip") + "\\" + Y9Context.getProperty("nas_name");
			// With filedir "/icons", name "logo" and type "png", the destination is
			// \\<nas_ip>\<nas_name>/icons/logo.png.
			newpath = naspath + filedir + "/" + name + "." + type;
			File dest;
			try {
				dest = new File(newpath);
				dest = UploadUtils.getUniqueFile(dest);// 在原目录下一个新的文件名，防止文件覆盖
				DFSUtils.store(file, dest);
				isuploadSuccess = true;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return isuploadSuccess;
	}

	@Override
	public List<AppIcon> getAllIcon() {
		return this.appIconRepository.findAll();
	}

	@Override
	public AppIcon getAppIconByName(String name) {
		return this.appIconRepository.getAppIconByName(name);
	}

	@Override
	public Page<AppIcon> getAppIconByName(int page, int rows, String name) {
		Pageable pageable = new PageRequest(page - 1, rows, new Sort(Sort.Direction.DESC, "createDateTime"));
		return this.appIconRepository.getAppIconListByName(name, pageable);
	}

	@Override
	public List<AppIcon> getAppIconListByName(String name) {
		return this.appIconRepository.getAppIconListByName(name);
	}

	/**
	 * Icons whose resolved path is blank are skipped. Every other icon is saved on its own, so an
	 * IOException on one is printed and the loop goes on with the next.
	 */
	@Override
	public void refreshAppIconData() {
		InputStream is = null;
		List<AppIcon> appIcons = this.appIconRepository.findAll();
		for (AppIcon appicon : appIcons) {
			String pictureUrl = this.dFSService.getFilePath(appicon.getPath());
			if (StringUtils.isNotBlank(pictureUrl)) {
				try {
					String isOnoff = Y9Context.getProperty("fdfs_onoff");
					// Only a property value of "true", in any letter case, reads over a URL; any
					// other value, or a missing property, reads the path as a local file.
					if (Boolean.parseBoolean(isOnoff)) {
						URL url = new URL(pictureUrl);
						URLConnection connection = url.openConnection();
						is = connection.getInputStream();
					} else {
						is = new FileInputStream(pictureUrl);
					}
					byte[] b = IOUtils.toByteArray(is);
					String iconData = Base64.encodeToString(b);
					appicon.setIconData(iconData);
					this.appIconRepository.save(appicon);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

}
