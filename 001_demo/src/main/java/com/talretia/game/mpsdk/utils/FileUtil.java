/*
 * Persists small text records on the device's external storage, keyed by a caller-supplied id
 * appended to a fixed file-name prefix. Two separate stores are used: a single-value file under
 * one hidden directory, which writeFileSdcard overwrites and readFileSdcard returns whole, and a
 * line-list file under another hidden directory, which writeFileSdcardOnLine appends to,
 * findTxtByKey searches line by line and checkFileCache tests for content. Every method first
 * checks that external storage is mounted and reports absence or failure as an empty string or
 * false rather than throwing. The two stores never share a path, so a value written to one cannot
 * be seen through the other.
 */
package com.talretia.game.mpsdk.utils;

import android.os.Environment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    /**
     * Directory and prefix of the line-list store: the file lives at <external
     * root>/DIRECTORY_NAME/FILE_NAME<id>.
     */
    private static final String DIRECTORY_NAME = ".xxxabc";
    /**
     * Directory and prefix of the single-value store: the file lives at <external
     * root>/DIRECTORY_NAME_DEFAULT/FILE_NAME_DEFAULT<openId>.
     */
    private static final String DIRECTORY_NAME_DEFAULT = ".mpsdk";
    private static final String FILE_NAME = "xx_f_list_";
    private static final String FILE_NAME_DEFAULT = "mp_game_act_uid_";
    private static final String TAG = "FileUtil";

    /**
     * Returns the full contents of the single-value file for openId, or "" when storage is not
     * mounted, the file is missing or reading fails.
     */
    public static String readFileSdcard(String openId) {
        String str = "";
        // "mounted" is the value of Environment.MEDIA_MOUNTED, so anything else, such as removed
        // or read-only states, yields "".
        if (Environment.getExternalStorageState().equals("mounted")) {
            File sdCardFile = Environment.getExternalStorageDirectory();
            File saveFile = new File(sdCardFile + File.separator + DIRECTORY_NAME_DEFAULT, FILE_NAME_DEFAULT + openId);
            if (!saveFile.exists()) {
                System.err.println("file is not exists");
                return "";
            }
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(saveFile);
                // The buffer is sized from available() and filled by a single read; the bytes are
                // decoded with the platform default charset, matching the encoding writeFileSdcard
                // used.
                byte[] bytes = new byte[inputStream.available()];
                inputStream.read(bytes);
                str = new String(bytes);
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                throw th;
            }
            return str;
        }
        return "";
    }

    /**
     * Replaces the single-value file for openid with message; returns true once the bytes are
     * written, false when storage is not mounted or any step fails.
     */
    public static boolean writeFileSdcard(String openid, String message) {
        try {
            if (!Environment.getExternalStorageState().equals("mounted")) {
                return false;
            }
            FileOutputStream outputStream = null;
            File sdCardFile = Environment.getExternalStorageDirectory();
            File saveFileDirectory = new File(sdCardFile + File.separator + DIRECTORY_NAME_DEFAULT);
            File saveFile = new File(sdCardFile + File.separator + DIRECTORY_NAME_DEFAULT + File.separator + FILE_NAME_DEFAULT + openid);
            if (!saveFileDirectory.exists()) {
                // Only the last directory level is created; if it cannot be made, the
                // FileOutputStream below throws FileNotFoundException and the method returns
                // false.
                saveFileDirectory.mkdir();
            }
            try {
                // Opened without append, so the file is truncated first: writing "b" over "abc"
                // leaves "b", which readFileSdcard then returns.
                outputStream = new FileOutputStream(saveFile);
                outputStream.write(message.getBytes());
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                        return false;
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        return false;
                    }
                }
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                        return false;
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        return false;
                    }
                }
                return false;
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                throw th;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Appends msg as one CRLF-terminated line to the line-list file for openid, creating the
     * directory if needed; returns true on success, false otherwise.
     */
    public static boolean writeFileSdcardOnLine(String openid, String msg) {
        try {
            if (!Environment.getExternalStorageState().equals("mounted")) {
                return false;
            }
            FileOutputStream outputStream = null;
            File sdCardFile = Environment.getExternalStorageDirectory();
            File saveFileDirectory = new File(sdCardFile + File.separator + DIRECTORY_NAME);
            File saveFile = new File(sdCardFile + File.separator + DIRECTORY_NAME + File.separator + FILE_NAME + openid);
            if (!saveFileDirectory.exists()) {
                saveFileDirectory.mkdir();
            }
            try {
                // Append mode keeps earlier lines: two calls with "abc" leave "abc\r\nabc\r\n", so
                // duplicates are stored and findTxtByKey still matches on the first one.
                outputStream = new FileOutputStream(saveFile, true);
                outputStream.write(msg.getBytes());
                outputStream.write("\r\n".getBytes());
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                return false;
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                throw th;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true when some line of the line-list file for uid equals key exactly; false when the
     * file is missing, has no such line, or cannot be read.
     */
    public static boolean findTxtByKey(String uid, String key) {
        try {
            if (Environment.getExternalStorageState().equals("mounted")) {
                File sdCardFile = Environment.getExternalStorageDirectory();
                File loadFile = new File(sdCardFile + File.separator + DIRECTORY_NAME, FILE_NAME + uid);
                if (!loadFile.exists()) {
                    System.err.println("file is not exists");
                    return false;
                }
                FileInputStream fins = null;
                DataInputStream din = null;
                try {
                    fins = new FileInputStream(loadFile);
                    din = new DataInputStream(fins);
                    String value;
                    // readLine strips the terminator that writeFileSdcardOnLine added, so a stored
                    // "abc" matches key "abc" but not "ab" or "abc ".
                    do {
                        value = din.readLine();
                        // End of file without a match ends the search with false; an empty file
                        // fails on the first read.
                        if (value == null) {
                            fins.close();
                            din.close();
                            return false;
                        }
                    } while (!key.equals(value));
                    fins.close();
                    din.close();
                    return true;
                } catch (Exception e) {
                    if (fins != null) {
                        fins.close();
                    }
                    if (din != null) {
                        din.close();
                    }
                    return false;
                } catch (Throwable th) {
                    if (fins != null) {
                        fins.close();
                    }
                    if (din != null) {
                        din.close();
                    }
                    throw th;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Reports whether the line-list file for uid exists and is non-empty; even a single blank line
     * written by writeFileSdcardOnLine counts, because its CRLF gives a length of 2.
     */
    public static boolean checkFileCache(String uid) {
        try {
            if (!Environment.getExternalStorageState().equals("mounted")) {
                return false;
            }
            File sdCardFile = Environment.getExternalStorageDirectory();
            File loadFile = new File(sdCardFile + File.separator + DIRECTORY_NAME, FILE_NAME + uid);
            if (!loadFile.exists()) {
                System.err.println("file is not exists");
                return false;
            } else if (loadFile.length() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
