/*
 * A status report for a StatusBarListener: the message to show, an optional more detailed real
 * message that the bar shows in its place, whether to raise an alert and with what severity, and
 * for enable events whether the cancel button is enabled.
 */
package xes.javalib.window.event;

import java.util.EventObject;

public class StatusBarEvent extends EventObject {
  private String statusMessage = "";
  private String realStatusMessage = "";
  private boolean showAlert = false;
  private int alertSeverity = 0;
  private boolean enabled = false;

  public StatusBarEvent(Object source, String statusMessage) {
    this(source, statusMessage, "", false, 0);
  } // end message constructor

  public StatusBarEvent(Object source, String statusMessage,
    String realStatusMessage, boolean showAlert, int alertSeverity) {
    super(source);
    this.statusMessage = statusMessage;
    this.realStatusMessage = realStatusMessage;
    this.showAlert = showAlert;
    this.alertSeverity = alertSeverity;
  } // end full constructor

  public StatusBarEvent(Object source, boolean enabled) {
    super(source);
    this.enabled = enabled;
  } // end enable constructor

  public String getStatusMessage() { return statusMessage; }
  public String getRealStatusMessage() { return realStatusMessage; }
  public String getSupportStatusMessage() { return statusMessage; }
  public boolean getShowAlert() { return showAlert; }
  public int getAlertSeverity() { return alertSeverity; }
  public boolean getEnabled() { return enabled; }
} // end class StatusBarEvent
