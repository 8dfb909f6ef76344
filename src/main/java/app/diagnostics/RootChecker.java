package app.diagnostics;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Class for su check
 *
 * <pre>
 *
 * 루팅의 경우, 우리가 알고 있는 경로에 su가 존재하거나, PATH 환경변수에 su가 존재하는 경우이다.
 *
 * -- su 위치 체크 --
 * SU가 exist하는 경로들
 * /sbin/
 * /system/bin/
 * /system/xbin/
 * /data/local/xbin/
 * /data/local/bin/
 * /system/sd/xbin/
 * /system/bin/failsafe/
 * /data/local/
 *
 * -- PATH 체크 --
 * 참고로 PATH 경로는 System.getenv("PATH") 메소드로 얻어올 수 있고,
 * 결과는 /sbin:/system/bin:/system/xbin: 이런 형태로 나오므로 ':'를 기준으로 split()을 해주면
 * 된다~
 *
 * </pre>
 */
public class RootChecker {
    /**
     * Each entry ends with a slash, so checkSu appends "su" directly, while PATH entries get
     * "/su".
     */
    private static final String[] suPaths = {
        "/sbin/",
        "/system/bin/",
        "/system/xbin/",
        "/data/local/xbin/",
        "/data/local/bin/",
        "/system/sd/xbin/",
        "/system/bin/failsafe/",
        "/data/local/"
    };

    private List<String> getPathDirs() throws Exception {
        // An unset PATH makes this throw; checkSu catches that and reports false. An empty entry,
        // as from "::", is checked as "/su".
        return Arrays.asList(System.getenv("PATH").split(":"));
    }

    /**
     * Any throwable from the existence check is logged and counted as absent, so one unreadable
     * path does not stop the scan.
     */
    private boolean fileExists(String path) {
        try {
            File file = new File(path);
            return file.exists();
        } catch (Throwable ex) {
            NeloUtilKt.getLogger().w("RootChecker" + ", An error occured while checking " + path, ex);
            return false;
        }
    }

    /**
     * The fixed directories are checked before PATH, and the first match returns true. An error
     * anywhere yields false.
     */
    public boolean checkSu() {
        try {
            for(String path : suPaths) {
                String targetFilePath = path + "su";
                if(fileExists(targetFilePath)) {
                    NeloUtilKt.getLogger().i(targetFilePath + " was found!");
                    return true;
                }
            }

            List<String> pathDirs = getPathDirs();
            if(pathDirs != null) {
                for(String path : pathDirs) {
                    String targetFilePath = path + "/su";
                    if(fileExists(targetFilePath)) {
                        NeloUtilKt.getLogger().i(targetFilePath + " was found!");
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            NeloUtilKt.getLogger().w("RootChecker" + ",su find error occur : " ,e);
        }

        return false;
    }

}
