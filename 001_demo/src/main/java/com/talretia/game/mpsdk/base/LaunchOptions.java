package com.talretia.game.mpsdk.base;

/**
 * 初始化参数（目前无参数，调用方传 null）
 */
public class LaunchOptions {
}
