/*
 * An empty abstract class with no members or behaviour.
 */
package com.tallevan.sehatkahani.views.fragments;

public abstract class FragmentBase {
}
