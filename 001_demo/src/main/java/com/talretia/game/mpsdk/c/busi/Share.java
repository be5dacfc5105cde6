/*
 * An empty, library-only class whose behaviour comes entirely from BaseSingleton.
 */
package com.talretia.game.mpsdk.c.busi;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Share extends BaseSingleton {

}
