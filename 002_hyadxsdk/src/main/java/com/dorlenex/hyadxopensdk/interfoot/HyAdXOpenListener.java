package com.dorlenex.hyadxopensdk.interfoot;

import com.dorlenex.hyadxsdk.interfoot.HyAdXListener;

/**
 * 开放 SDK 的回调名，与 HyAdXListener 相同
 */
public interface HyAdXOpenListener extends HyAdXListener {
}
