/*
 * Holds one home menu entry: an id, a name, an int constant and a shown flag, which is false on a
 * new object.
 */
package com.ixsalin.iptv.android.models;

/**
 * A menu of the home screen's favourite menus; hidden ones are not shown there.
 */
public class MenuModel {

    private long uid;
    private String menuName;
    private int menuConstant;
    /**
     * False by default, so a freshly made MenuModel counts as hidden until setMenuShown(true) is
     * called.
     */
    private boolean menuShown;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getMenuConstant() {
        return menuConstant;
    }

    public void setMenuConstant(int menuConstant) {
        this.menuConstant = menuConstant;
    }

    public boolean isMenuShown() {
        return menuShown;
    }

    public void setMenuShown(boolean menuShown) {
        this.menuShown = menuShown;
    }
}
