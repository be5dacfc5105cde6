/*
 * Callback for a permission request, reporting a grant, the denied permission names, or
 * completion.
 */
package com.talretia.game.mpsdk.utils;

import java.util.List;

public interface PermissionListener  {

    void granted();

    void denied(List<String> deniedPermissions);

    void complete();

}
