package net.garvolor.tenant.service;

/**
 * 文件服务（FastDFS 的替代：文件存于 fileStorage.folder）
 */
public interface DFSService {

    /**
     * 上传本地文件，返回文件ID
     */
    String uploadFile(String filePath, String systemName, String fileId);

    /**
     * 文件的访问地址，不是文件服务中的文件时返回 "-1"
     */
    String getPictureurl(String path);
}
