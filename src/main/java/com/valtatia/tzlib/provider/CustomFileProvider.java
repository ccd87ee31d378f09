/*
 * Subclasses FileProvider unchanged, which gives the app its own provider class to declare.
 */
package com.valtatia.tzlib.provider;

import androidx.core.content.FileProvider;

public class CustomFileProvider extends FileProvider {
}
