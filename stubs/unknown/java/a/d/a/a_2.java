/*
 * Plain stand-in for an unidentified library class (new a.d.a.a_2() in CommonApplication, handed to
 * a.d.a.f.a): it holds nothing.
 */
package a.d.a;

public class a_2 {
}
