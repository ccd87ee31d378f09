package com.valtatia.tzlib.widget.check.view

/**
 * Unchecked by default. The value is non-null, so setDefault skips it only when empty.
 */
class StringItem(override var value: String,
                 override var check: Boolean = false) : ICheckData
