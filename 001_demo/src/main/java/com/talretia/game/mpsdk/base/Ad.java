package com.talretia.game.mpsdk.base;

/**
 * icon广告数据
 */
public class Ad {
}
