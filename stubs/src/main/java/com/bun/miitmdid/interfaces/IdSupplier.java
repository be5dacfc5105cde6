/* Stand-in for the MSA OAID SDK (not the real SDK): the device ids it would supply. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
