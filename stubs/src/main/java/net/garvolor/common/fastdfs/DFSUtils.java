// Stand-in for the platform's NAS/FastDFS store utility (net.garvolor common library, not available): copies into the fileStorage.folder.
package net.garvolor.common.fastdfs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import net.garvolor.common.util.FileUtil;

public class DFSUtils {

	/** 把文件存到 dest（NAS 路径映射到文件存储目录；dest 是目录时存到其中，文件名不变） */
	public static void store(File src, File dest) throws IOException {
		File target = FileUtil.toStorageFile(dest);
		if (target.isDirectory()) {
			target = new File(target, src.getName());
		}
		if (target.getCanonicalFile().equals(src.getCanonicalFile())) {
			return;
		}
		target.getParentFile().mkdirs();
		Files.copy(src.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
