/*
 * Empty public class that declares no fields or methods.
 */
package com.talretia.game.mpsdk.c;

public class Env {

}
