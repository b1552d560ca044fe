/*
 * Declares a single no-argument refresh() method for implementing classes.
 */
package com.valtatix.mydiary;

public interface Refreshable {

    public void refresh();

}
