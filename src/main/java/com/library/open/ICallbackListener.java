/*
 * Abstract callback taking one untyped result; serializable so instances can be stored or passed
 * where Serializable is required.
 */
package com.library.open;

import java.io.Serializable;

public abstract class ICallbackListener implements Serializable {

    public abstract void callback(Object o);
}
