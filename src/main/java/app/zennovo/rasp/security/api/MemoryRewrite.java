/*
 * Holds one shared Random, seeded from the current time at class load.
 */
package app.zennovo.rasp.security.api;

import java.util.Date;
import java.util.Random;

public final class MemoryRewrite {
  public static final Random random = new Random(new Date().getTime());
}
