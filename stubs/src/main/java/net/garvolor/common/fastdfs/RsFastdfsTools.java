// Stand-in for the platform's FastDFS client (net.garvolor common library, not available): files kept in the fileStorage.folder under ids "group1/M00/xx/yy/<guid>.<ext>".
package net.garvolor.common.fastdfs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import net.garvolor.common.util.FileUtil;
import net.garvolor.common.util.GuidUtil;

public class RsFastdfsTools {

	private static final String GROUP = "group1";

	/** 上传本地文件，返回文件 ID */
	public String uploadFile(String localPath) throws IOException {
		File src = new File(localPath);
		String name = src.getName();
		int dot = name.lastIndexOf('.');
		String guid = GuidUtil.genGuid32();
		String fileId = GROUP + "/M00/" + guid.substring(0, 2) + "/" + guid.substring(2, 4) + "/" + guid
				+ (dot > 0 ? name.substring(dot) : "");
		File target = getFile(fileId);
		target.getParentFile().mkdirs();
		Files.copy(src.toPath(), target.toPath());
		return fileId;
	}

	/** 文件 ID 对应的本地文件 */
	public File getFile(String fileId) {
		return FileUtil.inStorage(fileId);
	}

	/** 删除文件，0 表示成功 */
	public int deletefile(String fileId) {
		File file = getFile(fileId);
		return file.isFile() && file.delete() ? 0 : 2;
	}
}
