/*
 * Draws a radar chart onto a Canvas, taking its data, center, scaling factor, slice angle and
 * rotation from the RadarChart. Every point comes from ChartUtils.getPosition, using a radius of
 * (value minus y minimum) times the chart factor times animation phaseY, and an angle of index
 * times slice angle times phaseX plus the rotation. The polygons of the visible sets, their value
 * labels and icons, the web background (through drawExtras) and highlight markers all build points
 * this way. Points are pooled LabelFormatter objects that each draw method obtains and recycles
 * before returning. The two Path fields are reset and reused on every draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarEntry;

public class RadarRenderer extends LineFillRenderer
{
	/**
	 * Source of the data, geometry and web styling read on every draw call.
	 */
	public RadarChart chart;
	
	/**
	 * Stroke paint for the web; drawWeb restyles it once for the spokes and again for the inner
	 * rings.
	 */
	public Paint webPaint;
	
	/**
	 * Shared by the fill and the outline of highlight circles; drawHighlightCircle sets its style
	 * before each use.
	 */
	public Paint highlightPaint;
	
	public RadarRenderer(RadarChart chart, ChartAnimator animator, 
			ViewPortHandler viewPortHandler)
	{
		super(animator, viewPortHandler);
		
		this.chart = chart;
		
		// Configures the inherited highlight-line paint as a light orange, 2-pixel anti-aliased
		// stroke.
		highlightLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		highlightLinePaint.setStyle(Paint.Style.STROKE);
		highlightLinePaint.setStrokeWidth(2f);
		highlightLinePaint.setColor(Color.rgb(255, 187, 115));
		
		webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		webPaint.setStyle(Paint.Style.STROKE);
		
		highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}
	
	/**
	 * Nothing to preallocate: the paths are fields reused across draws and the points come from
	 * the LabelFormatter pool.
	 */
	@Override
	public void initBuffers()
	{
		
	}
	
	@Override
	public void drawData(Canvas c)
	{
		RadarChartData radarData = (RadarChartData)chart.getData();
		
		// Entry count of the largest data set, handed to drawDataSet for its decision on closing
		// through the center.
		int mostEntries = 
				((RadarSeries)radarData.getMaxEntryCountSet()).getEntryCount();
		
		for (RadarSeries set : radarData.getDataSets()) {
			if (set.isVisible()) {
				drawDataSet(c, set, mostEntries);
			}
		}
	}
	
	public Path dataPath = new Path();

	public Path highlightPath = new Path();

	/**
	 * Draws the data set
	 *
	 * @param c the canvas to draw on
	 * @param dataSet the data set to draw
	 * @param mostEntries the entry count of the dataset with the highest number of entries
	 */
	public void drawDataSet(Canvas c, RadarSeries dataSet, int mostEntries)
	{
		float phaseX = animator.getPhaseX();
		float phaseY = animator.getPhaseY();

		float sliceangle = chart.getSliceAngle();

		// calculate the factor that is needed for transforming the value to
		// pixels
		float factor = chart.getFactor();

		LabelFormatter center = chart.getCenterOffsets();
		LabelFormatter pOut = LabelFormatter.obtain(0, 0);
		Path surface = dataPath;
		surface.reset();

		boolean hasMovedToPoint = false;

		for (int j = 0; j < dataSet.getEntryCount(); j++) {

			renderPaint.setColor(dataSet.getColor(j));

			RadarEntry e = dataSet.getEntryForIndex(j);

			// The radius is measured from the y minimum, so an entry equal to the minimum sits on
			// the center. For example, value 30, minimum 10, factor 2 and phaseY 0.5 give r = 20.
			float r = (e.c()-chart.getYChartMin()) * factor * phaseY;
			// With slice angle 72, index 2, phaseX 1 and rotation 270, the angle passed here is 2
			// × 72 + 270 = 414.
			ChartUtils.getPosition(center, r, (j * sliceangle *
					phaseX + chart.getRotationAngle()), pOut);

			// Points with a NaN x are left out. The first valid point starts the path and each
			// later one extends it with a line.
			if (!Float.isNaN(pOut.x)) {

				if (!hasMovedToPoint) {
					surface.moveTo(pOut.x, pOut.y);
					hasMovedToPoint = true;
				} else
					surface.lineTo(pOut.x, pOut.y);
			}
		}

		// A set with more entries than mostEntries gets an extra segment to the center before the
		// path is closed.
		if (dataSet.getEntryCount() > mostEntries) {
			surface.lineTo(center.x, center.y);
		}

		// Closing joins the last point back to the first, which completes the polygon for both the
		// fill and the outline.
		surface.close();

		// A fill drawable takes precedence; without one, the set's fill color and alpha are used.
		if (dataSet.isDrawFilledEnabled()) {

			final Drawable drawable = dataSet.getFillDrawable();

			if (drawable != null) {
				drawFilledPathDrawable(c,  surface,  drawable);
			} else {
				drawFilledPath(c,  surface,  dataSet.getFillColor(),  dataSet.getFillAlpha());
			}
		}
		
		renderPaint.setStrokeWidth(dataSet.getLineWidth());
		renderPaint.setStyle(Paint.Style.STROKE);
		
		// draw the line (only if filled is disabled or alpha is below 255)
		if (!dataSet.isDrawFilledEnabled() ||
				dataSet.getFillAlpha() < 255)
			c.drawPath(surface, renderPaint);

		LabelFormatter.recycle(center);
		LabelFormatter.recycle(pOut);
	}
	
	@Override
	public void drawValues(Canvas c)
	{
		
		float phaseX = animator.getPhaseX();
		float phaseY = animator.getPhaseY();
		
		float sliceangle = chart.getSliceAngle();
		
		// calculate the factor that is needed for transforming the value to
		// pixels
		float factor = chart.getFactor();
		
		LabelFormatter center = chart.getCenterOffsets();
		LabelFormatter pOut = LabelFormatter.obtain(0,0);
		LabelFormatter pIcon = LabelFormatter.obtain(0,0);

		// Labels are raised 5 dp above their vertex so the text sits over the point rather than on
		// it.
		float yoffset = ChartUtils.convertDpToPixel(5f);

		for (int i = 0; i < chart.getData().getDataSetCount(); i++) {
			
			RadarSeries dataSet = (RadarSeries) chart.getData().getDataSetByIndex(i);
			
			if (!isDrawable(dataSet))
				continue;
			
			applyValueTextStyle(dataSet);
			
			// The icon offset is converted from dp to pixels on a pooled point that is recycled
			// after this set's entries.
			LabelFormatter iconsOffset = LabelFormatter.copyOf(dataSet.getIconsOffset());
			iconsOffset.x = ChartUtils.convertDpToPixel(iconsOffset.x);
			iconsOffset.y = ChartUtils.convertDpToPixel(iconsOffset.y);
			
			for (int j = 0; j < dataSet.getEntryCount(); j++) {
				
				RadarEntry entry = (RadarEntry) dataSet.getEntryForIndex(j);

				float r = (entry.c()-chart.getYChartMin()) * factor * phaseY;
				ChartUtils.getPosition(center, r, (j * sliceangle *
						phaseX + chart.getRotationAngle()), pOut);

				if (dataSet.isDrawValuesEnabled()) {
                    // Passes the data set index i and the per-entry text color for index j along
                    // with the offset position.
                    drawValue(c,
                            dataSet.getValueFormatter(), entry.c(),
                            entry, i, pOut.x, pOut.y - yoffset , dataSet.getValueTextColor(j));
				}

				if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {
					
					Drawable icon = entry.getIcon();

					// Here the radius is value times factor times phaseY plus the offset's y,
					// without subtracting the y minimum. The offset's x is then added to the
					// screen y.
					ChartUtils.getPosition(center, (entry.c() * factor * phaseY +
							iconsOffset.y), (j * sliceangle * phaseX + chart.getRotationAngle()), pIcon);
					pIcon.y += iconsOffset.x;
					
					ChartUtils.drawImage(c, icon, (int)pIcon.x, (int)pIcon.y, icon.getIntrinsicWidth(),
							icon.getIntrinsicHeight());
				}
			}

			LabelFormatter.recycle(iconsOffset);
		}

		LabelFormatter.recycle(center);
		LabelFormatter.recycle(pOut);
		LabelFormatter.recycle(pIcon);
	}
	
	/**
	 * Draws the background of the web
	 *
	 * @param c the canvas to draw on
	 */
	public void drawWeb(Canvas c)
	{
		
		float sliceangle = chart.getSliceAngle();
		
		// calculate the factor that is needed for transforming the value to
		// pixels
		float factor = chart.getFactor();
		
		float rotationangle = chart.getRotationAngle();
		
		LabelFormatter center = chart.getCenterOffsets();
		
		// draw the web lines that come from the center
		webPaint.setStrokeWidth(chart.getWebLineWidth());
		webPaint.setColor(chart.getWebColor());
		webPaint.setAlpha(chart.getWebAlpha());
		
		// Spokes are drawn every xIncrements entries; a skip count of 2 draws them at indices 0,
		// 3, 6 and so on.
		final int xIncrements = 1 + chart.getSkipWebLineCount();
		int maxEntryCount = chart.getData().getMaxEntryCountSet().getEntryCount();
		
		LabelFormatter p = LabelFormatter.obtain(0, 0);
		for (int i = 0; i < maxEntryCount; i += xIncrements) {
			
			// A radius of yRange times factor reaches the outer edge of the chart, so each spoke
			// spans center to rim.
			ChartUtils.getPosition(center, chart.getYRange() * factor,
					i * sliceangle + rotationangle, p);
			
			c.drawLine(center.x, center.y, p.x, p.y, webPaint);
		}
		LabelFormatter.recycle(p);
		
		// draw the inner-web
		webPaint.setStrokeWidth(chart.getWebLineWidthInner());
		webPaint.setColor(chart.getWebColorInner());
		webPaint.setAlpha(chart.getWebAlpha());
		
		int labelCount = chart.getYAxis().n;
		
		LabelFormatter p1out = LabelFormatter.obtain(0, 0);
		LabelFormatter p2out = LabelFormatter.obtain(0, 0);
		// For each j, every entry index i adds one chord between the angles of slice i and slice i
		// + 1 at the same radius. For example, five entries give five chords per ring.
		for (int j = 0; j < labelCount; j++) {
			
			for (int i = 0; i < chart.getData().getEntryCount(); i++) {
				
				// Ring radii ignore the animation phases, so the web stays fixed while the data
				// animates.
				float r = (chart.getYAxis().l[j] - chart.getYChartMin()) * factor;
				
				ChartUtils.getPosition(center, r, i * sliceangle +
						rotationangle, p1out);
				ChartUtils.getPosition(center, r, (i + 1) * sliceangle +
						rotationangle, p2out);
				
				c.drawLine(p1out.x, p1out.y, p2out.x, p2out.y, webPaint);
			}
		}
		LabelFormatter.recycle(p1out);
		LabelFormatter.recycle(p2out);
	}
	
	@Override
	public void drawExtras(Canvas c)
	{
		drawWeb(c);
	}
	
	@Override
	public void drawHighlighted(Canvas c, Highlight[] indices)
	{
		
		float sliceangle = chart.getSliceAngle();
		
		// calculate the factor that is needed for transforming the value to
		// pixels
		float factor = chart.getFactor();
		
		LabelFormatter center = chart.getCenterOffsets();
		LabelFormatter pOut = LabelFormatter.obtain(0,0);
		
		RadarChartData radarData = (RadarChartData)chart.getData();
		
		for (Highlight high : indices) {
			
			// The highlight's x value is used directly as the entry index, truncated toward zero.
			final int xIndex = (int) high.getX();
			
			RadarSeries set = 
				(RadarSeries) radarData.getDataSetByIndex(high.getDataSetIndex());
			
			if (set == null || !set.isHighlightEnabled())
				continue;
			
			RadarEntry e = set.getEntryForIndex(xIndex);

			// Entries that isInBounds rejects are skipped, so they get neither a line nor a
			// circle.
			if (!isInBounds(e, set))
				continue;
			
			float y = (e.c()-chart.getYChartMin());
			
			ChartUtils.getPosition(center, y * factor * 
					animator.getPhaseY(), high.getX() * 
					sliceangle * animator.getPhaseX() + chart.getRotationAngle(), pOut);
			
			// Records the computed screen point on the highlight before anything is drawn.
			high.setDraw(pOut.x, pOut.y);

			drawHighlightLine(c, pOut.x, pOut.y, set);

			if (set.isDrawHighlightCircleEnabled() && !Float.isNaN(pOut.x) && !Float.isNaN(pOut.y)) {
				
				int highlightColor = set.getHighlightCircleStrokeColor();

				// A stroke color equal to 1122867 is replaced by the set's first line color.
				if (highlightColor == 1122867) {
					highlightColor = set.getColor(0);
				}

				// Alpha is folded into the color only when the set asks for less than full
				// opacity.
				if (set.getHighlightCircleStrokeAlpha() < 255) {
					highlightColor = IntArrays.colorWithAlpha(
							highlightColor, set.getHighlightCircleStrokeAlpha());
				}

				drawHighlightCircle(c, pOut,
						set.getHighlightCircleInnerRadius(),
						set.getHighlightCircleOuterRadius(),
						set.getHighlightCircleFillColor(),
						highlightColor,
						set.getHighlightCircleStrokeWidth());
			}
			
		}
		LabelFormatter.recycle(center);
		LabelFormatter.recycle(pOut);
	}

	public void drawHighlightCircle(Canvas c, LabelFormatter point, float innerRadius, float outerRadius, int fillColor, int strokeColor, float strokeWidth) {

		// save and restore bracket the drawing so the canvas state is the same afterward.
		c.save();

		// Both radii are given in dp and are converted to pixels before use.
		outerRadius = ChartUtils.convertDpToPixel(outerRadius);
		innerRadius = ChartUtils.convertDpToPixel(innerRadius);

		// The fill is drawn only when the fill color is not 1122867.
		if (fillColor != 1122867) {
			Path p = highlightPath;
			p.reset();
			p.addCircle(point.x, point.y, outerRadius, Path.Direction.CW);

			// A positive inner radius adds a counter-clockwise inner circle. Under the path's
			// default winding fill this cuts a hole, which turns the disc into a ring.
			if (innerRadius > 0.f) {
				p.addCircle(point.x, point.y, innerRadius, Path.Direction.CCW);
			}

			highlightPaint.setColor(fillColor);
			highlightPaint.setStyle(Paint.Style.FILL);
			c.drawPath(p, highlightPaint);
		}

		// The outline is drawn at the outer radius with the stroke width converted from dp, and
		// only when the stroke color is not 1122867.
		if (strokeColor != 1122867) {
			highlightPaint.setColor(strokeColor);
			highlightPaint.setStyle(Paint.Style.STROKE);
			highlightPaint.setStrokeWidth(ChartUtils.convertDpToPixel(strokeWidth));
			c.drawCircle(point.x, point.y, outerRadius, highlightPaint);
		}

		c.restore();
	}
}
