/*
 * Builds one UASparser from the library's bundled data stream when the class is first loaded, then
 * parses every User-Agent string with that shared parser. If the data fails to load, class
 * initialization fails, so any later use of the class fails too.
 */
package net.garvolor.tenant.util;

import java.io.IOException;

import cz.mallat.uasparser.OnlineUpdater;
import cz.mallat.uasparser.UASparser;
import cz.mallat.uasparser.UserAgentInfo;

/**
 * 解析浏览器的User-Agent（使用uasparser自带的user_agent_strings.txt，不联网更新）
 */
public class UserAgentUtil {

    private static UASparser uasParser;

    static {
        try {
            uasParser = new UASparser(OnlineUpdater.getVendoredInputStream());
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static UserAgentInfo getUserAgentInfo(String userAgent) throws IOException {
        return uasParser.parse(userAgent);
    }
}
