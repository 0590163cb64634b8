/*
 * Implements the file service on top of RsFastdfsTools, creating a new tool instance on each call.
 * uploadFile passes only the local path to the tool and returns its result, ignoring systemName
 * and fileId. getPictureurl turns a stored path into a URL under URL_PREFIX when the tool resolves
 * it to an existing regular file, and returns "-1" otherwise.
 */
package net.garvolor.tenant.service.impl;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.garvolor.common.fastdfs.RsFastdfsTools;
import net.garvolor.tenant.service.DFSService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service("dFSService")
public class DFSServiceImpl implements DFSService {

    /** 文件存储目录对外的访问路径前缀 */
    public static final String URL_PREFIX = "/dfs/";

    @Override
    public String uploadFile(String filePath, String systemName, String fileId) {
        try {
            return new RsFastdfsTools().uploadFile(filePath);
        } catch (IOException e) {
            // Rethrown unchecked because the interface method declares no checked exceptions. The
            // original IOException stays attached as the cause.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String getPictureurl(String path) {
        // Null, empty or whitespace-only paths give "-1" without touching storage.
        if (StringUtils.isBlank(path)) {
            return "-1";
        }
        try {
            File file = new RsFastdfsTools().getFile(path);
            // Backslashes become slashes and leading slashes are stripped, so "\img\a.png" gives
            // "/dfs/img/a.png". A directory or missing file gives "-1".
            return file.isFile() ? URL_PREFIX + StringUtils.stripStart(path.replace('\\', '/'), "/") : "-1";
        } catch (IllegalArgumentException e) {
            // A path the tool rejects with IllegalArgumentException is reported as "-1", like a
            // missing file.
            return "-1";
        }
    }
}
