// Stand-in for the platform's GUID generator (net.garvolor common library, not available; also serves the callers of y9.util.GuidUtil).
package net.garvolor.common.util;

import java.util.UUID;

public class GuidUtil {

	/** 36 位 GUID（带连字符） */
	public static String genGuid() {
		return UUID.randomUUID().toString();
	}

	/** 32 位 GUID（不带连字符） */
	public static String genGuid32() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
