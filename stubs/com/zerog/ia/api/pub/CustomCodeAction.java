/*
 * Stand-in for the installer API's CustomCodeAction, which no registry serves: the base of an
 * action that the installer runs during install and uninstall. The installer program itself is
 * not rebuilt; a host program calls these methods.
 */
package com.zerog.ia.api.pub;

public abstract class CustomCodeAction {

    public abstract void install(InstallerProxy proxy);

    public abstract void uninstall(UninstallerProxy proxy);

    public abstract String getInstallStatusMessage();

    public abstract String getUninstallStatusMessage();
}
