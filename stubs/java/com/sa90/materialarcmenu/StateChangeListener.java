// Stand-in for MaterialArcMenu: StateChangeListener, told when an ArcMenu opens or closes.
package com.sa90.materialarcmenu;

public interface StateChangeListener {

    void onMenuOpened();

    void onMenuClosed();
}
