/*
 * Thin final wrapper that forwards every call to one ajo instance, which is built from the context
 * in the constructor. Each method passes its argument, or returns a result, unchanged.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.c;
import com.google.android.gms.common.internal.ad;
import com.google.android.gms.internal.agu;
import com.google.android.gms.internal.ajo;

public final class g {
    private final ajo a;

    public g(Context context) {
    	this.a = new ajo( context );
        // The null check runs only after ajo has already been built with the same context.
        ad.a( context, "Context cannot be null" );
    }

    /**
     * The listener is always forwarded once. It is forwarded a second time as agu when it is one,
     * or as a null agu when it is null; a non-null listener of another type skips the second call.
     */
    public final void a(a_2 listener) {
    	this.a.a( listener );
        if ( listener != null && ( listener instanceof agu ) ) {
        	this.a.a( (agu) listener );
        } else if (listener == null) {
        	this.a.a( (agu) null );
        }
    }

    public final void a(c_2 source) {
    	// Forwards the value produced by source.a(), not the source itself.
    	this.a.a( source.a() );
    }

    public final void a(c listener) {
    	this.a.a( listener );
    }

    public final void a(String id) {
    	this.a.a( id );
    }

    public final void a(boolean enabled) {
    	this.a.a( enabled );
    }

    public final boolean a() {
        return this.a.a();
    }

    public final void b() {
    	this.a.b();
    }

    public final void b(boolean enabled) {
    	this.a.b( enabled );
    }
}
