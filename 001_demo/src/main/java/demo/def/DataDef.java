/*
 * One public static string key for a user-state flag.
 */
package demo.def;

public class DataDef {
    public static String IS_NEW_USER = "isNewUser";  // 是否新用户标记
}
