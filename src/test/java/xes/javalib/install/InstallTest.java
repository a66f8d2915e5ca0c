/*
 * Drives the installer actions through an InstallerProxy whose variables are set and read back by
 * name, with a temporary folder as install directory. Checks that an earlier install's property
 * file is picked up, that an empty folder counts as a fresh install, that InstallMaster rejects
 * the runtime the tests run on, and that PropertyWriter writes the application properties and a
 * launch script.
 */
package xes.javalib.install;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.zerog.ia.api.pub.InstallerProxy;

public class InstallTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Each test starts from this proxy with the uninstall flag at "false", so a change to "true"
   * shows the reader found an earlier install.
   */
  InstallerProxy proxy(File dir) {
    InstallerProxy proxy = new InstallerProxy();
    proxy.setVariable("$USER_INSTALL_DIR$", dir.getPath());
    proxy.setVariable("$ACCXES_UNINSTALL_EXISTS$", "false");
    return proxy;
  }

  @Test public void propertyReaderTakesAnEarlierInstall() throws Exception {
    // The earlier install sits in a versioned subfolder of the install directory; its shortcut
    // value must be copied into the user-shortcut variable.
    File props = new File(tmp.getRoot(), "ACT7.5/etc/properties/act.properties");
    props.getParentFile().mkdirs();
    FileWriter w = new FileWriter(props);
    w.write("app.shortcut=/opt/bin\n");
    w.close();
    InstallerProxy proxy = proxy(tmp.getRoot());
    new PropertyReader().install(proxy);
    assertEquals("password", proxy.substitute("$XES_UPDATE$"));
    assertEquals("/opt/bin", proxy.substitute("$USER_SHORTCUTS$"));
    assertEquals("true", proxy.substitute("$ACCXES_UNINSTALL_EXISTS$"));
  }

  @Test public void propertyReaderOnAnEmptyDirectoryIsAFreshInstall() {
    InstallerProxy proxy = proxy(tmp.getRoot());
    new PropertyReader().install(proxy);
    assertEquals("false", proxy.substitute("$XES_UPDATE$"));
    assertEquals("false", proxy.substitute("$INSTALL_EXISTS$"));
  }

  @Test public void installMasterRefusesAnyRuntimeButOneThree() {
    InstallerProxy proxy = proxy(tmp.getRoot());
    new InstallMaster().install(proxy);
    assertEquals("false", proxy.substitute("$XES_VALID_PLATFORM$"));
  }

  @Test public void propertyWriterWritesTheApplicationProperties() throws Exception {
    new File(tmp.getRoot(), "etc/properties").mkdirs();
    // Only the first and last elements are checked: they end up as app.home and app.shortcut.
    PropertyWriter.properties(new String[] {tmp.getRoot().getPath(), "", "en", "7.5", "/opt/bin"});
    Properties p = new Properties();
    p.load(new FileInputStream(new File(tmp.getRoot(), "etc/properties/act.properties")));
    assertEquals(tmp.getRoot().getPath(), p.getProperty("app.home"));
    assertEquals("/opt/bin", p.getProperty("app.shortcut"));

    // The folder name holds a space; the script's cd line is run through sh, and pwd must print
    // the folder's canonical path, so the path survives the shell's word splitting.
    File dir = tmp.newFolder("my app");
    PropertyWriter.script(new String[] {dir.getPath(), "/opt/java"});
    String cd = null;
    for (String line : Files.readAllLines(new File(dir, "ACTApp").toPath()))
      if (line.startsWith("cd ")) cd = line;
    Process sh = new ProcessBuilder("sh", "-c", cd + " && pwd").start();
    assertEquals(dir.getCanonicalPath(),
                 new BufferedReader(new InputStreamReader(sh.getInputStream())).readLine());
  }
}
