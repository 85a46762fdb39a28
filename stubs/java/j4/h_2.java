// Plain stand-in for an ad-SDK internal dialog helper: field a is the context it opens things from.
package j4;

public class h_2 {
    public Object a;

    public void b() {
    }
}
