/*
 * Single-method callback; implementers receive the fetched icon through onResult.
 */
package com.talretia.game.mpsdk.base;

/**
 * 获取icon Ad广告
 */
public interface OnGetIconAdListener {
    void onResult(Ad icon);
}
