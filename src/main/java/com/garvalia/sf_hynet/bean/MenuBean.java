/*
 * Read-only menu entry holding a name, a menutip type string and an icon, with getters only.
 */
package com.garvalia.sf_hynet.bean;

public class MenuBean {
    private String menuname;
    /** "0"文字菜单，"1"图标菜单 */
    private String menutip;
    private String icon;

    public String getMenuname() {
        return menuname;
    }

    public String getMenutip() {
        return menutip;
    }

    public String getIcon() {
        return icon;
    }
}
