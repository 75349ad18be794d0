// Stand-in for Play services' task: a type only.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
}
