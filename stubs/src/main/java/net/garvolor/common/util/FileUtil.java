// Stand-in for the platform's file utilities (net.garvolor common library, not available): NAS paths "\\nas_ip\nas_name..." land in the fileStorage.folder.
package net.garvolor.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class FileUtil {

	/** NAS 路径前缀：\\主机\共享名 */
	private static final Pattern NAS_PREFIX = Pattern.compile("^\\\\\\\\[^\\\\/]+\\\\[^\\\\/]*");

	/** 把流写入目录 dir 下的 fileName 文件（目录不存在时创建） */
	public static File writeFile2(InputStream is, String fileName, String dir) {
		File file = new File(toStorageFile(new File(dir)), fileName);
		file.getParentFile().mkdirs();
		try (InputStream in = is) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return file;
	}

	/** NAS 路径（\\nas_ip\nas_name + 余下路径）换成文件存储目录 + 余下路径；其余路径原样返回 */
	public static File toStorageFile(File f) {
		Matcher m = NAS_PREFIX.matcher(f.getPath());
		if (!m.find()) {
			return f;
		}
		return inStorage(f.getPath().substring(m.end()));
	}

	/** 文件存储目录下的相对路径（不得越出该目录） */
	public static File inStorage(String relativePath) {
		Path root = Paths.get(ContextUtil.getRealPath("")).normalize();
		Path target = root.resolve(StringUtils.stripStart(relativePath.replace('\\', '/'), "/")).normalize();
		if (!target.startsWith(root)) {
			throw new IllegalArgumentException("path outside the file storage: " + relativePath);
		}
		return target.toFile();
	}
}
