/*
 * Declares an annotation type with no elements, only the int constants do_, if_, for_ and int_,
 * set to 0 through 3.
 */
package com.makeramen.roundedimageview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops this annotation at compile time, so reflection never sees it.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface b {
  int do_ = 0, if_ = 1, for_ = 2, int_ = 3;
}
