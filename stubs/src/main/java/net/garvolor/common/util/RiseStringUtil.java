// Stand-in for the platform's string utilities (net.garvolor common library, not available).
package net.garvolor.common.util;

import java.util.concurrent.ThreadLocalRandom;

public class RiseStringUtil {

	/** n 位随机数字串 */
	public static String getRandomNum(int n) {
		StringBuilder sb = new StringBuilder(n);
		for (int i = 0; i < n; i++) {
			sb.append(ThreadLocalRandom.current().nextInt(10));
		}
		return sb.toString();
	}
}
