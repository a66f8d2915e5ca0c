/*
 * Does the installer's part for the two custom-code actions: fills an InstallerProxy with
 * $USER_INSTALL_DIR$ set to the directory given on the command line, runs PropertyReader and
 * InstallMaster, and prints the variables they set.
 * Run: mvn -q compile exec:java -Dexec.mainClass=xes.javalib.example.InstallerHost -Dexec.args=DIR
 */
package xes.javalib.example;

import com.zerog.ia.api.pub.InstallerProxy;

import xes.javalib.install.InstallMaster;
import xes.javalib.install.PropertyReader;

public class InstallerHost {

  private static final String[] VARIABLES = {
    "$XES_UPDATE$", "$INSTALL_EXISTS$", "$ACCXES_UNINSTALL_EXISTS$", "$USER_SHORTCUTS$",
    "$CHOSEN_INSTALL_SET$", "$CUSTOM_CODE_EXCEPTION$", "$XES_VALID_PLATFORM$"
  };

  public static void main(String[] args) {
    InstallerProxy proxy = new InstallerProxy();
    proxy.setVariable("$USER_INSTALL_DIR$", args[0]);
    proxy.setVariable("$ACCXES_UNINSTALL_EXISTS$", "false");
    new PropertyReader().install(proxy);
    new InstallMaster().install(proxy);
    for (int i = 0; i < VARIABLES.length; i++) {
      System.out.println(VARIABLES[i] + " = " + proxy.substitute(VARIABLES[i]));
    }
  }
}
