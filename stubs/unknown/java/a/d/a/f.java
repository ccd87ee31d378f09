/*
 * Plain stand-in for an unidentified library call (a.d.a.f.a(new a.d.a.a_2()) in CommonApplication;
 * the library could not be identified, so nothing serves it): the call does nothing.
 */
package a.d.a;

public final class f {
    private f() {
    }

    public static void a(a_2 value) {
    }
}
