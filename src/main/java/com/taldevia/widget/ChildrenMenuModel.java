/*
 * Serializable menu entry record with icon, target, name, id, a newest flag and a minimum version,
 * all as public fields.
 */
package com.taldevia.widget;

import java.io.Serializable;

public class ChildrenMenuModel implements Serializable{
    public String menuIcon;
    public String urlOrClass;
    public String name;
    public String id;
    public boolean isNewestShow;
    public String showMinVersion;
}
