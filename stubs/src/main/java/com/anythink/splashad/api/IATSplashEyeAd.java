/* Stand-in for the TopOn (AnyThink) ad SDK (not the real SDK): the splash "eye" ad handed to onAdDismiss (the
 * stand-in passes null). */
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
