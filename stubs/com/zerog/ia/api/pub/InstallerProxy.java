/*
 * Stand-in for the installer API's InstallerProxy: holds the installer variables, named like
 * $USER_INSTALL_DIR$, in a map. substitute replaces each known variable in a text by its value
 * and leaves the rest of the text, unknown variables included, unchanged.
 */
package com.zerog.ia.api.pub;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InstallerProxy {

    private final Map variables = new HashMap();

    public void setVariable(String name, Object value) {
        variables.put(name, value);
    }

    public String substitute(String text) {
        String result = text;
        for (Iterator it = variables.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry)it.next();
            result = result.replace((String)entry.getKey(), String.valueOf(entry.getValue()));
        }
        return result;
    }
}
