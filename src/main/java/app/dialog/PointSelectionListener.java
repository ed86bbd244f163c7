/*
 * Callback with two events: a list of chosen points, and onClear.
 */
package app.dialog;

import android.graphics.Point;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface PointSelectionListener {
    void onPointsSelected(@NotNull ArrayList<Point> points);

    void onClear();
}
