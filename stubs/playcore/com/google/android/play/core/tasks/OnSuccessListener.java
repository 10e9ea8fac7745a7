/*
 * Stand-in for Play Core 1.x's com.google.android.play.core.tasks.OnSuccessListener (Play Core 1.x
 * is not served from the registry; app-update 2.1.0 is the real library) so HomeActivity compiles
 * unchanged.
 */
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> extends com.google.android.gms.tasks.OnSuccessListener<ResultT> {
}
