package com.ixvonix.carsowner;

/**
 * 项目全局配置开关
 */
public final class BuildConfig {

    public static final boolean DEBUG                    = false;

}
