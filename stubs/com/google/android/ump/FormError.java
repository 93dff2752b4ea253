package com.google.android.ump;

/**
 * Stand-in for the consent SDK's FormError; the stand-in never reports one.
 */
public class FormError {
}
