/*
 * Maps a User-Agent header to a coarse browser label using substring checks that ignore case. Null
 * input and any string matching no branch both get the same unknown label.
 */
package net.garvolor.tenant.util;

/**
 * 根据User-Agent取浏览器名称
 */
public class GetBrowserName {

    public static String getBrowserName(String userAgent) {
        if (userAgent == null) {
            return "未知";
        }
        // Lowercasing lets one spelling match any letter case; for example, "Firefox/10.0" reaches
        // the firefox branch.
        String ua = userAgent.toLowerCase();
        // 顺序有关：Edge、Opera等的User-Agent里也带有Chrome、Safari
        if (ua.contains("edge/") || ua.contains("edg/")) {
            return "Edge";
        } else if (ua.contains("opr/") || ua.contains("opera")) {
            return "Opera";
        } else if (ua.contains("msie") || ua.contains("trident")) {
            return "IE";
        } else if (ua.contains("firefox")) {
            return "Firefox";
        } else if (ua.contains("chrome")) {
            return "Chrome";
        } else if (ua.contains("safari")) {
            return "Safari";
        }
        return "未知";
    }
}
