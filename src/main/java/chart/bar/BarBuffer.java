/*
 * Base state for building bar rectangles into a fixed float array, with a write cursor and
 * animation phases that subclasses apply while filling it.
 */
package chart.bar;

/**
 * 数据处理
 */
public abstract class BarBuffer {
    public float phaseX = 1f;
    public float phaseY = 1f;
    public int index = 0;
    public int minIndex = 0;
    public int maxIndex = 0;
    public final float[] buffer;


    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public void reset() {
        // Only moves the write cursor back; the array contents stay readable.
        index = 0;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public int getSize(){
        return buffer.length;
    }

}
