/*
 * Lets a host be told which BackHandledFragment is currently selected.
 */
package com.privalio.ui.fragment;

public interface BackHandledInterface {  
     public abstract void setSelectedFragment(BackHandledFragment selectedFragment);  
}
