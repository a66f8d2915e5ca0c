/*
 * Checks persistence: parameters round trip through a file, section names get numbered,
 * TaggedKeyword refuses bad access and parses key-value files, KnownUsers tracks the first launch,
 * UserPreferences come from and go to the user property file, and messages take arguments.
 */
package xes.javalib.persistence;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import xes.javalib.connection.SocketParameters;
import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.util.AppInit;

public class PersistenceTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test public void parametersSurviveSaveAndLoad() throws Exception {
    String file = new File(tmp.getRoot(), "socket.dat").getPath();
    // The umlaut checks that non-ASCII text survives the file; equals must then reject null,
    // another type and a null name.
    SocketParameters saved = new SocketParameters("B\u00fcro Drucker", "10.1.1.9", 9100);
    saved.setBiDi(true);
    saved.store(file);
    SocketParameters loaded = new SocketParameters();
    loaded.load(file);
    assertEquals(saved, loaded);
    assertTrue(loaded.isBiDi());
    assertFalse(saved.equals(null));
    assertFalse(saved.equals("B\u00fcro Drucker"));
    assertFalse(new SocketParameters(null, "10.1.1.9", 9100).equals(saved));
  }

  @Test public void sectionsAreNumberedWithThreeDigits() {
    // Iteration 7 is zero-padded to three digits; a negative number yields the prefix alone.
    assertEquals("DEVICE_007", PersistentData.sectionIteration("DEVICE_", 7));
    assertEquals("DEVICE_", PersistentData.sectionIteration("DEVICE_", -1));
  }

  @Test public void taggedKeywordRejectsWhatItDoesNotHold() throws Exception {
    TaggedKeyword tk = new TaggedKeyword();
    // Each of these fails with AppException: setting text before any section is selected,
    // selecting an unknown section, creating a section twice, reading "maybe" as a boolean and
    // reading a missing key.
    try { tk.setText("A", "1"); fail(); } catch (AppException e) { }
    try { tk.selectSection("NONE"); fail(); } catch (AppException e) { }
    tk.createSection("S");
    try { tk.createSection("S"); fail(); } catch (AppException e) { }
    tk.selectSection("S");
    tk.setText("FLAG", "maybe");
    try { tk.getBoolean("FLAG"); fail(); } catch (AppException e) { }
    try { tk.getText("MISSING"); fail(); } catch (AppException e) { }
  }

  @Test public void loadReadsPairsAroundEqualsAndBeforeAnySection() throws Exception {
    File f = tmp.newFile("in.dat");
    FileWriter w = new FileWriter(f);
    // "TOP = a=b" comes before any section and lands in the section named "[]"; each line splits
    // at its first '=' with blanks trimmed, so TOP is "a=b", PORT is 9100 despite the tab, and
    // SIGN keeps every later '=' as "=a==b=".
    w.write("# comment\nTOP = a=b\n[Net]\nPORT =\t9100\nSIGN = =a==b=\n");
    w.close();
    TaggedKeyword tk = new TaggedKeyword();
    tk.load(f.getPath());
    tk.selectSection("[]");
    assertEquals("a=b", tk.getText("TOP"));
    tk.selectSection("Net");
    assertEquals(9100, tk.getInteger("PORT"));
    assertEquals("=a==b=", tk.getText("SIGN"));
  }

  @Test(expected = AppException.class)
  public void loadingAMissingFileFails() throws Exception {
    new TaggedKeyword().load(new File(tmp.getRoot(), "none").getPath());
  }

  @Test public void knownUsersRemembersTheUser() throws Exception {
    String file = new File(tmp.getRoot(), "users.dat").getPath();
    // A missing users file means first launch; storing twice must still load as a known user.
    KnownUsers.loadKnownUsers(file);
    assertTrue(KnownUsers.isFirstLaunch());
    KnownUsers.storeKnownUsers(file);
    KnownUsers.storeKnownUsers(file);
    KnownUsers.loadKnownUsers(file);
    assertFalse(KnownUsers.isFirstLaunch());
  }

  @Test public void userPreferencesComeFromTheUserPropertyFile() throws Exception {
    String home = System.getProperty("user.home");
    // Both home properties point at the temporary folder, so the user property file lands there.
    System.setProperty("user.home", tmp.getRoot().getPath());
    System.setProperty("app.home", tmp.getRoot().getPath());
    try {
      File props = new File(AppInit.getUserPropertyPath());
      props.getParentFile().mkdirs();
      FileWriter w = new FileWriter(props);
      w.write("app.DesktopDir=/desk\n");
      w.close();
      UserPreferences.init();
      assertEquals("/desk", UserPreferences.getDesktopDir());
      UserPreferences.setDesktopDir("/other");
      assertNull(UserPreferences.getWorkspace());
      assertEquals("/other", UserPreferences.getDesktopDir());
      // The umlaut checks that a non-ASCII path survives save and load; the workspace, never set,
      // stays null.
      UserPreferences.setPDLdir("/jobs/Auftr\u00e4ge");
      UserPreferences.setFinDir("/fin");
      UserPreferences.save();
      // Clearing the system property makes the values checked after the second init come from the
      // saved file.
      System.clearProperty("app.DesktopDir");
      UserPreferences.init();
      assertEquals("/other", UserPreferences.getDesktopDir());
      assertEquals("/jobs/Auftr\u00e4ge", UserPreferences.getPDLdir());
      assertEquals("/fin", UserPreferences.getFinDir());
      assertNull(UserPreferences.getWorkspace());
    } finally {
      System.setProperty("user.home", home);
    }
  }

  @Test public void messagesAreLookedUpWithArguments() {
    // The two arguments fill the message's placeholders in order.
    assertEquals("The value must be between 1 and 5.",
                 UtilI18N.getText("Msg.Range", new String[] {"1", "5"}));
  }
}
