package com.umeng.socialize;

/**
 * Stand-in for Umeng share's Config: the Weibo sign-in redirect address.
 */
public class Config {
    public static String REDIRECT_URL = "";
}
