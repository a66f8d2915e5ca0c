/*
 * Swing panel that edits the path of a FileParameters through one labeled text field.
 * setParameters copies the path into the field and must be called before extractValues.
 * extractValues checks the text length, then either writes the text back into that same
 * FileParameters object or throws an AppException that describes the problem.
 */
package xes.javalib.connection;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.window.XesTextField;

public class FileConnectionPanel extends JPanel {
    private static final String version = "$Revision: 1.3 $";

    public static final int PATH_MAXLEN = 256;
    public static final int NO_ERROR = 0;
    public static final int PATH_LENGTH_ERROR = -1;

    private int errorCode = NO_ERROR;
    
    private FileParameters parameters;

    protected XesTextField txtPath = null;

        
    
    public FileConnectionPanel() {
        super();
        initialize();
    }

    
    private void initialize() {
        GridBagConstraints constraints = new GridBagConstraints();

        setBorder(new TitledBorder(UtilI18N.getText("PrintToFile")));
        setLayout(new BorderLayout());

        // The label in column 0 keeps its natural size. The field in column 1 takes all extra
        // width through HORIZONTAL fill and weightx 1.0.
        JPanel parameterPanel =
            new JPanel(new GridBagLayout());
        JLabel lblPath = new JLabel(UtilI18N.getText("Default"));
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.ipadx = 10;
        constraints.insets = new Insets(10,5,15,5);
        parameterPanel.add(lblPath, constraints);
        constraints.gridx = 1;
        constraints.ipadx = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        txtPath = new XesTextField();
        parameterPanel.add(txtPath, constraints);
        this.add(parameterPanel, BorderLayout.CENTER);

    }


    public void setFocus() {
        txtPath.requestFocus();
    }
    

    /**
     * Resets errorCode first, so a stale error from an earlier call never survives a passing
     * check.
     */
    public boolean isValidInput() {
        //  Validate the path length and assign the error code.
        errorCode = NO_ERROR;
        // Uses the text field's isValidStr check with bounds 0 and PATH_MAXLEN; throwAppException
        // later reads the resulting code.
        if (!txtPath.isValidStr(0, PATH_MAXLEN)) 
            errorCode = PATH_LENGTH_ERROR;
        else
            return true;
        return false;
    }
     
       
    /**
     * Throws only for PATH_LENGTH_ERROR, after moving focus to the field so the user can correct
     * it. With any other code it returns without throwing.
     */
    private void throwAppException() throws AppException {

        AppException appException = new AppException(AppException.ERROR);

        if (errorCode == PATH_LENGTH_ERROR) {
            txtPath.requestFocus();
            appException.appendMsg(UtilI18N.getText("InvalidValue", new String[] {UtilI18N.getText("Default")}));
            appException.appendMsg(UtilI18N.getText("Msg.FieldLength", new String[] {new String(Integer.toString(PATH_MAXLEN))}));
            throw appException;
        }
    }


    public void extractValues() throws AppException {
        //  Do not allow an update of the user's preferences if the
        //    values are invalid.
        if (isValidInput()) {
            parameters.setPath(txtPath.getText());            
        } else {
            // user must correct this problem
            throwAppException();
        }
    }


    public void setParameters(FileParameters params) {
        this.parameters = params;

        //  Transfer current values to panel.
        txtPath.setText(parameters.getPath());

    }


    public void setEnabled(boolean enable) {
        txtPath.setEnabled(enable);
        super.setEnabled(enable);
    }

            
}
