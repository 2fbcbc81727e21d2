// Stand-in for MPAndroidChart's BaseEntry under the name v7.ChartEntry (c = getY, f = getX).
package v7;

public class ChartEntry {
    protected float x;
    protected float y;

    public ChartEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float c() {
        return y;
    }

    public float f() {
        return x;
    }
}
