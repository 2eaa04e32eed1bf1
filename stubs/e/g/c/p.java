// Stand-in for the scanner library (served by no registry; built around the camera, a device): a decoded
// code, whose text e() gives.
package e.g.c;

public class p {

    private final String text;

    public p(String text) {
        this.text = text;
    }

    public String e() {
        return text;
    }
}
