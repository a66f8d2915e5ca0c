/*
 * An in-memory tagged keyword file: named sections in the order they were created, each holding
 * keyword=value pairs in the order they were set. One section at a time is selected, and the
 * keyword methods work on it. load and save go through TaggedKeywordIO.
 */
package xes.javalib.persistence;

import java.util.Collections;
import java.util.LinkedHashMap;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;

/**
 * Sections of keyword-value pairs, saved to and loaded from a file by
 * TaggedKeywordIO.
 */
public class TaggedKeyword {

  private LinkedHashMap sections = new LinkedHashMap();
  private LinkedHashMap section = null;

  public TaggedKeyword() {}

  public void load(String file) throws AppException
  {
    new TaggedKeywordIO().load(file, this);
  } // end load method

  public void save(String file) throws AppException
  {
    new TaggedKeywordIO().save(file, this);
  } // end save method

  /**
   * Adds an empty section; an AppException if the name is already used.
   */
  public void createSection(String name) throws AppException
  {
    if (sections.containsKey(name)) {
      throw new AppException(UtilI18N.getText("Msg.Tk.SectionExists",
                                              new String[] {name}), AppException.ERROR);
    }
    sections.put(name, new LinkedHashMap());
  } // end createSection method

  /**
   * Makes the named section the one that the keyword methods use; an
   * AppException if there is no such section.
   */
  public void selectSection(String name) throws AppException
  {
    if (!sections.containsKey(name)) {
      throw new AppException(UtilI18N.getText("Msg.Tk.UnknownSection",
                                              new String[] {name}), AppException.ERROR);
    }
    section = (LinkedHashMap)sections.get(name);
  } // end selectSection method

  public java.util.Enumeration getSectionNames()
  {
    return Collections.enumeration(sections.keySet());
  } // end getSectionNames method

  public java.util.Enumeration getKeywordNames() throws AppException
  {
    return Collections.enumeration(selected().keySet());
  } // end getKeywordNames method

  /**
   * Returns the value of a keyword in the selected section; an AppException if
   * the keyword is not there.
   */
  public String getText(String keyword) throws AppException
  {
    if (!selected().containsKey(keyword)) {
      throw new AppException(UtilI18N.getText("Msg.Tk.UnknownKeyword",
                                              new String[] {keyword}), AppException.ERROR);
    }
    return (String)section.get(keyword);
  } // end getText method

  public void setText(String keyword, String value) throws AppException
  {
    selected().put(keyword, value);
  } // end setText method

  public int getInteger(String keyword) throws AppException
  {
    String value = getText(keyword);
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      throw badValue(keyword, value);
    }
  } // end getInteger method

  public void setInteger(String keyword, int value) throws AppException
  {
    setText(keyword, Integer.toString(value));
  } // end setInteger method

  /**
   * Reads a keyword written as true or false; any other value gives an
   * AppException.
   */
  public boolean getBoolean(String keyword) throws AppException
  {
    String value = getText(keyword);
    if ("true".equals(value)) return true;
    if ("false".equals(value)) return false;
    throw badValue(keyword, value);
  } // end getBoolean method

  public void setBoolean(String keyword, boolean value) throws AppException
  {
    setText(keyword, String.valueOf(value));
  } // end setBoolean method

  private LinkedHashMap selected() throws AppException
  {
    if (section == null) {
      throw new AppException(UtilI18N.getText("Msg.Tk.NoSection"), AppException.ERROR);
    }
    return section;
  } // end selected method

  private AppException badValue(String keyword, String value)
  {
    return new AppException(UtilI18N.getText("Msg.Tk.BadValue",
                                             new String[] {keyword, value}), AppException.ERROR);
  } // end badValue method
}
