package demo.utils;

import java.io.File;

/**
 * 删除文件或目录(递归)
 */
public class DeleteUtil {
    public static boolean delete(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
