/* Stand-in for the ByteDance AppLog conversion SDK (not the real SDK): the logger the app can hand to AppLog. */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
