/*
 * Adapts eleven AWT listener interfaces onto one named method of any target object. The
 * constructor fixes the target, the target method to call and the single listener callback that
 * should trigger it, rejecting names it cannot find by reflection. Each callback compares its own
 * name with that stored name and, only on a match, hands the event to invoke, which finds and
 * calls the target method by reflection; all other callbacks do nothing.
 */
package xes.javalib.com.donthy.java.awt.event;

public class EventListener implements java.awt.event.ActionListener
                                    , java.awt.event.AdjustmentListener
                                    , java.awt.event.ComponentListener
                                    , java.awt.event.ContainerListener
                                    , java.awt.event.FocusListener
                                    , java.awt.event.ItemListener
                                    , java.awt.event.KeyListener
                                    , java.awt.event.MouseListener
                                    , java.awt.event.MouseMotionListener
                                    , java.awt.event.TextListener
                                    , java.awt.event.WindowListener
{
  /**
   * Both checks go through validate, so names match loosely by substring; a null target fails with
   * NullPointerException at target.getClass().
   */
  public EventListener(Object target, String method, String interfaceMethod)
  {
    this.target = target;
    this.action = method;
    this.methName = interfaceMethod;

    Class thisClass = this.getClass();
    if (!validate(thisClass, interfaceMethod))
    {
      throw new IllegalArgumentException(
                    "Interface Method = " +
                    interfaceMethod +
                    " is not a method on this Object.");
    }

    Class targetClass = target.getClass();
    if (!validate(targetClass, method))
    {
      throw new IllegalArgumentException(
                    "Method = " +
                    method +
                    " is not a method on the specified target Object.");
    }
  }

  /**
   * True if any public method name of c contains methodName, e.g. "Clicked" passes because
   * "mouseClicked" contains it. Only names are checked, not parameters, so passing does not ensure
   * invoke later finds a method taking the event.
   */
  protected boolean validate(Class c, String methodName)
  {
    if (c == null)
      return false;

    java.lang.reflect.Method []allMethods = c.getMethods();
    if ((allMethods == null) || (allMethods.length < 1))
      return false;

    for (int i = 0; i < allMethods.length; i++)
    {
      java.lang.reflect.Method m = allMethods[i];
      if (m != null)
      {
        String sMethodName = m.getName();
        if (sMethodName == null)
          return false;
        if (sMethodName.indexOf(methodName) >= 0)
          return true;
      }
    }
    return false;
  }

  /**
   * Public lookup on the target with exact parameter types; throws NoSuchMethodException when
   * absent.
   */
  protected java.lang.reflect.Method getMethod(String name, Class [] arg) throws Exception
  {
    Class c = target.getClass();
    return c.getMethod(name, arg);
  }

  /**
   * Looks up action using the event's runtime class, e.g. an ActionEvent needs a target method
   * with an ActionEvent parameter. A missing method prints the expected signature, an exception
   * thrown inside the target method is printed through its cause, and other exceptions are printed
   * too rather than passed to the caller.
   */
  protected void invoke(Object arg)
  {
    try
    {
      java.lang.reflect.Method m = getMethod(action, new Class[] { arg.getClass() });
      m.invoke(target, arg);
    }
    catch (NoSuchMethodException ne)
    {
      System.out.println(
                 "please implement:   public void " +
                  action +
                  "(" +
                  arg.getClass().getName() +
                  ")" +
                  "  on class " +
                  target.getClass().getName()
          );
    }
    catch (java.lang.reflect.InvocationTargetException e1)
    {
      e1.getTargetException().printStackTrace();
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
    }
  }

  /**
   * Every callback follows this pattern: an exact, case-sensitive comparison with methName decides
   * forwarding, so an instance forwards only the one callback it was built for.
   */
  public void windowOpened(java.awt.event.WindowEvent e)
  {
    if (methName.equals("windowOpened"))
    {
      invoke(e);
    }
  }

  public void windowIconified(java.awt.event.WindowEvent e)
  {
    if (methName.equals("windowIconified"))
    {
      invoke(e);
    }
  }

  public void windowDeiconified(java.awt.event.WindowEvent e)
  {
    if (methName.equals("windowDeiconified"))
    {
      invoke(e);
    }
  }

  public void windowDeactivated(java.awt.event.WindowEvent e)
  {
    if (methName.equals("windowDeactivated"))
    {
      invoke(e);
    }
  }

  public void windowClosing(java.awt.event.WindowEvent e)
  {
    if (methName.equals("windowClosing"))
    {
      invoke(e);
    }
  }

  public void windowClosed(java.awt.event.WindowEvent e)
  {
    if (methName.equals("windowClosed"))
    {
      invoke(e);
    }
  }

  public void windowActivated(java.awt.event.WindowEvent e)
  {
    if (methName.equals("windowActivated"))
    {
      invoke(e);
    }
  }

  public void textValueChanged(java.awt.event.TextEvent e)
  {
    if (methName.equals("textValueChanged"))
    {
      invoke(e);
    }
  }

  public void mouseReleased(java.awt.event.MouseEvent e)
  {
    if (methName.equals("mouseReleased"))
    {
      invoke(e);
    }
  }

  public void mousePressed(java.awt.event.MouseEvent e)
  {
    if (methName.equals("mousePressed"))
    {
      invoke(e);
    }
  }

  public void mouseMoved(java.awt.event.MouseEvent e)
  {
    if (methName.equals("mouseMoved"))
    {
      invoke(e);
    }
  }

  public void mouseExited(java.awt.event.MouseEvent e)
  {
    if (methName.equals("mouseExited"))
    {
      invoke(e);
    }
  }

  public void mouseEntered(java.awt.event.MouseEvent e)
  {
    if (methName.equals("mouseEntered"))
    {
      invoke(e);
    }
  }

  public void mouseDragged(java.awt.event.MouseEvent e)
  {
    if (methName.equals("mouseDragged"))
    {
      invoke(e);
    }
  }

  public void mouseClicked(java.awt.event.MouseEvent e)
  {
    if (methName.equals("mouseClicked"))
    {
      invoke(e);
    }
  }

  public void keyTyped(java.awt.event.KeyEvent e)
  {
    if (methName.equals("keyTyped"))
    {
      invoke(e);
    }
  }

  public void keyReleased(java.awt.event.KeyEvent e)
  {
    if (methName.equals("keyReleased"))
    {
      invoke(e);
    }
  }

  public void keyPressed(java.awt.event.KeyEvent e)
  {
    if (methName.equals("keyPressed"))
    {
      invoke(e);
    }
  }

  public void itemStateChanged(java.awt.event.ItemEvent e)
  {
    if (methName.equals("itemStateChanged"))
    {
      invoke(e);
    }
  }

  public void focusLost(java.awt.event.FocusEvent e)
  {
    if (methName.equals("focusLost"))
    {
      invoke(e);
    }
  }

  public void focusGained(java.awt.event.FocusEvent e)
  {
    if (methName.equals("focusGained"))
    {
      invoke(e);
    }
  }

  public void componentShown(java.awt.event.ComponentEvent e)
  {
    if (methName.equals("componentShown"))
    {
      invoke(e);
    }
  }

  public void componentResized(java.awt.event.ComponentEvent e)
  {
    if (methName.equals("componentResized"))
    {
      invoke(e);
    }
  }

  /**
   * A ContainerListener callback, unlike the neighbouring ComponentListener ones, so the target
   * method must accept the ContainerEvent's runtime class.
   */
  public void componentRemoved(java.awt.event.ContainerEvent e)
  {
    if (methName.equals("componentRemoved"))
    {
      invoke(e);
    }
  }

  public void componentMoved(java.awt.event.ComponentEvent e)
  {
    if (methName.equals("componentMoved"))
    {
      invoke(e);
    }
  }

  public void componentHidden(java.awt.event.ComponentEvent e)
  {
    if (methName.equals("componentHidden"))
    {
      invoke(e);
    }
  }

  public void componentAdded(java.awt.event.ContainerEvent e)
  {
    if (methName.equals("componentAdded"))
    {
      invoke(e);
    }
  }

  public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e)
  {
    if (methName.equals("adjustmentValueChanged"))
    {
      invoke(e);
    }
  }

  public void actionPerformed(java.awt.event.ActionEvent e)
  {
    if (methName.equals("actionPerformed"))
    {
      invoke(e);
    }
  }

  /**
   * Object whose action method receives forwarded events.
   */
  protected Object target;
  /**
   * Name of the target method called with the event.
   */
  protected String action;
  /**
   * Must be the full callback name to forward anything, since callbacks compare it exactly while
   * the constructor accepts a substring.
   */
  protected String methName;
}
