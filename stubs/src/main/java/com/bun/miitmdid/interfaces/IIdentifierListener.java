/* Stand-in for the MSA OAID SDK (not the real SDK): the listener that would receive the device ids. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
