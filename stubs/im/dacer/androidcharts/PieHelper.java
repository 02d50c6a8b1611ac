// Stand-in for the missing chart library: one pie slice, a percentage and a colour.
package im.dacer.androidcharts;

public class PieHelper {
    final float percent;
    final int color;

    public PieHelper(double percent, int color) {
        this.percent = (float) percent;
        this.color = color;
    }
}
