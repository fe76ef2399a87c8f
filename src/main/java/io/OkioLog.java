/*
 * Holds one shared java.util.logging logger named okio.Okio, used here for socket-close warnings.
 */
package io;

import java.util.logging.Logger;

/**
 * Function: 日志对象创建
 */
public final class OkioLog {
  public static final Logger logger = Logger.getLogger("okio.Okio");
}
