/*
 * The listener bridge as the Swing classes use it: an EventListener that forwards one named
 * listener callback to a named method of the target.
 */
package xes.javalib.com.donthy.javax.swing.event;

import xes.javalib.com.donthy.java.awt.event.EventListener;

public class JEventListener extends EventListener
{
  public JEventListener(Object target, String method, String interfaceMethod)
  {
    super(target, method, interfaceMethod);
  }
}
