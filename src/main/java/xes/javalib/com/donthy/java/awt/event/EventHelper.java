/*
 * Maps an integer listener type (0 to 31) to a listener interface name and its add/remove method
 * names, and uses reflection to register this helper as that listener on event sources. Per type,
 * it keeps a table from each source to the targets that should get its events. add checks the
 * source, attaches the helper and records the target; remove drops targets and detaches the helper
 * once none remain. deliverEvent calls, on each target of an event's source, the method named like
 * the listener callback, either through cached Target wrappers or by a lookup on each event.
 */
package xes.javalib.com.donthy.java.awt.event;

import java.util.Hashtable;

/**
 * The following is a general utility class that allows Easy connection between
 * event source and a listener.  The constants for listener types are
 * declared in the EventConstants class.
 */

public abstract class EventHelper implements EventConstants
{
  /**
   * Rejects anything outside 0 to 31 with IllegalArgumentException, then picks the package prefix
   * by range; e.g. 5 gives "java.awt.event." and 20 gives "javax.swing.event.".
   */
  protected static String getListenerLocation(final int iListenerType)
  {
    if (!validate(iListenerType))
    {
      throw new IllegalArgumentException("Listener Index out of Range.");
    }

    // indices 0-10 are AWT listeners, 11-31 are Swing listeners
    if ((iListenerType >= 0) &&
        (iListenerType <= 10))
      return "java.awt.event.";
    if ((iListenerType > 10) &&
        (iListenerType <= 31))
      return "javax.swing.event.";
    return null;
  }

  /**
   * Accepts exactly the 32 indices 0 to 31, matching the size of m_htArr.
   */
  protected static boolean validate(int iListenerType)
  {
    if ((iListenerType >= 0) && (iListenerType < 32))
      return true;
    return false;
  }

  protected static String getClassName(Class c)
  {
    String sParamName = c.toString();
    if (sParamName == null)
      return null;
    if (sParamName.endsWith(".class"))
    {
      return sParamName.substring(0, sParamName.length() - 4);
    }
    return sParamName;
  }

  /**
   * Loads the listener interface by its full name and returns the names of its public methods,
   * inherited ones included; any failure, such as an out-of-range type or a class that cannot be
   * loaded, prints a stack trace and yields null.
   */
  protected static String []getListOfMethods(int iListenerType)
  {
    String sListenerName = getListenerName(iListenerType);
    try
    {
      Class c = Class.forName(sListenerName);
      if (c == null)
        return null;
      java.lang.reflect.Method []methods = c.getMethods();
      if (methods == null)
        return null;
      String []saMethodNames = new String[methods.length];
      for (int i = 0; i < saMethodNames.length; i++)
      {
        saMethodNames[i] = methods[i].getName();
      }
      return saMethodNames;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Treats the parameter type of the first method returned by getMethods as the event class of the
   * whole interface; Target.initialize looks up every listener method on the target with this one
   * class. Yields null when the interface has no methods, that method has no parameters, or
   * loading fails.
   */
  protected static Class getListenerParameterClass(int iListenerType)
  {
    if (!validate(iListenerType))
    {
      throw new IllegalArgumentException("Listener Index out of Range.");
    }

    String sListener = getListenerName(iListenerType);
    if (sListener == null)
      return null;

    try
    {
      Class cl = Class.forName(sListener);
      java.lang.reflect.Method []methodsArr = cl.getMethods();
      if ((methodsArr == null) || (methodsArr.length < 1))
      {
        System.out.println(cl.toString()+" listener does not have any methods.");
        return null;
      }
      Class []paramTypes = methodsArr[0].getParameterTypes();
      if (paramTypes == null)
      {
        System.out.println(cl.toString()+
                            ":"+methodsArr[0].toString()+
                            " method does not have any parameters.");
        return null;
      }
      if (paramTypes.length < 1)
        return null;
      return paramTypes[0];
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Builds the registration method name, e.g. an entry "Action" yields "addActionListener"; there
   * is no range check here, so a bad index raises ArrayIndexOutOfBoundsException.
   */
  protected static String getListenerAddMethodName(int iListenerType)
  {
    return("add"+m_sListenerNames[iListenerType]+"Listener");
  }

  protected static String getListenerRemoverMethodName(int iListenerType)
  {
    return("remove"+m_sListenerNames[iListenerType]+"Listener");
  }

  /**
   * Joins package prefix, table entry and "Listener", e.g. "java.awt.event." + "Action" +
   * "Listener"; an out-of-range index fails first in getListenerLocation.
   */
  protected static String getListenerName(int iListenerType)
  {
    String sListenerLocation = getListenerLocation(iListenerType);
    return(sListenerLocation+m_sListenerNames[iListenerType]+"Listener");
  }

  /**
   * A target lacking the method counts as success and returns true, so it is silently skipped;
   * only a failed invocation prints a message and returns false.
   */
  protected boolean invokeMethod(Object target,
                                 String sMethodName,
                                 Class   cArgClass,
                                 Object  argument)
  {
    java.lang.reflect.Method m = getMethod(target, sMethodName, cArgClass);
    if (m == null)
      return true;

    Object []params = { argument };
    try
    {
      m.invoke(target, params);
      return true;
    }
    catch (Exception ee)
    {
      System.out.println("Failed to execute "+sMethodName+" on the target.");
    }
    return false;
  }

  /**
   * Class.getMethod matches parameter types exactly, so a method declared for a superclass of
   * argClass is not found; every lookup failure is swallowed and becomes null.
   */
  protected static java.lang.reflect.Method getMethod(
                                        Object   target,
                                        String   sMethodName,
                                        Class    argClass)
  {
    Class             targetClass = target.getClass();
    Class []args = { argClass };
    java.lang.reflect.Method m = null;
    try
    {
      m = targetClass.getMethod(sMethodName, args);
      return m;
    }
    catch (NoSuchMethodException nme)
    {
    }
    catch (Exception e)
    {
    }
    return null;
  }

  /**
   * Creates the per-type table lazily, so a valid index never yields null; an index outside 0 to
   * 31 raises ArrayIndexOutOfBoundsException.
   */
  protected java.util.Hashtable getHashtable(int iListenerType)
  {
    Hashtable ht = m_htArr[iListenerType];
    if (ht == null)
    {
      ht = new Hashtable();
      m_htArr[iListenerType] = ht;
    }
    return ht;
  }

  /**
   * Once the source's list is empty, the helper is detached from the source so it stops receiving
   * that type of event; null arguments or an unknown source give false.
   */
  protected boolean remove(int iListenerType, Object source, Object target)
  {
    if ((source == null) || (target == null))
    {
      return false;
    }
    java.util.Hashtable ht = getHashtable(iListenerType);
    if (ht == null)
      return false;

    java.util.Vector v = (java.util.Vector)ht.get(source);
    if (v == null)
      return false;

    // Fast mode stores Target wrappers, so entries match by identity of the wrapped target and
    // every match goes; the flag must hold the value it had when the entries were added, or the
    // cast below fails.
    if (WANT_FAST_EVENT_DELIVERY)
    {
      int size = v.size();
      for (int i = 0; i < size; i++)
      {
        Target t = (Target)v.elementAt(i);
        if (t.getTarget() == target)
        {
          v.removeElementAt(i);
          // Stepping i and size back re-examines the element that shifted into slot i; e.g.
          // matches at 0 and 1 are both removed.
          i--;
          size--;
        }
      }
    }
    else
    {
      // Slow mode stores bare targets and removes only the first one equal to target.
      v.removeElement(target);
    }

    if (v.size() < 1)
    {
      // The emptied list leaves the table, so the source is no longer held.
      ht.remove(source);
      return disconnectListener(iListenerType, source);
    }
    return true;
  }

  /**
   * Calls the source's add...Listener method, e.g. addActionListener(ActionListener), passing this
   * helper; the invocation succeeds only if this object implements that interface.
   */
  protected boolean attachListener(int iListenerType, Object source)
  {
    String sMethodName = getListenerAddMethodName(iListenerType);
    String sArgName    = getListenerName(iListenerType);
    Class  cArgClass   = null;
    Object argument    = this;
    try
    {
      cArgClass = Class.forName(sArgName);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
    return invokeMethod(source, sMethodName, cArgClass, argument);
  }

  /**
   * Counterpart of attachListener, calling the source's remove...Listener with this helper.
   */
  protected boolean disconnectListener(int iListenerType, Object source)
  {
    String sMethodName = getListenerRemoverMethodName(iListenerType);
    String sArgName    = getListenerName(iListenerType);
    Class  cArgClass   = null;
    Object argument    = this;
    try
    {
      cArgClass = Class.forName(sArgName);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
    return invokeMethod(source, sMethodName, cArgClass, argument);
  }

  /**
   * Class.getMethod signals a missing add...Listener method with NoSuchMethodException, which
   * lands in the catch, prints a trace and yields false.
   */
  protected boolean validateSource(Object source, int iListenerType)
  {
    try
    {
      String sAddMethodName = getListenerAddMethodName(iListenerType);
      String sListenerName  = getListenerName(iListenerType);
      Class  componentClass = source.getClass();
      Class  listenerClass  = Class.forName(sListenerName);
      java.lang.reflect.Method m =
        componentClass.getMethod(sAddMethodName, listenerClass);
      if (m == null)
        return false;
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * The source is checked first (a wrong kind throws IllegalArgumentException), then the helper is
   * attached once, when the source has no target yet, and only after a successful attach is the
   * target recorded, so a failed attach leaves the table untouched.
   */
  protected boolean add(int iListenerType, Object source, Object target)
  {
    if ((source == null) || (target == null))
    {
      return false;
    }

    if (!validateSource(source, iListenerType))
    {
      throw new IllegalArgumentException(
                    "The Component passed does not support this type of operation.");
    }

    java.util.Hashtable ht = getHashtable(iListenerType);
    if (ht == null)
      return false;

    java.util.Vector targetVector = (java.util.Vector)ht.get(source);
    if ((targetVector == null) && !attachListener(iListenerType, source))
      return false;
    // The source is the key, so its equals and hashCode decide which sources share a list.
    if (targetVector == null)
    {
      targetVector = new java.util.Vector();
      ht.put(source, targetVector);
    }

    // Wrapping in Target caches the target's listener methods at add time instead of looking them
    // up on each event.
    if (WANT_FAST_EVENT_DELIVERY)
      targetVector.addElement(new Target(source, target, iListenerType));
    else
      targetVector.addElement(target);

    return true;
  }

  /**
   * Only java.util.EventObject instances carry a source here; anything else is reported and
   * rejected with IllegalArgumentException.
   */
  protected Object getEventSource(Object e)
  {
    Object source = null;
    if (e instanceof java.util.EventObject)
    {
      source = ((java.util.EventObject)e).getSource();
      return source;
    }
    System.out.println("Unknown Event Type.");
    throw new IllegalArgumentException("Unknown Event Type.");
  }

  /**
   * sMethodName is the listener callback being dispatched, e.g. "actionPerformed". Precondition:
   * add has run for this type and this source, since the table must exist and the source's list is
   * used without a null check.
   */
  protected void deliverEvent(Object e, int iListenerType, String sMethodName)
  {
    Hashtable ht = m_htArr[iListenerType];
    if (ht == null)
    {
      throw new IllegalStateException(
                    "actionPerformed: Failed to access internal Hashtable.");
    }

    Object source = getEventSource(e);
    if (source == null)
    {
      System.out.println("Failed to access event source object on the incoming event.");
      return;
    }

    // A null entry stops delivery to all remaining targets.
    if (WANT_FAST_EVENT_DELIVERY)
    {
      java.util.Vector v = (java.util.Vector)ht.get(source);
      for (int i = 0; i < v.size(); i++)
      {
        Target t = (Target)v.elementAt(i);
        if (t == null)
        {
          System.out.println("Failed to find the source in the Hashtable.");
          return;
        }
        if (!t.deliverEvent(sMethodName, e))
        {
          System.out.println("Failed to deliver event:"+
                             e.toString()+
                             " to target Object "+
                             t.getTarget());
        }
      }
    }
    else
    {
      // The event's runtime class is the exact parameter type looked up, so a target method
      // declared for a superclass of the event is not found and that target is skipped.
      java.util.Vector v = (java.util.Vector)ht.get(source);
      for (int i = 0; i < v.size(); i++)
      {
        Object target = v.elementAt(i);
        if (target != null)
        {
          if (!invokeMethod(target, sMethodName, e.getClass(), e))
          {
            System.out.println("Failed to deliver event:"+
                               e.toString()+
                               " to target Object "+target);
          }
        }
      }
    }
  }

  /**
   * Switch before adding targets; stored entries keep the form of the mode they were added under.
   */
  public void enableFastEventDelivery()
  {
    WANT_FAST_EVENT_DELIVERY = true;
  }

  public void disnableFastEventDelivery()
  {
    WANT_FAST_EVENT_DELIVERY = false;
  }

  /**
   * Pairs one registered target with its source and listener type, and at construction caches by
   * name each public target method that matches a listener method name and takes the listener's
   * event class.
   */
  class Target
  {
    public Target(Object src, Object target, int iListenerType)
    {
      m_src           = src;
      m_target        = target;
      m_iListenerType = iListenerType;
      initialize();
    }

    private void initialize()
    {
      String []sMethodNames = getListOfMethods(m_iListenerType);
      if ((sMethodNames == null) || (sMethodNames.length < 1))
      {
        return;
      }

      Class cArgClass = getListenerParameterClass(m_iListenerType);
      if (cArgClass == null)
      {
        System.out.println("Failed to get Class for "+getListenerName(m_iListenerType));
        return;
      }

      for (int i = 0; i < sMethodNames.length; i++)
      {
        java.lang.reflect.Method m = getMethod(m_target, sMethodNames[i], cArgClass);
        if (m != null)
        {
          m_htMethodCache.put(sMethodNames[i], m);
        }
      }
    }

    /**
     * False for a null name or a failed invocation; true when no method of that name is cached, so
     * unhandled callbacks count as delivered.
     */
    public boolean deliverEvent(String sMethodName, Object event)
    {
      if (sMethodName == null)
        return false;

      java.lang.reflect.Method m = (java.lang.reflect.Method)m_htMethodCache.get(sMethodName);
      if (m == null)
        return true;

      Object []params = { event };
      try
      {
        m.invoke(m_target, params);
        return true;
      }
      catch (Exception e)
      {
      }
      return false;
    }

    public Object getTarget()
    {
      return m_target;
    }

    public Object getSource()
    {
      return m_src;
    }

    public int getListenerType()
    {
      return m_iListenerType;
    }

    /**
     * Listener method name to the target's matching Method; filled only by initialize.
     */
    private java.util.Hashtable m_htMethodCache = new java.util.Hashtable();
    private Object              m_src           = null;
    private Object              m_target        = null;
    private int                 m_iListenerType = -1;
  }
  /**
   * True selects Target wrappers with cached methods, false bare targets with lookup per event; an
   * instance field despite its constant-style name.
   */
  protected boolean WANT_FAST_EVENT_DELIVERY = false;
  /**
   * One lazily created table per listener type 0 to 31, mapping each source to a Vector of its
   * targets.
   */
  protected java.util.Hashtable []m_htArr = new java.util.Hashtable[32];
}
