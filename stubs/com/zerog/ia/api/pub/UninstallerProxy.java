/*
 * Stand-in for the installer API's UninstallerProxy: the variables an uninstall action sees,
 * held like InstallerProxy's.
 */
package com.zerog.ia.api.pub;

public class UninstallerProxy extends InstallerProxy {
}
