/*
 * Package-private class with no fields, only a no-argument constructor.
 */
package com.dalrario.xnbs.util;

class EmptyHolder {
    EmptyHolder() {
    }
}
