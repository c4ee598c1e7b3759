/*
 * Empty subclass of the support library FileProvider that adds no behavior of its own.
 */
package com.telmetix.aygsjb.imagePicker;

import android.support.v4.content.FileProvider;

public class ImagePickerProvider extends FileProvider {
}
