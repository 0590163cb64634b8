// Stand-in for the platform's upload utilities (net.garvolor common library, not available).
package net.garvolor.common.util;

import java.io.File;

public class UploadUtils {

	/** 文件已存在时在文件名后加 _1、_2…，得到一个还不存在的文件（NAS 路径映射到文件存储目录；目录原样返回） */
	public static File getUniqueFile(File f) {
		File file = FileUtil.toStorageFile(f);
		if (!file.exists() || file.isDirectory()) {
			return file;
		}
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String base = dot > 0 ? name.substring(0, dot) : name;
		String ext = dot > 0 ? name.substring(dot) : "";
		for (int i = 1;; i++) {
			File candidate = new File(file.getParentFile(), base + "_" + i + ext);
			if (!candidate.exists()) {
				return candidate;
			}
		}
	}
}
