/*
 * Empty class meant only for use inside its own library.
 */
package com.talretia.game.mpsdk.c;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Utils {
}
