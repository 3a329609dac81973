// Stand-in for Mojang's library's LogUtils, written from this project's calls (not the maker's code).
package com.mojang.logging;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LogUtils {
    // Logger named after the calling class.
    public static Logger getLogger() { return LogManager.getLogger(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass()); }
}
