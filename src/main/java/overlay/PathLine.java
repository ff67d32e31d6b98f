package overlay;

import com.zentatec.ngx.SKCoordinate;

import java.util.ArrayList;
import java.util.List;

/**
 * A line through points, in their order.
 */
public class PathLine {

    public final List<SKCoordinate> points;

    public PathLine(List<? extends SKCoordinate> points) {
        this.points = new ArrayList<>(points);
    }
}
