/*
 * Generic holder for one view reference: attachView overwrites any view already held, and
 * detachView clears it.
 */
package com.alteto.android.batterycharge.base;

/**
 * Holds the view that is attached to the presenter; getView() is null while none is.
 */
public class BasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
