/*
 * Makes setChanged callable from this package, so notifyObservers actually notifies.
 */
package com.fenrinor.manyi.utils;

import java.util.Observable;

 final class ObservableNotifier extends Observable {

//   call the protected one
     @Override
     protected final void setChanged() {
        super.setChanged();
     }

     }
